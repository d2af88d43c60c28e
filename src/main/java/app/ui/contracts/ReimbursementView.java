/*
 * Display calls of the reimbursement form: categories, labels, hint, attachments, footer, title
 * and messages, plus enabling its controls, with ReimbursementState behind them.
 */
package app.ui.contracts;

import mvp.base.PresenterView;

public interface ReimbursementView extends PresenterView {
    void showCategories();

    void hideCategories();

    void showLabels();

    void showHint();

    void showAttachments();

    void hideAttachments();

    void showFooter();

    void clearFooter();

    ReimbursementState getState();

    void showTitle();

    void showMessage();

    void setEnabledState(boolean enabled);
}
