/*
 * A switch case holding the expressions it matches and the statements it runs. Both lists are
 * copied into fresh mutable lists, and the getters return those lists as they are, so callers can
 * edit them in place. Visiting is handed to Visitor_SwitchCaseExpressions.
 */
package com.google.j2cl.transpiler.ast;

import java.util.ArrayList;
import java.util.List;

/** A switch case that matches a list of expressions. */
public class SwitchCaseExpressions extends SwitchCase {
  List<Expression> caseExpressions;
  List<Statement> statements;

  public SwitchCaseExpressions(List<Expression> caseExpressions, List<Statement> statements) {
    this.caseExpressions = new ArrayList<>(caseExpressions);
    this.statements = new ArrayList<>(statements);
  }

  public List<Expression> getCaseExpressions() {
    return caseExpressions;
  }

  public List<Statement> getStatements() {
    return statements;
  }

  @Override
  Node acceptInternal(ProcessorPrivate processor) {
    return Visitor_SwitchCaseExpressions.visit(processor, this);
  }
}
