/*
 * Holds the immutable property values of a method descriptor and supplies the builder that creates
 * them. The constructor takes all 27 properties, rejects null for the nine required object-typed
 * ones, and stores the five nullable ones as given. Every getter returns its field unchanged, and
 * equals and hashCode cover all 27 properties, so two descriptors are equal only when every
 * property matches. The nested Builder gathers values through chained setters, either starting
 * empty or copied from an existing descriptor by toBuilder. Its autoBuild checks the 22 required
 * properties before it constructs the concrete AutoValue_MethodDescriptor.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Abstract, so instances come only from the AutoValue_MethodDescriptor subclass that
 * Builder.autoBuild constructs. All state lives in final fields set once in the constructor.
 */
abstract class $AutoValue_MethodDescriptor extends MethodDescriptor {

  /**
   * A primitive, unlike the Builder's boxed copy, so a built descriptor has no "unset" state for
   * any boolean property.
   */
  private final boolean unusableByJsSuppressed;

  private final JsInfo jsInfo;

  private final KtInfo ktInfo;

  private final DeclaredTypeDescriptor enclosingTypeDescriptor;

  /**
   * May be null. The constructor does not check it, and equals and hashCode treat null as a value
   * of its own.
   */
  private final String name;

  private final Visibility visibility;

  private final boolean nativeFlag;

  private final boolean staticFlag;

  private final boolean finalFlag;

  private final boolean synthetic;

  private final boolean deprecated;

  private final boolean jsFunction;

  private final boolean abstractFlag;

  private final boolean constructor;

  private final boolean defaultMethod;

  private final boolean uncheckedCast;

  private final boolean sideEffectFree;

  private final ImmutableList<ParameterDescriptor> parameterDescriptors;

  private final TypeDescriptor returnTypeDescriptor;

  private final ImmutableList<TypeVariable> typeParameterTypeDescriptors;

  private final ImmutableList<TypeDescriptor> typeArgumentTypeDescriptors;

  private final MethodOrigin origin;

  /**
   * This field and the three after it (bridgeTarget, declarationDescriptorOrNullIfSelf, wasmInfo)
   * are nullable and stored without checks; with name they make up the five optional properties.
   */
  private final MethodDescriptor bridgeOrigin;

  private final MethodDescriptor bridgeTarget;

  private final MethodDescriptor declarationDescriptorOrNullIfSelf;

  private final String wasmInfo;

  private final boolean enumSyntheticMethod;

