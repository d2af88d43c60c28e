package com.elrifen.ezreceipts.feature.common.adapter.presentation;

import java.io.Serializable;

/** The state one presenter keeps for a screen; the screen creates it and binds it to its views. */
public interface PresentationModel extends Serializable {
}
