/*
 * Holds a label name; toString returns that name unchanged.
 */
package com.google.j2cl.transpiler.ast;

/** A label of a statement. */
public final class Label {
  private final String name;

  public Label(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
