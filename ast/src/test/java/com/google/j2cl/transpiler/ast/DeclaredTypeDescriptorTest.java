/*
 * Tests how a declared type descriptor derives specialized supertypes and methods, finds
 * accidental overrides, supplies synthetic members, forms unique ids across nullability and
 * unboxing, and locates functional and JsFunction methods. Types come from TestTypes helpers that
 * place them in com.example. Member lists are supplied through factories that receive the
 * declaration being built.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.truth.Truth.assertThat;
import static com.google.j2cl.transpiler.ast.TestTypes.STRING;
import static com.google.j2cl.transpiler.ast.TestTypes.newMethod;
import static com.google.j2cl.transpiler.ast.TestTypes.newType;
import static com.google.j2cl.transpiler.ast.TestTypes.newTypeIn;

import com.google.common.collect.ImmutableList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public final class DeclaredTypeDescriptorTest {
  /**
   * Package-private so that syntheticMembers can check that the default constructor takes this
   * visibility.
   */
  private final TypeDeclaration outer =
      newType("Outer").setVisibility(Visibility.PACKAGE_PRIVATE).build();

  @Test
  public void specializedSuperTypesAndMethods() {
    // Unique ids are qualified by the declaring type, which keeps List's E and ArrayList's E apart
    // as map keys even though both are named E.
    TypeVariable listE = TypeVariable.create("java.util.List:E", "E", null);
    TypeDeclaration list =
        newTypeIn("java.util", "List")
            .setKind(TypeDeclaration.Kind.INTERFACE)
            .setTypeParameterDescriptors(ImmutableList.of(listE))
            .setDeclaredMethodDescriptorsFactory(t -> ImmutableList.of(get(t, listE)))
            .build();
    TypeVariable arrayListE = TypeVariable.create("java.util.ArrayList:E", "E", null);
    // ArrayList<E> implements List<E>, passing its own variable as List's type argument, and
    // declares its own get.
    TypeDeclaration arrayList =
        newTypeIn("java.util", "ArrayList")
            .setTypeParameterDescriptors(ImmutableList.of(arrayListE))
            .setInterfaceTypeDescriptorsFactory(
                t ->
                    ImmutableList.of(
                        DeclaredTypeDescriptor.create(list, ImmutableList.of(arrayListE), true)))
            .setDeclaredMethodDescriptorsFactory(t -> ImmutableList.of(get(t, arrayListE)))
            .build();
    // The third argument of create marks the descriptor nullable, as
    // uniqueIdsNullabilityAndUnboxing shows through toNullable returning the same instance.
    DeclaredTypeDescriptor arrayListOfString =
        DeclaredTypeDescriptor.create(arrayList, ImmutableList.of(STRING), true);

    // Specialization carries into the supertype: List<E>, with E standing for ArrayList's E and
    // that bound to String, becomes List<String>.
    assertThat(arrayListOfString.getInterfaceTypeDescriptors())
        .containsExactly(DeclaredTypeDescriptor.create(list, ImmutableList.of(STRING), true));
    // The parameterization covers supertype variables too: ArrayList's E maps to String directly,
    // and List's E resolves through ArrayList's E to String as well.
    assertThat(arrayListOfString.getParameterization())
        .containsExactly(arrayListE, STRING, listE, STRING);
    // Only one polymorphic method appears, and List's get is not listed separately. It comes back
    // specialized, with String as its return type and the specialized type as its enclosing type,
    // while its declaration is ArrayList's unspecialized get.
    MethodDescriptor get = arrayListOfString.getPolymorphicMethods().iterator().next();
    assertThat(arrayListOfString.getPolymorphicMethods()).containsExactly(get);
    assertThat(get.getReturnTypeDescriptor()).isSameInstanceAs(STRING);
    assertThat(get.getEnclosingTypeDescriptor()).isSameInstanceAs(arrayListOfString);
    assertThat(get.getDeclarationDescriptor())
        .isSameInstanceAs(arrayList.getDeclaredMethodDescriptors().get(0));
    // Declared methods are specialized the same way and yield the very same instance.
    assertThat(arrayListOfString.getDeclaredMethodDescriptors()).containsExactly(get);
    // The polymorphic method collection is computed once and reused on later calls.
    assertThat(arrayListOfString.getPolymorphicMethods())
        .isSameInstanceAs(arrayListOfString.getPolymorphicMethods());
  }

  /**
   * Builds get(int) returning the given variable, declared on the given type.
   */
  private static MethodDescriptor get(TypeDeclaration enclosingType, TypeVariable e) {
    return newMethod(enclosingType, "get", PrimitiveTypes.INT).setReturnTypeDescriptor(e).build();
  }

  @Test
  public void accidentalOverrides() {
    TypeDeclaration i =
        newType("I")
            .setKind(TypeDeclaration.Kind.INTERFACE)
            .setDeclaredMethodDescriptorsFactory(
                t -> ImmutableList.of(newMethod(t, "m").setAbstract(true).build()))
            .build();
    TypeDeclaration b =
        newType("B")
            .setDeclaredMethodDescriptorsFactory(t -> ImmutableList.of(newMethod(t, "m").build()))
            .build();
    TypeDeclaration bWithI =
        newType("BWithI")
            .setInterfaceTypeDescriptorsFactory(t -> ImmutableList.of(i.toDescriptor()))
            .setDeclaredMethodDescriptorsFactory(t -> ImmutableList.of(newMethod(t, "m").build()))
            .build();

    // C extends B and implements I, so B's m() fulfils I's m() without B knowing of I, and it is
    // reported.
    assertThat(subclass(b, i).getAccidentalOverrides())
        .containsExactly(b.getDeclaredMethodDescriptors().get(0));
    // When the superclass already implements I, its m() is an ordinary implementation and nothing
    // is reported.
    assertThat(subclass(bWithI, i).getAccidentalOverrides()).isEmpty();
    // With no interface at all there is nothing to override accidentally.
    assertThat(b.toDescriptor().getAccidentalOverrides()).isEmpty();
  }

  /**
   * Each call builds a fresh type named C with the given superclass and the interface.
   */
  private static DeclaredTypeDescriptor subclass(TypeDeclaration superType, TypeDeclaration i) {
    return newType("C")
        .setSuperTypeDescriptorFactory(t -> superType.toDescriptor())
        .setInterfaceTypeDescriptorsFactory(t -> ImmutableList.of(i.toDescriptor()))
        .build()
        .toDescriptor();
  }

  @Test
  public void syntheticMembers() {
    DeclaredTypeDescriptor type = outer.toDescriptor();
    MethodDescriptor clinit = type.getClinitMethodDescriptor();
    MethodDescriptor init = type.getInitMethodDescriptor();
    MethodDescriptor isInstance = type.getIsInstanceMethodDescriptor();
    MethodDescriptor constructor = type.getDefaultConstructorMethodDescriptor();
    FieldDescriptor initialized = type.getClinitFieldDescriptor();

    // Signatures print the name followed by the parameter types in parentheses, using qualified
    // names for reference types.
    assertThat(clinit.getSignature()).isEqualTo("$clinit()");
    assertThat(clinit.isStatic() && clinit.isSynthetic()).isTrue();
    assertThat(clinit.getOrigin()).isEqualTo(MethodDescriptor.MethodOrigin.SYNTHETIC);
    assertThat(clinit.getEnclosingTypeDescriptor()).isSameInstanceAs(type);
    assertThat(init.getSignature()).isEqualTo("$init()");
    assertThat(init.isStatic()).isFalse();
    assertThat(init.getVisibility()).isEqualTo(Visibility.PRIVATE);
    assertThat(isInstance.getSignature()).isEqualTo("$isInstance(java.lang.Object)");
    assertThat(isInstance.getReturnTypeDescriptor()).isSameInstanceAs(PrimitiveTypes.BOOLEAN);
    assertThat(type.getMarkImplementorMethodDescriptor().getSignature())
        .isEqualTo("$markImplementor(java.lang.Object)");
    // $copy takes two parameters, both of the type itself.
    assertThat(type.getCopyMethodDescriptor().getSignature())
        .isEqualTo("$copy(com.example.Outer,com.example.Outer)");
    assertThat(constructor.isConstructor()).isTrue();
    assertThat(constructor.getParameterDescriptors()).isEmpty();
    // The default constructor takes the visibility of its type, package-private here.
    assertThat(constructor.getVisibility()).isEqualTo(Visibility.PACKAGE_PRIVATE);
    assertThat(initialized.getName()).isEqualTo("$initialized");
    assertThat(initialized.isStatic() && initialized.isSynthetic()).isTrue();
    assertThat(initialized.getVisibility()).isEqualTo(Visibility.PRIVATE);
    assertThat(initialized.getTypeDescriptor()).isSameInstanceAs(PrimitiveTypes.BOOLEAN);
    assertThat(type.hasCustomIsInstanceMethod()).isFalse();
    // A type that declares its own $isInstance(java.lang.Object) counts as having a custom one.
    TypeDeclaration custom =
        newType("Custom")
            .setDeclaredMethodDescriptorsFactory(
                t ->
                    ImmutableList.of(
                        newMethod(t, "$isInstance", TypeDescriptors.javaLangObject()).build()))
            .build();
    assertThat(custom.toDescriptor().hasCustomIsInstanceMethod()).isTrue();
  }

  @Test
  public void uniqueIdsNullabilityAndUnboxing() {
    TypeDeclaration box = newType("Box").build();
    DeclaredTypeDescriptor boxOfString =
        DeclaredTypeDescriptor.create(box, ImmutableList.of(STRING), true);

    // The unique id appends the type arguments in angle brackets after the qualified name.
    assertThat(boxOfString.getUniqueId()).isEqualTo("com.example.Box<java.lang.String>");
    assertThat(boxOfString.toNullable()).isSameInstanceAs(boxOfString);
    // The non-nullable form prefixes the id with '!', and converting it back returns the original
    // instance rather than a copy.
    assertThat(boxOfString.toNonNullable().getUniqueId())
        .isEqualTo("!com.example.Box<java.lang.String>");
    assertThat(boxOfString.toNonNullable().toNullable()).isSameInstanceAs(boxOfString);
    assertThat(box.toRawTypeDescriptor().toNonNullable().getUniqueId())
        .isEqualTo("!com.example.Box");
    // The boxed java.lang.Integer unboxes to the shared primitive int descriptor.
    assertThat(newTypeIn("java.lang", "Integer").build().toDescriptor().toUnboxedType())
        .isSameInstanceAs(PrimitiveTypes.INT);
  }

  @Test
  public void functionalInterfacesAndJsFunctions() {
    // Fn is a functional interface marked as a JsFunction, with apply as its single abstract
    // method; Impl implements Fn.
    TypeDeclaration function =
        newType("Fn")
            .setKind(TypeDeclaration.Kind.INTERFACE)
            .setFunctionalInterface(true)
            .setJsFunctionInterface(true)
            .setSingleAbstractMethodDescriptorFactory(
                t -> newMethod(t, "apply").setAbstract(true).build())
            .build();
    TypeDeclaration implementation =
        newType("Impl")
            .setInterfaceTypeDescriptorsFactory(t -> ImmutableList.of(function.toDescriptor()))
            .build();
    MethodDescriptor apply = function.getSingleAbstractMethodDescriptor();

    // A functional interface reports itself as its functional interface, while a plain class such
    // as Outer reports null.
    assertThat(function.toDescriptor().getFunctionalInterface())
        .isSameInstanceAs(function.toDescriptor());
    assertThat(outer.toDescriptor().getFunctionalInterface()).isNull();
    assertThat(function.toDescriptor().getJsFunctionMethodDescriptor()).isSameInstanceAs(apply);
    // A class that implements a JsFunction interface reports that interface's method as its own
    // JsFunction method; a type without one gets null.
    assertThat(implementation.toDescriptor().getJsFunctionMethodDescriptor())
        .isSameInstanceAs(apply);
    assertThat(outer.toDescriptor().getJsFunctionMethodDescriptor()).isNull();
  }
}
