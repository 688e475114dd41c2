/*
 * Describes a method or constructor: its enclosing type, name, parameters, return type, type
 * parameters and flags, as an interned AutoValue value built through its builder. Specialization
 * rewrites the enclosing, parameter and return types from a type variable map while keeping a link
 * to the unspecialized declaration, from which mangled names are derived. Override queries walk
 * the enclosing type's super types and match on the source signature. getClosureMangledName uses
 * them so that a method overriding a JS member takes that member's JS name. Building a constructor
 * always renames it to <init>.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.common.collect.ImmutableMap.toImmutableMap;
import static com.google.common.collect.ImmutableSet.toImmutableSet;
import static java.util.stream.Collectors.joining;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.j2cl.common.ThreadLocalInterner;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import javax.annotation.Nullable;

/** A method or constructor of a type. */
@AutoValue
public abstract class MethodDescriptor extends MemberDescriptor {
  private static final ThreadLocalInterner<MethodDescriptor> interner = new ThreadLocalInterner<>();

  /**
   * Written in the form getSignature builds, so an instance method can be recognized as one of
   * these three Object methods by its signature alone.
   */
  private static final ImmutableSet<String> JAVA_LANG_OBJECT_METHOD_SIGNATURES =
      ImmutableSet.of("equals(java.lang.Object)", "hashCode()", "toString()");

  /** Where the method comes from. */
  public enum MethodOrigin {
    SOURCE,
    SYNTHETIC
  }

  /** A parameter of a method. */
  @AutoValue
  public abstract static class ParameterDescriptor {
    public abstract TypeDescriptor getTypeDescriptor();

    public abstract boolean isVarargs();

    public abstract ImmutableList<Annotation> getAnnotations();

    public abstract boolean isOptional();

    public abstract boolean isJsOptional();

    /**
     * Only the parameter type becomes raw; the varargs flag, optional flags and annotations are
     * kept.
     */
    @Memoized
    public ParameterDescriptor toRawParameterDescriptor() {
      return toBuilder().setTypeDescriptor(getTypeDescriptor().toRawTypeDescriptor()).build();
    }

    /**
     * New parameters default to not varargs, not optional, not JS optional and no annotations. The
     * type must be set.
     */
    public static Builder newBuilder() {
      return new $AutoValue_MethodDescriptor_ParameterDescriptor.Builder()
          .setVarargs(false)
          .setAnnotations(ImmutableList.of())
          .setOptional(false)
          .setJsOptional(false);
    }

    abstract Builder toBuilder();

    /** Builder for ParameterDescriptor. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setTypeDescriptor(TypeDescriptor typeDescriptor);

      public abstract Builder setVarargs(boolean varargs);

      public abstract Builder setAnnotations(List<Annotation> annotations);

      public abstract Builder setOptional(boolean optional);

      public abstract Builder setJsOptional(boolean jsOptional);

      public abstract ParameterDescriptor build();
    }
  }

  public abstract boolean isUnusableByJsSuppressed();

  public abstract JsInfo getJsInfo();

  abstract KtInfo getKtInfo();

  @Nullable
  @Override
  public abstract String getName();

  public abstract boolean isNative();

  public abstract boolean isFinal();

  public abstract boolean isSynthetic();

  public abstract boolean isDeprecated();

  public abstract boolean isJsFunction();

  public abstract boolean isAbstract();

  public abstract boolean isConstructor();

  public abstract boolean isDefaultMethod();

  public abstract boolean isUncheckedCast();

  public abstract boolean isSideEffectFree();

  public abstract ImmutableList<ParameterDescriptor> getParameterDescriptors();

  public abstract TypeDescriptor getReturnTypeDescriptor();

  public abstract ImmutableList<TypeVariable> getTypeParameterTypeDescriptors();

  public abstract ImmutableList<TypeDescriptor> getTypeArgumentTypeDescriptors();

  public abstract MethodOrigin getOrigin();

  @Nullable
  public abstract MethodDescriptor getBridgeOrigin();

  @Nullable
  public abstract MethodDescriptor getBridgeTarget();

  @Nullable
  abstract MethodDescriptor getDeclarationDescriptorOrNullIfSelf();

  @Nullable
  public abstract String getWasmInfo();

  public abstract boolean isEnumSyntheticMethod();

  /** The descriptor of the method as declared, before any specialization. */
  public MethodDescriptor getDeclarationDescriptor() {
    MethodDescriptor declarationDescriptor = getDeclarationDescriptorOrNullIfSelf();
    return declarationDescriptor != null ? declarationDescriptor : this;
  }

  /** Whether calls to it are dispatched on the instance: not static, private or a constructor. */
  boolean isPolymorphic() {
    // Override lookups, polymorphic method lists and accidental override searches all filter on
    // this, so static, constructor and private methods never take part.
    return !isStatic() && !isConstructor() && getVisibility() != Visibility.PRIVATE;
  }

