/*
 * Models one declared type as an immutable AutoValue. Flags and names are stored directly, while
 * supertypes, members, fields and annotations come from factories that run only when first asked
 * for and are then cached by @Memoized, so declarations can refer to each other before all of them
 * are complete. Binary, source and mangled names are built from the package name plus the class
 * components. The JS names walk the enclosing chain to find a namespace and a qualifier, and the
 * hierarchy queries recurse through the superclass and interfaces. newBuilder gives every required
 * property a default except the package and the class components.
 */
package com.google.j2cl.transpiler.ast;

import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;
import javax.annotation.Nullable;

/** The declaration of a class, interface or enum. */
@AutoValue
public abstract class TypeDeclaration {
  /** The JS namespace of the types that live in the global scope. */
  private static final String GLOBAL_NAMESPACE = "<global>";

  /** What kind of type is declared. */
  public enum Kind {
    /**
     * CLASS is the kind that newBuilder sets by default; isInterface only tests for INTERFACE.
     */
    CLASS,
    INTERFACE,
    ENUM
  }

  /** Where the declaration comes from. */
  public enum Origin {
    /**
     * SOURCE is the default; the overlay declaration built below is marked SYNTHETIC.
     */
    SOURCE,
    SYNTHETIC
  }

  /** The language the type is written in. */
  public enum SourceLanguage {
    /**
     * JAVA is the default that newBuilder sets.
     */
    JAVA,
    KOTLIN
  }

  /**
   * When null, getSimpleSourceName falls back to the last class component.
   */
  @Nullable
  public abstract String getOriginalSimpleSourceName();

  public abstract PackageDeclaration getPackageDeclaration();

  /**
   * The nested type names from the outermost down, e.g. [Outer, Inner]; the binary, source and
   * mangled names are all joined from this list. getSimpleSourceName throws on an empty list
   * unless an original simple source name is set.
   */
  public abstract ImmutableList<String> getClassComponents();

  /**
   * Null for a top-level type; getEnclosingModule, getJsNamespace and getInnerTypeQualifier walk
   * up this chain.
   */
  @Nullable
  public abstract TypeDeclaration getEnclosingTypeDeclaration();

  public abstract Origin getOrigin();

  /**
   * A Supplier, so the enclosing method is resolved only when getEnclosingMethodDescriptor first
   * asks for it; the default supplier yields null.
   */
  abstract Supplier<MethodDescriptor> getEnclosingMethodDescriptorFactory();

  public abstract ImmutableList<TypeVariable> getTypeParameterDescriptors();

  public abstract Visibility getVisibility();

  public abstract Kind getKind();

  public abstract boolean isAnnotation();

  public abstract SourceLanguage getSourceLanguage();

  public abstract boolean isFinal();

  public abstract boolean isSealed();

  public abstract boolean isFunctionalInterface();

  public abstract boolean isJsFunctionInterface();

  public abstract boolean isJsType();

  public abstract boolean isLocal();

  public abstract boolean isAnonymous();

  public abstract boolean isNative();

  /**
   * Non-null exactly when the type is a JS enum, which is the only test isJsEnum makes.
   */
  @Nullable
  public abstract JsEnumInfo getJsEnumInfo();

  public abstract boolean isCapturingEnclosingInstance();

  /**
   * When set, getInnerTypeQualifier uses it in place of the simple source name.
   */
  @Nullable
  public abstract String getSimpleJsName();

  /**
   * When set, getJsNamespace uses it ahead of the enclosing type and the package, and
   * getInnerTypeQualifier stops climbing here.
   */
  @Nullable
  public abstract String getCustomizedJsNamespace();

  public abstract boolean isNullMarked();

  /**
   * Set on an overlay declaration to the type it overlays, as
   * getOverlayImplementationTypeDeclaration does.
   */
  @Nullable
  public abstract TypeDeclaration getOverlaidTypeDeclaration();

  public abstract boolean hasAbstractModifier();

