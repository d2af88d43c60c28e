package app.obtaro;

import mvp.base.PresenterView;

/**
 * The getter returns ObtaRoUiState despite the rules-based name.
 */
public interface HasRulesStateView extends PresenterView {
    ObtaRoUiState getRulesState();
}
