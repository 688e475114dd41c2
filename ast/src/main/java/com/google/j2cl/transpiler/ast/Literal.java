/*
 * An expression holding a constant value together with its type, which a processor visits through
 * Visitor_Literal. Two literals are equal when their values are equal (two null values count as
 * equal) and their types are equal. The same value object under two different type descriptors
 * therefore gives two distinct literals.
 */
package com.google.j2cl.transpiler.ast;

import java.util.Objects;

/** A literal value of a type. */
public final class Literal extends Expression {
  private final Object value;
  private final TypeDescriptor typeDescriptor;

  public Literal(Object value, TypeDescriptor typeDescriptor) {
    this.value = value;
    this.typeDescriptor = typeDescriptor;
  }

  public Object getValue() {
    return value;
  }

  public TypeDescriptor getTypeDescriptor() {
    return typeDescriptor;
  }

  @Override
  Node acceptInternal(ProcessorPrivate processor) {
    return Visitor_Literal.visit(processor, this);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Literal
        && Objects.equals(value, ((Literal) o).value)
        && typeDescriptor.equals(((Literal) o).typeDescriptor);
  }

  @Override
  public int hashCode() {
    return Objects.hash(value, typeDescriptor);
  }
}
