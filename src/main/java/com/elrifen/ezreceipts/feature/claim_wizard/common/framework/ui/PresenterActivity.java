package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui;

import android.content.Intent;
import android.os.Bundle;

import com.elrifen.ezreceipts.feature.common.adapter.presentation.PresentationModel;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.PresentationView;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.Presenter;
import com.elrifen.ezreceipts.ui.activity.BaseHeaderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A header screen driven by presenters. Once its views are set up it creates its models
 * (createModels) and presenters (createPresenters), and each presenter fills its model and binds it
 * (bindModel). The header's bottom left button cancels (onCancelClick), the bottom right one confirms
 * (onDoneClick: every presenter keeps its outcome).
 */
public abstract class PresenterActivity extends BaseHeaderActivity implements PresentationView {

    private final List<PresentationModel> models = new ArrayList<>();
    private final List<Presenter> presenters = new ArrayList<>();

    /** Sets the screen's content view. */
    protected abstract void initLayout();

    protected abstract List<Presenter> createPresenters();

    @Override
    protected void initContentView() {
        initLayout();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        models.clear();
        models.addAll(createModels());
        presenters.clear();
        presenters.addAll(createPresenters());
        for (Presenter presenter : presenters) {
            presenter.bind(getModel(presenter.getModelClass()));
        }
    }

    @Override
    public void bindModel(PresentationModel model) {
    }

    /** The screen's model of the given class. */
    protected <T extends PresentationModel> T getModel(Class<T> modelClass) {
        for (PresentationModel model : models) {
            if (modelClass.isInstance(model)) {
                return modelClass.cast(model);
            }
        }
        throw new IllegalStateException(modelClass.getName());
    }

    @Override
    protected void onCancel() {
        onCancelClick();
    }

    @Override
    protected void onApply() {
        onDoneClick();
    }

    /** The user leaves the screen without keeping its changes. */
    protected void onCancelClick() {
        closeScreen();
    }

    /** The user confirms the screen: each presenter keeps what its model holds. */
    protected void onDoneClick() {
        for (Presenter presenter : presenters) {
            presenter.commit();
        }
    }

    /** Called before the held HSA receipts list is shown again. */
    protected void openHeldHsaList() {
    }

    /**
     * Opens a screen; an open screen of that kind further back in the task comes to the front,
     * and the screens above it close.
     */
    protected void startActivityForResult(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 0);
    }
}
