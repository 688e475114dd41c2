/*
 * Caches each derived property of a TypeDeclaration so that the superclass computes it once per
 * object and later calls read it from a field. Every override uses the same double-checked
 * pattern: an unlocked read of a volatile field, then a block synchronized on this instance that
 * checks again, calls the super implementation and stores the result. Results that must not be
 * null use a null field to mean "not yet computed" and throw NullPointerException when super
 * returns null. Booleans, ints and nullable results pair their field with a $Memoized flag,
 * because their default value can also be a real answer. The constructor only passes its inputs
 * on, so each cache fills when its getter is first called, in whatever order callers choose.
 */
package com.google.j2cl.transpiler.ast;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Every cache uses this instance's monitor as its lock, so only one first-time computation runs
 * per object at a time. Java monitors are reentrant, so a super implementation that calls another
 * memoized getter on the same object, while the lock is held, goes ahead without blocking itself.
 */
final class AutoValue_TypeDeclaration extends $AutoValue_TypeDeclaration {

  /**
   * Holds the cached answer, but it counts only after the flag on the next field is true, because
   * false is both the field's default and a possible result.
   */
  @LazyInit private transient volatile boolean declaresDefaultMethods;

  /**
   * Set to true only after the value above is stored, and never reset, so once true it marks that
   * value as fixed for the life of this object.
   */
  @LazyInit private transient volatile boolean declaresDefaultMethods$Memoized;

  /**
   * Null means the name has not been computed yet; the getter throws rather than return null from
   * here.
   */
  @LazyInit private transient volatile String getSimpleSourceName;

  @LazyInit private transient volatile String getSimpleBinaryName;

  @LazyInit private transient volatile String getQualifiedBinaryName;

  @LazyInit private transient volatile String getMangledName;

  @LazyInit private transient volatile TypeDeclaration getEnclosingModule;

  @LazyInit private transient volatile String getInnerTypeQualifier;

  /**
   * Null is a legal result here, so the flag on the next field tells a computed null apart from a
   * field that has not been filled.
   */
  @LazyInit private transient volatile MethodDescriptor getEnclosingMethodDescriptor;

  @LazyInit private transient volatile boolean getEnclosingMethodDescriptor$Memoized;

  @LazyInit private transient volatile ImmutableList<Annotation> getAnnotations;

  @LazyInit private transient volatile boolean isJsFunctionImplementation;

  @LazyInit private transient volatile boolean isJsFunctionImplementation$Memoized;

  @LazyInit private transient volatile boolean isExtern;

  @LazyInit private transient volatile boolean isExtern$Memoized;

  @LazyInit private transient volatile boolean extendsNativeClass;

  @LazyInit private transient volatile boolean extendsNativeClass$Memoized;

  @LazyInit private transient volatile String getModuleRelativeJsName;

  /**
   * The namespace may be null, so this field uses the same flag pairing as the enclosing method
   * descriptor above.
   */
  @LazyInit private transient volatile String getJsNamespace;

  @LazyInit private transient volatile boolean getJsNamespace$Memoized;

  @LazyInit private transient volatile String getQualifiedJsName;

  @LazyInit private transient volatile TypeDeclaration getMetadataTypeDeclaration;

  @LazyInit private transient volatile TypeDeclaration getOverlayImplementationTypeDeclaration;

  @LazyInit private transient volatile boolean hasOverlayImplementationType;

  @LazyInit private transient volatile boolean hasOverlayImplementationType$Memoized;

  @LazyInit
  private transient volatile ImmutableList<DeclaredTypeDescriptor> getInterfaceTypeDescriptors;

  /**
   * An int field starts at 0, which may be a real depth, so the flag below decides whether the
   * value has been computed.
   */
  @LazyInit private transient volatile int getTypeHierarchyDepth;

  @LazyInit private transient volatile boolean getTypeHierarchyDepth$Memoized;

  @LazyInit private transient volatile String getQualifiedSourceName;

  @LazyInit private transient volatile DeclaredTypeDescriptor getSuperTypeDescriptor;

  @LazyInit private transient volatile boolean getSuperTypeDescriptor$Memoized;

  @LazyInit private transient volatile DeclaredTypeDescriptor toRawTypeDescriptor;

  @LazyInit private transient volatile DeclaredTypeDescriptor toDescriptor;

  @LazyInit private transient volatile String getUniqueId;

  /**
   * Zero is a legal hash code, hence the separate flag below instead of a sentinel value.
   */
  @LazyInit private transient volatile int hashCode;

