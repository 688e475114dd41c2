package com.google.j2cl.transpiler.ast;

import static com.google.common.truth.Truth.assertThat;
import static com.google.j2cl.transpiler.ast.TestTypes.newMethod;
import static com.google.j2cl.transpiler.ast.TestTypes.newType;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class MethodDescriptorTest {
  private final TypeDeclaration type = newType("Type").build();

  @Test
  public void builderReportsMissingEnclosingType() {
    IllegalStateException e =
        assertThrows(
            IllegalStateException.class, () -> MethodDescriptor.newBuilder().setName("m").build());
    assertThat(e)
        .hasMessageThat()
        .isEqualTo("Missing required properties: enclosingTypeDescriptor");
  }

  @Test
  public void equalDescriptorsAreInterned() {
    MethodDescriptor method = newMethod(type, "m", PrimitiveTypes.INT).build();

    assertThat(newMethod(type, "m", PrimitiveTypes.INT).build()).isSameInstanceAs(method);
  }

  @Test
  public void toBuilderChangesOnlyWhatIsSet() {
    MethodDescriptor method = newMethod(type, "m").build();
    MethodDescriptor staticMethod = method.toBuilder().setStatic(true).build();

    assertThat(staticMethod.isStatic()).isTrue();
    assertThat(staticMethod).isNotEqualTo(method);
    assertThat(staticMethod.toBuilder().setStatic(false).build()).isSameInstanceAs(method);
  }

  @Test
  public void constructorIsNamedInit() {
    MethodDescriptor constructor =
        MethodDescriptor.newBuilder()
            .setEnclosingTypeDescriptor(type.toDescriptor())
            .setConstructor(true)
            .build();

    assertThat(constructor.getName()).isEqualTo("<init>");
  }

  @Test
  public void specializedDescriptorKeepsItsDeclaration() {
    TypeVariable t = TypeVariable.create("Box:T", "T", null);
    TypeDeclaration box = newType("Box").setTypeParameterDescriptors(ImmutableList.of(t)).build();
    MethodDescriptor put = newMethod(box, "put", t).build();
    MethodDescriptor specialized =
        put.specializeTypeVariables(ImmutableMap.of(t, type.toDescriptor()));

    assertThat(specialized.getDeclarationDescriptor()).isSameInstanceAs(put);
    assertThat(specialized.specializeTypeVariables(ImmutableMap.of()).getDeclarationDescriptor())
        .isSameInstanceAs(put);
    // Specializing into the same descriptor leaves no declaration behind.
    assertThat(put.specializeTypeVariables(ImmutableMap.of(t, t))).isSameInstanceAs(put);
  }
}
