/*
 * Sets the apiEndpointProvider field on an already-constructed WellnessRemoteStorageImpl from a
 * Toothpick scope. The untyped inject entry point casts its target and delegates to injectMembers,
 * which does the single field lookup.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted;

import app.net.api.ApiEndpointProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
  "unchecked",
  "rawTypes",
})
public final class WellnessRemoteStorageImpl__MemberInjector implements MemberInjector {
  @Override
  public void inject(final Object target, final Scope scope) {
    try {
      // The cast throws ClassCastException for any other target type, and only Failure is caught
      // here.
      injectMembers((WellnessRemoteStorageImpl) target, scope);
    } catch (WellnessRemoteStorageImpl__MemberInjector$Failure e) {
    }
  }

  public void injectMembers(WellnessRemoteStorageImpl target, Scope scope) {
    try {
      // Resolves ApiEndpointProvider from the given scope; if a Failure is thrown, it is swallowed
      // and the field keeps its prior value.
      target.apiEndpointProvider = scope.getInstance(ApiEndpointProvider.class);
    } catch (WellnessRemoteStorageImpl__MemberInjector$Failure e) {
    }
  }
}
