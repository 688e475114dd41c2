package com.google.j2cl.transpiler.ast;

/** The visibility of a type or member. */
public enum Visibility {
  PUBLIC,
  PROTECTED,
  PACKAGE_PRIVATE,
  PRIVATE
}
