/*
 * Tests field descriptors: how mangled names are formed with and without JavaScript naming, how
 * raw forms replace a type variable with its bound's raw type, and how a specialized field keeps a
 * link to its declaration.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.truth.Truth.assertThat;
import static com.google.j2cl.transpiler.ast.TestTypes.newType;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.j2cl.transpiler.ast.MethodDescriptor.ParameterDescriptor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class FieldDescriptorTest {
  private final TypeDeclaration outer = newType("Outer").build();

  /**
   * Starts a field on Outer with the given name and type; callers can still set more before
   * building.
   */
  private FieldDescriptor.Builder newField(String name, TypeDescriptor type) {
    return FieldDescriptor.newBuilder()
        .setEnclosingTypeDescriptor(outer.toDescriptor())
        .setName(name)
        .setTypeDescriptor(type);
  }

  @Test
  public void mangledNames() {
    // The default name is 'f_', the field name, '__' and the enclosing type's qualified name with
    // dots turned into underscores, so count on com.example.Outer gives
    // f_count__com_example_Outer.
    assertThat(newField("count", PrimitiveTypes.INT).build().getMangledName())
        .isEqualTo("f_count__com_example_Outer");
    assertThat(
            newField("count", PrimitiveTypes.INT)
                .setOriginalJsInfo(JsInfo.create(JsMemberType.PROPERTY, "size"))
                .build()
                .getMangledName())
        .isEqualTo("size");
    // An original JsInfo without a name falls back to the plain Java field name, not to the
    // mangled form.
    assertThat(
            newField("count", PrimitiveTypes.INT)
                .setOriginalJsInfo(JsInfo.create(JsMemberType.PROPERTY, null))
                .build()
                .getMangledName())
        .isEqualTo("count");
  }

  @Test
  public void rawFormsUseTheRawBound() {
    TypeDeclaration boundType =
        newType("Bound")
            .setTypeParameterDescriptors(
                ImmutableList.of(TypeVariable.create("Bound:X", "X", null)))
            .build();
    // T is bounded by the generic Bound<X>, so raw forms must also drop Bound's own type argument.
    TypeVariable t = TypeVariable.create("Outer:T", "T", boundType.toDescriptor());
    FieldDescriptor field = newField("value", t).build();
    ParameterDescriptor parameter = ParameterDescriptor.newBuilder().setTypeDescriptor(t).build();

    assertThat(field.toRawMemberDescriptor().getTypeDescriptor())
        .isSameInstanceAs(boundType.toRawTypeDescriptor());
    assertThat(parameter.toRawParameterDescriptor().getTypeDescriptor())
        .isSameInstanceAs(boundType.toRawTypeDescriptor());
    // Asking twice for the raw parameter returns the same instance.
    assertThat(parameter.toRawParameterDescriptor())
        .isSameInstanceAs(parameter.toRawParameterDescriptor());
    // An unbounded variable falls back to java.lang.Object; this checks equality, not identity.
    assertThat(TypeVariable.create("U", "U", null).toRawTypeDescriptor())
        .isEqualTo(TypeDescriptors.javaLangObject());
  }

  @Test
  public void specializedFieldPointsAtItsDeclaration() {
    TypeVariable t = TypeVariable.create("Outer:T", "T", null);
    FieldDescriptor field = newField("value", t).build();
    FieldDescriptor specialized =
        field.specializeTypeVariables(ImmutableMap.of(t, PrimitiveTypes.INT));

    assertThat(specialized.getTypeDescriptor()).isSameInstanceAs(PrimitiveTypes.INT);
    // The specialized field records the field it came from, and an unspecialized field is its own
    // declaration.
    assertThat(specialized.getDeclarationDescriptor()).isSameInstanceAs(field);
    assertThat(field.getDeclarationDescriptor()).isSameInstanceAs(field);
  }
}
