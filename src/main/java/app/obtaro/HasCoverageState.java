/*
 * A presenter view exposing its coverage state, typed as ClaimFilters.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasCoverageState extends PresenterView {
    ClaimFilters getCoverageState();
}
