/*
 * View that can show its header section and its footer section.
 */
package app.settings2;

import mvp.base.BaseView;

public interface ReadOnlyView extends BaseView {
    void showHeader();

    void showFooter();
}
