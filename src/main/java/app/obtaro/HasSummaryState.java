/*
 * A presenter view that hands out its SummaryState through getSummaryState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasSummaryState extends PresenterView {
    SummaryState getSummaryState();
}
