/*
 * Toothpick factory that makes ClaimsAiRallaDexImpl via its no-argument constructor. With every
 * annotation flag false and the incoming scope as target, each request is served without scope
 * binding or singleton caching.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class ClaimsAiRallaDexImpl__Factory implements Factory<ClaimsAiRallaDexImpl> {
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
    // Not a singleton, so the factory is not asked to keep the instance for reuse.
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public ClaimsAiRallaDexImpl createInstance(final Scope scope) {
    try {
      return newInstance(scope);
    } catch (ClaimsAiRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    // No scope annotation, so the instance belongs to whichever scope asked for it.
    return scope;
  }

  // The scope is ignored because the constructor takes no arguments; a Failure thrown here is
  // returned as null.
  public ClaimsAiRallaDexImpl newInstance(Scope scope) {
    try {
      ClaimsAiRallaDexImpl claimsAiRallaDexImpl = new ClaimsAiRallaDexImpl();
      return claimsAiRallaDexImpl;
    } catch (ClaimsAiRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }
}
