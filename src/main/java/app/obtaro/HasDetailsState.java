/*
 * A presenter view that hands out its DetailsState through getDetailsState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasDetailsState extends PresenterView {
    DetailsState getDetailsState();
}
