/*
 * Builds the package, type and method declarations that the AST tests share, so each test sets
 * only the properties it checks. newType places a type in com.example through newTypeIn, which
 * makes a new package declaration on each call. newMethod wraps each parameter type in its own
 * parameter descriptor and keeps them in the order given.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;
import com.google.j2cl.transpiler.ast.MethodDescriptor.ParameterDescriptor;
import java.util.stream.Stream;

/** Builders of the declarations that the tests use. */
final class TestTypes {
  static final PackageDeclaration COM_EXAMPLE =
      PackageDeclaration.newBuilder().setName("com.example").build();

  /**
   * Built through newTypeIn, so only its package and class name are set and every other property
   * keeps the builder's default.
   */
  static final DeclaredTypeDescriptor STRING =
      newTypeIn("java.lang", "String").build().toDescriptor();

  static TypeDeclaration.Builder newType(String... classComponents) {
    return newTypeIn(COM_EXAMPLE.getName(), classComponents);
  }

  static TypeDeclaration.Builder newTypeIn(String packageName, String... classComponents) {
    return TypeDeclaration.newBuilder()
        .setPackageDeclaration(PackageDeclaration.newBuilder().setName(packageName).build())
        .setClassComponents(ImmutableList.copyOf(classComponents));
  }

  static MethodDescriptor.Builder newMethod(
      TypeDeclaration enclosingType, String name, TypeDescriptor... parameterTypes) {
    return MethodDescriptor.newBuilder()
        .setEnclosingTypeDescriptor(enclosingType.toDescriptor())
        .setName(name)
        .setParameterDescriptors(
            Stream.of(parameterTypes)
                .map(t -> ParameterDescriptor.newBuilder().setTypeDescriptor(t).build())
                .collect(ImmutableList.toImmutableList()));
  }

  private TestTypes() {}
}