  /**
   * Each DescriptorFactory is called with this declaration, so its result can be built from the
   * declaration itself; the memoized getters below call each one at most once.
   */
  abstract DescriptorFactory<ImmutableList<DeclaredTypeDescriptor>>
      getInterfaceTypeDescriptorsFactory();

  abstract DescriptorFactory<DeclaredTypeDescriptor> getSuperTypeDescriptorFactory();

  abstract DescriptorFactory<ImmutableList<MethodDescriptor>> getDeclaredMethodDescriptorsFactory();

  abstract DescriptorFactory<ImmutableList<MethodDescriptor>>
      getRecordComponentAccessorsDescriptorFactory();

  abstract DescriptorFactory<MethodDescriptor> getSingleAbstractMethodDescriptorFactory();

  abstract DescriptorFactory<ImmutableList<FieldDescriptor>> getDeclaredFieldDescriptorsFactory();

  /**
   * These Suppliers take no argument, unlike the DescriptorFactory properties above.
   */
  abstract Supplier<ImmutableList<TypeDeclaration>> getMemberTypeDeclarationsFactory();

  abstract Supplier<ImmutableList<Annotation>> getAnnotationsFactory();

  public boolean isInterface() {
    return getKind() == Kind.INTERFACE;
  }

  public boolean isJsEnum() {
    return getJsEnumInfo() != null;
  }

  @Memoized
  public String getSimpleSourceName() {
    String originalSimpleSourceName = getOriginalSimpleSourceName();
    return originalSimpleSourceName != null
        ? originalSimpleSourceName
        : Iterables.getLast(getClassComponents());
  }

  /**
   * Joins the components with '$': [Outer, Inner] gives Outer$Inner.
   */
  @Memoized
  public String getSimpleBinaryName() {
    return String.join("$", getClassComponents());
  }

  /**
   * Package p.q with components [Outer, Inner] gives p.q.Outer$Inner.
   */
  @Memoized
  public String getQualifiedBinaryName() {
    return qualify(getSimpleBinaryName());
  }

  /**
   * Like the binary name but joined with '.': p.q.Outer.Inner.
   */
  @Memoized
  public String getQualifiedSourceName() {
    return qualify(String.join(".", getClassComponents()));
  }

  /**
   * An empty package name is the default package, so no leading dot is added: [Outer] gives Outer.
   */
  private String qualify(String name) {
    String packageName = getPackageDeclaration().getName();
    return packageName.isEmpty() ? name : packageName + "." + name;
  }

  /**
   * Turns both separators into '_': p.q.Outer$Inner becomes p_q_Outer_Inner.
   */
  @Memoized
  public String getMangledName() {
    return getQualifiedBinaryName().replace('.', '_').replace('$', '_');
  }

  /**
   * The qualified binary name serves as the id, and toString returns it too.
   */
  @Memoized
  public String getUniqueId() {
    return getQualifiedBinaryName();
  }

  /** The outermost declaration that encloses this one, itself when it is top level. */
  @Memoized
  public TypeDeclaration getEnclosingModule() {
    // The recursion ends at the first declaration that has no enclosing type.
    TypeDeclaration enclosingTypeDeclaration = getEnclosingTypeDeclaration();
    return enclosingTypeDeclaration == null ? this : enclosingTypeDeclaration.getEnclosingModule();
  }

  /**
   * Resolves in order: this type's own custom namespace, the enclosing type's namespace, the
   * package's custom namespace, then the package name. An empty result becomes null, so a type in
   * the default package with no custom namespace has none.
   */
  @Nullable
  @Memoized
  public String getJsNamespace() {
    if (getCustomizedJsNamespace() != null) {
      return getCustomizedJsNamespace();
    }
    // Nested types take the namespace of their enclosing type, so the package is consulted only at
    // the top of the chain.
    if (getEnclosingTypeDeclaration() != null) {
      return getEnclosingTypeDeclaration().getJsNamespace();
    }
    PackageDeclaration packageDeclaration = getPackageDeclaration();
    String packageJsNamespace = packageDeclaration.getCustomizedJsNamespace();
    return Strings.emptyToNull(
        packageJsNamespace != null ? packageJsNamespace : packageDeclaration.getName());
  }

