package app.obtaro;

import mvp.base.BaseView;

/**
 * A view told of a form's failure or success through two calls.
 */
public interface FormEvents extends BaseView {
    void showFailure();

    void showSuccess();
}
