/*
 * Checks how a TypeDeclaration derives names, hierarchy facts, enum ordinals and overlay types
 * from the properties its builder is given. Each test builds small declarations through the
 * TestTypes helpers, so every type lives in com.example unless newTypeIn names another package.
 * Supertypes, interfaces, fields and methods are passed as factories that receive a
 * TypeDeclaration, which the field and method helpers use as the enclosing type.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.truth.Truth.assertThat;
import static com.google.j2cl.transpiler.ast.TestTypes.newMethod;
import static com.google.j2cl.transpiler.ast.TestTypes.newType;
import static com.google.j2cl.transpiler.ast.TestTypes.newTypeIn;

import com.google.common.collect.ImmutableList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class TypeDeclarationTest {
  /**
   * A plain class with no supertype, interfaces or native flag set, shared as the ordinary case by
   * several tests.
   */
  private final TypeDeclaration outer = newType("Outer").build();
  /**
   * A JsFunction interface used by both the overlay test and the JsFunction implementation test.
   */
  private final TypeDeclaration jsFunction =
      newType("Fn").setKind(TypeDeclaration.Kind.INTERFACE).setJsFunctionInterface(true).build();

  @Test
  public void namesOfANestedType() {
    TypeDeclaration inner = newType("Outer", "Inner").setEnclosingTypeDeclaration(outer).build();

    // Binary names join nested class components with '$', while source names join them with '.'.
    assertThat(inner.getQualifiedBinaryName()).isEqualTo("com.example.Outer$Inner");
    assertThat(inner.getQualifiedSourceName()).isEqualTo("com.example.Outer.Inner");
    // The mangled name turns every separator, in the package and between classes, into '_'.
    assertThat(inner.getMangledName()).isEqualTo("com_example_Outer_Inner");
    assertThat(inner.getJsNamespace()).isEqualTo("com.example");
    assertThat(inner.getQualifiedJsName()).isEqualTo("com.example.Outer.Inner");
    // The module-relative name drops the package but keeps the '$' form, and the nested type
    // reports its enclosing type as its module.
    assertThat(inner.getModuleRelativeJsName()).isEqualTo("Outer$Inner");
    assertThat(inner.getEnclosingModule()).isSameInstanceAs(outer);
    TypeDeclaration customized =
        newType("Outer", "Inner")
            .setEnclosingTypeDeclaration(outer)
            .setCustomizedJsNamespace("ns")
            .build();
    // A customized namespace replaces both the package and the enclosing class, so only the last
    // class component follows it.
    assertThat(customized.getQualifiedJsName()).isEqualTo("ns.Inner");
    // The empty package has no namespace, and its types no dot.
    TypeDeclaration topLevel = newTypeIn("", "Top").build();
    assertThat(topLevel.getJsNamespace()).isNull();
    assertThat(topLevel.getQualifiedJsName()).isEqualTo("Top");
    assertThat(topLevel.getQualifiedBinaryName()).isEqualTo("Top");
  }

  @Test
  public void nativeTypes() {
    // The "<global>" namespace makes a native type extern and named by its class alone.
    TypeDeclaration global =
        newType("Global").setNative(true).setCustomizedJsNamespace("<global>").build();
    TypeDeclaration child =
        newType("Child").setSuperTypeDescriptorFactory(t -> global.toDescriptor()).build();
    TypeDeclaration grandChild =
        newType("GrandChild").setSuperTypeDescriptorFactory(t -> child.toDescriptor()).build();

    assertThat(global.isExtern()).isTrue();
    assertThat(global.getQualifiedJsName()).isEqualTo("Global");
    // The native flag alone is not enough: without that namespace the type is not extern.
    assertThat(newType("Local").setNative(true).build().isExtern()).isFalse();
    assertThat(child.extendsNativeClass()).isTrue();
    // extendsNativeClass follows the superclass chain, so a native class two levels up still
    // counts.
    assertThat(grandChild.extendsNativeClass()).isTrue();
    assertThat(outer.extendsNativeClass()).isFalse();
  }

  @Test
  public void typeHierarchy() {
    TypeDeclaration i1 = newType("I1").setKind(TypeDeclaration.Kind.INTERFACE).build();
    TypeDeclaration i2 =
        newType("I2")
            .setKind(TypeDeclaration.Kind.INTERFACE)
            .setInterfaceTypeDescriptorsFactory(t -> ImmutableList.of(i1.toDescriptor()))
            .build();
    TypeDeclaration b = newType("B").build();
    TypeDeclaration c =
        newType("C")
            .setSuperTypeDescriptorFactory(t -> b.toDescriptor())
            .setInterfaceTypeDescriptorsFactory(t -> ImmutableList.of(i2.toDescriptor()))
            .build();

    assertThat(c.getTypeHierarchyDepth()).isEqualTo(3);
    // Expected order: the type itself, its superclass, then its direct interface and that
    // interface's own super-interface.
    assertThat(c.getAllSuperTypesIncludingSelf()).containsExactly(c, b, i2, i1).inOrder();
    // Super-interfaces are gathered transitively, so I1 appears through I2 although C never names
    // it.
    assertThat(c.getAllSuperInterfaces()).containsExactly(i2, i1).inOrder();
    assertThat(i2.getAllSuperInterfaces()).containsExactly(i1);
  }

  @Test
  public void enumOrdinals() {
    TypeDeclaration enumType =
        newType("E")
            .setKind(TypeDeclaration.Kind.ENUM)
            .setDeclaredFieldDescriptorsFactory(
                t ->
                    ImmutableList.of(enumConstant(t, "A"), field(t, "other"), enumConstant(t, "B")))
            .build();

    // Only enum constants get ordinals: the field "other" sits between A and B in the list, yet B
    // still gets 1.
    assertThat(enumType.getOrdinalValueByEnumFieldName())
        .containsExactly(
            "A", new Literal(0, PrimitiveTypes.INT), "B", new Literal(1, PrimitiveTypes.INT))
        .inOrder();
    // Index 2 is B, the third entry in the list the factory returns.
    FieldDescriptor b = enumType.getDeclaredFieldDescriptors().get(2);
    assertThat(b.getEnumOrdinalValue().getValue()).isEqualTo(1);
  }

  private static FieldDescriptor enumConstant(TypeDeclaration enumType, String name) {
    return field(enumType, name).toBuilder().setEnumConstant(true).setStatic(true).build();
  }

  /**
   * Every test field has type int, and only the enclosing type and name vary.
   */
  private static FieldDescriptor field(TypeDeclaration enclosingType, String name) {
    return FieldDescriptor.newBuilder()
        .setEnclosingTypeDescriptor(enclosingType.toDescriptor())
        .setName(name)
        .setTypeDescriptor(PrimitiveTypes.INT)
        .build();
  }

  @Test
  public void overlays() {
    TypeDeclaration overlay = jsFunction.getOverlayImplementationTypeDeclaration();

    assertThat(jsFunction.hasOverlayImplementationType()).isTrue();
    // The overlay is nested in the interface under an added class component, "$Overlay".
    assertThat(overlay.getClassComponents()).containsExactly("Fn", "$Overlay").inOrder();
    assertThat(overlay.getOverlaidTypeDeclaration()).isSameInstanceAs(jsFunction);
    assertThat(overlay.getOrigin()).isEqualTo(TypeDeclaration.Origin.SYNTHETIC);
    // A type with an overlay reports the overlay as its metadata type, and a type without one
    // reports itself.
    assertThat(jsFunction.getMetadataTypeDeclaration()).isSameInstanceAs(overlay);
    assertThat(outer.hasOverlayImplementationType()).isFalse();
    assertThat(outer.getMetadataTypeDeclaration()).isSameInstanceAs(outer);
  }

  @Test
  public void defaultMethodsAndJsFunctionImplementations() {
    TypeDeclaration withDefault =
        newType("I")
            .setKind(TypeDeclaration.Kind.INTERFACE)
            .setDeclaredMethodDescriptorsFactory(
                t -> ImmutableList.of(newMethod(t, "m").setDefaultMethod(true).build()))
            .build();
    TypeDeclaration implementation =
        newType("Impl")
            .setInterfaceTypeDescriptorsFactory(t -> ImmutableList.of(jsFunction.toDescriptor()))
            .build();

    assertThat(withDefault.declaresDefaultMethods()).isTrue();
    assertThat(outer.declaresDefaultMethods()).isFalse();
    // Implementing a JsFunction interface makes Impl a JsFunction implementation, while the
    // interface itself is not one.
    assertThat(implementation.isJsFunctionImplementation()).isTrue();
    assertThat(jsFunction.isJsFunctionImplementation()).isFalse();
  }

  @Test
  public void valuesAreComputedOnce() {
    TypeDeclaration jsEnum = newType("JsEnum").setJsEnumInfo(new JsEnumInfo()).build();

    // Repeated calls must return the very same object, not just an equal one.
    assertThat(jsEnum.getOverlayImplementationTypeDeclaration())
        .isSameInstanceAs(jsEnum.getOverlayImplementationTypeDeclaration());
    assertThat(jsEnum.getAllSuperTypesIncludingSelf())
        .isSameInstanceAs(jsEnum.getAllSuperTypesIncludingSelf());
  }
}
