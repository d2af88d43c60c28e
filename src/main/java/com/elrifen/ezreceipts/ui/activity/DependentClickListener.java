/*
 * Row click handler for the dependent list: it records the tapped row's Dependent on the activity,
 * then hands the click to the base listener.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.view.View;

import com.elrifen.ezreceipts.bean.xml.userall.Dependent;

class DependentClickListener extends BaseActivity2.BaseClickListener
{
    private final WizardSelectDependentActivity activity;

    DependentClickListener(WizardSelectDependentActivity activity)
    {
        // Qualified superclass call, needed because BaseClickListener is an inner class of
        // BaseActivity2 and must be bound to this activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Set before the base handler runs, so getPhotoInfo, which keys on selectedDependent,
            // resolves to the tapped dependent; if the custom exception is raised, the click is
            // silently dropped.
            activity.selectedDependent = (Dependent) view.getTag();
            super.onClick(view);
        }
        catch (WizardSelectDependentActivity$ArrayOutOfBoundsException ignored)
        {
        }
    }
}
