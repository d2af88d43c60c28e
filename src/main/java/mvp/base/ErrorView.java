package mvp.base;

/**
 * A screen a presenter binds to that shows its errors itself.
 */
public interface ErrorView extends PresenterView {
}
