package com.google.j2cl.transpiler.ast;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import java.util.OptionalInt;

/** The methods of the runtime that the generated code calls. */
public final class RuntimeMethods {

  /** The signature of a runtime method. */
  @AutoValue
  public abstract static class MethodInfo {
    public abstract TypeDescriptor getReturnType();

    public abstract int getRequiredParameters();

    public abstract ImmutableList<MethodDescriptor.ParameterDescriptor> getParameterDescriptors();

    public static Builder newBuilder() {
      return new AutoValue_RuntimeMethods_MethodInfo.Builder();
    }

    /** Builder for MethodInfo. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setReturnType(TypeDescriptor returnType);

      public abstract Builder setRequiredParameters(int requiredParameters);

      abstract OptionalInt getRequiredParameters();

      public abstract Builder setParameterDescriptors(
          MethodDescriptor.ParameterDescriptor... parameterDescriptors);

      abstract ImmutableList<MethodDescriptor.ParameterDescriptor> getParameterDescriptors();

      abstract MethodInfo autoBuild();

      /** Builds the info; without a required count, every parameter is required. */
      public MethodInfo build() {
        if (getRequiredParameters().isEmpty()) {
          setRequiredParameters(getParameterDescriptors().size());
        }
        return autoBuild();
      }
    }
  }

  private RuntimeMethods() {}
}
