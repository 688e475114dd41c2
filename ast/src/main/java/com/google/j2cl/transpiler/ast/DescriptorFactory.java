package com.google.j2cl.transpiler.ast;

/** Builds a descriptor of a type declaration lazily, given the declaration itself. */
@FunctionalInterface
public interface DescriptorFactory<T> {
  T get(TypeDeclaration typeDeclaration);
}
