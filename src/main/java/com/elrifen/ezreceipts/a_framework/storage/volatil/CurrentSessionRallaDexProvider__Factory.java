/*
 * Toothpick factory that creates CurrentSessionRallaDexProvider with its no-argument constructor.
 * It reports both scope and singleton annotations and targets the root scope, so Toothpick can
 * hold one instance in the root that every descendant scope reuses.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class CurrentSessionRallaDexProvider__Factory implements Factory<CurrentSessionRallaDexProvider> {
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // True, which makes Toothpick consult getTargetScope instead of using the requesting scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // Marks the object for reuse, so the root scope keeps the first instance built.
    return true;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public CurrentSessionRallaDexProvider createInstance(final Scope scope) {
    try {
      return newInstance(scope);
    } catch (CurrentSessionRallaDexProvider__Factory$Failure e) {
      return null;
    }
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    try {
      // Climbs from any requesting scope to its root, so every child scope shares one instance.
      return scope.getRootScope();
    } catch (CurrentSessionRallaDexProvider__Factory$Failure e) {
      return null;
    }
  }

  // Needs no lookups from the scope; a Failure during construction is turned into null here and in
  // createInstance.
  public CurrentSessionRallaDexProvider newInstance(Scope scope) {
    try {
      return new CurrentSessionRallaDexProvider();
    } catch (CurrentSessionRallaDexProvider__Factory$Failure e) {
      return null;
    }
  }
}