  /**
   * Builds a dotted path of simple names, using the JS name where one is set, starting from the
   * nearest enclosing type that is top level or has its own namespace. Outer holding Inner gives
   * Outer.Inner, but an Inner with a custom namespace gives just Inner.
   */
  @Memoized
  public String getInnerTypeQualifier() {
    String simpleJsName = getSimpleJsName() != null ? getSimpleJsName() : getSimpleSourceName();
    if (getEnclosingTypeDeclaration() == null || getCustomizedJsNamespace() != null) {
      return simpleJsName;
    }
    return getEnclosingTypeDeclaration().getInnerTypeQualifier() + "." + simpleJsName;
  }

  /**
   * Flattens the qualifier with '$': Outer.Inner becomes Outer$Inner.
   */
  @Memoized
  String getModuleRelativeJsName() {
    return getInnerTypeQualifier().replace('.', '$');
  }

  /**
   * Prefixes the qualifier with the namespace unless there is none or it is the global marker:
   * namespace p.q and qualifier Outer.Inner give p.q.Outer.Inner, while the global marker gives
   * Outer.Inner.
   */
  @Memoized
  public String getQualifiedJsName() {
    String jsNamespace = getJsNamespace();
    if (jsNamespace == null || jsNamespace.equals(GLOBAL_NAMESPACE)) {
      return getInnerTypeQualifier();
    }
    return jsNamespace + "." + getInnerTypeQualifier();
  }

  /**
   * True for a native type whose resolved namespace is the global marker, which it may get from
   * its enclosing type or its package as well as from its own setting.
   */
  @Memoized
  public boolean isExtern() {
    return isNative() && GLOBAL_NAMESPACE.equals(getJsNamespace());
  }

  /**
   * Walks up the superclass chain until it finds a native class or runs out of superclasses;
   * interfaces are never looked at.
   */
  @Memoized
  public boolean extendsNativeClass() {
    DeclaredTypeDescriptor superTypeDescriptor = getSuperTypeDescriptor();
    if (superTypeDescriptor == null) {
      return false;
    }
    TypeDeclaration superTypeDeclaration = superTypeDescriptor.getTypeDeclaration();
    return superTypeDeclaration.isNative() || superTypeDeclaration.extendsNativeClass();
  }

  /**
   * Taken once from the supplier; null under the default supplier.
   */
  @Nullable
  @Memoized
  public MethodDescriptor getEnclosingMethodDescriptor() {
    return getEnclosingMethodDescriptorFactory().get();
  }

  @Memoized
  public ImmutableList<Annotation> getAnnotations() {
    return getAnnotationsFactory().get();
  }

  @Memoized
  public ImmutableList<TypeDeclaration> getMemberTypeDeclarations() {
    return getMemberTypeDeclarationsFactory().get();
  }

  /**
   * The factory receives this declaration and runs on the first call only; later calls return the
   * cached list.
   */
  @Memoized
  public ImmutableList<DeclaredTypeDescriptor> getInterfaceTypeDescriptors() {
    return getInterfaceTypeDescriptorsFactory().get(this);
  }

  /**
   * Null when the factory yields none, as the default does; this ends the recursion in
   * extendsNativeClass and in the hierarchy walks below.
   */
  @Nullable
  @Memoized
  public DeclaredTypeDescriptor getSuperTypeDescriptor() {
    return getSuperTypeDescriptorFactory().get(this);
  }

  @Memoized
  public ImmutableList<MethodDescriptor> getDeclaredMethodDescriptors() {
    return getDeclaredMethodDescriptorsFactory().get(this);
  }