  @LazyInit private transient volatile boolean hashCode$Memoized;

  /**
   * Holds the very Set object that super returned; each later caller receives that same instance.
   */
  @LazyInit private transient volatile Set<TypeDeclaration> getAllSuperTypesIncludingSelf;

  @LazyInit private transient volatile Set<TypeDeclaration> getAllSuperInterfaces;

  @LazyInit
  private transient volatile ImmutableList<MethodDescriptor> getDeclaredMethodDescriptors;

  @LazyInit
  private transient volatile ImmutableList<MethodDescriptor> getRecordComponentAccessorDescriptors;

  @LazyInit
  private transient volatile List<MethodDescriptor> getJsConstructorMethodDescriptors;

  @LazyInit private transient volatile MethodDescriptor getSingleAbstractMethodDescriptor;

  @LazyInit private transient volatile boolean getSingleAbstractMethodDescriptor$Memoized;

  @LazyInit private transient volatile ImmutableList<FieldDescriptor> getDeclaredFieldDescriptors;

  @LazyInit
  private transient volatile ImmutableMap<String, Literal> getOrdinalValueByEnumFieldName;

  @LazyInit private transient volatile ImmutableList<TypeDeclaration> getMemberTypeDeclarations;

  /**
   * Only forwards to the superclass; every cache above starts empty.
   */
  AutoValue_TypeDeclaration(
      String originalSimpleSourceName,
      PackageDeclaration packageDeclaration,
      ImmutableList<String> classComponents,
      TypeDeclaration enclosingTypeDeclaration,
      Origin origin,
      Supplier<MethodDescriptor> enclosingMethodDescriptorFactory,
      ImmutableList<TypeVariable> typeParameterDescriptors,
      Visibility visibility,
      Kind kind,
      boolean annotation,
      SourceLanguage sourceLanguage,
      boolean isFinal,
      boolean sealed,
      boolean functionalInterface,
      boolean jsFunctionInterface,
      boolean jsType,
      boolean local,
      boolean anonymous,
      boolean isNative,
      JsEnumInfo jsEnumInfo,
      boolean capturingEnclosingInstance,
      String simpleJsName,
      String customizedJsNamespace,
      boolean nullMarked,
      TypeDeclaration overlaidTypeDeclaration,
      boolean hasAbstractModifier,
      DescriptorFactory<ImmutableList<DeclaredTypeDescriptor>> interfaceTypeDescriptorsFactory,
      DescriptorFactory<DeclaredTypeDescriptor> superTypeDescriptorFactory,
      DescriptorFactory<ImmutableList<MethodDescriptor>> declaredMethodDescriptorsFactory,
      DescriptorFactory<ImmutableList<MethodDescriptor>> recordComponentAccessorsDescriptorFactory,
      DescriptorFactory<MethodDescriptor> singleAbstractMethodDescriptorFactory,
      DescriptorFactory<ImmutableList<FieldDescriptor>> declaredFieldDescriptorsFactory,
      Supplier<ImmutableList<TypeDeclaration>> memberTypeDeclarationsFactory,
      Supplier<ImmutableList<Annotation>> annotationsFactory) {
    // Arguments go to the superclass in declared order, and no cache is touched here, so this
    // class computes no derived property during construction.
    super(
        originalSimpleSourceName,
        packageDeclaration,
        classComponents,
        enclosingTypeDeclaration,
        origin,
        enclosingMethodDescriptorFactory,
        typeParameterDescriptors,
        visibility,
        kind,
        annotation,
        sourceLanguage,
        isFinal,
        sealed,
        functionalInterface,
        jsFunctionInterface,
        jsType,
        local,
        anonymous,
        isNative,
        jsEnumInfo,
        capturingEnclosingInstance,
        simpleJsName,
        customizedJsNamespace,
        nullMarked,
        overlaidTypeDeclaration,
        hasAbstractModifier,
        interfaceTypeDescriptorsFactory,
        superTypeDescriptorFactory,
        declaredMethodDescriptorsFactory,
        recordComponentAccessorsDescriptorFactory,
        singleAbstractMethodDescriptorFactory,
        declaredFieldDescriptorsFactory,
        memberTypeDeclarationsFactory,
        annotationsFactory);
  }

