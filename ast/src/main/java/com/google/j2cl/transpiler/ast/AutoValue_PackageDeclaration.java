/*
 * Holds a package declaration's name, an optional JS namespace and its annotations as an immutable
 * value. The nested Builder collects the three properties and only builds once the two required
 * ones are present. equals and hashCode compare and hash all three properties.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_PackageDeclaration extends PackageDeclaration {

  private final String name;

  /**
   * The only optional property: it may stay null, and equals and hashCode treat null explicitly.
   */
  private final @Nullable String customizedJsNamespace;

  private final ImmutableList<Annotation> annotations;

  private AutoValue_PackageDeclaration(
      String name,
      @Nullable String customizedJsNamespace,
      ImmutableList<Annotation> annotations) {
    this.name = name;
    this.customizedJsNamespace = customizedJsNamespace;
    this.annotations = annotations;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  @Nullable String getCustomizedJsNamespace() {
    return customizedJsNamespace;
  }

  @Override
  public ImmutableList<Annotation> getAnnotations() {
    return annotations;
  }

  @Override
  public String toString() {
    return "PackageDeclaration{"
        + "name=" + name
        + ", "
        + "customizedJsNamespace=" + customizedJsNamespace
        + ", "
        + "annotations=" + annotations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PackageDeclaration) {
      PackageDeclaration that = (PackageDeclaration) o;
      // Compares through the other object's getters, so any PackageDeclaration with the same name,
      // namespace and annotations is equal. Two null namespaces count as equal.
      return this.name.equals(that.getName())
          && (this.customizedJsNamespace == null ? that.getCustomizedJsNamespace() == null : this.customizedJsNamespace.equals(that.getCustomizedJsNamespace()))
          && this.annotations.equals(that.getAnnotations());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each property is folded in by multiplying the running hash by 1000003 and then XOR-ing in
    // the property's hash. A null namespace contributes 0, which keeps it consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= (customizedJsNamespace == null) ? 0 : customizedJsNamespace.hashCode();
    h$ *= 1000003;
    h$ ^= annotations.hashCode();
    return h$;
  }

  /**
   * The name and annotations start out null, and that null is how autoBuild detects that a
   * required property was never set.
   */
  static final class Builder extends PackageDeclaration.Builder {
    private String name;
    private @Nullable String customizedJsNamespace;
    private ImmutableList<Annotation> annotations;
    @Override
    public PackageDeclaration.Builder setName(String name) {
      // Rejects null at once, so a set name is always non-null by the time autoBuild checks it.
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PackageDeclaration.Builder setCustomizedJsNamespace(@Nullable String customizedJsNamespace) {
      this.customizedJsNamespace = customizedJsNamespace;
      return this;
    }
    @Override
    public PackageDeclaration.Builder setAnnotations(List<Annotation> annotations) {
      // Copies the caller's list, so later changes to it do not reach the built declaration.
      this.annotations = ImmutableList.copyOf(annotations);
      return this;
    }
    @Override
    PackageDeclaration autoBuild() {
      // Reports every missing property in a single message. For example, an empty builder fails
      // with "Missing required properties: name annotations".
      if (this.name == null
          || this.annotations == null) {
        StringBuilder missing = new StringBuilder();
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.annotations == null) {
          missing.append(" annotations");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PackageDeclaration(
          this.name,
          this.customizedJsNamespace,
          this.annotations);
    }
  }

}
