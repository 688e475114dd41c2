package com.google.j2cl.transpiler.ast;

import com.google.j2cl.common.visitor.Processor;
import java.util.ArrayDeque;
import java.util.Deque;
import javax.annotation.Nullable;

/**
 * The base of the processors that the generated visitors run: it keeps the parents and contexts of
 * the node being processed, and lets a processor skip or replace each kind of node.
 */
public abstract class ProcessorPrivate implements Processor {
  private final Deque<Node> parentStack = new ArrayDeque<>();
  private final Deque<Node> contextStack = new ArrayDeque<>();

  void pushParent(Node node) {
    parentStack.push(node);
  }

  void popParent() {
    parentStack.pop();
  }

  /** The node that holds the one being processed, or null at the top. */
  @Nullable
  public Node getParent() {
    return parentStack.peek();
  }

  void pushContext(Node node) {
    contextStack.push(node);
  }

  void popContext() {
    contextStack.pop();
  }

  /** The innermost context, or null outside any. */
  @Nullable
  Node getCurrentContext() {
    return contextStack.peek();
  }

  public boolean shouldProcessExpressionStatement(ExpressionStatement expressionStatement) {
    return true;
  }

  public Node postProcessExpressionStatement(ExpressionStatement expressionStatement) {
    return expressionStatement;
  }

  public boolean shouldProcessLiteral(Literal literal) {
    return true;
  }

  public Node postProcessLiteral(Literal literal) {
    return literal;
  }

  public boolean shouldProcessSwitchCaseExpressions(SwitchCaseExpressions switchCase) {
    return true;
  }

  public Node postProcessSwitchCaseExpressions(SwitchCaseExpressions switchCase) {
    return switchCase;
  }

  public boolean shouldProcessSwitchCasePattern(SwitchCasePattern switchCase) {
    return true;
  }

  public Node postProcessSwitchCasePattern(SwitchCasePattern switchCase) {
    return switchCase;
  }

  public boolean shouldProcessTypePattern(TypePattern typePattern) {
    return true;
  }

  public Node postProcessTypePattern(TypePattern typePattern) {
    return typePattern;
  }
}
