/*
 * Declares three no-argument view operations on top of BaseView.
 */
package controller;

import mvp.base.BaseView;

public interface ScannerView extends BaseView {
    void close();

    void goBack();

    void onLoad();
}
