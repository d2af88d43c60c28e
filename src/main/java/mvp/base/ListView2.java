package mvp.base;

/** What a list screen of pick and process calls on its presenter (app.obtaro.ClaimActionPresenter). */
public interface ListView2 extends BaseView {
    void onRefresh();

    void onAddClicked();

    void onLoad();

    void onEmpty();

    void onError();

    void onComplete();
}
