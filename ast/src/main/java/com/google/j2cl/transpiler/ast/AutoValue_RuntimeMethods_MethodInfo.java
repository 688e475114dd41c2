/*
 * Holds the return type, required-parameter count and parameter descriptors of a runtime method as
 * an immutable value. The nested Builder tracks which properties have been set and refuses to
 * build until all three have. Its getters let code see partly filled state before building.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;

import java.util.OptionalInt;

final class AutoValue_RuntimeMethods_MethodInfo extends RuntimeMethods.MethodInfo {

  private final TypeDescriptor returnType;

  /**
   * A plain int with no range check. Any value passed to the builder is stored as given.
   */
  private final int requiredParameters;

  private final ImmutableList<MethodDescriptor.ParameterDescriptor> parameterDescriptors;

  private AutoValue_RuntimeMethods_MethodInfo(
      TypeDescriptor returnType,
      int requiredParameters,
      ImmutableList<MethodDescriptor.ParameterDescriptor> parameterDescriptors) {
    this.returnType = returnType;
    this.requiredParameters = requiredParameters;
    this.parameterDescriptors = parameterDescriptors;
  }

  @Override
  public TypeDescriptor getReturnType() {
    return returnType;
  }

  @Override
  public int getRequiredParameters() {
    return requiredParameters;
  }

  @Override
  public ImmutableList<MethodDescriptor.ParameterDescriptor> getParameterDescriptors() {
    return parameterDescriptors;
  }

  @Override
  public String toString() {
    return "MethodInfo{"
        + "returnType=" + returnType
        + ", "
        + "requiredParameters=" + requiredParameters
        + ", "
        + "parameterDescriptors=" + parameterDescriptors
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RuntimeMethods.MethodInfo) {
      RuntimeMethods.MethodInfo that = (RuntimeMethods.MethodInfo) o;
      // The int count is compared with ==, while the two object properties use equals.
      return this.returnType.equals(that.getReturnType())
          && this.requiredParameters == that.getRequiredParameters()
          && this.parameterDescriptors.equals(that.getParameterDescriptors());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= returnType.hashCode();
    h$ *= 1000003;
    // The int count is XOR-ed in directly as its own hash. For example, with a count of 2 only the
    // low bits of the running value change before the next multiply.
    h$ ^= requiredParameters;
    h$ *= 1000003;
    h$ ^= parameterDescriptors.hashCode();
    return h$;
  }

  static final class Builder extends RuntimeMethods.MethodInfo.Builder {
    private TypeDescriptor returnType;
    private int requiredParameters;
    private ImmutableList<MethodDescriptor.ParameterDescriptor> parameterDescriptors;
    /**
     * Bit 1 records whether setRequiredParameters was called. This is needed because the int field
     * defaults to 0, and 0 is also a count that a caller can set.
     */
    private byte setFlags;
    @Override
    public RuntimeMethods.MethodInfo.Builder setReturnType(TypeDescriptor returnType) {
      if (returnType == null) {
        throw new NullPointerException("Null returnType");
      }
      this.returnType = returnType;
      return this;
    }
    @Override
    public RuntimeMethods.MethodInfo.Builder setRequiredParameters(int requiredParameters) {
      this.requiredParameters = requiredParameters;
      // Marks the count as set. A later call to setRequiredParameters(0) still counts as set,
      // because the flag, not the value, is what autoBuild checks.
      setFlags |= 1;
      return this;
    }
    @Override
    OptionalInt getRequiredParameters() {
      if ((setFlags & 1) == 0) {
        return OptionalInt.empty();
      } else {
        return OptionalInt.of(requiredParameters);
      }
    }
    @Override
    public RuntimeMethods.MethodInfo.Builder setParameterDescriptors(MethodDescriptor.ParameterDescriptor... parameterDescriptors) {
      this.parameterDescriptors = ImmutableList.copyOf(parameterDescriptors);
      return this;
    }
    @Override
    ImmutableList<MethodDescriptor.ParameterDescriptor> getParameterDescriptors() {
      // Unlike getRequiredParameters, this getter throws on a missing value instead of returning
      // an empty result.
      if (parameterDescriptors == null) {
        throw new IllegalStateException("Property \"parameterDescriptors\" has not been set");
      }
      return parameterDescriptors;
    }
    @Override
    public RuntimeMethods.MethodInfo autoBuild() {
      // setFlags holds only bit 1, so it is 1 exactly when the count was set. Any missing property
      // sends control into the error branch.
      if (setFlags != 1
          || this.returnType == null
          || this.parameterDescriptors == null) {
        StringBuilder missing = new StringBuilder();
        if (this.returnType == null) {
          missing.append(" returnType");
        }
        // Tests the flag rather than the value. For example, a builder whose count was never set
        // fails with " requiredParameters" in the message, even though the field reads 0.
        if ((setFlags & 1) == 0) {
          missing.append(" requiredParameters");
        }
        if (this.parameterDescriptors == null) {
          missing.append(" parameterDescriptors");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RuntimeMethods_MethodInfo(
          this.returnType,
          this.requiredParameters,
          this.parameterDescriptors);
    }
  }

}
