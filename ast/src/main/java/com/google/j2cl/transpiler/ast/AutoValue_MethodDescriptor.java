/*
 * Caches, on each method descriptor, the values of its derived properties, so that each successful
 * result is computed by the superclass once and then reused. Every cached getter uses the same
 * double-checked pattern. It reads a volatile field without locking, locks the instance on a miss,
 * checks again, then asks the superclass and stores the answer. Reference-typed results use null
 * to mean "not yet computed" and reject a null answer with NullPointerException. Boolean results
 * need a second volatile flag, because false is both the default and a valid answer. The fields
 * are transient, so a deserialized copy starts with every cache empty and recomputes on demand.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.util.Map;

/**
 * Adds only caching on top of the superclass. All descriptor state is passed to the superclass
 * constructor, and every value cached here comes from the matching superclass method.
 */
final class AutoValue_MethodDescriptor extends $AutoValue_MethodDescriptor {

  /**
   * Holds the cached answer, which is meaningful only once isSideEffectFreeMemoized is true.
   */
  @LazyInit
  private transient volatile boolean isSideEffectFree;

  /**
   * Records whether isSideEffectFree has been filled in. Without it, a cached false could not be
   * told apart from "never computed", and the superclass would be asked again on every call.
   */
  @LazyInit
  private transient volatile boolean isSideEffectFreeMemoized;

  /**
   * A null value means not yet computed. Once set, the same list instance is returned to every
   * caller.
   */
  @LazyInit
  private transient volatile ImmutableList<TypeDescriptor> getParameterTypeDescriptors;

  @LazyInit
  private transient volatile MethodDescriptor toRawMemberDescriptor;

  @LazyInit
  private transient volatile MethodDescriptor withoutTypeParameters;

  @LazyInit
  private transient volatile boolean isJsFunction;

  @LazyInit
  private transient volatile boolean isJsFunctionMemoized;

  @LazyInit
  private transient volatile boolean isOrOverridesJsFunction;

  @LazyInit
  private transient volatile boolean isOrOverridesJsFunctionMemoized;

  @LazyInit
  private transient volatile KtInfo getKtInfo;

  @LazyInit
  private transient volatile JsInfo getJsInfo;

  @LazyInit
  private transient volatile String getJsMemberCompatibilitySignature;

  @LazyInit
  private transient volatile boolean isOrOverridesJavaLangObjectMethod;

  @LazyInit
  private transient volatile boolean isOrOverridesJavaLangObjectMethodMemoized;

  @LazyInit
  private transient volatile boolean isOrOverridesJsMethod;

  @LazyInit
  private transient volatile boolean isOrOverridesJsMethodMemoized;

  @LazyInit
  private transient volatile String getBinaryName;

  @LazyInit
  private transient volatile String getClosureMangledName;

  @LazyInit private transient volatile String getStandardMangledName;

  @LazyInit private transient volatile MethodDescriptor getManglingDescriptor;

  @LazyInit
  private transient volatile String getSignature;

  @LazyInit
  private transient volatile ImmutableSet<MethodDescriptor> getJavaOverriddenMethodDescriptors;

  @LazyInit
  private transient volatile ImmutableSet<MethodDescriptor> getJsOverriddenMethodDescriptors;

  @LazyInit
  private transient volatile Map<TypeVariable, TypeDescriptor> getLocalParameterization;

  @LazyInit
  private transient volatile Map<TypeVariable, TypeDescriptor> getParameterization;

  /**
   * Forwards every argument positionally, in the superclass's parameter order. Swapping two
   * same-typed arguments, such as two of the boolean flags, would still compile but would store
   * each value under the wrong property.
   */
  AutoValue_MethodDescriptor(
      boolean unusableByJsSuppressed,
      JsInfo jsInfo,
      KtInfo ktInfo,
      DeclaredTypeDescriptor enclosingTypeDescriptor,
      String name,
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
      ImmutableList<MethodDescriptor.ParameterDescriptor> parameterDescriptors,
      TypeDescriptor returnTypeDescriptor,
      ImmutableList<TypeVariable> typeParameterTypeDescriptors,
      ImmutableList<TypeDescriptor> typeArgumentTypeDescriptors,
      MethodDescriptor.MethodOrigin origin,
      MethodDescriptor bridgeOrigin,
      MethodDescriptor bridgeTarget,
      MethodDescriptor declarationDescriptorOrNullIfSelf,
      String wasmInfo,
      boolean enumSyntheticMethod) {
    super(
        unusableByJsSuppressed,
        jsInfo,
        ktInfo,
        enclosingTypeDescriptor,
        name,
        visibility,
        nativeFlag,
        staticFlag,
        finalFlag,
        synthetic,
        deprecated,
        jsFunction,
        abstractFlag,
        constructor,
        defaultMethod,
        uncheckedCast,
        sideEffectFree,
        parameterDescriptors,
        returnTypeDescriptor,
        typeParameterTypeDescriptors,
        typeArgumentTypeDescriptors,
        origin,
        bridgeOrigin,
        bridgeTarget,
        declarationDescriptorOrNullIfSelf,
        wasmInfo,
        enumSyntheticMethod);
  }

