/*
 * Toothpick factory that builds ClaimRemoteStorageImpl through its no-argument constructor. The
 * constructed object's field initializers fetch EventBus from ServiceLocator, so that lookup must
 * succeed at creation time. The factory reports no scope, singleton or releasable annotation, and
 * getTargetScope returns the given scope.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage;

import toothpick.Factory;
import toothpick.Scope;

public final class ClaimRemoteStorageImpl__Factory implements Factory {

  public ClaimRemoteStorageImpl__Factory() {
  }

  public ClaimRemoteStorageImpl newInstance(Scope scope) {
    try {
      return new ClaimRemoteStorageImpl();
    } catch (ClaimRemoteStorageImpl__FactoryParseException e) {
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
