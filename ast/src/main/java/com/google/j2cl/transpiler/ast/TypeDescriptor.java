/*
 * Declares what every type descriptor supplies: a unique id and printable names, a raw form,
 * substitution of type variables through a parameterization map, and the set of type variables it
 * contains.
 */
package com.google.j2cl.transpiler.ast;

import java.util.Map;
import java.util.Set;

/** The type of a value. */
public abstract class TypeDescriptor {
  public abstract String getUniqueId();

  public abstract String getQualifiedSourceName();

  public abstract String getQualifiedBinaryName();

  public abstract String getMangledName();

  public abstract TypeDescriptor toRawTypeDescriptor();

  public abstract TypeDescriptor specializeTypeVariables(
      Map<TypeVariable, TypeDescriptor> parameterization);

  public abstract Set<TypeVariable> getAllTypeVariables();

  @Override
  public String toString() {
    return getUniqueId();
  }
}
