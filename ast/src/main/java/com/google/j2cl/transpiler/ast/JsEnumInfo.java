package com.google.j2cl.transpiler.ast;

/** What makes a type a JS enum: a type is one exactly when it has a JsEnumInfo. */
public final class JsEnumInfo {}
