/*
 * Holds the facts read from a package's package-info as an immutable report, built through a
 * builder.
 */
package com.google.j2cl.transpiler.frontend.common;

import com.google.auto.value.AutoValue;
import javax.annotation.Nullable;

/** What is known of packages from their package-info. */
public final class PackageInfoCache {

  /** The package-level information of one package. */
  @AutoValue
  public abstract static class PackageReport {
    /**
     * Nullable, so a report can be built with no namespace set.
     */
    @Nullable
    public abstract String getJsNamespace();

    /**
     * A primitive with no default in the builder, so build() fails if it was never set.
     */
    public abstract boolean isNullMarked();

    public static Builder newBuilder() {
      return new AutoValue_PackageInfoCache_PackageReport.Builder();
    }

    /** Builder for PackageReport. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setJsNamespace(@Nullable String jsNamespace);

      public abstract Builder setNullMarked(boolean nullMarked);

      abstract PackageReport autoBuild();

      /**
       * The public build() passes through to the package-private generated autoBuild().
       */
      public PackageReport build() {
        return autoBuild();
      }
    }
  }

  private PackageInfoCache() {}
}
