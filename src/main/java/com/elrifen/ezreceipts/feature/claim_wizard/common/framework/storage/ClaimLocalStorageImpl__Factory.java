/*
 * Toothpick factory that builds ClaimLocalStorageImpl through its no-argument constructor.
 * createInstance delegates to newInstance, which never reads the scope argument. The factory
 * reports no scope, singleton or releasable annotation, and getTargetScope hands back the scope it
 * was given unchanged.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage;

import toothpick.Factory;
import toothpick.Scope;

public final class ClaimLocalStorageImpl__Factory implements Factory {

  public ClaimLocalStorageImpl__Factory() {
  }

  public ClaimLocalStorageImpl newInstance(Scope scope) {
    try {
      return new ClaimLocalStorageImpl();
    } catch (ClaimLocalStorageImpl__FactoryArrayOutOfBoundsException e) {
      return null;
    }
  }

  @Override public Object createInstance(Scope scope) {
    return newInstance(scope);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