  /**
   * Parameters come in the same order as the fields and the autoBuild call. Booleans are
   * primitives here, so by this point the Builder has already unboxed them, and a missing one
   * would have failed in autoBuild, not here.
   */
  $AutoValue_MethodDescriptor(
      boolean unusableByJsSuppressed, 
      JsInfo jsInfo, 
      KtInfo ktInfo, 
      DeclaredTypeDescriptor enclosingTypeDescriptor, 
      @Nullable String name, 
      Visibility visibility, 
      boolean nativeFlag, 
      boolean staticFlag, 
      boolean finalFlag, 
      boolean synthetic, 
      boolean deprecated, 
      boolean jsFunction, 
      boolean abstractFlag, 
      boolean constructor, 
      boolean defaultMethod, 
      boolean uncheckedCast, 
      boolean sideEffectFree, 
      ImmutableList<ParameterDescriptor> parameterDescriptors, 
      TypeDescriptor returnTypeDescriptor, 
      ImmutableList<TypeVariable> typeParameterTypeDescriptors, 
      ImmutableList<TypeDescriptor> typeArgumentTypeDescriptors, 
      MethodOrigin origin, 
      @Nullable MethodDescriptor bridgeOrigin, 
      @Nullable MethodDescriptor bridgeTarget, 
      @Nullable MethodDescriptor declarationDescriptorOrNullIfSelf, 
      @Nullable String wasmInfo, 
      boolean enumSyntheticMethod) {
    this.unusableByJsSuppressed = unusableByJsSuppressed;
    // Each required reference is checked just before it is stored. The first null found throws a
    // NullPointerException whose message is "Null " plus the property name, and construction stops
    // there.
    if (jsInfo == null) {
      throw new NullPointerException("Null jsInfo");
    }
    this.jsInfo = jsInfo;
    if (ktInfo == null) {
      throw new NullPointerException("Null ktInfo");
    }
    this.ktInfo = ktInfo;
    if (enclosingTypeDescriptor == null) {
      throw new NullPointerException("Null enclosingTypeDescriptor");
    }
    this.enclosingTypeDescriptor = enclosingTypeDescriptor;
    // Nullable, so it is stored without a check, which is why name is missing from the null checks
    // around it.
    this.name = name;
    if (visibility == null) {
      throw new NullPointerException("Null visibility");
    }
    this.visibility = visibility;
    this.nativeFlag = nativeFlag;
    this.staticFlag = staticFlag;
    this.finalFlag = finalFlag;
    this.synthetic = synthetic;
    this.deprecated = deprecated;
    this.jsFunction = jsFunction;
    this.abstractFlag = abstractFlag;
    this.constructor = constructor;
    this.defaultMethod = defaultMethod;
    this.uncheckedCast = uncheckedCast;
    this.sideEffectFree = sideEffectFree;
    // The lists are stored as given with no copy; ImmutableList already guarantees that no one can
    // change them later.
    if (parameterDescriptors == null) {
      throw new NullPointerException("Null parameterDescriptors");
    }
    this.parameterDescriptors = parameterDescriptors;
    if (returnTypeDescriptor == null) {
      throw new NullPointerException("Null returnTypeDescriptor");
    }
    this.returnTypeDescriptor = returnTypeDescriptor;
    if (typeParameterTypeDescriptors == null) {
      throw new NullPointerException("Null typeParameterTypeDescriptors");
    }
    this.typeParameterTypeDescriptors = typeParameterTypeDescriptors;
    if (typeArgumentTypeDescriptors == null) {
      throw new NullPointerException("Null typeArgumentTypeDescriptors");
    }
    this.typeArgumentTypeDescriptors = typeArgumentTypeDescriptors;
    if (origin == null) {
      throw new NullPointerException("Null origin");
    }
    this.origin = origin;
    // These four optional references, like name, are stored even when null. Callers that read them
    // must handle null.
    this.bridgeOrigin = bridgeOrigin;
    this.bridgeTarget = bridgeTarget;
    this.declarationDescriptorOrNullIfSelf = declarationDescriptorOrNullIfSelf;
    this.wasmInfo = wasmInfo;
    this.enumSyntheticMethod = enumSyntheticMethod;
  }

  @Override
  public boolean isUnusableByJsSuppressed() {
    return unusableByJsSuppressed;
  }

  @Override
  public JsInfo getJsInfo() {
    return jsInfo;
  }

  /**
   * Package-private, but still part of equals and hashCode, so a difference in KtInfo alone makes
   * two descriptors unequal.
   */
  @Override
  KtInfo getKtInfo() {
    return ktInfo;
  }

  @Override
  public DeclaredTypeDescriptor getEnclosingTypeDescriptor() {
    return enclosingTypeDescriptor;
  }

  /**
   * The only public getter in this group that may return null. The other nullable getters are
   * bridgeOrigin, bridgeTarget, declarationDescriptorOrNullIfSelf and wasmInfo.
   */
  @Override
  @Nullable
   public String getName() {
    return name;
  }

  @Override
  public Visibility getVisibility() {
    return visibility;
  }

  @Override
  public boolean isNative() {
    return nativeFlag;
  }

  @Override
  public boolean isStatic() {
    return staticFlag;
  }

  @Override
  public boolean isFinal() {
    return finalFlag;
  }

  @Override
  public boolean isSynthetic() {
    return synthetic;
  }

  @Override
  public boolean isDeprecated() {
    return deprecated;
  }

  @Override
  public boolean isJsFunction() {
    return jsFunction;
  }

  @Override
  public boolean isAbstract() {
    return abstractFlag;
  }

  @Override
  public boolean isConstructor() {
    return constructor;
  }

  @Override
  public boolean isDefaultMethod() {
    return defaultMethod;
  }

  @Override
  public boolean isUncheckedCast() {
    return uncheckedCast;
  }

  @Override
  public boolean isSideEffectFree() {
    return sideEffectFree;
  }

  @Override
  public ImmutableList<ParameterDescriptor> getParameterDescriptors() {
    return parameterDescriptors;
  }

  @Override
  public TypeDescriptor getReturnTypeDescriptor() {
    return returnTypeDescriptor;
  }

  @Override
  public ImmutableList<TypeVariable> getTypeParameterTypeDescriptors() {
    return typeParameterTypeDescriptors;
  }

