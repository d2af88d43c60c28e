/*
 * Toothpick member injector for BeanStore: it looks up a CurrentSessionRepository in the given
 * scope and assigns it to the store's protected field. This works because it is in the same
 * package. inject casts its untyped argument to BeanStore first.
 */
package com.elrifen.framework.bean;

import repository.CurrentSessionRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BeanStore__MemberInjector implements MemberInjector {
    public void injectStore(com.elrifen.framework.bean.BeanStore beanStore, Scope scope) {
        try {
            beanStore.currentSessionRepository = scope.getInstance(CurrentSessionRepository.class);
        } catch (BeanStoreMemberInjectorFailure ignored) {
        }
    }

    @Override
    public void inject(Object memberInstance, Scope scope) {
        try {
            injectStore((com.elrifen.framework.bean.BeanStore) memberInstance, scope);
        } catch (BeanStoreMemberInjectorFailure ignored) {
        }
    }
}
