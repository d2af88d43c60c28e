/*
 * Toothpick factory for ClaimsAndActivityRallaDexImpl, built with the no-argument constructor. All
 * five annotation flags are false and getTargetScope returns its argument unchanged, so instances
 * are neither bound to a parent scope nor kept as singletons.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class ClaimsAndActivityRallaDexImpl__Factory implements Factory<ClaimsAndActivityRallaDexImpl> {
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
    // Returning false leaves the created object uncached, so repeated lookups can produce separate
    // instances.
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public ClaimsAndActivityRallaDexImpl createInstance(final Scope scope) {
    try {
      // Delegates to newInstance; a Failure escaping construction turns into null for the caller.
      return newInstance(scope);
    } catch (ClaimsAndActivityRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    // Stays in the requesting scope because the class has no scope annotation to redirect it.
    return scope;
  }

  // Needs nothing from the scope, since construction takes no dependencies.
  public ClaimsAndActivityRallaDexImpl newInstance(Scope scope) {
    try {
      ClaimsAndActivityRallaDexImpl claimsAndActivityRallaDexImpl = new ClaimsAndActivityRallaDexImpl();
      return claimsAndActivityRallaDexImpl;
    } catch (ClaimsAndActivityRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }
}