  @Memoized
  public ImmutableList<MethodDescriptor> getRecordComponentAccessorDescriptors() {
    return getRecordComponentAccessorsDescriptorFactory().get(this);
  }

  /**
   * Null under the default factory.
   */
  @Nullable
  @Memoized
  public MethodDescriptor getSingleAbstractMethodDescriptor() {
    return getSingleAbstractMethodDescriptorFactory().get(this);
  }

  @Memoized
  public ImmutableList<FieldDescriptor> getDeclaredFieldDescriptors() {
    return getDeclaredFieldDescriptorsFactory().get(this);
  }

  /**
   * False for any type that is not an interface, without looking at its methods.
   */
  @Memoized
  public boolean declaresDefaultMethods() {
    return isInterface()
        && getDeclaredMethodDescriptors().stream().anyMatch(MethodDescriptor::isDefaultMethod);
  }

  /**
   * Only the directly declared interfaces are checked, so a class is not counted if it gets a
   * JsFunction interface only through a superclass or a super-interface.
   */
  @Memoized
  public boolean isJsFunctionImplementation() {
    return !isInterface()
        && getInterfaceTypeDescriptors().stream()
            .anyMatch(i -> i.getTypeDeclaration().isJsFunctionInterface());
  }

  /**
   * Native types, JsFunction interfaces and JS enums get a separate overlay class;
   * getMetadataTypeDeclaration picks its result with this test.
   */
  @Memoized
  public boolean hasOverlayImplementationType() {
    return isNative() || isJsFunctionInterface() || isJsEnum();
  }

  /** The synthetic class that holds what the generated code adds to this type. */
  @Memoized
  public TypeDeclaration getOverlayImplementationTypeDeclaration() {
    // Appends $Overlay to the class components, so the overlay of p.Foo has binary name
    // p.Foo$$Overlay, and points both its enclosing and overlaid links back here. It therefore
    // takes this type's JS namespace, and memoization makes repeated calls return the same
    // instance.
    return newBuilder()
        .setPackageDeclaration(getPackageDeclaration())
        .setClassComponents(
            ImmutableList.<String>builder().addAll(getClassComponents()).add("$Overlay").build())
        .setEnclosingTypeDeclaration(this)
        .setOverlaidTypeDeclaration(this)
        .setOrigin(Origin.SYNTHETIC)
        .setFinal(true)
        .build();
  }

  /**
   * A type with an overlay keeps its metadata on the overlay; any other type keeps it on itself.
   */
  @Memoized
  public TypeDeclaration getMetadataTypeDeclaration() {
    return hasOverlayImplementationType() ? getOverlayImplementationTypeDeclaration() : this;
  }

  /**
   * One more than the deepest superclass or interface: a type with no supertypes has depth 1, and
   * one that extends it has depth 2.
   */
  @Memoized
  public int getTypeHierarchyDepth() {
    return 1
        + getSuperTypeDeclarations()
            .mapToInt(TypeDeclaration::getTypeHierarchyDepth)
            .max()
            .orElse(0);
  }

  /**
   * Adds this type first, then each supertype's own closure depth first, superclass before
   * interfaces; the linked set drops the repeats from diamond inheritance and keeps the order in
   * which types were first seen, which ImmutableSet.copyOf preserves.
   */
  @Memoized
  public Set<TypeDeclaration> getAllSuperTypesIncludingSelf() {
    Set<TypeDeclaration> superTypes = new LinkedHashSet<>();
    superTypes.add(this);
    getSuperTypeDeclarations().forEach(t -> superTypes.addAll(t.getAllSuperTypesIncludingSelf()));
    return ImmutableSet.copyOf(superTypes);
  }

  /**
   * Every interface in the closure except this type, so an interface never lists itself.
   */
  @Memoized
  public Set<TypeDeclaration> getAllSuperInterfaces() {
    return getAllSuperTypesIncludingSelf().stream()
        .filter(t -> t.isInterface() && !t.equals(this))
        .collect(toImmutableSet());
  }

