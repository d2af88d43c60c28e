package mvp.base;

/**
 * A screen that shows errors; screens declare their own error calls (e.g. NotificationsView.showError),
 * the home screen shows its error from its state (UserHomeState.promotion).
 */
public interface ErrorView {
}
