/*
 * Describes one use of a class, interface or enum: its declaration, the type arguments applied to
 * it and whether it may be null. Instances are made only through create, which passes each new
 * value through a shared interner, and most derived views are memoized per instance. Members of
 * the declaration are seen through this use by specializing them with getParameterization, which
 * maps the type variables of this type and of every super type to what they stand for here. On top
 * of that it builds the synthetic members ($clinit, $init, $isInstance and others) and walks super
 * types to find polymorphic methods and accidental overrides.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.common.collect.ImmutableSet.toImmutableSet;
import static com.google.common.collect.MoreCollectors.onlyElement;
import static java.util.stream.Collectors.joining;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.j2cl.common.ThreadLocalInterner;
import com.google.j2cl.transpiler.ast.MethodDescriptor.MethodOrigin;
import com.google.j2cl.transpiler.ast.MethodDescriptor.ParameterDescriptor;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import javax.annotation.Nullable;

/** The type of a class, interface or enum, with its type arguments. */
@AutoValue
public abstract class DeclaredTypeDescriptor extends TypeDescriptor {
  /**
   * Every create call routes its new descriptor through this interner and returns what the
   * interner gives back.
   */
  private static final ThreadLocalInterner<DeclaredTypeDescriptor> interner =
      new ThreadLocalInterner<>();

  public abstract TypeDeclaration getTypeDeclaration();

  public abstract ImmutableList<TypeDescriptor> getTypeArgumentDescriptors();

  public abstract boolean isNullable();

  public static DeclaredTypeDescriptor create(
      TypeDeclaration typeDeclaration,
      List<TypeDescriptor> typeArgumentDescriptors,
      boolean nullable) {
    // The type arguments are copied into an immutable list first, so later changes to the caller's
    // list do not reach the descriptor.
    return interner.intern(
        new AutoValue_DeclaredTypeDescriptor(
            typeDeclaration, ImmutableList.copyOf(typeArgumentDescriptors), nullable));
  }

  @Override
  public String getQualifiedSourceName() {
    return getTypeDeclaration().getQualifiedSourceName();
  }

  @Override
  public String getQualifiedBinaryName() {
    return getTypeDeclaration().getQualifiedBinaryName();
  }

  @Override
  public String getMangledName() {
    return getTypeDeclaration().getMangledName();
  }

  @Override
  public DeclaredTypeDescriptor toRawTypeDescriptor() {
    return getTypeDeclaration().toRawTypeDescriptor();
  }

  @Override
  public DeclaredTypeDescriptor specializeTypeVariables(
      Map<TypeVariable, TypeDescriptor> parameterization) {
    // There is nothing to substitute when the map is empty or the type has no arguments, so a type
    // without arguments, such as a non-generic one, is returned as the same instance. Super types
    // are not rewritten here because they are derived from the declaration on demand.
    if (parameterization.isEmpty() || getTypeArgumentDescriptors().isEmpty()) {
      return this;
    }
    return create(
        getTypeDeclaration(),
        getTypeArgumentDescriptors().stream()
            .map(t -> t.specializeTypeVariables(parameterization))
            .collect(toImmutableList()),
        isNullable());
  }

  @Memoized
  @Override
  public String getUniqueId() {
    // Built from the declaration's id and the ids of the arguments. For a non-null type whose
    // declaration id is D and whose arguments have ids A and B, the result is "!D<A,B>". A
    // nullable type without arguments gives just "D".
    String typeArguments =
        getTypeArgumentDescriptors().isEmpty()
            ? ""
            : getTypeArgumentDescriptors().stream()
                .map(TypeDescriptor::getUniqueId)
                .collect(joining(",", "<", ">"));
    return (isNullable() ? "" : "!") + getTypeDeclaration().getUniqueId() + typeArguments;
  }

  @Memoized
  public DeclaredTypeDescriptor toNullable() {
    // Returns itself when it is already nullable. Otherwise it builds the same declaration and
    // arguments with nullability turned on.
    return isNullable() ? this : create(getTypeDeclaration(), getTypeArgumentDescriptors(), true);
  }

  @Memoized
  public DeclaredTypeDescriptor toNonNullable() {
    return isNullable() ? create(getTypeDeclaration(), getTypeArgumentDescriptors(), false) : this;
  }

  /** The primitive type that this boxed type holds. */
  @Memoized
  public PrimitiveTypeDescriptor toUnboxedType() {
    return PrimitiveTypes.getByBoxedTypeName(getQualifiedSourceName());
  }

  @Memoized
  Map<TypeVariable, TypeDescriptor> getTypeArgumentsByTypeTypeParameter() {
    // Covers only this type's own type parameters and the arguments of this use.
    // getParameterization adds the mappings of the super types.
    return TypeDescriptors.createParameterization(
        getTypeDeclaration().getTypeParameterDescriptors(), getTypeArgumentDescriptors());
  }