  @Override
  public ImmutableList<TypeDescriptor> getTypeArgumentTypeDescriptors() {
    return typeArgumentTypeDescriptors;
  }

  @Override
  public MethodOrigin getOrigin() {
    return origin;
  }

  @Override
  @Nullable
   public MethodDescriptor getBridgeOrigin() {
    return bridgeOrigin;
  }

  @Override
  @Nullable
   public MethodDescriptor getBridgeTarget() {
    return bridgeTarget;
  }

  @Override
  @Nullable
   MethodDescriptor getDeclarationDescriptorOrNullIfSelf() {
    return declarationDescriptorOrNullIfSelf;
  }

  @Override
  @Nullable
   public String getWasmInfo() {
    return wasmInfo;
  }

  @Override
  public boolean isEnumSyntheticMethod() {
    return enumSyntheticMethod;
  }

  /**
   * Compares against any MethodDescriptor, not just this class, and reads the other side only
   * through its getters. So any implementation that reports the same 27 values counts as equal.
   */
  @Override
  public boolean equals(Object o) {
    // This identity check lets a descriptor equal itself without comparing the fields one by one.
    if (o == this) {
      return true;
    }
    // A null argument fails the instanceof test, so equals(null) falls through to false without
    // throwing.
    if (o instanceof MethodDescriptor) {
      MethodDescriptor that = (MethodDescriptor) o;
      // The && chain stops at the first difference, so the cheap primitive checks that come early
      // can end the test before costlier list or descriptor comparisons. Nullable fields use the
      // null-aware ternary form, and the bridge and declaration fields compare MethodDescriptors
      // by calling equals on them in turn.
      return (this.unusableByJsSuppressed == that.isUnusableByJsSuppressed())
           && (this.jsInfo.equals(that.getJsInfo()))
           && (this.ktInfo.equals(that.getKtInfo()))
           && (this.enclosingTypeDescriptor.equals(that.getEnclosingTypeDescriptor()))
           && ((this.name == null) ? (that.getName() == null) : this.name.equals(that.getName()))
           && (this.visibility.equals(that.getVisibility()))
           && (this.nativeFlag == that.isNative())
           && (this.staticFlag == that.isStatic())
           && (this.finalFlag == that.isFinal())
           && (this.synthetic == that.isSynthetic())
           && (this.deprecated == that.isDeprecated())
           && (this.jsFunction == that.isJsFunction())
           && (this.abstractFlag == that.isAbstract())
           && (this.constructor == that.isConstructor())
           && (this.defaultMethod == that.isDefaultMethod())
           && (this.uncheckedCast == that.isUncheckedCast())
           && (this.sideEffectFree == that.isSideEffectFree())
           && (this.parameterDescriptors.equals(that.getParameterDescriptors()))
           && (this.returnTypeDescriptor.equals(that.getReturnTypeDescriptor()))
           && (this.typeParameterTypeDescriptors.equals(that.getTypeParameterTypeDescriptors()))
           && (this.typeArgumentTypeDescriptors.equals(that.getTypeArgumentTypeDescriptors()))
           && (this.origin.equals(that.getOrigin()))
           && ((this.bridgeOrigin == null) ? (that.getBridgeOrigin() == null) : this.bridgeOrigin.equals(that.getBridgeOrigin()))
           && ((this.bridgeTarget == null) ? (that.getBridgeTarget() == null) : this.bridgeTarget.equals(that.getBridgeTarget()))
           && ((this.declarationDescriptorOrNullIfSelf == null) ? (that.getDeclarationDescriptorOrNullIfSelf() == null) : this.declarationDescriptorOrNullIfSelf.equals(that.getDeclarationDescriptorOrNullIfSelf()))
           && ((this.wasmInfo == null) ? (that.getWasmInfo() == null) : this.wasmInfo.equals(that.getWasmInfo()))
           && (this.enumSyntheticMethod == that.isEnumSyntheticMethod());
    }
    return false;
  }

