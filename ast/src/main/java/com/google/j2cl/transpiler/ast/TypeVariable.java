/*
 * Models a type variable whose raw form, binary name and mangled name all come from its upper
 * bound, which defaults to java.lang.Object. Substitution looks the variable up in a
 * parameterization map, and equality and hashing use only the unique id, so instances sharing an
 * id act as one map key whatever their names or bounds.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;

/** A type variable, such as the {@code E} of {@code List<E>}. */
public final class TypeVariable extends TypeDescriptor {
  private final String uniqueId;
  private final String name;
  @Nullable private final TypeDescriptor upperBound;

  private TypeVariable(String uniqueId, String name, @Nullable TypeDescriptor upperBound) {
    this.uniqueId = uniqueId;
    this.name = name;
    this.upperBound = upperBound;
  }

  /** Creates a type variable; without an upper bound it is bounded by {@code java.lang.Object}. */
  public static TypeVariable create(
      String uniqueId, String name, @Nullable TypeDescriptor upperBound) {
    return new TypeVariable(uniqueId, name, upperBound);
  }

  public String getName() {
    return name;
  }

  public TypeDescriptor getUpperBoundTypeDescriptor() {
    return upperBound != null ? upperBound : TypeDescriptors.javaLangObject();
  }

  @Override
  public String getUniqueId() {
    return uniqueId;
  }

  @Override
  public String getQualifiedSourceName() {
    return name;
  }

  @Override
  public String getQualifiedBinaryName() {
    return toRawTypeDescriptor().getQualifiedBinaryName();
  }

  @Override
  public String getMangledName() {
    return toRawTypeDescriptor().getMangledName();
  }

  @Override
  public TypeDescriptor toRawTypeDescriptor() {
    // Recurses through the bound: for T bounded by Bound<X> this yields Bound's raw form, and an
    // unbounded variable yields the raw form of java.lang.Object.
    return getUpperBoundTypeDescriptor().toRawTypeDescriptor();
  }

  @Override
  public TypeDescriptor specializeTypeVariables(
      Map<TypeVariable, TypeDescriptor> parameterization) {
    // A variable missing from the map comes back unchanged, so an empty map leaves it as is.
    return parameterization.getOrDefault(this, this);
  }

  @Override
  public Set<TypeVariable> getAllTypeVariables() {
    // Holds only the variable itself; variables mentioned in its bound are not included.
    return ImmutableSet.of(this);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TypeVariable && uniqueId.equals(((TypeVariable) o).uniqueId);
  }

  @Override
  public int hashCode() {
    return uniqueId.hashCode();
  }
}
