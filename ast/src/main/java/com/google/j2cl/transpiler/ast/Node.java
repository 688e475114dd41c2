package com.google.j2cl.transpiler.ast;

import com.google.j2cl.common.visitor.Processor;

/** A node of the syntax tree. */
public abstract class Node {
  abstract Node acceptInternal(ProcessorPrivate processor);

  /** Runs {@code processor} over this node and what it holds, and returns what it turned into. */
  public Node accept(Processor processor) {
    return acceptInternal((ProcessorPrivate) processor);
  }
}
