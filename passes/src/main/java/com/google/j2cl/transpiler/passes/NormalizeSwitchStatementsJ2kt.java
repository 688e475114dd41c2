package com.google.j2cl.transpiler.passes;

import com.google.auto.value.AutoValue;
import com.google.j2cl.transpiler.ast.Label;
import com.google.j2cl.transpiler.ast.SwitchCase;

/** Normalizes switch statements for Kotlin. */
public final class NormalizeSwitchStatementsJ2kt {

  /** A switch case with the label it is reached through. */
  @AutoValue
  abstract static class SwitchCaseWithLabel {
    abstract SwitchCase getSwitchCase();

    abstract Label getLabel();

    static SwitchCaseWithLabel create(SwitchCase switchCase, Label label) {
      return new AutoValue_NormalizeSwitchStatementsJ2kt_SwitchCaseWithLabel(switchCase, label);
    }
  }

  private NormalizeSwitchStatementsJ2kt() {}
}