  @Override
  public boolean declaresDefaultMethods() {
    // Fast path without the lock: once the flag is true, the volatile read also makes the value
    // written before it visible, so readers return at once.
    if (declaresDefaultMethods$Memoized == false) {
      synchronized (this) {
        // Checked again under the lock because another thread may have finished the computation
        // while this one waited; without this check super would run a second time.
        if (declaresDefaultMethods$Memoized == false) {
          // The value is written before the flag, so an unlocked reader that sees the flag true
          // never reads a stale false. If super throws, the flag stays false and the next call
          // tries again.
          declaresDefaultMethods = super.declaresDefaultMethods();
          declaresDefaultMethods$Memoized = true;
        }
      }
    }
    return declaresDefaultMethods;
  }

  @Override
  public String getSimpleSourceName() {
    // For example, the first call finds null, takes the lock, finds null again, stores the super
    // result and returns it; every later call returns at this check.
    if (getSimpleSourceName == null) {
      synchronized (this) {
        if (getSimpleSourceName == null) {
          getSimpleSourceName = super.getSimpleSourceName();
          // A null result leaves the field null, so nothing is cached: the next call asks super
          // again and throws again.
          if (getSimpleSourceName == null) {
            throw new NullPointerException("getSimpleSourceName() cannot return null");
          }
        }
      }
    }
    return getSimpleSourceName;
  }

  @Override
  public String getSimpleBinaryName() {
    if (getSimpleBinaryName == null) {
      synchronized (this) {
        if (getSimpleBinaryName == null) {
          // The super call runs while this object's monitor is held, so a slow computation here
          // delays the first call of any other memoized getter on this object from another thread.
          getSimpleBinaryName = super.getSimpleBinaryName();
          if (getSimpleBinaryName == null) {
            throw new NullPointerException("getSimpleBinaryName() cannot return null");
          }
        }
      }
    }
    return getSimpleBinaryName;
  }

  @Override
  public String getQualifiedBinaryName() {
    if (getQualifiedBinaryName == null) {
      synchronized (this) {
        if (getQualifiedBinaryName == null) {
          // Caches separately from the simple binary name; filling one does not fill the other
          // unless super itself calls the memoized getter.
          getQualifiedBinaryName = super.getQualifiedBinaryName();
          if (getQualifiedBinaryName == null) {
            throw new NullPointerException("getQualifiedBinaryName() cannot return null");
          }
        }
      }
    }
    return getQualifiedBinaryName;
  }

  @Override
  public String getMangledName() {
    if (getMangledName == null) {
      synchronized (this) {
        if (getMangledName == null) {
          // Once stored, later calls return the same String instance without computing the name
          // again.
          getMangledName = super.getMangledName();
          if (getMangledName == null) {
            throw new NullPointerException("getMangledName() cannot return null");
          }
        }
      }
    }
    return getMangledName;
  }

  @Override
  public TypeDeclaration getEnclosingModule() {
    if (getEnclosingModule == null) {
      synchronized (this) {
        if (getEnclosingModule == null) {
          // Whatever declaration super returns is kept here, so repeated calls give the identical
          // object and identity comparisons on it stay stable.
          getEnclosingModule = super.getEnclosingModule();
          if (getEnclosingModule == null) {
            throw new NullPointerException("getEnclosingModule() cannot return null");
          }
        }
      }
    }
    return getEnclosingModule;
  }

  @Override
  public String getInnerTypeQualifier() {
    if (getInnerTypeQualifier == null) {
      synchronized (this) {
        if (getInnerTypeQualifier == null) {
          // Follows the non-null pattern: a stored qualifier is never replaced.
          getInnerTypeQualifier = super.getInnerTypeQualifier();
          if (getInnerTypeQualifier == null) {
            throw new NullPointerException("getInnerTypeQualifier() cannot return null");
          }
        }
      }
    }
    return getInnerTypeQualifier;
  }

  @Nullable
  @Override
  public MethodDescriptor getEnclosingMethodDescriptor() {
    if (getEnclosingMethodDescriptor$Memoized == false) {
      synchronized (this) {
        if (getEnclosingMethodDescriptor$Memoized == false) {
          // A null descriptor is stored and the flag is set, so super is asked only once even when
          // the answer is null, unlike the non-null getters.
          getEnclosingMethodDescriptor = super.getEnclosingMethodDescriptor();
          getEnclosingMethodDescriptor$Memoized = true;
        }
      }
    }
    return getEnclosingMethodDescriptor;
  }

  @Override
  public ImmutableList<Annotation> getAnnotations() {
    if (getAnnotations == null) {
      synchronized (this) {
        if (getAnnotations == null) {
          // The list that super produces is kept, so all callers share one instance.
          getAnnotations = super.getAnnotations();
          if (getAnnotations == null) {
            throw new NullPointerException("getAnnotations() cannot return null");
          }
        }
      }
    }
    return getAnnotations;
  }

