package com.elrifen.ezreceipts.feature.common.adapter.presentation;

/** Drives one model of a screen: fills it and binds it to the view, and keeps its outcome on Done. */
public interface Presenter {

    /** The class of the screen's model this presenter drives. */
    Class<? extends PresentationModel> getModelClass();

    /** Fills the screen's model from what is kept and hands it to the view. */
    void bind(PresentationModel model);

    /** The user confirmed the screen: what the model holds is kept. */
    void commit();
}