  /** The declarations of the super type, if any, and of the interfaces, in that order. */
  private Stream<TypeDeclaration> getSuperTypeDeclarations() {
    // ofNullable turns a missing superclass into an empty stream, so a type without one
    // contributes only its interfaces.
    return Stream.concat(
            Stream.ofNullable(getSuperTypeDescriptor()), getInterfaceTypeDescriptors().stream())
        .map(DeclaredTypeDescriptor::getTypeDeclaration);
  }

  @Memoized
  public List<MethodDescriptor> getJsConstructorMethodDescriptors() {
    // Keeps, in declaration order, only the constructors whose JS member type is CONSTRUCTOR.
    return getDeclaredMethodDescriptors().stream()
        .filter(
            m -> m.isConstructor() && m.getJsInfo().getJsMemberType() == JsMemberType.CONSTRUCTOR)
        .collect(toImmutableList());
  }

  @Memoized
  ImmutableMap<String, Literal> getOrdinalValueByEnumFieldName() {
    // Numbers the enum constants from 0 in field order and skips every other field: fields A, x, B
    // give A to 0 and B to 1. buildOrThrow fails if two constants share a name.
    ImmutableMap.Builder<String, Literal> ordinalValueByEnumFieldName = ImmutableMap.builder();
    int ordinal = 0;
    for (FieldDescriptor fieldDescriptor : getDeclaredFieldDescriptors()) {
      if (fieldDescriptor.isEnumConstant()) {
        ordinalValueByEnumFieldName.put(
            fieldDescriptor.getName(), new Literal(ordinal++, PrimitiveTypes.INT));
      }
    }
    return ordinalValueByEnumFieldName.buildOrThrow();
  }

  /** The nullable descriptor of this type, with its type parameters as type arguments. */
  @Memoized
  public DeclaredTypeDescriptor toDescriptor() {
    return DeclaredTypeDescriptor.create(
        this, ImmutableList.copyOf(getTypeParameterDescriptors()), true);
  }

  /**
   * Nullable, like toDescriptor, but with no type arguments.
   */
  @Memoized
  public DeclaredTypeDescriptor toRawTypeDescriptor() {
    return DeclaredTypeDescriptor.create(this, ImmutableList.of(), true);
  }

  /**
   * AutoValue's equals and hashCode cover every property, factories included, so two declarations
   * built from different factory objects are not equal; the hash is computed once and cached.
   */
  @Memoized
  @Override
  public abstract int hashCode();

  @Override
  public String toString() {
    return getUniqueId();
  }

  /**
   * Gives every non-null property a default except the package and the class components: a public,
   * non-final, non-native Java class from source with no type parameters, whose factories yield
   * empty lists or null.
   */
  public static Builder newBuilder() {
    return new $AutoValue_TypeDeclaration.Builder()
        .setOrigin(Origin.SOURCE)
        .setTypeParameterDescriptors(ImmutableList.of())
        .setVisibility(Visibility.PUBLIC)
        .setKind(Kind.CLASS)
        .setAnnotation(false)
        .setSourceLanguage(SourceLanguage.JAVA)
        .setFinal(false)
        .setSealed(false)
        .setFunctionalInterface(false)
        .setJsFunctionInterface(false)
        .setJsType(false)
        .setLocal(false)
        .setAnonymous(false)
        .setNative(false)
        .setCapturingEnclosingInstance(false)
        .setNullMarked(false)
        .setHasAbstractModifier(false)
        .setEnclosingMethodDescriptorFactory(() -> null)
        .setInterfaceTypeDescriptorsFactory(t -> ImmutableList.of())
        .setSuperTypeDescriptorFactory(t -> null)
        .setDeclaredMethodDescriptorsFactory(t -> ImmutableList.of())
        .setRecordComponentAccessorsDescriptorFactory(t -> ImmutableList.of())
        .setSingleAbstractMethodDescriptorFactory(t -> null)
        .setDeclaredFieldDescriptorsFactory(t -> ImmutableList.of())
        .setMemberTypeDeclarationsFactory(ImmutableList::of)
        .setAnnotationsFactory(ImmutableList::of);
  }

