/*
 * Toothpick factory for SessionTimeoutRallaDexImpl, which may use the package-private constructor
 * because it sits in the same package. Every annotation flag is false, and the target scope is the
 * one passed in. createInstance calls create, which builds the object directly, and each returns
 * null if NullPointerException is thrown.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

public final class SessionTimeoutRallaDexImpl__Factory implements Factory {
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public Object createInstance(Scope scope) {
    try {
      return create(scope);
    } catch (SessionTimeoutRallaDexImpl__Factory$NullPointerException e) {
      return null;
    }
  }

  /**
   * The scope is ignored because the constructor has no parameters to resolve.
   */
  public SessionTimeoutRallaDexImpl create(Scope scope) {
    try {
      return new SessionTimeoutRallaDexImpl();
    } catch (SessionTimeoutRallaDexImpl__Factory$NullPointerException e) {
      return null;
    }
  }
}
