package com.google.j2cl.common;

import com.google.auto.value.AutoValue;

/** Utilities for source files. */
public final class SourceUtils {

  /** The paths of one source file: where it is read, where it came from and where it is written. */
  @AutoValue
  public abstract static class FileInfo {
    public abstract String sourcePath();

    public abstract String originalPath();

    public abstract String targetPath();

    public static FileInfo create(String sourcePath, String originalPath, String targetPath) {
      return new AutoValue_SourceUtils_FileInfo(sourcePath, originalPath, targetPath);
    }
  }

  private SourceUtils() {}
}