  private boolean isJsMember() {
    return getJsInfo().getJsMemberType() != JsMemberType.NONE;
  }

  /** The name of the method in JavaScript: the JS name it is given, else its name. */
  public String getSimpleJsName() {
    // A null JS name falls back to the Java name, which for a constructor is <init>.
    String jsName = getJsInfo().getJsName();
    return jsName != null ? jsName : getName();
  }

  @Memoized
  public ImmutableList<TypeDescriptor> getParameterTypeDescriptors() {
    return getParameterDescriptors().stream()
        .map(ParameterDescriptor::getTypeDescriptor)
        .collect(toImmutableList());
  }

  @Memoized
  public Map<TypeVariable, TypeDescriptor> getLocalParameterization() {
    // Covers only the method's own type parameters and the type arguments given for them.
    return TypeDescriptors.createParameterization(
        getTypeParameterTypeDescriptors(), getTypeArgumentTypeDescriptors());
  }

  @Memoized
  public Map<TypeVariable, TypeDescriptor> getParameterization() {
    // The enclosing type's mappings go in first and the method's own go in last. buildKeepingLast
    // makes the method's mapping win on a repeated key instead of throwing.
    return ImmutableMap.<TypeVariable, TypeDescriptor>builder()
        .putAll(getEnclosingTypeDescriptor().getParameterization())
        .putAll(getLocalParameterization())
        .buildKeepingLast();
  }

  @Memoized
  public String getSignature() {
    // Made of the name and the raw qualified source names of the parameter types; for example,
    // m(List<String>) gives "m(java.util.List)". The return type, type arguments and nullability
    // are left out, so a specialized method and its raw form share a signature.
    return buildSignature(getName(), TypeDescriptor::getQualifiedSourceName);
  }

  @Memoized
  @Override
  public String getBinaryName() {
    // Same shape as the signature, but with binary names, which differ from source names for
    // nested types.
    return buildSignature(getName(), TypeDescriptor::getQualifiedBinaryName);
  }

  @Memoized
  String getJsMemberCompatibilitySignature() {
    // Uses the JS name in place of the Java name, so two methods with the same JS name and
    // parameter types match here even if their Java names differ.
    return buildSignature(getSimpleJsName(), TypeDescriptor::getQualifiedSourceName);
  }

  private String buildSignature(String name, Function<TypeDescriptor, String> typeName) {
    // Each parameter type is made raw before it is named, so type arguments never appear. A method
    // with no parameters gives the name followed by "()".
    return getParameterTypeDescriptors().stream()
        .map(t -> typeName.apply(t.toRawTypeDescriptor()))
        .collect(joining(",", name + "(", ")"));
  }

  @Memoized
  @Override
  public MethodDescriptor toRawMemberDescriptor() {
    // Type parameters and type arguments are cleared as well, since a raw method has none.
    // toBuilder keeps the declaration link.
    return toBuilder()
        .setEnclosingTypeDescriptor(getEnclosingTypeDescriptor().toRawTypeDescriptor())
        .setParameterDescriptors(
            getParameterDescriptors().stream()
                .map(ParameterDescriptor::toRawParameterDescriptor)
                .collect(toImmutableList()))
        .setReturnTypeDescriptor(getReturnTypeDescriptor().toRawTypeDescriptor())
        .setTypeParameterTypeDescriptors(ImmutableList.of())
        .setTypeArgumentTypeDescriptors(ImmutableList.of())
        .build();
  }

  /** The method with its own type parameters replaced by their raw bounds. */
  @Memoized
  public MethodDescriptor withoutTypeParameters() {
    // Maps each of the method's own type parameters to its raw form, specializes with that map,
    // and then drops the parameter list. For example, <T> T id(T) becomes a method whose parameter
    // and return types are T's raw form.
    if (getTypeParameterTypeDescriptors().isEmpty()) {
      return this;
    }
    return specializeTypeVariables(
            getTypeParameterTypeDescriptors().stream()
                .collect(toImmutableMap(t -> t, TypeVariable::toRawTypeDescriptor)))
        .toBuilder()
        .setTypeParameterTypeDescriptors(ImmutableList.of())
        .build();
  }

