package com.google.j2cl.transpiler.ast;

/** A case of a switch. */
public abstract class SwitchCase extends Node {}
