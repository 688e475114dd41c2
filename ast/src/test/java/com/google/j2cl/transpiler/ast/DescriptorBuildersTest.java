/*
 * Tests the builders' required-property checks and their exact error messages, MethodInfo's
 * default count of required parameters, and that type declarations compare by value while their
 * descriptors are interned.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.truth.Truth.assertThat;
import static com.google.j2cl.transpiler.ast.TestTypes.COM_EXAMPLE;
import static com.google.j2cl.transpiler.ast.TestTypes.newType;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableList;
import com.google.j2cl.transpiler.ast.MethodDescriptor.ParameterDescriptor;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class DescriptorBuildersTest {

  @Test
  public void buildersReportMissingRequiredProperties() {
    assertMissing("name", () -> PackageDeclaration.newBuilder().build());
    assertMissing(
        "classComponents",
        () -> TypeDeclaration.newBuilder().setPackageDeclaration(COM_EXAMPLE).build());
    assertMissing("typeDescriptor", () -> ParameterDescriptor.newBuilder().build());
    // Several missing properties are listed in one message, separated by single spaces, here
    // enclosingTypeDescriptor before typeDescriptor.
    assertMissing(
        "enclosingTypeDescriptor typeDescriptor",
        () -> FieldDescriptor.newBuilder().setName("f").build());
    // An empty parameter list counts as set, so only the return type is reported missing.
    assertMissing(
        "returnType",
        () -> RuntimeMethods.MethodInfo.newBuilder().setParameterDescriptors().build());
  }

  /**
   * Expects exactly "Missing required properties: " followed by the names, so any wording change
   * in a builder fails here.
   */
  private static void assertMissing(String properties, ThrowingRunnable build) {
    IllegalStateException e = assertThrows(IllegalStateException.class, build);
    assertThat(e).hasMessageThat().isEqualTo("Missing required properties: " + properties);
  }

  @Test
  public void methodInfoRequiresEveryParameterByDefault() {
    ParameterDescriptor parameter =
        ParameterDescriptor.newBuilder().setTypeDescriptor(PrimitiveTypes.INT).build();
    RuntimeMethods.MethodInfo.Builder builder =
        RuntimeMethods.MethodInfo.newBuilder()
            .setReturnType(PrimitiveTypes.VOID)
            .setParameterDescriptors(parameter, parameter);

    // With two parameters and no explicit count, both are required; setting zero overrides that
    // default.
    assertThat(builder.build().getRequiredParameters()).isEqualTo(2);
    assertThat(builder.setRequiredParameters(0).build().getRequiredParameters()).isEqualTo(0);
  }

  @Test
  public void typeDeclarationsAndTheirDescriptorsAreValues() {
    TypeDeclaration type = newType("Outer", "Inner").build();

    // Separately built declarations with the same package and class components are equal with
    // equal hash codes; a different last component makes them unequal.
    assertThat(newType("Outer", "Inner").build()).isEqualTo(type);
    assertThat(newType("Outer", "Inner").build().hashCode()).isEqualTo(type.hashCode());
    assertThat(newType("Outer", "Other").build()).isNotEqualTo(type);
    // Creating a descriptor twice from the same declaration, arguments and nullability returns one
    // shared instance.
    assertThat(DeclaredTypeDescriptor.create(type, ImmutableList.of(), false))
        .isSameInstanceAs(DeclaredTypeDescriptor.create(type, ImmutableList.of(), false));
  }
}
