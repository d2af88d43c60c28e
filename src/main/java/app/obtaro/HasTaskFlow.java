/*
 * A presenter view whose task flow state is an EnterAmountState object.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasTaskFlow extends PresenterView {
    EnterAmountState getEnterAmountState();
}
