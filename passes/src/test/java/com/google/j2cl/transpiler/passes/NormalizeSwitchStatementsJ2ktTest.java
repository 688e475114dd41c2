/*
 * Checks that SwitchCaseWithLabel behaves as a value: two instances are equal when both of their
 * parts are equal, and a null part is rejected when it is created.
 */
package com.google.j2cl.transpiler.passes;

import static com.google.common.truth.Truth.assertThat;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableList;
import com.google.j2cl.transpiler.ast.Label;
import com.google.j2cl.transpiler.ast.SwitchCase;
import com.google.j2cl.transpiler.ast.SwitchCaseExpressions;
import com.google.j2cl.transpiler.passes.NormalizeSwitchStatementsJ2kt.SwitchCaseWithLabel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class NormalizeSwitchStatementsJ2ktTest {

  @Test
  public void switchCaseWithLabelIsAValue() {
    SwitchCase switchCase = new SwitchCaseExpressions(ImmutableList.of(), ImmutableList.of());
    Label label = new Label("case1");

    assertThat(SwitchCaseWithLabel.create(switchCase, label))
        .isEqualTo(SwitchCaseWithLabel.create(switchCase, label));
    // Two labels with the same name still count as different, so the pair's equality rests on how
    // Label compares and not on the label's name.
    assertThat(SwitchCaseWithLabel.create(switchCase, label))
        .isNotEqualTo(SwitchCaseWithLabel.create(switchCase, new Label("case1")));
    NullPointerException e =
        assertThrows(
            NullPointerException.class, () -> SwitchCaseWithLabel.create(switchCase, null));
    // Each property is checked for null on creation, and the message names the one that was null.
    assertThat(e).hasMessageThat().isEqualTo("Null label");
  }
}
