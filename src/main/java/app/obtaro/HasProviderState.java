/*
 * A presenter view that hands out its ProviderState through getProviderState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasProviderState extends PresenterView {
    ProviderState getProviderState();
}
