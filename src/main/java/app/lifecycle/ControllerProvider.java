/*
 * A PresenterView that also exposes its ToggleState through getController.
 */
package app.lifecycle;

import mvp.base.PresenterView;

public interface ControllerProvider extends PresenterView {
    ToggleState getController();
}