  /** Builder for TypeDeclaration. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setOriginalSimpleSourceName(@Nullable String originalSimpleSourceName);

    public abstract Builder setPackageDeclaration(PackageDeclaration packageDeclaration);

    /**
     * The builder copies this into the ImmutableList that getClassComponents returns.
     */
    public abstract Builder setClassComponents(List<String> classComponents);

    public abstract Builder setEnclosingTypeDeclaration(
        @Nullable TypeDeclaration enclosingTypeDeclaration);

    public abstract Builder setOrigin(Origin origin);

    public abstract Builder setEnclosingMethodDescriptorFactory(
        Supplier<MethodDescriptor> enclosingMethodDescriptorFactory);

    public abstract Builder setTypeParameterDescriptors(
        List<TypeVariable> typeParameterDescriptors);

    public abstract Builder setVisibility(Visibility visibility);

    public abstract Builder setKind(Kind kind);

    public abstract Builder setAnnotation(boolean annotation);

    public abstract Builder setSourceLanguage(SourceLanguage sourceLanguage);

    public abstract Builder setFinal(boolean isFinal);

    public abstract Builder setSealed(boolean sealed);

    public abstract Builder setFunctionalInterface(boolean functionalInterface);

    public abstract Builder setJsFunctionInterface(boolean jsFunctionInterface);

    public abstract Builder setJsType(boolean jsType);

    public abstract Builder setLocal(boolean local);

    public abstract Builder setAnonymous(boolean anonymous);

    public abstract Builder setNative(boolean isNative);

    public abstract Builder setJsEnumInfo(@Nullable JsEnumInfo jsEnumInfo);

    public abstract Builder setCapturingEnclosingInstance(boolean capturingEnclosingInstance);

    public abstract Builder setSimpleJsName(@Nullable String simpleJsName);

    public abstract Builder setCustomizedJsNamespace(@Nullable String customizedJsNamespace);

    public abstract Builder setNullMarked(boolean nullMarked);

    public abstract Builder setOverlaidTypeDeclaration(
        @Nullable TypeDeclaration overlaidTypeDeclaration);

    public abstract Builder setHasAbstractModifier(boolean hasAbstractModifier);

    public abstract Builder setInterfaceTypeDescriptorsFactory(
        DescriptorFactory<ImmutableList<DeclaredTypeDescriptor>> interfaceTypeDescriptorsFactory);

    public abstract Builder setSuperTypeDescriptorFactory(
        DescriptorFactory<DeclaredTypeDescriptor> superTypeDescriptorFactory);

    public abstract Builder setDeclaredMethodDescriptorsFactory(
        DescriptorFactory<ImmutableList<MethodDescriptor>> declaredMethodDescriptorsFactory);

    public abstract Builder setRecordComponentAccessorsDescriptorFactory(
        DescriptorFactory<ImmutableList<MethodDescriptor>>
            recordComponentAccessorsDescriptorFactory);

    public abstract Builder setSingleAbstractMethodDescriptorFactory(
        DescriptorFactory<MethodDescriptor> singleAbstractMethodDescriptorFactory);

    public abstract Builder setDeclaredFieldDescriptorsFactory(
        DescriptorFactory<ImmutableList<FieldDescriptor>> declaredFieldDescriptorsFactory);

    public abstract Builder setMemberTypeDeclarationsFactory(
        Supplier<ImmutableList<TypeDeclaration>> memberTypeDeclarationsFactory);

    public abstract Builder setAnnotationsFactory(
        Supplier<ImmutableList<Annotation>> annotationsFactory);

    /**
     * Fails if the package declaration or the class components were never set.
     */
    public abstract TypeDeclaration build();
  }
}
