package mvp.base;

/**
 * A screen that shows errors; screens declare their own error calls (e.g. NotificationsView.showError),
 * the home screen shows its error from its state (UserHomeState.promotion).
 */
public interface ErrorView {
}
package mvp.base;

/**
 * A screen a presenter binds to that shows its errors itself.
 */
public interface ErrorView extends PresenterView {
}
