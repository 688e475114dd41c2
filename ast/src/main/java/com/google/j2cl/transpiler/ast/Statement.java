package com.google.j2cl.transpiler.ast;

/** A statement. */
public abstract class Statement extends Node {}
