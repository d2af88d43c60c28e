/*
 * View that can display a given text message to the user.
 */
package app.settings2;

import mvp.base.BaseView;

public interface MessageView extends BaseView {
    void showMessage(String message);
}