  public MethodDescriptor specializeTypeVariables(
      Map<TypeVariable, TypeDescriptor> parameterization) {
    // An empty map returns the same instance. Type parameters and type arguments are never
    // rewritten here.
    if (parameterization.isEmpty()) {
      return this;
    }
    // The link goes to the original declaration, not to this descriptor, so repeated
    // specialization keeps pointing at the first declaration.
    return toBuilder()
        .setEnclosingTypeDescriptor(
            getEnclosingTypeDescriptor().specializeTypeVariables(parameterization))
        .setParameterDescriptors(
            getParameterDescriptors().stream()
                .map(
                    p ->
                        p.toBuilder()
                            .setTypeDescriptor(
                                p.getTypeDescriptor().specializeTypeVariables(parameterization))
                            .build())
                .collect(toImmutableList()))
        .setReturnTypeDescriptor(
            getReturnTypeDescriptor().specializeTypeVariables(parameterization))
        .setDeclarationDescriptorOrNullIfSelf(getDeclarationDescriptor())
        .build();
  }

  @Memoized
  MethodDescriptor getManglingDescriptor() {
    // Mangling uses the raw form of the original declaration, so every specialization of a method
    // mangles the same way.
    return getDeclarationDescriptor().toRawMemberDescriptor();
  }

  @Memoized
  String getStandardMangledName() {
    // Joins a prefix ("ctor" for a constructor, otherwise "m_" plus the name) with "__" and each
    // parameter's mangled type name. For example, m with one parameter whose raw type mangles to M
    // gives m_m__M, and a constructor with no parameters gives ctor.
    return getManglingDescriptor().getParameterTypeDescriptors().stream()
        .map(t -> "__" + t.getMangledName())
        .collect(joining("", isConstructor() ? "ctor" : "m_" + getName(), ""));
  }

  @Memoized
  public String getClosureMangledName() {
    // The priority is: a JS member's own JS name, then the closure name of an overridden JS
    // member, then the standard mangled name. When several overridden JS members exist, the first
    // in the set's insertion order is used.
    if (isJsMember()) {
      return getSimpleJsName();
    }
    ImmutableSet<MethodDescriptor> jsOverriddenMethodDescriptors =
        getJsOverriddenMethodDescriptors();
    if (!jsOverriddenMethodDescriptors.isEmpty()) {
      return jsOverriddenMethodDescriptors.iterator().next().getClosureMangledName();
    }
    return getStandardMangledName();
  }

  /** The methods of the super types of the enclosing type that this method overrides. */
  @Memoized
  public ImmutableSet<MethodDescriptor> getJavaOverriddenMethodDescriptors() {
    // Static, private and constructor methods override nothing, so they get an empty set.
    if (!isPolymorphic()) {
      return ImmutableSet.of();
    }
    TypeDeclaration enclosingTypeDeclaration = getEnclosingTypeDescriptor().getTypeDeclaration();
    // Skips super types with the enclosing type's own declaration, then keeps the polymorphic
    // methods of the others whose signatures match. Super types' methods are already specialized
    // to this use, so compareTo(T) from Comparable<String> matches a declared compareTo(String).
    return getEnclosingTypeDescriptor().getAllSuperTypesIncludingSelf().stream()
        .filter(t -> !t.getTypeDeclaration().equals(enclosingTypeDeclaration))
        .flatMap(t -> t.getDeclaredMethodDescriptors().stream())
        .filter(m -> m.isPolymorphic() && m.getSignature().equals(getSignature()))
        .collect(toImmutableSet());
  }

  @Memoized
  public ImmutableSet<MethodDescriptor> getJsOverriddenMethodDescriptors() {
    return getJavaOverriddenMethodDescriptors().stream()
        .filter(MethodDescriptor::isJsMember)
        .collect(toImmutableSet());
  }

  @Memoized
  public boolean isOrOverridesJsFunction() {
    // True when the method is a JsFunction itself or overrides one anywhere among its super types.
    return isJsFunction()
        || getJavaOverriddenMethodDescriptors().stream().anyMatch(MethodDescriptor::isJsFunction);
  }

  @Memoized
  public boolean isOrOverridesJsMethod() {
    // True when the method is a JS method itself or overrides one anywhere among its super types.
    return isJsMethod()
        || getJavaOverriddenMethodDescriptors().stream().anyMatch(MethodDescriptor::isJsMethod);
  }

  private boolean isJsMethod() {
    return getJsInfo().getJsMemberType() == JsMemberType.METHOD;
  }

  @Memoized
  public boolean isOrOverridesJavaLangObjectMethod() {
    // Only instance methods count, so a static hashCode() is excluded, while any instance
    // equals(Object), hashCode() or toString() matches.
    return !isStatic() && JAVA_LANG_OBJECT_METHOD_SIGNATURES.contains(getSignature());
  }

