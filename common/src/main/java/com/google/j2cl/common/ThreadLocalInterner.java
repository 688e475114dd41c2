package com.google.j2cl.common;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

/** Helper class that stores Interners in thread-local storage. */
public class ThreadLocalInterner<T> {
  /**
   * Each thread interns separately, so equal values from different threads may stay distinct
   * objects.
   */
  private final ThreadLocal<Interner<T>> interner =
      ThreadLocal.withInitial(Interners::newStrongInterner);

  public T intern(T t) {
    return interner.get().intern(t);
  }
}
