/*
 * A presenter view that hands out its PlansState through getPlansState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasPlansState extends PresenterView {
    PlansState getPlansState();
}
