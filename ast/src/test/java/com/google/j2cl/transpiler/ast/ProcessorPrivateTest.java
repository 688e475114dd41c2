/*
 * Tests the visitor code through ProcessorPrivate subclasses: how nodes inside a switch case are
 * replaced in place, which parent each node sees, that an absent guard stays null, that a null for
 * a required field fails, and that a nested failure becomes a single ProcessorError naming the
 * case.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.truth.Truth.assertThat;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableList;
import com.google.j2cl.common.visitor.ProcessorError;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class ProcessorPrivateTest {
  private static final Literal ONE = new Literal(1, PrimitiveTypes.INT);
  private static final Literal TWO = new Literal(2, PrimitiveTypes.INT);
  private static final Literal THREE = new Literal(3, PrimitiveTypes.INT);

  /** Turns literal 1 into literal 2 and records the parent of each literal. */
  private static class ReplaceOne extends ProcessorPrivate {
    final List<Node> parents = new ArrayList<>();

    @Override
    public Node postProcessLiteral(Literal literal) {
      // Runs after the literal's own visit has popped it, so getParent returns the node that holds
      // the literal.
      parents.add(getParent());
      return literal.equals(ONE) ? TWO : literal;
    }
  }

  @Test
  public void processorRewritesTheNodesOfACase() {
    ExpressionStatement statement = new ExpressionStatement(ONE);
    SwitchCaseExpressions switchCase =
        new SwitchCaseExpressions(ImmutableList.of(ONE, THREE), ImmutableList.of(statement));
    ReplaceOne processor = new ReplaceOne();

    // The case node itself is kept; only its fields are rewritten.
    assertThat(switchCase.accept(processor)).isSameInstanceAs(switchCase);
    assertThat(switchCase.getCaseExpressions()).containsExactly(TWO, THREE).inOrder();
    assertThat(statement.getExpression()).isEqualTo(TWO);
    // Case expressions are visited before the body: both case literals see the case as parent, and
    // the body literal sees its statement.
    assertThat(processor.parents).containsExactly(switchCase, switchCase, statement).inOrder();
  }

  @Test
  public void patternCaseWithoutGuardKeepsItNull() {
    SwitchCasePattern switchCase =
        new SwitchCasePattern(new TypePattern(PrimitiveTypes.INT), null, ImmutableList.of());

    // The guard is null, so there is nothing to visit and nothing is stored in its place.
    switchCase.accept(new ReplaceOne());

    assertThat(switchCase.getGuard()).isNull();
  }

  @Test
  public void nullForARequiredFieldFailsInTheCaseContext() {
    SwitchCasePattern switchCase =
        new SwitchCasePattern(new TypePattern(PrimitiveTypes.INT), null, ImmutableList.of());
    ProcessorPrivate dropPatterns =
        new ProcessorPrivate() {
          @Override
          public Node postProcessTypePattern(TypePattern typePattern) {
            // Returning null for the required pattern makes the case's field check fail.
            return null;
          }
        };

    ProcessorError e = assertThrows(ProcessorError.class, () -> switchCase.accept(dropPatterns));
    // The check's message becomes the cause, and the wrapping error names the case in which the
    // failure happened.
    assertThat(e)
        .hasCauseThat()
        .hasMessageThat()
        .isEqualTo("Field \"pattern\" in class \"SwitchCasePattern\" cannot be null");
    assertThat(e).hasMessageThat().contains(switchCase.toString());
  }

  @Test
  public void failureInANestedNodeIsWrappedOnce() {
    IllegalStateException failure = new IllegalStateException("bad literal");
    SwitchCasePattern switchCase =
        new SwitchCasePattern(new TypePattern(PrimitiveTypes.INT), ONE, ImmutableList.of());
    ProcessorPrivate failOnLiterals =
        new ProcessorPrivate() {
          @Override
          public Node postProcessLiteral(Literal literal) {
            // Thrown inside the guard literal's visit, which wraps it; each enclosing visit passes
            // the ProcessorError on unchanged.
            throw failure;
          }
        };

    ProcessorError e = assertThrows(ProcessorError.class, () -> switchCase.accept(failOnLiterals));
    // Exactly one wrapping layer sits between the caught error and the original failure.
    assertThat(e).hasCauseThat().isSameInstanceAs(failure);
    assertThat(e).hasMessageThat().contains(switchCase.toString());
  }
}