  @Override
  public boolean isSideEffectFree() {
    // The unlocked read is the fast path once the value is cached; only the first callers pay for
    // the lock.
    if (!isSideEffectFreeMemoized) {
      synchronized (this) {
        // Checked again under the lock, because another thread may have stored the value while
        // this one waited. Without this check, the superclass computation would run a second time.
        if (!isSideEffectFreeMemoized) {
          // The value is written before the flag. Because both fields are volatile, a thread that
          // sees the flag as true also sees the stored value rather than the default false.
          isSideEffectFree = super.isSideEffectFree();
          isSideEffectFreeMemoized = true;
        }
      }
    }
    return isSideEffectFree;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public ImmutableList<TypeDescriptor> getParameterTypeDescriptors() {
    // Null doubles as the "not cached" marker, which is why a null result cannot be cached and is
    // rejected below.
    if (getParameterTypeDescriptors == null) {
      synchronized (this) {
        if (getParameterTypeDescriptors == null) {
          getParameterTypeDescriptors = super.getParameterTypeDescriptors();
          // On a null answer the field is left null before the throw. Every later call therefore
          // repeats the superclass computation and throws again, rather than returning null.
          if (getParameterTypeDescriptors == null) {
            throw new NullPointerException("getParameterTypeDescriptors() cannot return null");
          }
        }
      }
    }
    return getParameterTypeDescriptors;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public MethodDescriptor toRawMemberDescriptor() {
    if (toRawMemberDescriptor == null) {
      synchronized (this) {
        if (toRawMemberDescriptor == null) {
          toRawMemberDescriptor = super.toRawMemberDescriptor();
          if (toRawMemberDescriptor == null) {
            throw new NullPointerException("toRawMemberDescriptor() cannot return null");
          }
        }
      }
    }
    return toRawMemberDescriptor;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public MethodDescriptor withoutTypeParameters() {
    if (withoutTypeParameters == null) {
      synchronized (this) {
        if (withoutTypeParameters == null) {
          withoutTypeParameters = super.withoutTypeParameters();
          if (withoutTypeParameters == null) {
            throw new NullPointerException("withoutTypeParameters() cannot return null");
          }
        }
      }
    }
    return withoutTypeParameters;
  }

  /**
   * Uses the same value-then-flag caching as isSideEffectFree. After the first call, the cached
   * answer is returned without consulting the superclass again.
   */
  @Override
  public boolean isJsFunction() {
    if (!isJsFunctionMemoized) {
      synchronized (this) {
        if (!isJsFunctionMemoized) {
          isJsFunction = super.isJsFunction();
          isJsFunctionMemoized = true;
        }
      }
    }
    return isJsFunction;
  }

  /**
   * Cached like isJsFunction, but with its own value and flag pair, so the two answers are
   * computed and stored independently.
   */
  @Override
  public boolean isOrOverridesJsFunction() {
    if (!isOrOverridesJsFunctionMemoized) {
      synchronized (this) {
        if (!isOrOverridesJsFunctionMemoized) {
          isOrOverridesJsFunction = super.isOrOverridesJsFunction();
          isOrOverridesJsFunctionMemoized = true;
        }
      }
    }
    return isOrOverridesJsFunction;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public KtInfo getKtInfo() {
    // Caches whatever the superclass returns for this property. A null from the superclass
    // surfaces here as NullPointerException instead of reaching callers.
    if (getKtInfo == null) {
      synchronized (this) {
        if (getKtInfo == null) {
          getKtInfo = super.getKtInfo();
          if (getKtInfo == null) {
            throw new NullPointerException("getKtInfo() cannot return null");
          }
        }
      }
    }
    return getKtInfo;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public JsInfo getJsInfo() {
    if (getJsInfo == null) {
      synchronized (this) {
        if (getJsInfo == null) {
          getJsInfo = super.getJsInfo();
          if (getJsInfo == null) {
            throw new NullPointerException("getJsInfo() cannot return null");
          }
        }
      }
    }
    return getJsInfo;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  String getJsMemberCompatibilitySignature() {
    // Package-private, but cached under the same lock and null rule as the public getters.
    if (getJsMemberCompatibilitySignature == null) {
      synchronized (this) {
        if (getJsMemberCompatibilitySignature == null) {
          getJsMemberCompatibilitySignature = super.getJsMemberCompatibilitySignature();
          if (getJsMemberCompatibilitySignature == null) {
            throw new NullPointerException("getJsMemberCompatibilitySignature() cannot return null");
          }
        }
      }
    }
    return getJsMemberCompatibilitySignature;
  }

  /**
   * Caches a boolean answer with a separate memo flag, so a false result is computed only once.
   */
  @Override
  public boolean isOrOverridesJavaLangObjectMethod() {
    if (!isOrOverridesJavaLangObjectMethodMemoized) {
      synchronized (this) {
        if (!isOrOverridesJavaLangObjectMethodMemoized) {
          isOrOverridesJavaLangObjectMethod = super.isOrOverridesJavaLangObjectMethod();
          isOrOverridesJavaLangObjectMethodMemoized = true;
        }
      }
    }
    return isOrOverridesJavaLangObjectMethod;
  }

  /**
   * Same boolean caching; its flag is independent of the JsFunction and Object-method flags.
   */
  @Override
  public boolean isOrOverridesJsMethod() {
    if (!isOrOverridesJsMethodMemoized) {
      synchronized (this) {
        if (!isOrOverridesJsMethodMemoized) {
          isOrOverridesJsMethod = super.isOrOverridesJsMethod();
          isOrOverridesJsMethodMemoized = true;
        }
      }
    }
    return isOrOverridesJsMethod;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public String getBinaryName() {
    // Caches the first non-null name the superclass produces; callers then always get that same
    // String instance.
    if (getBinaryName == null) {
      synchronized (this) {
        if (getBinaryName == null) {
          getBinaryName = super.getBinaryName();
          if (getBinaryName == null) {
            throw new NullPointerException("getBinaryName() cannot return null");
          }
        }
      }
    }
    return getBinaryName;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public String getClosureMangledName() {
    if (getClosureMangledName == null) {
      synchronized (this) {
        if (getClosureMangledName == null) {
          getClosureMangledName = super.getClosureMangledName();
          if (getClosureMangledName == null) {
            throw new NullPointerException("getClosureMangledName() cannot return null");
          }
        }
      }
    }
    return getClosureMangledName;
  }

  /**
   * Package-private, but it keeps the same null rejection as the documented getters.
   */
  @Override
  String getStandardMangledName() {
    if (getStandardMangledName == null) {
      synchronized (this) {
        if (getStandardMangledName == null) {
          getStandardMangledName = super.getStandardMangledName();
          if (getStandardMangledName == null) {
            throw new NullPointerException("getStandardMangledName() cannot return null");
          }
        }
      }
    }
    return getStandardMangledName;
  }

  /**
   * Caches a descriptor object, so repeated calls return the identical instance rather than a
   * fresh one built by the superclass.
   */
  @Override
  MethodDescriptor getManglingDescriptor() {
    if (getManglingDescriptor == null) {
      synchronized (this) {
        if (getManglingDescriptor == null) {
          getManglingDescriptor = super.getManglingDescriptor();
          if (getManglingDescriptor == null) {
            throw new NullPointerException("getManglingDescriptor() cannot return null");
          }
        }
      }
    }
    return getManglingDescriptor;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public String getSignature() {
    // The signature is computed once; later changes in state reachable from this descriptor would
    // not be reflected in the cached string.
    if (getSignature == null) {
      synchronized (this) {
        if (getSignature == null) {
          getSignature = super.getSignature();
          if (getSignature == null) {
            throw new NullPointerException("getSignature() cannot return null");
          }
        }
      }
    }
    return getSignature;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public ImmutableSet<MethodDescriptor> getJavaOverriddenMethodDescriptors() {
    // The set is computed on the first successful call and then shared by all callers.
    if (getJavaOverriddenMethodDescriptors == null) {
      synchronized (this) {
        if (getJavaOverriddenMethodDescriptors == null) {
          getJavaOverriddenMethodDescriptors = super.getJavaOverriddenMethodDescriptors();
          if (getJavaOverriddenMethodDescriptors == null) {
            throw new NullPointerException("getJavaOverriddenMethodDescriptors() cannot return null");
          }
        }
      }
    }
    return getJavaOverriddenMethodDescriptors;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public ImmutableSet<MethodDescriptor> getJsOverriddenMethodDescriptors() {
    // Cached separately from the Java overridden set; filling one does not fill the other.
    if (getJsOverriddenMethodDescriptors == null) {
      synchronized (this) {
        if (getJsOverriddenMethodDescriptors == null) {
          getJsOverriddenMethodDescriptors = super.getJsOverriddenMethodDescriptors();
          if (getJsOverriddenMethodDescriptors == null) {
            throw new NullPointerException("getJsOverriddenMethodDescriptors() cannot return null");
          }
        }
      }
    }
    return getJsOverriddenMethodDescriptors;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public Map<TypeVariable, TypeDescriptor> getLocalParameterization() {
    // The stored Map is handed out directly, so every caller receives the same instance.
    if (getLocalParameterization == null) {
      synchronized (this) {
        if (getLocalParameterization == null) {
          getLocalParameterization = super.getLocalParameterization();
          if (getLocalParameterization == null) {
            throw new NullPointerException("getLocalParameterization() cannot return null");
          }
        }
      }
    }
    return getLocalParameterization;
  }

  /**
   * {@inheritDoc}
   *
   * @throws NullPointerException if the overridden method returns null
   */
  @Override
  public Map<TypeVariable, TypeDescriptor> getParameterization() {
    // Cached independently of getLocalParameterization, so each map is computed on its own first
    // call.
    if (getParameterization == null) {
      synchronized (this) {
        if (getParameterization == null) {
          getParameterization = super.getParameterization();
          if (getParameterization == null) {
            throw new NullPointerException("getParameterization() cannot return null");
          }
        }
      }
    }
    return getParameterization;
  }
}