  public static Builder newBuilder() {
    // The defaults describe a public, non-static, concrete source method with no parameters, type
    // parameters or JS and Kotlin info, returning void. The enclosing type must be set, and the
    // name may stay null.
    return new $AutoValue_MethodDescriptor.Builder()
        .setUnusableByJsSuppressed(false)
        .setJsInfo(JsInfo.NONE)
        .setKtInfo(KtInfo.NONE)
        .setVisibility(Visibility.PUBLIC)
        .setNative(false)
        .setStatic(false)
        .setFinal(false)
        .setSynthetic(false)
        .setDeprecated(false)
        .setJsFunction(false)
        .setAbstract(false)
        .setConstructor(false)
        .setDefaultMethod(false)
        .setUncheckedCast(false)
        .setSideEffectFree(false)
        .setParameterDescriptors(ImmutableList.of())
        .setReturnTypeDescriptor(PrimitiveTypes.VOID)
        .setTypeParameterTypeDescriptors(ImmutableList.of())
        .setTypeArgumentTypeDescriptors(ImmutableList.of())
        .setOrigin(MethodOrigin.SOURCE)
        .setEnumSyntheticMethod(false);
  }

  abstract Builder toBuilder();

  /** Builder for MethodDescriptor. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setUnusableByJsSuppressed(boolean unusableByJsSuppressed);

    public abstract Builder setJsInfo(JsInfo jsInfo);

    public abstract Builder setKtInfo(KtInfo ktInfo);

    public abstract Builder setEnclosingTypeDescriptor(
        DeclaredTypeDescriptor enclosingTypeDescriptor);

    public abstract DeclaredTypeDescriptor getEnclosingTypeDescriptor();

    public abstract Builder setName(@Nullable String name);

    @Nullable
    abstract String getName();

    public abstract Builder setVisibility(Visibility visibility);

    public abstract Builder setNative(boolean isNative);

    public abstract Builder setStatic(boolean isStatic);

    public abstract Builder setFinal(boolean isFinal);

    public abstract Builder setSynthetic(boolean isSynthetic);

    public abstract Builder setDeprecated(boolean isDeprecated);

    public abstract Builder setJsFunction(boolean isJsFunction);

    public abstract Builder setAbstract(boolean isAbstract);

    public abstract Builder setConstructor(boolean isConstructor);

    abstract boolean isConstructor();

    public abstract Builder setDefaultMethod(boolean isDefaultMethod);

    public abstract Builder setUncheckedCast(boolean isUncheckedCast);

    public abstract Builder setSideEffectFree(boolean isSideEffectFree);

    public abstract Builder setParameterDescriptors(
        Iterable<ParameterDescriptor> parameterDescriptors);

    public abstract Builder setParameterDescriptors(
        ImmutableList<ParameterDescriptor> parameterDescriptors);

    abstract ImmutableList<ParameterDescriptor> getParameterDescriptors();

    public abstract Builder setReturnTypeDescriptor(TypeDescriptor returnTypeDescriptor);

    public abstract TypeDescriptor getReturnTypeDescriptor();

    public abstract Builder setTypeParameterTypeDescriptors(
        Iterable<TypeVariable> typeParameterTypeDescriptors);

    public abstract ImmutableList<TypeVariable> getTypeParameterTypeDescriptors();

    public abstract Builder setTypeArgumentTypeDescriptors(
        List<TypeDescriptor> typeArgumentTypeDescriptors);

    public abstract Builder setOrigin(MethodOrigin origin);

    abstract Builder setBridgeOrigin(@Nullable MethodDescriptor bridgeOrigin);

    abstract Builder setBridgeTarget(@Nullable MethodDescriptor bridgeTarget);

    abstract Builder setDeclarationDescriptorOrNullIfSelf(
        @Nullable MethodDescriptor declarationDescriptorOrNullIfSelf);

    @Nullable
    abstract MethodDescriptor getDeclarationDescriptorOrNullIfSelf();

    public abstract Builder setWasmInfo(@Nullable String wasmInfo);

    public abstract Builder setEnumSyntheticMethod(boolean enumSyntheticMethod);

    abstract MethodDescriptor autoBuild();

    /**
     * Builds the descriptor, naming a constructor {@code <init>} and pointing it at the original
     * declaration, or at none when it is that declaration, and interns it.
     */
    public MethodDescriptor build() {
      // A constructor always gets the name <init>, whatever name was set, so constructor
      // signatures read <init>(...).
      if (isConstructor()) {
        setName("<init>");
      }
      // Normalizes the declaration link. It follows the link to the original, builds a copy
      // without it, and keeps the link only when that copy differs from the original. A
      // specialization that changes nothing thus builds something equal to the declaration itself.
      MethodDescriptor declarationDescriptor = getDeclarationDescriptorOrNullIfSelf();
      if (declarationDescriptor != null) {
        declarationDescriptor = declarationDescriptor.getDeclarationDescriptor();
        MethodDescriptor withoutDeclaration =
            setDeclarationDescriptorOrNullIfSelf(null).autoBuild();
        setDeclarationDescriptorOrNullIfSelf(
            withoutDeclaration.equals(declarationDescriptor) ? null : declarationDescriptor);
      }
      return interner.intern(autoBuild());
    }
  }
}
