/*
 * Tests method descriptors: builder validation, interning of equal descriptors, toBuilder round
 * trips, constructor naming, specialization and its link to the declaration, signatures and
 * mangled names, and how overrides of JavaScript-named and java.lang.Object methods are found.
 * Methods come from TestTypes.newMethod, whose trailing arguments become parameter types, as
 * get(int) shows.
 */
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

    // Building an equal descriptor a second time returns the first instance, so identity
    // comparisons hold.
    assertThat(newMethod(type, "m", PrimitiveTypes.INT).build()).isSameInstanceAs(method);
  }

  @Test
  public void toBuilderChangesOnlyWhatIsSet() {
    MethodDescriptor method = newMethod(type, "m").build();
    MethodDescriptor staticMethod = method.toBuilder().setStatic(true).build();

    assertThat(staticMethod.isStatic()).isTrue();
    assertThat(staticMethod).isNotEqualTo(method);
    // Clearing the flag again gives back the original interned instance rather than an equal copy.
    assertThat(staticMethod.toBuilder().setStatic(false).build()).isSameInstanceAs(method);
  }

  @Test
  public void constructorIsNamedInit() {
    // No name is set, yet the constructor is reported as <init>.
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

    // The specialized put points back to the declared put.
    assertThat(specialized.getDeclarationDescriptor()).isSameInstanceAs(put);
    // Specializing an already specialized method still points at the original declaration, not at
    // the intermediate descriptor.
    assertThat(specialized.specializeTypeVariables(ImmutableMap.of()).getDeclarationDescriptor())
        .isSameInstanceAs(put);
    // Specializing into the same descriptor leaves no declaration behind.
    assertThat(put.specializeTypeVariables(ImmutableMap.of(t, t))).isSameInstanceAs(put);
  }

  @Test
  public void signaturesAndMangledNames() {
    MethodDescriptor get = newMethod(type, "get", PrimitiveTypes.INT).build();
    // The empty name is ignored for a constructor, whose signature uses <init>.
    MethodDescriptor constructor =
        newMethod(type, "", TestTypes.STRING).setConstructor(true).build();

    assertThat(get.getSignature()).isEqualTo("get(int)");
    // The standard mangled name is 'm_', the name, '__' and the parameter types; for a method
    // without a JavaScript name the Closure name is identical.
    assertThat(get.getStandardMangledName()).isEqualTo("m_get__int");
    assertThat(get.getClosureMangledName()).isEqualTo("m_get__int");
    assertThat(constructor.getSignature()).isEqualTo("<init>(java.lang.String)");
    // Constructors use 'ctor' in place of the prefix and name, and dots in qualified type names
    // become underscores: ctor__java_lang_String.
    assertThat(constructor.getStandardMangledName()).isEqualTo("ctor__java_lang_String");
  }

  @Test
  public void overridesOfJsMethods() {
    // Base declares m(String), exposed to JavaScript as jsM; Sub extends Base and declares no
    // methods.
    TypeDeclaration base =
        newType("Base")
            .setDeclaredMethodDescriptorsFactory(
                t ->
                    ImmutableList.of(
                        newMethod(t, "m", TestTypes.STRING)
                            .setJsInfo(JsInfo.create(JsMemberType.METHOD, "jsM"))
                            .build()))
            .build();
    TypeDeclaration sub =
        newType("Sub").setSuperTypeDescriptorFactory(t -> base.toDescriptor()).build();
    MethodDescriptor baseMethod = base.getDeclaredMethodDescriptors().get(0);
    // Built directly on Sub, so it acts as an override without being among Sub's declared methods.
    MethodDescriptor override = newMethod(sub, "m", TestTypes.STRING).build();

    assertThat(baseMethod.getClosureMangledName()).isEqualTo("jsM");
    // The same name and parameters in a subclass make Base's m the overridden method, and the
    // result is computed once and reused.
    assertThat(override.getJavaOverriddenMethodDescriptors()).containsExactly(baseMethod);
    assertThat(override.getJavaOverriddenMethodDescriptors())
        .isSameInstanceAs(override.getJavaOverriddenMethodDescriptors());
    // The override inherits the JavaScript name of the method it overrides.
    assertThat(override.getClosureMangledName()).isEqualTo("jsM");
    assertThat(override.isOrOverridesJsMethod()).isTrue();
    // m(int) has different parameters, so it overrides nothing.
    assertThat(newMethod(sub, "m", PrimitiveTypes.INT).build().isOrOverridesJsMethod()).isFalse();
    // A static or a private m(String) overrides nothing, even though its signature matches.
    assertThat(
            newMethod(sub, "m", TestTypes.STRING)
                .setStatic(true)
                .build()
                .getJavaOverriddenMethodDescriptors())
        .isEmpty();
    assertThat(
            newMethod(sub, "m", TestTypes.STRING)
                .setVisibility(Visibility.PRIVATE)
                .build()
                .getJavaOverriddenMethodDescriptors())
        .isEmpty();
  }

  @Test
  public void javaLangObjectMethods() {
    // Only matching instance signatures count: equals(Object) overrides java.lang.Object's method,
    // equals(String) does not, and neither does a static hashCode().
    assertThat(
            newMethod(type, "equals", TypeDescriptors.javaLangObject())
                .build()
                .isOrOverridesJavaLangObjectMethod())
        .isTrue();
    assertThat(
            newMethod(type, "equals", TestTypes.STRING).build().isOrOverridesJavaLangObjectMethod())
        .isFalse();
    assertThat(
            newMethod(type, "hashCode").setStatic(true).build().isOrOverridesJavaLangObjectMethod())
        .isFalse();
  }
}