  @Nullable
  @Memoized
  public DeclaredTypeDescriptor getSuperTypeDescriptor() {
    // The declaration's super type is written in terms of the declaration's own type variables.
    // For example, for the use Foo<String> of class Foo<T> extends Bar<T>, specializing gives
    // Bar<String>.
    DeclaredTypeDescriptor superTypeDescriptor = getTypeDeclaration().getSuperTypeDescriptor();
    return superTypeDescriptor == null
        ? null
        : superTypeDescriptor.specializeTypeVariables(getTypeArgumentsByTypeTypeParameter());
  }

  @Memoized
  public ImmutableList<DeclaredTypeDescriptor> getInterfaceTypeDescriptors() {
    // Applies the same specialization as the super type to each declared interface, keeping
    // declaration order.
    return getTypeDeclaration().getInterfaceTypeDescriptors().stream()
        .map(t -> t.specializeTypeVariables(getTypeArgumentsByTypeTypeParameter()))
        .collect(toImmutableList());
  }

  /** The super type, if any, and the interfaces, in that order. */
  private Stream<DeclaredTypeDescriptor> getSuperTypeDescriptors() {
    // Stream.ofNullable drops a missing super type, so for a type without one the callers see only
    // the interfaces.
    return Stream.concat(
        Stream.ofNullable(getSuperTypeDescriptor()), getInterfaceTypeDescriptors().stream());
  }

  /** What each type variable of this type and of its super types stands for here. */
  @Memoized
  public Map<TypeVariable, TypeDescriptor> getParameterization() {
    // Starts from this type's own mappings so they take precedence. putIfAbsent then merges each
    // super type's map without overwriting, so for a variable reached twice the first mapping
    // found wins, with the super class before the interfaces. The recursion ends at types that
    // have no super types.
    Map<TypeVariable, TypeDescriptor> parameterization =
        new LinkedHashMap<>(getTypeArgumentsByTypeTypeParameter());
    getSuperTypeDescriptors()
        .forEach(t -> t.getParameterization().forEach(parameterization::putIfAbsent));
    return ImmutableMap.copyOf(parameterization);
  }

  @Memoized
  @Override
  public Set<TypeVariable> getAllTypeVariables() {
    // Collects only the variables that appear inside the type arguments, so a type with no
    // arguments yields an empty set.
    return getTypeArgumentDescriptors().stream()
        .flatMap(t -> t.getAllTypeVariables().stream())
        .collect(toImmutableSet());
  }

  @Memoized
  public Set<DeclaredTypeDescriptor> getAllSuperTypesIncludingSelf() {
    // The LinkedHashSet keeps this type first and keeps the order of first discovery. It stores a
    // type reached along more than one path only once, such as an interface implemented both
    // directly and through the super class.
    Set<DeclaredTypeDescriptor> superTypes = new LinkedHashSet<>();
    superTypes.add(this);
    getSuperTypeDescriptors().forEach(t -> superTypes.addAll(t.getAllSuperTypesIncludingSelf()));
    return ImmutableSet.copyOf(superTypes);
  }

  @Nullable
  @Memoized
  public DeclaredTypeDescriptor getEnclosingTypeDescriptor() {
    TypeDeclaration enclosingTypeDeclaration = getTypeDeclaration().getEnclosingTypeDeclaration();
    return enclosingTypeDeclaration == null ? null : enclosingTypeDeclaration.toDescriptor();
  }

  @Memoized
  public Collection<MethodDescriptor> getDeclaredMethodDescriptors() {
    // Each declared method is specialized with the full parameterization, so its parameter and
    // return types reflect this use.
    return specialize(getTypeDeclaration().getDeclaredMethodDescriptors());
  }

  @Memoized
  public Collection<FieldDescriptor> getDeclaredFieldDescriptors() {
    // Fields get the same specialization as methods, in declaration order.
    return getTypeDeclaration().getDeclaredFieldDescriptors().stream()
        .map(f -> f.specializeTypeVariables(getParameterization()))
        .collect(toImmutableList());
  }

  @Memoized
  public Collection<MemberDescriptor> getDeclaredMemberDescriptors() {
    // In the combined list, methods come before fields.
    return ImmutableList.<MemberDescriptor>builder()
        .addAll(getDeclaredMethodDescriptors())
        .addAll(getDeclaredFieldDescriptors())
        .build();
  }

  @Memoized
  public List<MethodDescriptor> getRecordComponentAccessors() {
    return specialize(getTypeDeclaration().getRecordComponentAccessorDescriptors());
  }

