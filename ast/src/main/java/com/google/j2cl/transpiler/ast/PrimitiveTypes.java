/*
 * Holds one shared descriptor for each primitive keyword, void included. It also maps each boxed
 * java.lang class, by its qualified name, to the primitive it wraps, so callers can find the
 * unboxed type from a class name.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableMap;
import javax.annotation.Nullable;

/** The primitive types. */
public final class PrimitiveTypes {
  public static final PrimitiveTypeDescriptor VOID = new PrimitiveTypeDescriptor("void");
  public static final PrimitiveTypeDescriptor BOOLEAN = new PrimitiveTypeDescriptor("boolean");
  public static final PrimitiveTypeDescriptor BYTE = new PrimitiveTypeDescriptor("byte");
  public static final PrimitiveTypeDescriptor SHORT = new PrimitiveTypeDescriptor("short");
  public static final PrimitiveTypeDescriptor INT = new PrimitiveTypeDescriptor("int");
  public static final PrimitiveTypeDescriptor LONG = new PrimitiveTypeDescriptor("long");
  public static final PrimitiveTypeDescriptor CHAR = new PrimitiveTypeDescriptor("char");
  public static final PrimitiveTypeDescriptor FLOAT = new PrimitiveTypeDescriptor("float");
  public static final PrimitiveTypeDescriptor DOUBLE = new PrimitiveTypeDescriptor("double");

  /**
   * Keyed by qualified source name, and void has no entry; buildOrThrow would fail at class load
   * if a key were repeated.
   */
  private static final ImmutableMap<String, PrimitiveTypeDescriptor> PRIMITIVE_BY_BOXED_TYPE_NAME =
      ImmutableMap.<String, PrimitiveTypeDescriptor>builder()
          .put("java.lang.Boolean", BOOLEAN)
          .put("java.lang.Byte", BYTE)
          .put("java.lang.Short", SHORT)
          .put("java.lang.Integer", INT)
          .put("java.lang.Long", LONG)
          .put("java.lang.Character", CHAR)
          .put("java.lang.Float", FLOAT)
          .put("java.lang.Double", DOUBLE)
          .buildOrThrow();

  /** The primitive type that a boxed class, by its qualified source name, holds; else null. */
  @Nullable
  public static PrimitiveTypeDescriptor getByBoxedTypeName(String qualifiedSourceName) {
    // Any name that is not a key gives null, such as java.lang.Void or the unqualified "Integer";
    // for example, "java.lang.Character" gives CHAR.
    return PRIMITIVE_BY_BOXED_TYPE_NAME.get(qualifiedSourceName);
  }

  /**
   * No instances; the class only holds constants.
   */
  private PrimitiveTypes() {}
}
