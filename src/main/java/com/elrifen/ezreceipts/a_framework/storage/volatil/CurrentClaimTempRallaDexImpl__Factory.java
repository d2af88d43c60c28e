/*
 * Toothpick factory for CurrentClaimTempRallaDexImpl, built with its no-argument constructor. All
 * annotation flags report false and getTargetScope returns the requesting scope, so instances are
 * neither bound upward nor reused as singletons.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class CurrentClaimTempRallaDexImpl__Factory implements Factory<CurrentClaimTempRallaDexImpl> {
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Without a scope annotation, the instance stays in the scope that requested it.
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
  public CurrentClaimTempRallaDexImpl createInstance(final Scope scope) {
    try {
      // A Failure from newInstance is caught and surfaces as a null result instead of an
      // exception.
      return newInstance(scope);
    } catch (CurrentClaimTempRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    // Hands back its argument, so no walk toward a parent or root scope happens.
    return scope;
  }

  // The scope parameter is unused since construction takes no arguments.
  public CurrentClaimTempRallaDexImpl newInstance(Scope scope) {
    try {
      CurrentClaimTempRallaDexImpl currentClaimTempRallaDexImpl = new CurrentClaimTempRallaDexImpl();
      return currentClaimTempRallaDexImpl;
    } catch (CurrentClaimTempRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }
}
