/*
 * Describes a field: its enclosing type, name, type, flags and JS view, as an AutoValue value
 * built only through its builder, which interns each result. Specializing rewrites the enclosing
 * type and the field type and records the unspecialized declaration. As a result,
 * getDeclarationDescriptor reaches the same original however many times a field is specialized.
 * The mangled name used in output depends on whether the field has a JS member type.
 */
package com.google.j2cl.transpiler.ast;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;
import com.google.j2cl.common.ThreadLocalInterner;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

/** A field of a type. */
@AutoValue
public abstract class FieldDescriptor extends MemberDescriptor {
  private static final ThreadLocalInterner<FieldDescriptor> interner = new ThreadLocalInterner<>();

  /** Where the field comes from. */
  public enum FieldOrigin {
    SOURCE,
    SYNTHETIC
  }

  public abstract JsInfo getOriginalJsInfo();

  abstract KtInfo getOriginalKtInfoInternal();

  public abstract boolean isFinal();

  public abstract boolean isSynthetic();

  public abstract ImmutableList<Annotation> getAnnotations();

  public abstract TypeDescriptor getTypeDescriptor();

  public abstract boolean isCompileTimeConstant();

  @Nullable
  public abstract Literal getConstantValue();

  public abstract boolean isEnumConstant();

  public abstract boolean isVolatile();

  public abstract FieldOrigin getOrigin();

  @Nullable
  abstract FieldDescriptor getDeclarationDescriptorOrNullIfSelf();

  /** The descriptor of the field as declared, before any specialization. */
  public FieldDescriptor getDeclarationDescriptor() {
    FieldDescriptor declarationDescriptor = getDeclarationDescriptorOrNullIfSelf();
    return declarationDescriptor != null ? declarationDescriptor : this;
  }

  @Memoized
  @Override
  public FieldDescriptor toRawMemberDescriptor() {
    // Only the enclosing type and the field type become raw. Every other property, including the
    // declaration link, is kept by toBuilder.
    return toBuilder()
        .setEnclosingTypeDescriptor(getEnclosingTypeDescriptor().toRawTypeDescriptor())
        .setTypeDescriptor(getTypeDescriptor().toRawTypeDescriptor())
        .build();
  }

  @Memoized
  @Override
  public String getBinaryName() {
    return getName();
  }

  @Memoized
  public String getMangledName() {
    // A JS member keeps its JS name, or its Java name when no JS name is set. Any other field is
    // mangled with its enclosing type: field x in a type whose mangled name is M becomes f_x__M,
    // so fields of the same name in different types do not collide.
    if (getOriginalJsInfo().getJsMemberType() != JsMemberType.NONE) {
      String jsName = getOriginalJsInfo().getJsName();
      return jsName != null ? jsName : getName();
    }
    return "f_" + getName() + "__" + getEnclosingTypeDescriptor().getMangledName();
  }

  @Memoized
  public Literal getEnumOrdinalValue() {
    // Looks up the field's name in the enclosing declaration's table of enum ordinals.
    return getEnclosingTypeDescriptor()
        .getTypeDeclaration()
        .getOrdinalValueByEnumFieldName()
        .get(getName());
  }

  public FieldDescriptor specializeTypeVariables(
      Map<TypeVariable, TypeDescriptor> parameterization) {
    // An empty map changes nothing, so the same instance is returned.
    if (parameterization.isEmpty()) {
      return this;
    }
    // Passing getDeclarationDescriptor rather than this keeps the link pointing at the original
    // declaration, not at an intermediate specialization.
    return toBuilder()
        .setEnclosingTypeDescriptor(
            getEnclosingTypeDescriptor().specializeTypeVariables(parameterization))
        .setTypeDescriptor(getTypeDescriptor().specializeTypeVariables(parameterization))
        .setDeclarationDescriptorOrNullIfSelf(getDeclarationDescriptor())
        .build();
  }

  public static Builder newBuilder() {
    // The defaults are public, non-static, non-final, source origin, no JS or Kotlin info and no
    // annotations. The enclosing type, name and type have no default and must be set before build.
    return new $AutoValue_FieldDescriptor.Builder()
        .setOriginalJsInfo(JsInfo.NONE)
        .setOriginalKtInfoInternal(KtInfo.NONE)
        .setVisibility(Visibility.PUBLIC)
        .setStatic(false)
        .setFinal(false)
        .setSynthetic(false)
        .setAnnotations(ImmutableList.of())
        .setCompileTimeConstant(false)
        .setEnumConstant(false)
        .setVolatile(false)
        .setOrigin(FieldOrigin.SOURCE);
  }

  abstract Builder toBuilder();

  /** Builder for FieldDescriptor. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setOriginalJsInfo(JsInfo originalJsInfo);

    public abstract Builder setOriginalKtInfoInternal(KtInfo originalKtInfoInternal);

    public abstract Builder setEnclosingTypeDescriptor(
        DeclaredTypeDescriptor enclosingTypeDescriptor);

    public abstract Builder setName(String name);

    public abstract Builder setVisibility(Visibility visibility);

    public abstract Builder setStatic(boolean isStatic);

    public abstract Builder setFinal(boolean isFinal);

    public abstract Builder setSynthetic(boolean synthetic);

    public abstract Builder setAnnotations(List<Annotation> annotations);

    public abstract Builder setTypeDescriptor(TypeDescriptor typeDescriptor);

    public abstract Builder setCompileTimeConstant(boolean compileTimeConstant);

    public abstract Builder setConstantValue(@Nullable Literal constantValue);

    public abstract Builder setEnumConstant(boolean enumConstant);

    public abstract Builder setVolatile(boolean isVolatile);

    public abstract Builder setOrigin(FieldOrigin origin);

    abstract Builder setDeclarationDescriptorOrNullIfSelf(
        @Nullable FieldDescriptor declarationDescriptorOrNullIfSelf);

    @Nullable
    abstract FieldDescriptor getDeclarationDescriptorOrNullIfSelf();

    abstract FieldDescriptor autoBuild();

    /**
     * Builds the descriptor, pointing it at the original declaration, or at none when it is that
     * declaration, and interns it.
     */
    public FieldDescriptor build() {
      // Normalizes the declaration link. It first follows the link to that descriptor's own
      // declaration, then builds a copy with no link, and keeps the link only if that copy differs
      // from the declaration. A specialization that changes nothing therefore yields a descriptor
      // equal to the declaration itself, not one that differs only by carrying the link.
      FieldDescriptor declarationDescriptor = getDeclarationDescriptorOrNullIfSelf();
      if (declarationDescriptor != null) {
        declarationDescriptor = declarationDescriptor.getDeclarationDescriptor();
        FieldDescriptor withoutDeclaration = setDeclarationDescriptorOrNullIfSelf(null).autoBuild();
        setDeclarationDescriptorOrNullIfSelf(
            withoutDeclaration.equals(declarationDescriptor) ? null : declarationDescriptor);
      }
      return interner.intern(autoBuild());
    }
  }
}
