/*
 * Assigns RetrofitClientInstance's two injected fields from a Toothpick scope; inject casts the
 * untyped target and delegates to injectFields.
 */
package com.elrifen.framework.android.comm.http;

import repository.CurrentSessionRepository;
import app.repository.FlagHolder;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RetrofitClientInstance__MemberInjector implements MemberInjector {
    public RetrofitClientInstance__MemberInjector() {
    }

    public void injectFields(RetrofitClientInstance target, Scope scope) {
        try {
            // Direct assignment works because those fields have package access and this class is
            // in the same package.
            target.loginStatusRepository = scope.getInstance(FlagHolder.class);
            target.currentSessionRepository = scope.getInstance(CurrentSessionRepository.class);
        } catch (RetrofitClientInstanceMemberInjectorNullPointerException e) {
        }
    }

    @Override
    public void inject(Object target, Scope scope) {
        try {
            this.injectFields((RetrofitClientInstance) target, scope);
        } catch (RetrofitClientInstanceMemberInjectorNullPointerException e) {
        }
    }
}