  /**
   * Mixes the fields in the same order as equals, so equal descriptors always get equal hashes.
   * Int overflow wraps silently, which is fine for a hash.
   */
  @Override
  public int hashCode() {
    // For example, h$ starts at 1 and becomes 1000003 after the first multiply. XOR with 1231
    // (true) gives 1001100, and with 1237 (false) gives 1001110, before the next multiply.
    int h$ = 1;
    h$ *= 1000003;
    // A boolean maps to 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= unusableByJsSuppressed ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= jsInfo.hashCode();
    h$ *= 1000003;
    h$ ^= ktInfo.hashCode();
    h$ *= 1000003;
    h$ ^= enclosingTypeDescriptor.hashCode();
    h$ *= 1000003;
    // A null name adds 0, so a null name and a name whose hash is 0 add the same amount here.
    // equals still tells them apart.
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= visibility.hashCode();
    h$ *= 1000003;
    h$ ^= nativeFlag ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= staticFlag ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= finalFlag ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= synthetic ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= deprecated ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= jsFunction ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= abstractFlag ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= constructor ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= defaultMethod ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= uncheckedCast ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= sideEffectFree ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= parameterDescriptors.hashCode();
    h$ *= 1000003;
    h$ ^= returnTypeDescriptor.hashCode();
    h$ *= 1000003;
    h$ ^= typeParameterTypeDescriptors.hashCode();
    h$ *= 1000003;
    h$ ^= typeArgumentTypeDescriptors.hashCode();
    h$ *= 1000003;
    h$ ^= origin.hashCode();
    h$ *= 1000003;
    // Each nullable descriptor field adds 0 when absent. Otherwise it adds its own hashCode, which
    // runs this same method on the nested descriptor.
    h$ ^= (bridgeOrigin == null) ? 0 : bridgeOrigin.hashCode();
    h$ *= 1000003;
    h$ ^= (bridgeTarget == null) ? 0 : bridgeTarget.hashCode();
    h$ *= 1000003;
    h$ ^= (declarationDescriptorOrNullIfSelf == null) ? 0 : declarationDescriptorOrNullIfSelf.hashCode();
    h$ *= 1000003;
    h$ ^= (wasmInfo == null) ? 0 : wasmInfo.hashCode();
    h$ *= 1000003;
    h$ ^= enumSyntheticMethod ? 1231 : 1237;
    // The multiply comes before each XOR, so the last field, enumSyntheticMethod, is XORed in
    // without being multiplied again.
    return h$;
  }

