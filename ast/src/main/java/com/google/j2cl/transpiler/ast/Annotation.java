/*
 * Wraps the declared type an annotation is of. Two annotations are equal exactly when their type
 * descriptors are equal, and the hash comes from the same descriptor so the two agree.
 */
package com.google.j2cl.transpiler.ast;

/** An annotation, by the type it is of. */
public final class Annotation {
  private final DeclaredTypeDescriptor typeDescriptor;

  public Annotation(DeclaredTypeDescriptor typeDescriptor) {
    this.typeDescriptor = typeDescriptor;
  }

  public DeclaredTypeDescriptor getTypeDescriptor() {
    return typeDescriptor;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Annotation && typeDescriptor.equals(((Annotation) o).typeDescriptor);
  }

  @Override
  public int hashCode() {
    return typeDescriptor.hashCode();
  }
}
