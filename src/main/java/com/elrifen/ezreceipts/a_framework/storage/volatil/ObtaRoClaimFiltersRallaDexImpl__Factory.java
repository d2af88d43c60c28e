/*
 * Toothpick factory that builds ObtaRoClaimFiltersRallaDexImpl and reports its annotations to the
 * injector. The two scope flags are true and the target scope is the root scope, so Toothpick
 * keeps one instance there. createInstance delegates to create, and each wraps its work so that
 * ParseException yields null instead of propagating.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

public final class ObtaRoClaimFiltersRallaDexImpl__Factory implements Factory {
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    try {
      return scope.getRootScope();
    } catch (ObtaRoClaimFiltersRallaDexImpl__Factory$ParseException e) {
      return null;
    }
  }

  @Override
  public Object createInstance(Scope scope) {
    try {
      return create(scope);
    } catch (ObtaRoClaimFiltersRallaDexImpl__Factory$ParseException e) {
      return null;
    }
  }

  /**
   * The scope argument is unused because the constructor takes no dependencies.
   */
  public ObtaRoClaimFiltersRallaDexImpl create(Scope scope) {
    try {
      return new ObtaRoClaimFiltersRallaDexImpl();
    } catch (ObtaRoClaimFiltersRallaDexImpl__Factory$ParseException e) {
      return null;
    }
  }
}
