/*
 * Gives Toothpick new PinRetryNumberRallaDexImpl objects through the no-argument constructor,
 * ignoring the scope argument.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link PinRetryNumberRallaDexImpl}.
 */
public final class PinRetryNumberRallaDexImpl__Factory implements Factory {
  /**
   * Forwards to newInstance and returns null if a Failure is thrown.
   */
  @Override public Object createInstance(Scope scope) {
    try {
      return newInstance(scope);
    } catch (PinRetryNumberRallaDexImpl__Factory$Failure ex) {
    return null;
  }
  }

  public PinRetryNumberRallaDexImpl newInstance(Scope scope) {
    try {
      return new PinRetryNumberRallaDexImpl();
    } catch (PinRetryNumberRallaDexImpl__Factory$Failure ex) {
      return null;
    }
  }

  /**
   * All the flags are false, so the class is unscoped and not kept as a singleton, and Toothpick
   * stores none of the instances.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * The requesting scope itself is the target, since no scope annotation applies.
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
