package com.google.j2cl.common.visitor;

/** A failure while processing a node, naming the node and the context it was processed in. */
public class ProcessorError extends RuntimeException {
  public ProcessorError(Object context, Object node, Throwable cause) {
    super(String.format("Error processing node %s in context %s", node, context), cause);
  }
}
