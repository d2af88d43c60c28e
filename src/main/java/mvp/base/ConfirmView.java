package mvp.base;

/** What a form screen of pick and process calls on its presenter (app.obtaro.PickEventSink). */
public interface ConfirmView extends BaseView {
    void onSave();

    void onCancel();

    void onConfirm();

    void onRetry();

    void onContinue();

    void onDismiss();
}
