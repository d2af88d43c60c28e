/*
 * Toothpick asks this factory for a WellnessRemoteStorageImpl: createInstance builds one with the
 * no-argument constructor, then fills its members through the held member injector, in the scope
 * that getTargetScope returns unchanged.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Creates WellnessRemoteStorageImpl and injects its members through the
 * WellnessRemoteStorageImpl__MemberInjector in the tree (the annotation processor skips this class
 * because that injector is already here).
 */
@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class WellnessRemoteStorageImpl__Factory implements Factory<WellnessRemoteStorageImpl> {
  // Created once per factory and reused for every instance it builds.
  private MemberInjector<WellnessRemoteStorageImpl> memberInjector = new WellnessRemoteStorageImpl__MemberInjector();

  // This flag and the four below are all false, so Toothpick keeps no scope binding or singleton
  // for this type.
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public WellnessRemoteStorageImpl createInstance(final Scope scope) {
    WellnessRemoteStorageImpl wellnessRemoteStorageImpl = new WellnessRemoteStorageImpl();
    // Injection follows construction, so the members are not yet set while the constructor runs.
    memberInjector.inject(wellnessRemoteStorageImpl, getTargetScope(scope));
    return wellnessRemoteStorageImpl;
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    return scope;
  }
}
