/*
 * Caches a parameter descriptor's raw form on the instance. The cached value is computed once by
 * the superclass and stored in a volatile field under the instance lock; null marks "not yet
 * computed".
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_MethodDescriptor_ParameterDescriptor
    extends $AutoValue_MethodDescriptor_ParameterDescriptor {

  @LazyInit
  private transient volatile MethodDescriptor.ParameterDescriptor toRawParameterDescriptor;

  AutoValue_MethodDescriptor_ParameterDescriptor(
      TypeDescriptor typeDescriptor,
      boolean varargs,
      ImmutableList<Annotation> annotations,
      boolean optional,
      boolean jsOptional) {
    // Forwards all five values unchanged; this class adds only the cached raw form.
    super(typeDescriptor, varargs, annotations, optional, jsOptional);
  }

  @Override
  public MethodDescriptor.ParameterDescriptor toRawParameterDescriptor() {
    if (toRawParameterDescriptor == null) {
      synchronized (this) {
        if (toRawParameterDescriptor == null) {
          toRawParameterDescriptor = super.toRawParameterDescriptor();
          // A null raw form is rejected, and the field stays null, so each later call recomputes
          // and throws again.
          if (toRawParameterDescriptor == null) {
            throw new NullPointerException("toRawParameterDescriptor() cannot return null");
          }
        }
      }
    }
    return toRawParameterDescriptor;
  }
}
