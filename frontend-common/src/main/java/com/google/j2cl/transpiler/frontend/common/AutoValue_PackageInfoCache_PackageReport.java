/*
 * Holds an immutable per-package report of an optional JS namespace and a null-marked flag, with
 * value-based equality, hashing and text form. The nested Builder collects both properties, and
 * autoBuild requires nullMarked to have been set while jsNamespace may stay null.
 */
package com.google.j2cl.transpiler.frontend.common;

import javax.annotation.Nullable;

final class AutoValue_PackageInfoCache_PackageReport extends PackageInfoCache.PackageReport {

  private final String jsNamespace;

  private final boolean nullMarked;

  /**
   * Private, so instances come only from Builder.autoBuild.
   */
  private AutoValue_PackageInfoCache_PackageReport(
      @Nullable String jsNamespace,
      boolean nullMarked) {
    this.jsNamespace = jsNamespace;
    this.nullMarked = nullMarked;
  }

  @Override
  @Nullable
  public String getJsNamespace() {
    return jsNamespace;
  }

  @Override
  public boolean isNullMarked() {
    return nullMarked;
  }

  @Override
  public String toString() {
    return "PackageReport{"
        + "jsNamespace=" + jsNamespace + ", "
        + "nullMarked=" + nullMarked
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PackageInfoCache.PackageReport) {
      PackageInfoCache.PackageReport that = (PackageInfoCache.PackageReport) o;
      // Accepts any PackageReport, compares through its getters, and treats two null namespaces as
      // equal.
      return (this.jsNamespace == null ? that.getJsNamespace() == null : this.jsNamespace.equals(that.getJsNamespace()))
           && this.nullMarked == that.isNullMarked();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (jsNamespace == null) ? 0 : jsNamespace.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= nullMarked ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends PackageInfoCache.PackageReport.Builder {
    private String jsNamespace;
    /**
     * Boxed so that null marks a flag never set, which autoBuild rejects.
     */
    private Boolean nullMarked;
    @Override
    public PackageInfoCache.PackageReport.Builder setJsNamespace(@Nullable String jsNamespace) {
      this.jsNamespace = jsNamespace;
      return this;
    }
    @Override
    public PackageInfoCache.PackageReport.Builder setNullMarked(boolean nullMarked) {
      this.nullMarked = nullMarked;
      return this;
    }
    @Override
    PackageInfoCache.PackageReport autoBuild() {
      String missing = "";
      if (nullMarked == null) {
        missing += " nullMarked";
      }
      if (!missing.isEmpty()) {
        // A builder given only setJsNamespace("x") fails here with "Missing required properties:
        // nullMarked".
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PackageInfoCache_PackageReport(
          this.jsNamespace,
          this.nullMarked);
    }
  }

}
