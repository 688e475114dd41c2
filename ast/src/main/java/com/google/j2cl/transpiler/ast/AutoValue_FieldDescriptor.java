/*
 * Subclasses the generated value class for field descriptors so that four derived properties are
 * each computed by the superclass on first use and then served from a transient volatile field.
 * Each accessor reads its field without locking, and only when it is null does it lock this
 * instance, check again, call super and reject a null result with NullPointerException. None of
 * them uses a memoized flag, so a null field always means not yet computed.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_FieldDescriptor extends $AutoValue_FieldDescriptor {
  @LazyInit private transient volatile FieldDescriptor toRawMemberDescriptor;
  @LazyInit private transient volatile String getBinaryName;
  @LazyInit private transient volatile String getMangledName;
  @LazyInit private transient volatile Literal getEnumOrdinalValue;

  /**
   * Forwards all sixteen stored properties unchanged; the four cache fields begin null.
   */
  AutoValue_FieldDescriptor(
      JsInfo originalJsInfo,
      KtInfo originalKtInfoInternal,
      DeclaredTypeDescriptor enclosingTypeDescriptor,
      String name,
      Visibility visibility,
      boolean isStatic,
      boolean isFinal,
      boolean synthetic,
      ImmutableList<Annotation> annotations,
      TypeDescriptor typeDescriptor,
      boolean compileTimeConstant,
      Literal constantValue,
      boolean enumConstant,
      boolean isVolatile,
      FieldDescriptor.FieldOrigin origin,
      FieldDescriptor declarationDescriptorOrNullIfSelf) {
    super(
        originalJsInfo, originalKtInfoInternal, enclosingTypeDescriptor, name, visibility, isStatic, isFinal, synthetic, annotations, typeDescriptor, compileTimeConstant, constantValue, enumConstant, isVolatile, origin, declarationDescriptorOrNullIfSelf);
  }

  @Override
  public FieldDescriptor toRawMemberDescriptor() {
    if (toRawMemberDescriptor == null) {
      synchronized (this) {
        if (toRawMemberDescriptor == null) {
          // After the first success every call on this descriptor returns the same raw descriptor
          // object.
          toRawMemberDescriptor = super.toRawMemberDescriptor();
          if (toRawMemberDescriptor == null) {
            throw new NullPointerException("toRawMemberDescriptor() cannot return null");
          }
        }
      }
    }
    return toRawMemberDescriptor;
  }

  @Override
  public String getBinaryName() {
    if (getBinaryName == null) {
      synchronized (this) {
        if (getBinaryName == null) {
          // The re-check inside the lock keeps a thread that waited from calling super again once
          // another thread has stored the name.
          getBinaryName = super.getBinaryName();
          if (getBinaryName == null) {
            throw new NullPointerException("getBinaryName() cannot return null");
          }
        }
      }
    }
    return getBinaryName;
  }

  @Override
  public String getMangledName() {
    if (getMangledName == null) {
      synchronized (this) {
        if (getMangledName == null) {
          getMangledName = super.getMangledName();
          if (getMangledName == null) {
            throw new NullPointerException("getMangledName() cannot return null");
          }
        }
      }
    }
    return getMangledName;
  }

  @Override
  public Literal getEnumOrdinalValue() {
    if (getEnumOrdinalValue == null) {
      synchronized (this) {
        if (getEnumOrdinalValue == null) {
          // If super returns null, nothing is stored, so each later call reaches this check and
          // throws again.
          getEnumOrdinalValue = super.getEnumOrdinalValue();
          if (getEnumOrdinalValue == null) {
            throw new NullPointerException("getEnumOrdinalValue() cannot return null");
          }
        }
      }
    }
    return getEnumOrdinalValue;
  }
}
