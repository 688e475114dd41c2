/*
 * Holds shared descriptors for well-known types and builds the variable-to-argument maps that type
 * specialization consumes.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.List;
import java.util.Map;

/** Well-known type descriptors. */
public final class TypeDescriptors {
  /**
   * Built once when the class loads, so every caller of javaLangObject receives this same
   * instance.
   */
  private static final DeclaredTypeDescriptor JAVA_LANG_OBJECT =
      TypeDeclaration.newBuilder()
          .setPackageDeclaration(PackageDeclaration.newBuilder().setName("java.lang").build())
          .setClassComponents(ImmutableList.of("Object"))
          .build()
          .toDescriptor();

  public static DeclaredTypeDescriptor javaLangObject() {
    return JAVA_LANG_OBJECT;
  }

  /**
   * Maps each type parameter to the type argument at its index; empty when there are no type
   * arguments.
   */
  static Map<TypeVariable, TypeDescriptor> createParameterization(
      List<TypeVariable> typeParameters, List<TypeDescriptor> typeArguments) {
    ImmutableMap.Builder<TypeVariable, TypeDescriptor> parameterization = ImmutableMap.builder();
    // Pairs parameters and arguments by position, running over the arguments, so an empty argument
    // list yields an empty map; for List<E> with [String] the result is {E=String}.
    for (int i = 0; i < typeArguments.size(); i++) {
      parameterization.put(typeParameters.get(i), typeArguments.get(i));
    }
    // buildOrThrow rejects a type parameter that appears twice with an IllegalArgumentException.
    return parameterization.buildOrThrow();
  }

  private TypeDescriptors() {}
}
