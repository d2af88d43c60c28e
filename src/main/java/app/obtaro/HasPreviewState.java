/*
 * A presenter view that hands out its PreviewState through getPreviewState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasPreviewState extends PresenterView {
    PreviewState getPreviewState();
}
