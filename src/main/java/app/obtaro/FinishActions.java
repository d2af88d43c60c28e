/*
 * A list view with calls to go back, retry finishing, or show the result.
 */
package app.obtaro;

import mvp.base.ListView2;

public interface FinishActions extends ListView2 {
    void goBack();

    void retryFinish();

    void showResult();
}
