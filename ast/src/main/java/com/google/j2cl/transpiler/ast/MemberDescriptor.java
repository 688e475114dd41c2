/*
 * The common base of method and field descriptors, with the enclosing type, name, visibility and
 * static flag. toString joins the enclosing type's qualified source name and the member's binary
 * name with a dot; for a method the binary name includes its parameter list.
 */
package com.google.j2cl.transpiler.ast;

/** A method or a field of a type. */
public abstract class MemberDescriptor {
  public abstract DeclaredTypeDescriptor getEnclosingTypeDescriptor();

  public abstract String getName();

  public abstract Visibility getVisibility();

  public abstract boolean isStatic();

  public abstract String getBinaryName();

  public abstract MemberDescriptor toRawMemberDescriptor();

  @Override
  public String toString() {
    return getEnclosingTypeDescriptor().getQualifiedSourceName() + "." + getBinaryName();
  }
}
