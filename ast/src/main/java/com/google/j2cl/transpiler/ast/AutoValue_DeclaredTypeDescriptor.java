/*
 * Wraps the generated value class for declared type descriptors so that each derived property is
 * computed by the superclass on first successful use and then served from a field. Every
 * overriding accessor follows the same path: it reads its volatile cache without locking, and only
 * on a miss does it lock this instance, check again and call the super implementation. All
 * accessors share one lock, the instance monitor, so a super computation that calls another cached
 * accessor of the same object re-enters the lock instead of blocking itself. The cache fields are
 * transient, so a deserialized instance starts with empty caches and recomputes on demand.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

// Caches derived properties with double-checked locking; results that may be null use a separate
// "Memoized" flag.
final class AutoValue_DeclaredTypeDescriptor extends $AutoValue_DeclaredTypeDescriptor {
  /**
   * Paired with the flag on the next line: readers trust this value only after they see the flag
   * true, because null here can be either "not computed" or a real cached answer.
   */
  @LazyInit private transient volatile DeclaredTypeDescriptor getEnclosingTypeDescriptor;
  @LazyInit private transient volatile boolean getEnclosingTypeDescriptorMemoized;
  /**
   * Has no flag: the accessor throws rather than store null, so this field is null only before the
   * first successful call.
   */
  @LazyInit private transient volatile ImmutableList<DeclaredTypeDescriptor> getInterfaceTypeDescriptors;
  @LazyInit private transient volatile MethodDescriptor getSingleAbstractMethodDescriptor;
  @LazyInit private transient volatile boolean getSingleAbstractMethodDescriptorMemoized;
  @LazyInit private transient volatile MethodDescriptor getSingleConstructor;
  @LazyInit private transient volatile MethodDescriptor getJsFunctionMethodDescriptor;
  @LazyInit private transient volatile boolean getJsFunctionMethodDescriptorMemoized;
  @LazyInit private transient volatile DeclaredTypeDescriptor getFunctionalInterface;
  @LazyInit private transient volatile boolean getFunctionalInterfaceMemoized;
  @LazyInit private transient volatile boolean hasCustomIsInstanceMethod;
  @LazyInit private transient volatile boolean hasCustomIsInstanceMethodMemoized;
  @LazyInit private transient volatile Set<TypeVariable> getAllTypeVariables;
  @LazyInit private transient volatile DeclaredTypeDescriptor getSuperTypeDescriptor;
  @LazyInit private transient volatile boolean getSuperTypeDescriptorMemoized;
  @LazyInit private transient volatile MethodDescriptor getClinitMethodDescriptor;
  @LazyInit private transient volatile FieldDescriptor getClinitFieldDescriptor;
  @LazyInit private transient volatile MethodDescriptor getInitMethodDescriptor;
  @LazyInit private transient volatile MethodDescriptor getIsInstanceMethodDescriptor;
  @LazyInit private transient volatile MethodDescriptor getMarkImplementorMethodDescriptor;
  @LazyInit private transient volatile MethodDescriptor getCopyMethodDescriptor;
  @LazyInit private transient volatile String getUniqueId;
  @LazyInit private transient volatile Collection<MethodDescriptor> getDeclaredMethodDescriptors;
  @LazyInit private transient volatile Collection<FieldDescriptor> getDeclaredFieldDescriptors;
  @LazyInit private transient volatile Collection<MemberDescriptor> getDeclaredMemberDescriptors;
  @LazyInit private transient volatile List<MethodDescriptor> getRecordComponentAccessors;
  @LazyInit private transient volatile ImmutableList<FieldDescriptor> getRecordComponentFieldDescriptors;
  @LazyInit private transient volatile Collection<MethodDescriptor> getPolymorphicMethods;
  @LazyInit private transient volatile Collection<MethodDescriptor> getAccidentalOverrides;
  @LazyInit private transient volatile MethodDescriptor getDefaultConstructorMethodDescriptor;
  @LazyInit private transient volatile PrimitiveTypeDescriptor toUnboxedType;
  @LazyInit private transient volatile DeclaredTypeDescriptor toNullable;
  @LazyInit private transient volatile DeclaredTypeDescriptor toNonNullable;
  @LazyInit private transient volatile Map<TypeVariable, TypeDescriptor> getParameterization;
  @LazyInit private transient volatile Set<DeclaredTypeDescriptor> getAllSuperTypesIncludingSelf;
  /**
   * Backs a package-private accessor, but follows the same rule as the other flagless fields: null
   * only until super returns a value.
   */
  @LazyInit private transient volatile Map<TypeVariable, TypeDescriptor> getTypeArgumentsByTypeTypeParameter;

  /**
   * Only forwards the three stored properties; every cache field starts at its default, null or
   * false, and is filled later by the accessors.
   */
  AutoValue_DeclaredTypeDescriptor(
      TypeDeclaration typeDeclaration,
      ImmutableList<TypeDescriptor> typeArgumentDescriptors,
      boolean nullable) {
    super(typeDeclaration, typeArgumentDescriptors, nullable);
  }

  @Override
  @Nullable
  public DeclaredTypeDescriptor getEnclosingTypeDescriptor() {
    // The outer check reads the volatile flag without locking, so once the result is memoized a
    // call costs one volatile read.
    if (!getEnclosingTypeDescriptorMemoized) {
      // Locking on this holds back first computations for this instance only; accessors on other
      // descriptor instances are not blocked.
      synchronized (this) {
        // The re-check inside the lock lets a thread that waited here find the flag already set
        // and skip calling super a second time.
        if (!getEnclosingTypeDescriptorMemoized) {
          // The value must be written before the flag. A reader that sees the flag true through
          // the volatile read is then sure to see this value, while the reverse order could let it
          // read a stale null.
          getEnclosingTypeDescriptor = super.getEnclosingTypeDescriptor();
          getEnclosingTypeDescriptorMemoized = true;
        }
      }
    }
    // Returns null when the superclass returned null, and that null is served from the cache on
    // later calls.
    return getEnclosingTypeDescriptor;
  }

  @Override
  public ImmutableList<DeclaredTypeDescriptor> getInterfaceTypeDescriptors() {
    // A null field means "not computed", so the common case checks the field and skips the
    // lock.
    if (getInterfaceTypeDescriptors == null) {
      synchronized (this) {
        if (getInterfaceTypeDescriptors == null) {
          // If super returns null, the throw leaves the field null, so the next call enters the
          // lock and calls super again rather than caching the failure.
          getInterfaceTypeDescriptors = super.getInterfaceTypeDescriptors();
          if (getInterfaceTypeDescriptors == null) {
            throw new NullPointerException("getInterfaceTypeDescriptors() cannot return null");
          }
        }
      }
    }
    return getInterfaceTypeDescriptors;
  }

  @Override
  @Nullable
  public MethodDescriptor getSingleAbstractMethodDescriptor() {
    if (!getSingleAbstractMethodDescriptorMemoized) {
      synchronized (this) {
        if (!getSingleAbstractMethodDescriptorMemoized) {
          // If super throws, the flag stays false and the next call recomputes; only a normal
          // return, including null, is memoized.
          getSingleAbstractMethodDescriptor = super.getSingleAbstractMethodDescriptor();
          getSingleAbstractMethodDescriptorMemoized = true;
        }
      }
    }
    return getSingleAbstractMethodDescriptor;
  }

  @Override
  public MethodDescriptor getSingleConstructor() {
    // Example: threads A and B both see null here. A takes the lock, calls super and stores the
    // result. B then takes the lock, the inner check finds the field set, and B returns A's result
    // without calling super.
    if (getSingleConstructor == null) {
      synchronized (this) {
        if (getSingleConstructor == null) {
          getSingleConstructor = super.getSingleConstructor();
          if (getSingleConstructor == null) {
            // The message names the accessor, so the failure points at the super implementation
            // that produced null.
            throw new NullPointerException("getSingleConstructor() cannot return null");
          }
        }
      }
    }
    return getSingleConstructor;
  }

  @Override
  @Nullable
  public MethodDescriptor getJsFunctionMethodDescriptor() {
    // Uses the same value-then-flag order as getEnclosingTypeDescriptor, so the result may be
    // null.
    if (!getJsFunctionMethodDescriptorMemoized) {
      synchronized (this) {
        if (!getJsFunctionMethodDescriptorMemoized) {
          getJsFunctionMethodDescriptor = super.getJsFunctionMethodDescriptor();
          getJsFunctionMethodDescriptorMemoized = true;
        }
      }
    }
    return getJsFunctionMethodDescriptor;
  }

  @Override
  @Nullable
  public DeclaredTypeDescriptor getFunctionalInterface() {
    if (!getFunctionalInterfaceMemoized) {
      synchronized (this) {
        if (!getFunctionalInterfaceMemoized) {
          getFunctionalInterface = super.getFunctionalInterface();
          getFunctionalInterfaceMemoized = true;
        }
      }
    }
    return getFunctionalInterface;
  }

  @Override
  public boolean hasCustomIsInstanceMethod() {
    // Checking the boolean alone would call super on every call for a type whose answer is false;
    // the flag makes false as cheap to return as true.
    if (!hasCustomIsInstanceMethodMemoized) {
      synchronized (this) {
        if (!hasCustomIsInstanceMethodMemoized) {
          hasCustomIsInstanceMethod = super.hasCustomIsInstanceMethod();
          hasCustomIsInstanceMethodMemoized = true;
        }
      }
    }
    return hasCustomIsInstanceMethod;
  }

  @Override
  public Set<TypeVariable> getAllTypeVariables() {
    // Every caller after the first receives the same Set reference stored here, not a fresh copy.
    if (getAllTypeVariables == null) {
      synchronized (this) {
        if (getAllTypeVariables == null) {
          getAllTypeVariables = super.getAllTypeVariables();
          if (getAllTypeVariables == null) {
            throw new NullPointerException("getAllTypeVariables() cannot return null");
          }
        }
      }
    }
    return getAllTypeVariables;
  }

  @Override
  @Nullable
  public DeclaredTypeDescriptor getSuperTypeDescriptor() {
    // A null super type descriptor is cached behind the flag like a non-null one, so super runs
    // once for it too.
    if (!getSuperTypeDescriptorMemoized) {
      synchronized (this) {
        if (!getSuperTypeDescriptorMemoized) {
          getSuperTypeDescriptor = super.getSuperTypeDescriptor();
          getSuperTypeDescriptorMemoized = true;
        }
      }
    }
    return getSuperTypeDescriptor;
  }

  @Override
  public MethodDescriptor getClinitMethodDescriptor() {
    if (getClinitMethodDescriptor == null) {
      synchronized (this) {
        if (getClinitMethodDescriptor == null) {
          // The clinit method and field descriptors are cached independently; computing one does
          // not fill the other.
          getClinitMethodDescriptor = super.getClinitMethodDescriptor();
          if (getClinitMethodDescriptor == null) {
            throw new NullPointerException("getClinitMethodDescriptor() cannot return null");
          }
        }
      }
    }
    return getClinitMethodDescriptor;
  }

  @Override
  public FieldDescriptor getClinitFieldDescriptor() {
    if (getClinitFieldDescriptor == null) {
      synchronized (this) {
        if (getClinitFieldDescriptor == null) {
          getClinitFieldDescriptor = super.getClinitFieldDescriptor();
          if (getClinitFieldDescriptor == null) {
            throw new NullPointerException("getClinitFieldDescriptor() cannot return null");
          }
        }
      }
    }
    return getClinitFieldDescriptor;
  }

  @Override
  public MethodDescriptor getInitMethodDescriptor() {
    if (getInitMethodDescriptor == null) {
      synchronized (this) {
        if (getInitMethodDescriptor == null) {
          // The init, is-instance, mark-implementor and copy descriptors each have their own field
          // but share this instance's lock, so first calls to different ones from two threads run
          // one after the other.
          getInitMethodDescriptor = super.getInitMethodDescriptor();
          if (getInitMethodDescriptor == null) {
            throw new NullPointerException("getInitMethodDescriptor() cannot return null");
          }
        }
      }
    }
    return getInitMethodDescriptor;
  }

  @Override
  public MethodDescriptor getIsInstanceMethodDescriptor() {
    if (getIsInstanceMethodDescriptor == null) {
      synchronized (this) {
        if (getIsInstanceMethodDescriptor == null) {
          getIsInstanceMethodDescriptor = super.getIsInstanceMethodDescriptor();
          if (getIsInstanceMethodDescriptor == null) {
            throw new NullPointerException("getIsInstanceMethodDescriptor() cannot return null");
          }
        }
      }
    }
    return getIsInstanceMethodDescriptor;
  }

  @Override
  public MethodDescriptor getMarkImplementorMethodDescriptor() {
    if (getMarkImplementorMethodDescriptor == null) {
      synchronized (this) {
        if (getMarkImplementorMethodDescriptor == null) {
          getMarkImplementorMethodDescriptor = super.getMarkImplementorMethodDescriptor();
          if (getMarkImplementorMethodDescriptor == null) {
            throw new NullPointerException("getMarkImplementorMethodDescriptor() cannot return null");
          }
        }
      }
    }
    return getMarkImplementorMethodDescriptor;
  }

  @Override
  public MethodDescriptor getCopyMethodDescriptor() {
    if (getCopyMethodDescriptor == null) {
      synchronized (this) {
        if (getCopyMethodDescriptor == null) {
          getCopyMethodDescriptor = super.getCopyMethodDescriptor();
          if (getCopyMethodDescriptor == null) {
            throw new NullPointerException("getCopyMethodDescriptor() cannot return null");
          }
        }
      }
    }
    return getCopyMethodDescriptor;
  }

  @Override
  public String getUniqueId() {
    if (getUniqueId == null) {
      synchronized (this) {
        if (getUniqueId == null) {
          // Because the string is computed once and reused, repeated calls on the same descriptor
          // return the identical String instance.
          getUniqueId = super.getUniqueId();
          if (getUniqueId == null) {
            throw new NullPointerException("getUniqueId() cannot return null");
          }
        }
      }
    }
    return getUniqueId;
  }

  @Override
  public Collection<MethodDescriptor> getDeclaredMethodDescriptors() {
    if (getDeclaredMethodDescriptors == null) {
      synchronized (this) {
        if (getDeclaredMethodDescriptors == null) {
          // The collection is cached by reference; a later call does not check it against what
          // super would return now.
          getDeclaredMethodDescriptors = super.getDeclaredMethodDescriptors();
          if (getDeclaredMethodDescriptors == null) {
            throw new NullPointerException("getDeclaredMethodDescriptors() cannot return null");
          }
        }
      }
    }
    // Every later call returns this same collection object. It is immutable, so no caller can
    // change what the others see.
    return getDeclaredMethodDescriptors;
  }

  @Override
  public Collection<FieldDescriptor> getDeclaredFieldDescriptors() {
    if (getDeclaredFieldDescriptors == null) {
      synchronized (this) {
        if (getDeclaredFieldDescriptors == null) {
          getDeclaredFieldDescriptors = super.getDeclaredFieldDescriptors();
          if (getDeclaredFieldDescriptors == null) {
            throw new NullPointerException("getDeclaredFieldDescriptors() cannot return null");
          }
        }
      }
    }
    return getDeclaredFieldDescriptors;
  }

  @Override
  public Collection<MemberDescriptor> getDeclaredMemberDescriptors() {
    if (getDeclaredMemberDescriptors == null) {
      synchronized (this) {
        if (getDeclaredMemberDescriptors == null) {
          // Cached apart from the method and field collections; if super builds it from those
          // accessors, virtual dispatch routes the calls through their caches and re-enters the
          // same lock.
          getDeclaredMemberDescriptors = super.getDeclaredMemberDescriptors();
          if (getDeclaredMemberDescriptors == null) {
            throw new NullPointerException("getDeclaredMemberDescriptors() cannot return null");
          }
        }
      }
    }
    return getDeclaredMemberDescriptors;
  }

  @Override
  public List<MethodDescriptor> getRecordComponentAccessors() {
    if (getRecordComponentAccessors == null) {
      synchronized (this) {
        if (getRecordComponentAccessors == null) {
          // An empty list is not null, so it is cached and returned without rechecks; only a null
          // result is rejected.
          getRecordComponentAccessors = super.getRecordComponentAccessors();
          if (getRecordComponentAccessors == null) {
            throw new NullPointerException("getRecordComponentAccessors() cannot return null");
          }
        }
      }
    }
    return getRecordComponentAccessors;
  }

  @Override
  public ImmutableList<FieldDescriptor> getRecordComponentFieldDescriptors() {
    if (getRecordComponentFieldDescriptors == null) {
      synchronized (this) {
        if (getRecordComponentFieldDescriptors == null) {
          getRecordComponentFieldDescriptors = super.getRecordComponentFieldDescriptors();
          if (getRecordComponentFieldDescriptors == null) {
            throw new NullPointerException("getRecordComponentFieldDescriptors() cannot return null");
          }
        }
      }
    }
    return getRecordComponentFieldDescriptors;
  }

  @Override
  public Collection<MethodDescriptor> getPolymorphicMethods() {
    if (getPolymorphicMethods == null) {
      synchronized (this) {
        if (getPolymorphicMethods == null) {
          getPolymorphicMethods = super.getPolymorphicMethods();
          if (getPolymorphicMethods == null) {
            throw new NullPointerException("getPolymorphicMethods() cannot return null");
          }
        }
      }
    }
    return getPolymorphicMethods;
  }

  @Override
  public Collection<MethodDescriptor> getAccidentalOverrides() {
    if (getAccidentalOverrides == null) {
      synchronized (this) {
        if (getAccidentalOverrides == null) {
          // An exception thrown by super leaves the synchronized block, which releases the lock
          // and leaves the field null for the next call to retry.
          getAccidentalOverrides = super.getAccidentalOverrides();
          if (getAccidentalOverrides == null) {
            throw new NullPointerException("getAccidentalOverrides() cannot return null");
          }
        }
      }
    }
    return getAccidentalOverrides;
  }

  @Override
  public MethodDescriptor getDefaultConstructorMethodDescriptor() {
    if (getDefaultConstructorMethodDescriptor == null) {
      synchronized (this) {
        if (getDefaultConstructorMethodDescriptor == null) {
          getDefaultConstructorMethodDescriptor = super.getDefaultConstructorMethodDescriptor();
          if (getDefaultConstructorMethodDescriptor == null) {
            throw new NullPointerException("getDefaultConstructorMethodDescriptor() cannot return null");
          }
        }
      }
    }
    return getDefaultConstructorMethodDescriptor;
  }

  @Override
  public PrimitiveTypeDescriptor toUnboxedType() {
    if (toUnboxedType == null) {
      synchronized (this) {
        if (toUnboxedType == null) {
          // The unboxed primitive descriptor is held per instance, so repeated unboxing of the
          // same descriptor calls super only once.
          toUnboxedType = super.toUnboxedType();
          if (toUnboxedType == null) {
            throw new NullPointerException("toUnboxedType() cannot return null");
          }
        }
      }
    }
    return toUnboxedType;
  }

  @Override
  public DeclaredTypeDescriptor toNullable() {
    if (toNullable == null) {
      synchronized (this) {
        if (toNullable == null) {
          // Repeated toNullable() calls on this object return the one stored descriptor instead of
          // building a new one each time.
          toNullable = super.toNullable();
          if (toNullable == null) {
            throw new NullPointerException("toNullable() cannot return null");
          }
        }
      }
    }
    return toNullable;
  }

  @Override
  public DeclaredTypeDescriptor toNonNullable() {
    if (toNonNullable == null) {
      synchronized (this) {
        if (toNonNullable == null) {
          // Kept apart from the toNullable cache; each direction is computed and stored on its
          // own.
          toNonNullable = super.toNonNullable();
          if (toNonNullable == null) {
            throw new NullPointerException("toNonNullable() cannot return null");
          }
        }
      }
    }
    return toNonNullable;
  }

  @Override
  public Map<TypeVariable, TypeDescriptor> getParameterization() {
    if (getParameterization == null) {
      synchronized (this) {
        if (getParameterization == null) {
          // While one thread computes the parameterization under the lock, another thread's first
          // call to any other cached accessor on this object waits for it.
          getParameterization = super.getParameterization();
          if (getParameterization == null) {
            throw new NullPointerException("getParameterization() cannot return null");
          }
        }
      }
    }
    return getParameterization;
  }

  @Override
  public Set<DeclaredTypeDescriptor> getAllSuperTypesIncludingSelf() {
    if (getAllSuperTypesIncludingSelf == null) {
      synchronized (this) {
        if (getAllSuperTypesIncludingSelf == null) {
          // After the first success the stored set is returned directly, without calling super
          // again.
          getAllSuperTypesIncludingSelf = super.getAllSuperTypesIncludingSelf();
          if (getAllSuperTypesIncludingSelf == null) {
            throw new NullPointerException("getAllSuperTypesIncludingSelf() cannot return null");
          }
        }
      }
    }
    return getAllSuperTypesIncludingSelf;
  }

  /**
   * Keeps the package-private access of the superclass method, so it is cached like the public
   * accessors but reachable only from this package.
   */
  @Override
  Map<TypeVariable, TypeDescriptor> getTypeArgumentsByTypeTypeParameter() {
    if (getTypeArgumentsByTypeTypeParameter == null) {
      synchronized (this) {
        if (getTypeArgumentsByTypeTypeParameter == null) {
          getTypeArgumentsByTypeTypeParameter = super.getTypeArgumentsByTypeTypeParameter();
          if (getTypeArgumentsByTypeTypeParameter == null) {
            throw new NullPointerException("getTypeArgumentsByTypeTypeParameter() cannot return null");
          }
        }
      }
    }
    return getTypeArgumentsByTypeTypeParameter;
  }
}