  @Override
  public boolean isJsFunctionImplementation() {
    if (isJsFunctionImplementation$Memoized == false) {
      synchronized (this) {
        if (isJsFunctionImplementation$Memoized == false) {
          // Same flag-after-value order as declaresDefaultMethods, so a reader never sees the flag
          // without the answer.
          isJsFunctionImplementation = super.isJsFunctionImplementation();
          isJsFunctionImplementation$Memoized = true;
        }
      }
    }
    return isJsFunctionImplementation;
  }

  @Override
  public boolean isExtern() {
    if (isExtern$Memoized == false) {
      synchronized (this) {
        if (isExtern$Memoized == false) {
          // Computed once per object; later calls return the same answer even if state that super
          // reads changes afterwards.
          isExtern = super.isExtern();
          isExtern$Memoized = true;
        }
      }
    }
    return isExtern;
  }

  @Override
  public boolean extendsNativeClass() {
    if (extendsNativeClass$Memoized == false) {
      synchronized (this) {
        if (extendsNativeClass$Memoized == false) {
          // Same pattern; a false answer is cached as firmly as true because the flag, not the
          // value, marks completion.
          extendsNativeClass = super.extendsNativeClass();
          extendsNativeClass$Memoized = true;
        }
      }
    }
    return extendsNativeClass;
  }

  @Override
  String getModuleRelativeJsName() {
    if (getModuleRelativeJsName == null) {
      synchronized (this) {
        if (getModuleRelativeJsName == null) {
          getModuleRelativeJsName = super.getModuleRelativeJsName();
          if (getModuleRelativeJsName == null) {
            throw new NullPointerException("getModuleRelativeJsName() cannot return null");
          }
        }
      }
    }
    return getModuleRelativeJsName;
  }

  @Nullable
  @Override
  public String getJsNamespace() {
    if (getJsNamespace$Memoized == false) {
      synchronized (this) {
        if (getJsNamespace$Memoized == false) {
          // A null namespace is cached like any other answer, so super runs once even when the
          // result is null.
          getJsNamespace = super.getJsNamespace();
          getJsNamespace$Memoized = true;
        }
      }
    }
    return getJsNamespace;
  }

  @Override
  public String getQualifiedJsName() {
    if (getQualifiedJsName == null) {
      synchronized (this) {
        if (getQualifiedJsName == null) {
          // Cached on its own; it does not reuse getJsNamespace or getModuleRelativeJsName unless
          // super calls those memoized getters.
          getQualifiedJsName = super.getQualifiedJsName();
          if (getQualifiedJsName == null) {
            throw new NullPointerException("getQualifiedJsName() cannot return null");
          }
        }
      }
    }
    return getQualifiedJsName;
  }

  @Override
  public TypeDeclaration getMetadataTypeDeclaration() {
    if (getMetadataTypeDeclaration == null) {
      synchronized (this) {
        if (getMetadataTypeDeclaration == null) {
          // Whatever declaration super builds is kept, so every call returns the same object.
          getMetadataTypeDeclaration = super.getMetadataTypeDeclaration();
          if (getMetadataTypeDeclaration == null) {
            throw new NullPointerException("getMetadataTypeDeclaration() cannot return null");
          }
        }
      }
    }
    return getMetadataTypeDeclaration;
  }

  @Override
  public TypeDeclaration getOverlayImplementationTypeDeclaration() {
    if (getOverlayImplementationTypeDeclaration == null) {
      synchronized (this) {
        if (getOverlayImplementationTypeDeclaration == null) {
          // A null result throws, so callers that accept no declaration should check
          // hasOverlayImplementationType rather than rely on this getter.
          getOverlayImplementationTypeDeclaration = super.getOverlayImplementationTypeDeclaration();
          if (getOverlayImplementationTypeDeclaration == null) {
            throw new NullPointerException(
                "getOverlayImplementationTypeDeclaration() cannot return null");
          }
        }
      }
    }
    return getOverlayImplementationTypeDeclaration;
  }

  @Override
  public boolean hasOverlayImplementationType() {
    if (hasOverlayImplementationType$Memoized == false) {
      synchronized (this) {
        if (hasOverlayImplementationType$Memoized == false) {
          // Boolean cache with its own flag, separate from the declaration cache above.
          hasOverlayImplementationType = super.hasOverlayImplementationType();
          hasOverlayImplementationType$Memoized = true;
        }
      }
    }
    return hasOverlayImplementationType;
  }