  /**
   * Returns a new Builder that starts from every property of this descriptor. Changes to the
   * builder never alter this instance, and autoBuild yields a separate object.
   */
  @Override
   MethodDescriptor.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Holds each property in a mutable field until autoBuild, and each setter returns this so calls
   * can be chained. Required booleans are boxed, so an unset one stays null and autoBuild can
   * report it.
   */
  static final class Builder extends MethodDescriptor.Builder {
    /**
     * Null here means "never set". That is why this and the other flags are Boolean, not boolean:
     * otherwise false could not be told apart from missing.
     */
    private Boolean unusableByJsSuppressed;
    private JsInfo jsInfo;
    private KtInfo ktInfo;
    private DeclaredTypeDescriptor enclosingTypeDescriptor;
    private String name;
    private Visibility visibility;
    private Boolean nativeFlag;
    private Boolean staticFlag;
    private Boolean finalFlag;
    private Boolean synthetic;
    private Boolean deprecated;
    private Boolean jsFunction;
    private Boolean abstractFlag;
    private Boolean constructor;
    private Boolean defaultMethod;
    private Boolean uncheckedCast;
    private Boolean sideEffectFree;
    private ImmutableList<ParameterDescriptor> parameterDescriptors;
    private TypeDescriptor returnTypeDescriptor;
    private ImmutableList<TypeVariable> typeParameterTypeDescriptors;
    private ImmutableList<TypeDescriptor> typeArgumentTypeDescriptors;
    private MethodOrigin origin;
    private MethodDescriptor bridgeOrigin;
    private MethodDescriptor bridgeTarget;
    private MethodDescriptor declarationDescriptorOrNullIfSelf;
    private String wasmInfo;
    private Boolean enumSyntheticMethod;
    /**
     * All fields start as null, so autoBuild fails until each of the 22 required properties has
     * been set. The five nullable ones may stay null.
     */
    Builder() {
    }
    /**
     * Copies every property, nullable ones included, so the builder passes autoBuild at once. The
     * primitive getters return booleans that are boxed into the Boolean fields.
     */
    private Builder(MethodDescriptor source) {
      this.unusableByJsSuppressed = source.isUnusableByJsSuppressed();
      this.jsInfo = source.getJsInfo();
      this.ktInfo = source.getKtInfo();
      this.enclosingTypeDescriptor = source.getEnclosingTypeDescriptor();
      this.name = source.getName();
      this.visibility = source.getVisibility();
      this.nativeFlag = source.isNative();
      this.staticFlag = source.isStatic();
      this.finalFlag = source.isFinal();
      this.synthetic = source.isSynthetic();
      this.deprecated = source.isDeprecated();
      this.jsFunction = source.isJsFunction();
      this.abstractFlag = source.isAbstract();
      this.constructor = source.isConstructor();
      this.defaultMethod = source.isDefaultMethod();
      this.uncheckedCast = source.isUncheckedCast();
      this.sideEffectFree = source.isSideEffectFree();
      this.parameterDescriptors = source.getParameterDescriptors();
      this.returnTypeDescriptor = source.getReturnTypeDescriptor();
      this.typeParameterTypeDescriptors = source.getTypeParameterTypeDescriptors();
      this.typeArgumentTypeDescriptors = source.getTypeArgumentTypeDescriptors();
      this.origin = source.getOrigin();
      this.bridgeOrigin = source.getBridgeOrigin();
      this.bridgeTarget = source.getBridgeTarget();
      this.declarationDescriptorOrNullIfSelf = source.getDeclarationDescriptorOrNullIfSelf();
      this.wasmInfo = source.getWasmInfo();
      this.enumSyntheticMethod = source.isEnumSyntheticMethod();
    }
    @Override
    public MethodDescriptor.Builder setUnusableByJsSuppressed(boolean unusableByJsSuppressed) {
      this.unusableByJsSuppressed = unusableByJsSuppressed;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setJsInfo(JsInfo jsInfo) {
      // A null is rejected when the setter is called, not later in autoBuild, so the stack trace
      // points at the caller that passed it.
      if (jsInfo == null) {
        throw new NullPointerException("Null jsInfo");
      }
      this.jsInfo = jsInfo;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setKtInfo(KtInfo ktInfo) {
      if (ktInfo == null) {
        throw new NullPointerException("Null ktInfo");
      }
      this.ktInfo = ktInfo;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setEnclosingTypeDescriptor(DeclaredTypeDescriptor enclosingTypeDescriptor) {
      if (enclosingTypeDescriptor == null) {
        throw new NullPointerException("Null enclosingTypeDescriptor");
      }
      this.enclosingTypeDescriptor = enclosingTypeDescriptor;
      return this;
    }
    /**
     * The builder's getters for required properties throw IllegalStateException when the value was
     * never set, rather than returning null. Code reading the builder before autoBuild must set
     * them first.
     */
    @Override
    public DeclaredTypeDescriptor getEnclosingTypeDescriptor() {
      if (enclosingTypeDescriptor == null) {
        throw new IllegalStateException("Property \"enclosingTypeDescriptor\" has not been set");
      }
      return enclosingTypeDescriptor;
    }
    @Override
    public MethodDescriptor.Builder setName(@Nullable String name) {
      this.name = name;
      return this;
    }
    /**
     * Returns null both when name was never set and when it was set to null. The builder keeps no
     * separate record of which one happened.
     */
    @Override
    @Nullable
     String getName() {
      return name;
    }
    @Override
    public MethodDescriptor.Builder setVisibility(Visibility visibility) {
      if (visibility == null) {
        throw new NullPointerException("Null visibility");
      }
      this.visibility = visibility;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setNative(boolean nativeFlag) {
      this.nativeFlag = nativeFlag;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setStatic(boolean staticFlag) {
      this.staticFlag = staticFlag;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setFinal(boolean finalFlag) {
      this.finalFlag = finalFlag;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setSynthetic(boolean synthetic) {
      this.synthetic = synthetic;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setDeprecated(boolean deprecated) {
      this.deprecated = deprecated;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setJsFunction(boolean jsFunction) {
      this.jsFunction = jsFunction;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setAbstract(boolean abstractFlag) {
      this.abstractFlag = abstractFlag;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setConstructor(boolean constructor) {
      this.constructor = constructor;
      return this;
    }
    /**
     * Unboxes the Boolean only after the null check, so reading it before setConstructor gives an
     * IllegalStateException rather than a NullPointerException.
     */
    @Override
    boolean isConstructor() {
      if (constructor == null) {
        throw new IllegalStateException("Property \"constructor\" has not been set");
      }
      return constructor;
    }
    @Override
    public MethodDescriptor.Builder setDefaultMethod(boolean defaultMethod) {
      this.defaultMethod = defaultMethod;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setUncheckedCast(boolean uncheckedCast) {
      this.uncheckedCast = uncheckedCast;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setSideEffectFree(boolean sideEffectFree) {
      this.sideEffectFree = sideEffectFree;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setParameterDescriptors(Iterable<ParameterDescriptor> parameterDescriptors) {
      if (parameterDescriptors == null) {
        throw new NullPointerException("Null parameterDescriptors");
      }
      this.parameterDescriptors = ImmutableList.copyOf(parameterDescriptors);
      return this;
    }
    /**
     * This overload skips the copy and stores the ImmutableList as given, since it cannot change.
     */
    @Override
    public MethodDescriptor.Builder setParameterDescriptors(ImmutableList<ParameterDescriptor> parameterDescriptors) {
      if (parameterDescriptors == null) {
        throw new NullPointerException("Null parameterDescriptors");
      }
      this.parameterDescriptors = parameterDescriptors;
      return this;
    }
    /**
     * Package-private, so only code in this package can read the pending parameters before
     * building.
     */
    @Override
    ImmutableList<ParameterDescriptor> getParameterDescriptors() {
      if (parameterDescriptors == null) {
        throw new IllegalStateException("Property \"parameterDescriptors\" has not been set");
      }
      return parameterDescriptors;
    }
    @Override
    public MethodDescriptor.Builder setReturnTypeDescriptor(TypeDescriptor returnTypeDescriptor) {
      if (returnTypeDescriptor == null) {
        throw new NullPointerException("Null returnTypeDescriptor");
      }
      this.returnTypeDescriptor = returnTypeDescriptor;
      return this;
    }
    @Override
    public TypeDescriptor getReturnTypeDescriptor() {
      if (returnTypeDescriptor == null) {
        throw new IllegalStateException("Property \"returnTypeDescriptor\" has not been set");
      }
      return returnTypeDescriptor;
    }
    /**
     * Only an Iterable overload exists for type parameters, so every input, even an ImmutableList,
     * goes through copyOf.
     */
    @Override
    public MethodDescriptor.Builder setTypeParameterTypeDescriptors(Iterable<TypeVariable> typeParameterTypeDescriptors) {
      if (typeParameterTypeDescriptors == null) {
        throw new NullPointerException("Null typeParameterTypeDescriptors");
      }
      this.typeParameterTypeDescriptors = ImmutableList.copyOf(typeParameterTypeDescriptors);
      return this;
    }
    @Override
    public ImmutableList<TypeVariable> getTypeParameterTypeDescriptors() {
      if (typeParameterTypeDescriptors == null) {
        throw new IllegalStateException("Property \"typeParameterTypeDescriptors\" has not been set");
      }
      return typeParameterTypeDescriptors;
    }
    /**
     * Accepts a List and copies it. The builder has no getter for this property, so it can only be
     * written before build.
     */
    @Override
    public MethodDescriptor.Builder setTypeArgumentTypeDescriptors(List<TypeDescriptor> typeArgumentTypeDescriptors) {
      if (typeArgumentTypeDescriptors == null) {
        throw new NullPointerException("Null typeArgumentTypeDescriptors");
      }
      this.typeArgumentTypeDescriptors = ImmutableList.copyOf(typeArgumentTypeDescriptors);
      return this;
    }
    @Override
    public MethodDescriptor.Builder setOrigin(MethodOrigin origin) {
      if (origin == null) {
        throw new NullPointerException("Null origin");
      }
      this.origin = origin;
      return this;
    }
    /**
     * Null is allowed in this setter and the two that follow, because bridgeOrigin, bridgeTarget
     * and declarationDescriptorOrNullIfSelf are optional.
     */
    @Override
    MethodDescriptor.Builder setBridgeOrigin(@Nullable MethodDescriptor bridgeOrigin) {
      this.bridgeOrigin = bridgeOrigin;
      return this;
    }
    @Override
    MethodDescriptor.Builder setBridgeTarget(@Nullable MethodDescriptor bridgeTarget) {
      this.bridgeTarget = bridgeTarget;
      return this;
    }
    @Override
    MethodDescriptor.Builder setDeclarationDescriptorOrNullIfSelf(@Nullable MethodDescriptor declarationDescriptorOrNullIfSelf) {
      this.declarationDescriptorOrNullIfSelf = declarationDescriptorOrNullIfSelf;
      return this;
    }
    /**
     * Like getName, this returns null without telling "unset" apart from "set to null".
     */
    @Override
    @Nullable
     MethodDescriptor getDeclarationDescriptorOrNullIfSelf() {
      return declarationDescriptorOrNullIfSelf;
    }
    /**
     * wasmInfo is optional, so null is stored without complaint.
     */
    @Override
    public MethodDescriptor.Builder setWasmInfo(@Nullable String wasmInfo) {
      this.wasmInfo = wasmInfo;
      return this;
    }
    @Override
    public MethodDescriptor.Builder setEnumSyntheticMethod(boolean enumSyntheticMethod) {
      this.enumSyntheticMethod = enumSyntheticMethod;
      return this;
    }
    /**
     * Checks the 22 required properties in field order and reports all the missing ones together
     * instead of stopping at the first. The five nullable properties are never checked.
     */
    @Override
    MethodDescriptor autoBuild() {
      // Each missing property adds a leading space and its name. The flags use "native", "static",
      // "final" and "abstract", not their field names. For example, a builder lacking jsInfo and
      // origin throws "Missing required properties: jsInfo origin".
      String missing = "";
      if (this.unusableByJsSuppressed == null) {
        missing += " unusableByJsSuppressed";
      }
      if (this.jsInfo == null) {
        missing += " jsInfo";
      }
      if (this.ktInfo == null) {
        missing += " ktInfo";
      }
      if (this.enclosingTypeDescriptor == null) {
        missing += " enclosingTypeDescriptor";
      }
      if (this.visibility == null) {
        missing += " visibility";
      }
      if (this.nativeFlag == null) {
        missing += " native";
      }
      if (this.staticFlag == null) {
        missing += " static";
      }
      if (this.finalFlag == null) {
        missing += " final";
      }
      if (this.synthetic == null) {
        missing += " synthetic";
      }
      if (this.deprecated == null) {
        missing += " deprecated";
      }
      if (this.jsFunction == null) {
        missing += " jsFunction";
      }
      if (this.abstractFlag == null) {
        missing += " abstract";
      }
      if (this.constructor == null) {
        missing += " constructor";
      }
      if (this.defaultMethod == null) {
        missing += " defaultMethod";
      }
      if (this.uncheckedCast == null) {
        missing += " uncheckedCast";
      }
      if (this.sideEffectFree == null) {
        missing += " sideEffectFree";
      }
      if (this.parameterDescriptors == null) {
        missing += " parameterDescriptors";
      }
      if (this.returnTypeDescriptor == null) {
        missing += " returnTypeDescriptor";
      }
      if (this.typeParameterTypeDescriptors == null) {
        missing += " typeParameterTypeDescriptors";
      }
      if (this.typeArgumentTypeDescriptors == null) {
        missing += " typeArgumentTypeDescriptors";
      }
      if (this.origin == null) {
        missing += " origin";
      }
      if (this.enumSyntheticMethod == null) {
        missing += " enumSyntheticMethod";
      }
      // An empty string means nothing was missing. Any other text makes the build throw
      // IllegalStateException, and no instance is created.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every Boolean passed here was checked for null above, so unboxing it cannot throw. The
      // constructor then runs its own null checks again, which pass for the same reason.
      return new AutoValue_MethodDescriptor(
          this.unusableByJsSuppressed,
          this.jsInfo,
          this.ktInfo,
          this.enclosingTypeDescriptor,
          this.name,
          this.visibility,
          this.nativeFlag,
          this.staticFlag,
          this.finalFlag,
          this.synthetic,
          this.deprecated,
          this.jsFunction,
          this.abstractFlag,
          this.constructor,
          this.defaultMethod,
          this.uncheckedCast,
          this.sideEffectFree,
          this.parameterDescriptors,
          this.returnTypeDescriptor,
          this.typeParameterTypeDescriptors,
          this.typeArgumentTypeDescriptors,
          this.origin,
          this.bridgeOrigin,
          this.bridgeTarget,
          this.declarationDescriptorOrNullIfSelf,
          this.wasmInfo,
          this.enumSyntheticMethod);
    }
  }

}
