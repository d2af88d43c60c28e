/*
 * Toothpick factory that builds CustomInstructionsRallaDexImpl via its no-argument constructor.
 * Every annotation flag is false and the target scope is the one passed in, so instances are tied
 * to no parent scope and not kept as singletons.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class CustomInstructionsRallaDexImpl__Factory implements Factory<CustomInstructionsRallaDexImpl> {
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False, so getTargetScope just keeps the caller's scope instead of redirecting to a parent.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // Not a singleton, so nothing tells Toothpick to cache the instance it gets back.
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public CustomInstructionsRallaDexImpl createInstance(final Scope scope) {
    try {
      // Delegates to newInstance, turning an escaping Failure into a null instance.
      return newInstance(scope);
    } catch (CustomInstructionsRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    return scope;
  }

  // The scope is ignored because the constructor has no dependencies.
  public CustomInstructionsRallaDexImpl newInstance(Scope scope) {
    try {
      CustomInstructionsRallaDexImpl customInstructionsRallaDexImpl = new CustomInstructionsRallaDexImpl();
      return customInstructionsRallaDexImpl;
    } catch (CustomInstructionsRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }
}
