/*
 * Supplies LoginSettingsRallaDexImpl to Toothpick through the no-argument constructor and flags it
 * as a singleton bound to the root scope.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link LoginSettingsRallaDexImpl}.
 */
public final class LoginSettingsRallaDexImpl__Factory implements Factory {
  /**
   * Wraps newInstance so that a caught Failure becomes a null result.
   */
  @Override public Object createInstance(Scope scope) {
    try {
      return newInstance(scope);
    } catch (LoginSettingsRallaDexImpl__Factory$Failure ex) {
    return null;
  }
  }

  public LoginSettingsRallaDexImpl newInstance(Scope scope) {
    try {
      return new LoginSettingsRallaDexImpl();
    } catch (LoginSettingsRallaDexImpl__Factory$Failure ex) {
      return null;
    }
  }

  /**
   * With both the scope and singleton flags set to true, Toothpick keeps one cached instance in
   * the target scope and reuses it for later requests.
   */
  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasSingletonAnnotation() {
    return true;
  }

  /**
   * Targets the root of the requesting scope, so all child scopes under that root share a single
   * instance. A caught Failure yields null here.
   */
  @Override public Scope getTargetScope(Scope scope) {
  try {
    return scope.getRootScope();
  } catch (LoginSettingsRallaDexImpl__Factory$Failure ex) {
    return null;
  }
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
