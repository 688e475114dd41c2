/*
 * Describes a primitive type by its keyword alone: the unique id, both qualified names and the
 * mangled name all return that keyword. The raw and specialized forms return this same instance,
 * since a primitive has no type arguments or type variables.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableSet;
import java.util.Map;
import java.util.Set;

/** A primitive type, such as {@code int}. */
public final class PrimitiveTypeDescriptor extends TypeDescriptor {
  private final String name;

  /**
   * The constants in PrimitiveTypes are built through this constructor.
   */
  PrimitiveTypeDescriptor(String name) {
    this.name = name;
  }

  @Override
  public String getUniqueId() {
    return name;
  }

  @Override
  public String getQualifiedSourceName() {
    return name;
  }

  @Override
  public String getQualifiedBinaryName() {
    return name;
  }

  @Override
  public String getMangledName() {
    return name;
  }

  @Override
  public PrimitiveTypeDescriptor toRawTypeDescriptor() {
    return this;
  }

  @Override
  public PrimitiveTypeDescriptor specializeTypeVariables(
      Map<TypeVariable, TypeDescriptor> parameterization) {
    return this;
  }

  @Override
  public Set<TypeVariable> getAllTypeVariables() {
    return ImmutableSet.of();
  }
}
