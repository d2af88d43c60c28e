/*
 * Toothpick factory that builds AccountLockedRallaDexImpl through its no-argument constructor. Its
 * scope and singleton flags are true and getTargetScope climbs to the root scope, so Toothpick can
 * keep one shared instance there for all child scopes.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class AccountLockedRallaDexImpl__Factory implements Factory<AccountLockedRallaDexImpl> {
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  // True here, together with getTargetScope, binds the instance to a chosen scope rather than the
  // one making the request.
  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // Singleton marks the built object for reuse, so later requests in the target scope get the
    // same instance.
    return true;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public AccountLockedRallaDexImpl createInstance(final Scope scope) {
    try {
      return newInstance(scope);
    } catch (AccountLockedRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    try {
      // Walks from the requesting scope up to its root, so an instance requested from any
      // descendant scope lands in the root.
      return scope.getRootScope();
    } catch (AccountLockedRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }

  // The scope argument is unused because the constructor takes no dependencies; a Failure raised
  // while constructing yields null here and in createInstance.
  public AccountLockedRallaDexImpl newInstance(Scope scope) {
    try {
      AccountLockedRallaDexImpl accountLockedRallaDexImpl = new AccountLockedRallaDexImpl();
      return accountLockedRallaDexImpl;
    } catch (AccountLockedRallaDexImpl__Factory$Failure e) {
      return null;
    }
  }
}
