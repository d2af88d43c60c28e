/*
 * Toothpick factory for SaveUsernameRallaDexImpl. All five annotation flags are false and
 * getTargetScope returns the scope it is given, so no shared instance is kept. createInstance
 * delegates to create, which calls the no-argument constructor, and each returns null if
 * IOException is thrown.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import toothpick.Factory;
import toothpick.Scope;

public final class SaveUsernameRallaDexImpl__Factory implements Factory {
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
    } catch (SaveUsernameRallaDexImpl__Factory$IOException e) {
      return null;
    }
  }

  /**
   * Each call builds a new instance; the scope is not consulted because there are no dependencies.
   */
  public SaveUsernameRallaDexImpl create(Scope scope) {
    try {
      return new SaveUsernameRallaDexImpl();
    } catch (SaveUsernameRallaDexImpl__Factory$IOException e) {
      return null;
    }
  }
}
