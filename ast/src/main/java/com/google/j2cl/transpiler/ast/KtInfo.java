package com.google.j2cl.transpiler.ast;

/** How a member is seen from Kotlin. */
public final class KtInfo {
  public static final KtInfo NONE = new KtInfo();

  private KtInfo() {}
}