  /** For each record component accessor, the instance field of the same name. */
  @Memoized
  public ImmutableList<FieldDescriptor> getRecordComponentFieldDescriptors() {
    // For each accessor, finds the first non-static declared field with the accessor's name.
    // orElseThrow throws NoSuchElementException when there is none, so every accessor needs a
    // matching field.
    return getRecordComponentAccessors().stream()
        .map(
            accessor ->
                getDeclaredFieldDescriptors().stream()
                    .filter(f -> !f.isStatic() && f.getName().equals(accessor.getName()))
                    .findFirst()
                    .orElseThrow())
        .collect(toImmutableList());
  }

  @Nullable
  @Memoized
  public MethodDescriptor getSingleAbstractMethodDescriptor() {
    MethodDescriptor singleAbstractMethodDescriptor =
        getTypeDeclaration().getSingleAbstractMethodDescriptor();
    return singleAbstractMethodDescriptor == null
        ? null
        : singleAbstractMethodDescriptor.specializeTypeVariables(getParameterization());
  }

  private ImmutableList<MethodDescriptor> specialize(List<MethodDescriptor> methodDescriptors) {
    return methodDescriptors.stream()
        .map(m -> m.specializeTypeVariables(getParameterization()))
        .collect(toImmutableList());
  }

  /**
   * onlyElement throws when the type declares no constructor or more than one. Callers therefore
   * need a type with exactly one constructor.
   */
  @Memoized
  public MethodDescriptor getSingleConstructor() {
    return getDeclaredMethodDescriptors().stream()
        .filter(MethodDescriptor::isConstructor)
        .collect(onlyElement());
  }

  @Nullable
  @Memoized
  public DeclaredTypeDescriptor getFunctionalInterface() {
    return getTypeDeclaration().isFunctionalInterface() ? this : null;
  }

  @Nullable
  @Memoized
  public MethodDescriptor getJsFunctionMethodDescriptor() {
    // A JsFunction interface supplies its single abstract method directly. An implementation
    // delegates to the first of its interfaces that is a JsFunction interface, and orElseThrow
    // throws if it has none. Any other type gets null.
    if (getTypeDeclaration().isJsFunctionInterface()) {
      return getSingleAbstractMethodDescriptor();
    }
    if (getTypeDeclaration().isJsFunctionImplementation()) {
      return getInterfaceTypeDescriptors().stream()
          .filter(t -> t.getTypeDeclaration().isJsFunctionInterface())
          .findFirst()
          .orElseThrow()
          .getJsFunctionMethodDescriptor();
    }
    return null;
  }

  @Memoized
  public MethodDescriptor getClinitMethodDescriptor() {
    // Every synthetic method below starts from newSyntheticMethodBuilder, so each is enclosed by
    // this type, flagged synthetic and of synthetic origin. Memoizing returns the same descriptor
    // on repeated calls.
    return newSyntheticMethodBuilder("$clinit").setStatic(true).build();
  }

  @Memoized
  public MethodDescriptor getInitMethodDescriptor() {
    return newSyntheticMethodBuilder("$init").setVisibility(Visibility.PRIVATE).build();
  }

  @Memoized
  public MethodDescriptor getIsInstanceMethodDescriptor() {
    return newSyntheticMethodBuilder("$isInstance")
        .setStatic(true)
        .setParameterDescriptors(newParameters(TypeDescriptors.javaLangObject()))
        .setReturnTypeDescriptor(PrimitiveTypes.BOOLEAN)
        .build();
  }

  @Memoized
  public MethodDescriptor getMarkImplementorMethodDescriptor() {
    return newSyntheticMethodBuilder("$markImplementor")
        .setStatic(true)
        .setParameterDescriptors(newParameters(TypeDescriptors.javaLangObject()))
        .build();
  }

  @Memoized
  public MethodDescriptor getCopyMethodDescriptor() {
    // $copy takes two parameters, both of this exact type, including its type arguments and
    // nullability.
    return newSyntheticMethodBuilder("$copy")
        .setStatic(true)
        .setParameterDescriptors(newParameters(this, this))
        .build();
  }

  @Memoized
  public MethodDescriptor getDefaultConstructorMethodDescriptor() {
    // A null name is acceptable because build renames every constructor to <init>. The visibility
    // follows the type declaration's.
    return newSyntheticMethodBuilder(null)
        .setConstructor(true)
        .setVisibility(getTypeDeclaration().getVisibility())
        .build();
  }

