/*
 * Immutable value that pairs a SwitchCase with a Label, rejects null for either at construction,
 * and defines equality, hashing and text from both fields.
 */
package com.google.j2cl.transpiler.passes;

import com.google.j2cl.transpiler.ast.Label;
import com.google.j2cl.transpiler.ast.SwitchCase;

final class AutoValue_NormalizeSwitchStatementsJ2kt_SwitchCaseWithLabel
    extends NormalizeSwitchStatementsJ2kt.SwitchCaseWithLabel {

  private final SwitchCase switchCase;

  private final Label label;

  AutoValue_NormalizeSwitchStatementsJ2kt_SwitchCaseWithLabel(
      SwitchCase switchCase,
      Label label) {
    // Both fields are checked here so they are never null, which lets equals and hashCode call
    // their methods without further checks.
    if (switchCase == null) {
      throw new NullPointerException("Null switchCase");
    }
    this.switchCase = switchCase;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
  }

  @Override
  SwitchCase getSwitchCase() {
    return switchCase;
  }

  @Override
  Label getLabel() {
    return label;
  }

  @Override
  public String toString() {
    return "SwitchCaseWithLabel{"
        + "switchCase=" + switchCase + ", "
        + "label=" + label
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the abstract type's getters, so any SwitchCaseWithLabel with an equal case
    // and label matches, not only this class.
    if (o instanceof NormalizeSwitchStatementsJ2kt.SwitchCaseWithLabel) {
      NormalizeSwitchStatementsJ2kt.SwitchCaseWithLabel that =
          (NormalizeSwitchStatementsJ2kt.SwitchCaseWithLabel) o;
      return this.switchCase.equals(that.getSwitchCase())
          && this.label.equals(that.getLabel());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is folded in by multiplying by 1000003 and then XOR-ing, so swapping the
    // two field hashes changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= switchCase.hashCode();
    h$ *= 1000003;
    h$ ^= label.hashCode();
    return h$;
  }

}