  @Override
  public ImmutableList<DeclaredTypeDescriptor> getInterfaceTypeDescriptors() {
    if (getInterfaceTypeDescriptors == null) {
      synchronized (this) {
        if (getInterfaceTypeDescriptors == null) {
          // The list from super is stored and reused, so every call returns one list instance.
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
  public int getTypeHierarchyDepth() {
    if (getTypeHierarchyDepth$Memoized == false) {
      synchronized (this) {
        if (getTypeHierarchyDepth$Memoized == false) {
          // Example: if super returns 0, the depth stays 0 and the flag becomes true, so later
          // calls return 0 without recomputing; with no flag, 0 would look unset and super would
          // run on every call.
          getTypeHierarchyDepth = super.getTypeHierarchyDepth();
          getTypeHierarchyDepth$Memoized = true;
        }
      }
    }
    return getTypeHierarchyDepth;
  }

  @Override
  public String getQualifiedSourceName() {
    if (getQualifiedSourceName == null) {
      synchronized (this) {
        if (getQualifiedSourceName == null) {
          // Same non-null pattern as the other name getters: a null field means not yet computed,
          // and a null result throws.
          getQualifiedSourceName = super.getQualifiedSourceName();
          if (getQualifiedSourceName == null) {
            throw new NullPointerException("getQualifiedSourceName() cannot return null");
          }
        }
      }
    }
    return getQualifiedSourceName;
  }

  @Nullable
  @Override
  public DeclaredTypeDescriptor getSuperTypeDescriptor() {
    if (getSuperTypeDescriptor$Memoized == false) {
      synchronized (this) {
        if (getSuperTypeDescriptor$Memoized == false) {
          // A null super type is stored together with the flag, so a declaration without one is
          // not asked again.
          getSuperTypeDescriptor = super.getSuperTypeDescriptor();
          getSuperTypeDescriptor$Memoized = true;
        }
      }
    }
    return getSuperTypeDescriptor;
  }

  @Override
  public DeclaredTypeDescriptor toRawTypeDescriptor() {
    if (toRawTypeDescriptor == null) {
      synchronized (this) {
        if (toRawTypeDescriptor == null) {
          // The raw descriptor has its own cache, separate from toDescriptor below; each is
          // computed on its own first call.
          toRawTypeDescriptor = super.toRawTypeDescriptor();
          if (toRawTypeDescriptor == null) {
            throw new NullPointerException("toRawTypeDescriptor() cannot return null");
          }
        }
      }
    }
    return toRawTypeDescriptor;
  }

  @Override
  public DeclaredTypeDescriptor toDescriptor() {
    if (toDescriptor == null) {
      synchronized (this) {
        if (toDescriptor == null) {
          // Kept once built, so repeated calls give the same descriptor object rather than a fresh
          // one.
          toDescriptor = super.toDescriptor();
          if (toDescriptor == null) {
            throw new NullPointerException("toDescriptor() cannot return null");
          }
        }
      }
    }
    return toDescriptor;
  }

  @Override
  public String getUniqueId() {
    if (getUniqueId == null) {
      synchronized (this) {
        if (getUniqueId == null) {
          // Because the id is cached, it stays the same for this object even if inputs that super
          // reads change later.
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
  public int hashCode() {
    if (hashCode$Memoized == false) {
      synchronized (this) {
        if (hashCode$Memoized == false) {
          // Worked case: thread A finds the flag false, locks, stores say 42 and sets the flag;
          // thread B, blocked on the lock meanwhile, checks again, sees true and returns 42
          // without calling super. The stored hash never changes afterwards.
          hashCode = super.hashCode();
          hashCode$Memoized = true;
        }
      }
    }
    return hashCode;
  }

  @Override
  public Set<TypeDeclaration> getAllSuperTypesIncludingSelf() {
    if (getAllSuperTypesIncludingSelf == null) {
      synchronized (this) {
        if (getAllSuperTypesIncludingSelf == null) {
          // The set is computed once; later calls return the stored Set without walking the
          // hierarchy again.
          getAllSuperTypesIncludingSelf = super.getAllSuperTypesIncludingSelf();
          if (getAllSuperTypesIncludingSelf == null) {
            throw new NullPointerException("getAllSuperTypesIncludingSelf() cannot return null");
          }
        }
      }
    }
    return getAllSuperTypesIncludingSelf;
  }

  @Override
  public Set<TypeDeclaration> getAllSuperInterfaces() {
    if (getAllSuperInterfaces == null) {
      synchronized (this) {
        if (getAllSuperInterfaces == null) {
          // Separate from the cache above, so asking for one set does not fill the other unless
          // super calls the memoized getter.
          getAllSuperInterfaces = super.getAllSuperInterfaces();
          if (getAllSuperInterfaces == null) {
            throw new NullPointerException("getAllSuperInterfaces() cannot return null");
          }
        }
      }
    }
    return getAllSuperInterfaces;
  }

  @Override
  public ImmutableList<MethodDescriptor> getDeclaredMethodDescriptors() {
    if (getDeclaredMethodDescriptors == null) {
      synchronized (this) {
        if (getDeclaredMethodDescriptors == null) {
          // The method list from super is kept and shared by all callers of this object.
          getDeclaredMethodDescriptors = super.getDeclaredMethodDescriptors();
          if (getDeclaredMethodDescriptors == null) {
            throw new NullPointerException("getDeclaredMethodDescriptors() cannot return null");
          }
        }
      }
    }
    return getDeclaredMethodDescriptors;
  }

  @Override
  public ImmutableList<MethodDescriptor> getRecordComponentAccessorDescriptors() {
    if (getRecordComponentAccessorDescriptors == null) {
      synchronized (this) {
        if (getRecordComponentAccessorDescriptors == null) {
          // A null list throws and leaves the cache empty, so the next call asks super again.
          getRecordComponentAccessorDescriptors = super.getRecordComponentAccessorDescriptors();
          if (getRecordComponentAccessorDescriptors == null) {
            throw new NullPointerException(
                "getRecordComponentAccessorDescriptors() cannot return null");
          }
        }
      }
    }
    return getRecordComponentAccessorDescriptors;
  }

  @Override
  public List<MethodDescriptor> getJsConstructorMethodDescriptors() {
    if (getJsConstructorMethodDescriptors == null) {
      synchronized (this) {
        if (getJsConstructorMethodDescriptors == null) {
          // Declared as List rather than ImmutableList, so the cache holds whatever List type
          // super returns, and callers all share that object.
          getJsConstructorMethodDescriptors = super.getJsConstructorMethodDescriptors();
          if (getJsConstructorMethodDescriptors == null) {
            throw new NullPointerException(
                "getJsConstructorMethodDescriptors() cannot return null");
          }
        }
      }
    }
    return getJsConstructorMethodDescriptors;
  }

  @Nullable
  @Override
  public MethodDescriptor getSingleAbstractMethodDescriptor() {
    if (getSingleAbstractMethodDescriptor$Memoized == false) {
      synchronized (this) {
        if (getSingleAbstractMethodDescriptor$Memoized == false) {
          // A null descriptor is a real answer here and is cached with its flag, so super is asked
          // only once.
          getSingleAbstractMethodDescriptor = super.getSingleAbstractMethodDescriptor();
          getSingleAbstractMethodDescriptor$Memoized = true;
        }
      }
    }
    return getSingleAbstractMethodDescriptor;
  }

  @Override
  public ImmutableList<FieldDescriptor> getDeclaredFieldDescriptors() {
    if (getDeclaredFieldDescriptors == null) {
      synchronized (this) {
        if (getDeclaredFieldDescriptors == null) {
          // The field list from super is stored and reused for every later call.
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
  ImmutableMap<String, Literal> getOrdinalValueByEnumFieldName() {
    if (getOrdinalValueByEnumFieldName == null) {
      synchronized (this) {
        if (getOrdinalValueByEnumFieldName == null) {
          // Stored before the null check, so a null map leaves the field null and the next call
          // retries.
          getOrdinalValueByEnumFieldName = super.getOrdinalValueByEnumFieldName();
          if (getOrdinalValueByEnumFieldName == null) {
            throw new NullPointerException("getOrdinalValueByEnumFieldName() cannot return null");
          }
        }
      }
    }
    return getOrdinalValueByEnumFieldName;
  }

  @Override
  public ImmutableList<TypeDeclaration> getMemberTypeDeclarations() {
    if (getMemberTypeDeclarations == null) {
      synchronized (this) {
        if (getMemberTypeDeclarations == null) {
          // Holds the member list from super, and each later call on this object returns that same
          // list.
          getMemberTypeDeclarations = super.getMemberTypeDeclarations();
          if (getMemberTypeDeclarations == null) {
            throw new NullPointerException("getMemberTypeDeclarations() cannot return null");
          }
        }
      }
    }
    return getMemberTypeDeclarations;
  }
}
