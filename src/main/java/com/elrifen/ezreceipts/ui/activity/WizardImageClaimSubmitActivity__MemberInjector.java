/*
 * Fills WizardImageClaimSubmitActivity's injected field from a toothpick Scope. Inherited members
 * are first handed to BaseActivity's injector.
 */
package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.feature.common.import_data.adapter.repository.ImportDataRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class WizardImageClaimSubmitActivity__MemberInjector
        implements MemberInjector<WizardImageClaimSubmitActivity>
{
    /**
     * Injector for the members declared in BaseActivity, created once in the constructor.
     */
    private MemberInjector<BaseActivity> headerInjector;

    public WizardImageClaimSubmitActivity__MemberInjector()
    {
        super();
        headerInjector = new BaseActivity__MemberInjector();
    }

    @Override
    public void inject(WizardImageClaimSubmitActivity target, Scope scope)
    {
        // Inherited members are injected before this class's own field, following the class
        // hierarchy.
        headerInjector.inject(target, scope);
        target.importDataRepository = scope.getInstance(ImportDataRepository.class);
    }

}
