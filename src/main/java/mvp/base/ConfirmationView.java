package mvp.base;

/**
 * What a confirmation screen calls on its presenter.
 */
public interface ConfirmationView extends BaseView {
}
