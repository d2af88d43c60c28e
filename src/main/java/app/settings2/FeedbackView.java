/*
 * Feedback screen view that can show and hide its sending indicator.
 */
package app.settings2;

import mvp.base.BaseView;

public interface FeedbackView extends BaseView {
    void showSending();

    void hideSending();

}
