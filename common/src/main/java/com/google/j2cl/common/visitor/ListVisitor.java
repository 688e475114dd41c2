package com.google.j2cl.common.visitor;

import java.util.List;
import java.util.function.Function;

/** Visits the elements of a list of nodes. */
public final class ListVisitor {

  /** Replaces each element, in order, by what {@code visitor} returns for it. */
  public static <T> void visit(List<T> list, Function<T, T> visitor) {
    list.replaceAll(visitor::apply);
  }

  private ListVisitor() {}
}
