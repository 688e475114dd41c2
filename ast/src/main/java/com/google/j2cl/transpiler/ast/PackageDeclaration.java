/*
 * Describes a package as an immutable AutoValue with a name, an optional custom JS namespace and
 * annotations. The builder starts with an empty annotation list, so the name is the only property
 * that must be set before build.
 */
package com.google.j2cl.transpiler.ast;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import java.util.List;
import javax.annotation.Nullable;

/** A package. */
@AutoValue
public abstract class PackageDeclaration {
  public abstract String getName();

  /**
   * Package-private; TypeDeclaration.getJsNamespace reads it and falls back to the package name
   * when it is null.
   */
  @Nullable
  abstract String getCustomizedJsNamespace();

  public abstract ImmutableList<Annotation> getAnnotations();

  public static Builder newBuilder() {
    return new AutoValue_PackageDeclaration.Builder().setAnnotations(ImmutableList.of());
  }

  /** Builder for PackageDeclaration. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setName(String name);

    public abstract Builder setCustomizedJsNamespace(@Nullable String customizedJsNamespace);

    public abstract Builder setAnnotations(List<Annotation> annotations);

    abstract PackageDeclaration autoBuild();

    public PackageDeclaration build() {
      return autoBuild();
    }
  }
}
