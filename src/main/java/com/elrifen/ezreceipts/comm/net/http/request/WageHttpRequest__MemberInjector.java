/*
 * Toothpick member injector that sets WageHttpRequest's loginStatusRepository from the scope's
 * FlagHolder instance. inject casts the target and delegates to injectFields.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import app.repository.FlagHolder;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WageHttpRequest__MemberInjector implements MemberInjector {
    public void injectFields(WageHttpRequest target, Scope scope) {
        try{
            target.loginStatusRepository = scope.getInstance(FlagHolder.class);
        } catch (WageHttpRequest__MemberInjector$IOException ioe){
        }
    }

    @Override
    public void inject(Object target, Scope scope) {
        try{
            // A target that is not a WageHttpRequest fails this cast with ClassCastException.
            this.injectFields((WageHttpRequest) target, scope);
        } catch (WageHttpRequest__MemberInjector$IOException ioe){
        }
    }
}
