/*
 * Toothpick factory that creates AppStateRallaDexImpl with its no-argument constructor. Every
 * annotation flag reports false and the target scope is the requesting one, so no instance is
 * pinned to a parent scope or marked for reuse.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class AppStateRallaDexImpl__Factory implements Factory<AppStateRallaDexImpl> {
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False means no scope binding, which is why getTargetScope just hands back its argument.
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
  public AppStateRallaDexImpl createInstance(final Scope scope) {
    try {
      return newInstance(scope);
    } catch (AppStateRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    // The requesting scope is used as is; nothing is looked up in a parent.
    return scope;
  }

  // Reads nothing from the scope since construction needs no dependencies; a Failure during
  // construction becomes a null result.
  public AppStateRallaDexImpl newInstance(Scope scope) {
    try {
      AppStateRallaDexImpl appStateRallaDexImpl = new AppStateRallaDexImpl();
      return appStateRallaDexImpl;
    } catch (AppStateRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }
}
