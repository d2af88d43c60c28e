package mvp.base;

/**
 * A screen whose presenter (app.obtaro.ClaimActionPresenter) raises one of its settings flags and
 * then redraws it.
 */
public interface ScreenView extends PresenterView {
    Settings getSettingsState();

    /** The flags ClaimActionPresenter's handlers raise. */
    class Settings {
        public boolean pushEnabled;
        public boolean marketingEnabled;
        public boolean smsEnabled;
        public boolean emailEnabled;
    }
}
