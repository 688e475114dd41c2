package com.google.j2cl.transpiler.ast;

/** An expression. */
public abstract class Expression extends Node {}
