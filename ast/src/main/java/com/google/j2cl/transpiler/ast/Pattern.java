package com.google.j2cl.transpiler.ast;

/** A pattern that a value is matched against. */
public abstract class Pattern extends Node {}
