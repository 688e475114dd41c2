/*
 * A switch case holding a pattern, an optional guard and the statements it runs. Only the
 * statements are copied, into a new mutable list that the getter returns as it is. Visiting is
 * handed to Visitor_SwitchCasePattern.
 */
package com.google.j2cl.transpiler.ast;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

/** A switch case that matches a pattern, with an optional guard. */
public class SwitchCasePattern extends SwitchCase {
  Pattern pattern;
  /**
   * Null when the case has no guard.
   */
  @Nullable Expression guard;
  List<Statement> statements;

  public SwitchCasePattern(
      Pattern pattern, @Nullable Expression guard, List<Statement> statements) {
    this.pattern = pattern;
    this.guard = guard;
    this.statements = new ArrayList<>(statements);
  }

  public Pattern getPattern() {
    return pattern;
  }

  @Nullable
  public Expression getGuard() {
    return guard;
  }

  public List<Statement> getStatements() {
    return statements;
  }

  @Override
  Node acceptInternal(ProcessorPrivate processor) {
    return Visitor_SwitchCasePattern.visit(processor, this);
  }
}
