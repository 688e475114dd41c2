package com.google.j2cl.transpiler.ast;

/** A pattern that matches the values of a type. */
public class TypePattern extends Pattern {
  private final TypeDescriptor typeDescriptor;

  public TypePattern(TypeDescriptor typeDescriptor) {
    this.typeDescriptor = typeDescriptor;
  }

  public TypeDescriptor getTypeDescriptor() {
    return typeDescriptor;
  }

  @Override
  Node acceptInternal(ProcessorPrivate processor) {
    return Visitor_TypePattern.visit(processor, this);
  }
}
