package com.elrifen.ezreceipts.feature.common.adapter.presentation;

import java.util.List;

/** A screen driven by presenters: it creates their models and shows a model once it is filled. */
public interface PresentationView {

    List<PresentationModel> createModels();

    void bindModel(PresentationModel model);
}