  @Memoized
  public FieldDescriptor getClinitFieldDescriptor() {
    // This field does not go through newSyntheticMethodBuilder, so each flag is set here
    // explicitly.
    return FieldDescriptor.newBuilder()
        .setEnclosingTypeDescriptor(this)
        .setName("$initialized")
        .setTypeDescriptor(PrimitiveTypes.BOOLEAN)
        .setVisibility(Visibility.PRIVATE)
        .setStatic(true)
        .setSynthetic(true)
        .build();
  }

  private MethodDescriptor.Builder newSyntheticMethodBuilder(@Nullable String name) {
    return MethodDescriptor.newBuilder()
        .setEnclosingTypeDescriptor(this)
        .setName(name)
        .setSynthetic(true)
        .setOrigin(MethodOrigin.SYNTHETIC);
  }

  private static ImmutableList<ParameterDescriptor> newParameters(TypeDescriptor... types) {
    // Each given type becomes one parameter with the builder's defaults: not varargs, not optional
    // and no annotations.
    return Stream.of(types)
        .map(t -> ParameterDescriptor.newBuilder().setTypeDescriptor(t).build())
        .collect(toImmutableList());
  }

  @Memoized
  public boolean hasCustomIsInstanceMethod() {
    // Compares by signature only. Any declared method named $isInstance that takes one Object
    // parameter counts, whatever it returns and whether or not it is static.
    String isInstanceSignature = getIsInstanceMethodDescriptor().getSignature();
    return getDeclaredMethodDescriptors().stream()
        .anyMatch(m -> m.getSignature().equals(isInstanceSignature));
  }

  /**
   * The methods that instances of this type can be called on, from this type and its super types,
   * the first of each signature.
   */
  @Memoized
  public Collection<MethodDescriptor> getPolymorphicMethods() {
    // Goes through super types in the order of getAllSuperTypesIncludingSelf, with this type
    // first, so putIfAbsent keeps the most derived declaration of each signature. For example, if
    // both this type and its super class declare toString(), only this type's is kept.
    Map<String, MethodDescriptor> methodsBySignature = new LinkedHashMap<>();
    for (DeclaredTypeDescriptor typeDescriptor : getAllSuperTypesIncludingSelf()) {
      for (MethodDescriptor methodDescriptor : typeDescriptor.getDeclaredMethodDescriptors()) {
        if (methodDescriptor.isPolymorphic()) {
          methodsBySignature.putIfAbsent(methodDescriptor.getSignature(), methodDescriptor);
        }
      }
    }
    return ImmutableList.copyOf(methodsBySignature.values());
  }

  /**
   * The methods of the superclasses that implement a method of an interface of this class, where
   * neither this class nor the superclass that declares the method says so.
   */
  @Memoized
  public Collection<MethodDescriptor> getAccidentalOverrides() {
    // An interface inherits no implementations from a superclass chain, so it has no accidental
    // overrides.
    if (getTypeDeclaration().isInterface()) {
      return ImmutableList.of();
    }
    // Signatures this class declares itself are skipped below, because an explicit declaration
    // here is not accidental.
    Set<String> declaredSignatures =
        getDeclaredMethodDescriptors().stream()
            .map(MethodDescriptor::getSignature)
            .collect(toImmutableSet());
    Map<String, MethodDescriptor> accidentalOverridesBySignature = new LinkedHashMap<>();
    // Walks only the superclass chain, nearest first and without interfaces, so putIfAbsent keeps
    // the nearest superclass's method for each signature.
    for (DeclaredTypeDescriptor superType = getSuperTypeDescriptor();
        superType != null;
        superType = superType.getSuperTypeDescriptor()) {
      // Interfaces that the declaring superclass already has are excluded, since for those the
      // superclass itself declares the relationship.
      Set<TypeDeclaration> superTypeSuperTypes =
          superType.getTypeDeclaration().getAllSuperTypesIncludingSelf();
      for (MethodDescriptor methodDescriptor : superType.getDeclaredMethodDescriptors()) {
        String signature = methodDescriptor.getSignature();
        // Static, private, constructor and abstract methods are skipped, as are signatures this
        // class redeclares.
        if (!methodDescriptor.isPolymorphic()
            || methodDescriptor.isAbstract()
            || declaredSignatures.contains(signature)) {
          continue;
        }
        boolean implementsInterfaceMethod =
            getAllSuperTypesIncludingSelf().stream()
                .filter(t -> t.getTypeDeclaration().isInterface())
                .filter(t -> !superTypeSuperTypes.contains(t.getTypeDeclaration()))
                .flatMap(t -> t.getDeclaredMethodDescriptors().stream())
                .anyMatch(m -> m.getSignature().equals(signature));
        if (implementsInterfaceMethod) {
          accidentalOverridesBySignature.putIfAbsent(signature, methodDescriptor);
        }
      }
    }
    return ImmutableList.copyOf(accidentalOverridesBySignature.values());
  }
}
