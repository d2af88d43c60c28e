package com.elrifen.ezreceipts.a_framework.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBinding;

import app.di.Bindings;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.io.Serializable;

import kotlin.jvm.functions.Function3;
import mvp.base.BaseState;

/**
 * Base of the app's fragments. The view comes from the subclass's binding inflater (or, without
 * one, from its layout id); initViews and initData run once the view exists and releaseViews when it
 * goes. The screen state (getViewState) is kept in the saved bundle under stateKey and handed back
 * to onRestoreState.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    /** The bundle key of the saved screen state. */
    public static final String stateKey = "viewState";

    @Nullable
    private VB viewBinding;

    /** The same key under the names some screens use. */
    public static final String savedStateKey = stateKey;

    public static final String VIEW_STATE_KEY = stateKey;

    public static String savedStateKey() {
        return stateKey;
    }

    public static String stateKey() {
        return stateKey;
    }

    public static String key() {
        return stateKey;
    }

    /** The layout to inflate when the fragment has no binding inflater. */
    protected abstract int getLayoutResId();

    /** The name the screen is reported under. */
    protected abstract String getScreenName();

    /** Inflates the screen's binding; null when the screen uses its layout id instead. */
    @Nullable
    protected Function3<LayoutInflater, ViewGroup, Boolean, VB> getBindingInflater() {
        return null;
    }

    /** The screen state saved with the fragment; null when the screen keeps none. */
    @Nullable
    public BaseState getViewState() {
        return null;
    }

    /** Screens without listeners, presenter or state keep the no-op defaults of these four. */
    public void initViews(View view) {
    }

    protected void initData() {
    }

    protected void releaseViews() {
    }

    /** Gets the bundle the fragment was saved in, or null on a first start. */
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
    }

    /** The binding of the current view, or null when there is no view. */
    public VB getViewBinding() {
        return viewBinding;
    }

    /** The binding of the current view; fails when there is no view. */
    @NonNull
    public VB requireBinding() {
        if (viewBinding == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no view binding now");
        }
        return viewBinding;
    }

    /** The navigation controller of the host this fragment is shown in. */
    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * Follows the navigation action only while the given destination is the current one, so a
     * second tap (or a late callback) does not navigate twice.
     */
    public void navigateIfCurrent(int destinationId, int actionId) {
        NavController navController = getNavController();
        NavDestination current = navController.getCurrentDestination();
        if (current != null && current.getId() == destinationId) {
            navController.navigate(actionId);
        }
    }

    /** The screen's header: the first HeaderLinearLayout in its view. */
    public HeaderLinearLayout getHeaderLayout() {
        HeaderLinearLayout header = findHeader(requireView());
        if (header == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no header");
        }
        return header;
    }

    @Nullable
    private static HeaderLinearLayout findHeader(View view) {
        if (view instanceof HeaderLinearLayout) {
            return (HeaderLinearLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HeaderLinearLayout header = findHeader(group.getChildAt(i));
                if (header != null) {
                    return header;
                }
            }
        }
        return null;
    }

    public void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(
                    android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(
                android.content.Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's @Inject fields (its presenter) are filled from the app scope.
        Bindings.inject(this);
        onRestoreState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater = getBindingInflater();
        if (bindingInflater != null) {
            viewBinding = bindingInflater.invoke(inflater, container, false);
            return viewBinding.getRoot();
        }
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
        if (bindsBeforeViews()) {
            initData();
            initViews(view);
        } else {
            initViews(view);
            initData();
        }
    }

    /**
     * True for a screen whose initViews builds its views from the state that its presenter fills
     * when initData binds it (the settings hub's optional rows and footer, the app options' switch).
     */
    protected boolean bindsBeforeViews() {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Serializable state = getViewState();
        if (state != null) {
            outState.putSerializable(stateKey, state);
        }
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
        viewBinding = null;
    }

    // settings: members the settings, profile and barcode screens call on their base.
    @Nullable
    private com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator dialogCreator;

    /** The screen's dialogs: one tracked message dialog and one loading dialog. */
    public com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator getDialogCreator() {
        if (dialogCreator == null) {
            dialogCreator = new com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator();
        }
        return dialogCreator;
    }

    /** Shows or hides the screen's loading dialog. */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            getDialogCreator().showLoading(requireContext());
        } else {
            getDialogCreator().dismissLoadingDialog();
        }
    }

    /** Closing the maintenance-mode dialog (code 555) leaves the screen's host. */
    public android.content.DialogInterface.OnDismissListener createMaintenanceDismissListener() {
        return dialog -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        };
    }

    public void hideKeyboard(View view) {
        hideKeyboardFor(view);
    }

    public void hideKeyboardFor(View view) {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(
                android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Called when the session resumes after the resume-session screen; screens navigate there. */
    public void resumeSessionUi() {
    }

    /**
     * Explains that a permission was refused for good: the user can open the app's settings to
     * grant it (the dialog then closes through onDismissed) or keep it refused (onDenied).
     */
    public void showSettingsPermissionDialog(kotlin.jvm.functions.Function0<kotlin.Unit> onDismissed,
            kotlin.jvm.functions.Function0<kotlin.Unit> onDenied) {
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(com.elrifen.ezreceipts.R.string.settings_permission_needed)
                .setPositiveButton(com.elrifen.ezreceipts.R.string.settings_open_app_settings, (dialog, which) -> {
                    startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            android.net.Uri.fromParts("package", requireContext().getPackageName(), null)));
                    onDismissed.invoke();
                })
                .setNegativeButton(com.elrifen.ezreceipts.R.string.settings_not_now, (dialog, which) -> onDenied.invoke())
                .show();
    }

    /** Opens the link in the browser. */
    public void openUrl(@Nullable String url) {
        showOpenUrlDialog(url);
    }

    /** Opens the link in the browser. */
    public void showOpenUrlDialog(@Nullable String url) {
        if (url != null) {
            startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        }
    }

    /** The app's chat (Intercom), which the settings and contact screens refresh and resume. */
    public com.elrifen.ezreceipts.a_framework.intercom.IntercomChatComponent getIntercomChatComponent() {
        return app.di.AppInjector.Companion.tryGetInstance().getInstance(com.elrifen.ezreceipts.a_framework.intercom.IntercomChatComponent.class);
    }

    // loginui: members the PIN screens call on their base.
    /** Sets the activity's next transition: forward (enter/exit) or back (finish enter/exit). */
    public void overridePendingTransitionFor(boolean forward) {
        requireActivity().overridePendingTransition(
                forward ? com.elrifen.ezreceipts.AnimRes.enter : com.elrifen.ezreceipts.AnimRes.finishEnter,
                forward ? com.elrifen.ezreceipts.AnimRes.exit : com.elrifen.ezreceipts.AnimRes.finishExit);
    }

    /** Starts the logged-in host over the cleared task, with the forward transition when asked. */
    public void startLoggedInHost(boolean animate) {
        android.content.Intent intent = new android.content.Intent(requireContext(), LoggedInHostActivity.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (animate) {
            overridePendingTransitionFor(true);
        }
    }

    // login2: members the change-password and leaked-credentials screens call on their base.
    /** Starts the login host over the cleared task, with the forward transition when asked. */
    public void navigateToLogin(boolean animate) {
        android.content.Intent intent = new android.content.Intent(requireContext(), LoginHostActivity.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (animate) {
            overridePendingTransitionFor(true);
        }
    }

    /** Asks the user to change the credentials: one button, which runs onConfirm. */
    public void showChangeCredentialsDialog(String message, String button,
            kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm) {
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> onConfirm.invoke())
                .show();
    }

    /** Opens the partner app when it is installed, else the link in the browser. */
    public void launchAppOrOpenUrl(@Nullable String url, @Nullable String packageName) {
        android.content.Intent launch = packageName == null ? null
                : requireContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            startActivity(launch);
        } else {
            openUrl(url);
        }
    }

    /** Asks with the message while the screen is still shown; the listener hears which button was tapped. */
    public void showDialogWithAppCheck(String message, String positiveButton,
            android.content.DialogInterface.OnClickListener listener, @Nullable String title) {
        if (isAdded()) {
            getDialogCreator().showDialog(requireContext(), title, message, positiveButton,
                    getString(com.elrifen.ezreceipts.R.string.cancel), listener);
        }
    }

    // journey: members the journey's passkey and contact screens call on their base.
    /**
     * Runs an action that the device's own authentication guards (the passkey registration or
     * contact change it starts asks for the screen lock itself), only while the screen is shown.
     */
    public void runWithAuth(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        if (isAdded()) {
            action.invoke();
        }
    }

    /** Asks whether to try again while the screen is still shown; "Try again" runs the action. */
    public void showDialogWithAppCheck(kotlin.jvm.functions.Function0<kotlin.Unit> onAllowed) {
        showDialogWithAppCheck(getString(com.elrifen.ezreceipts.R.string.journey_try_again_message),
                getString(com.elrifen.ezreceipts.R.string.journey_try_again),
                (dialog, button) -> {
                    if (button == android.content.DialogInterface.BUTTON_POSITIVE) onAllowed.invoke();
                }, null);
    }

    // settings (hub): navigation with arguments, as navigateIfCurrent.
    /** Follows the action with the arguments only while the given destination is the current one. */
    public void navigateIfCurrentWithArgs(int destinationId, int actionId, @Nullable Bundle args) {
        NavDestination current = getNavController().getCurrentDestination();
        if (current != null && current.getId() == destinationId) {
            getNavController().navigate(actionId, args);
        }
    }

    // reimb
    /** Runs once the view exists, before initViews: screens bind their second view binding here. */
    protected void onViewReady(View view) {
    }

    // dependents: the key the dependent-image editor reads its task state under.
    /** Bundle key under which a screen's task state is saved. */
    public static final String TASK_STATE = "taskState";
}
