package mvp.base;

/**
 * What the add-provider form (BaseAddNewProviderFragment) tells its presenter: a field changed,
 * the form was left, or it was saved with every check passed (onBack).
 */
public interface DataChangeView extends BaseView {
    void onDataChanged();

    void onCancel();

    void onBack();
}
