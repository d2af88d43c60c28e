package contracts;

import com.elrifen.b_adapter.presenter.profile_preferences.ProfilePreferencesState;

import mvp.base.PresenterView;

/**
 * The phone numbers editor as EditPhoneNumbersPresenterImpl drives it: its model (the text options,
 * the stored phones, the phone being added or picked, the save state and error), the redraws, the
 * phone checks' messages and the ends of the edit. No screen of this version shows it.
 */
public interface EditPhoneNumbersView extends PresenterView {
    ProfilePreferencesState getModel();

    void updateView();

    void refresh();

    void onSaved();

    void showError();

    void close();

    void showInvalidPhone();

    void showDuplicatePhone();

    void showAddPhone();

    void showConfirmation();
}
