/*
 * Wraps one expression that is evaluated as a statement. When a processor visits it, the node
 * hands itself to Visitor_ExpressionStatement.
 */
package com.google.j2cl.transpiler.ast;

/** A statement that evaluates an expression. */
public class ExpressionStatement extends Statement {
  Expression expression;

  public ExpressionStatement(Expression expression) {
    this.expression = expression;
  }

  public Expression getExpression() {
    return expression;
  }

  @Override
  Node acceptInternal(ProcessorPrivate processor) {
    return Visitor_ExpressionStatement.visit(processor, this);
  }
}
