/*
 * A presenter view that hands out its ProviderFormState through getProviderFormState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasProviderFormState extends PresenterView {
    ProviderFormState getProviderFormState();
}
