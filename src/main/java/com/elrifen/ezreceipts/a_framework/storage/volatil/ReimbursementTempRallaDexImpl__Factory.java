/*
 * Hands Toothpick a new ReimbursementTempRallaDexImpl from the no-argument constructor, and the
 * scope argument is not consulted.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link ReimbursementTempRallaDexImpl}.
 */
public final class ReimbursementTempRallaDexImpl__Factory implements Factory {
  /**
   * Routes through newInstance, so a caught Failure surfaces as null rather than an exception.
   */
  @Override public Object createInstance(Scope scope) {
    try {
      return newInstance(scope);
    } catch (ReimbursementTempRallaDexImpl__Factory$Failure ex) {
    return null;
  }
  }

  public ReimbursementTempRallaDexImpl newInstance(Scope scope) {
    try {
      return new ReimbursementTempRallaDexImpl();
    } catch (ReimbursementTempRallaDexImpl__Factory$Failure ex) {
      return null;
    }
  }

  /**
   * All flags return false, which leaves the class unscoped and without a singleton instance, so
   * Toothpick caches none.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * No scope annotation applies, so the requesting scope is used as is.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
