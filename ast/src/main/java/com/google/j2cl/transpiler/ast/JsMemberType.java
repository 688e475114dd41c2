package com.google.j2cl.transpiler.ast;

/** What a member is in JavaScript. */
public enum JsMemberType {
  NONE,
  CONSTRUCTOR,
  METHOD,
  PROPERTY
}
