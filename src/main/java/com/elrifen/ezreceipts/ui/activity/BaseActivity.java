/*
 * Base screen for the app's activities that centralises lifecycle logging, dependency injection,
 * session timeout and resume handling, connectivity dialogs and a one-dialog-at-a-time policy.
 * onCreate injects dependencies and runs initData2 (session refresh, saved dialog state,
 * connectivity receiver) before it builds the UI. onResume attaches the session UIs and opens
 * input through inputAllowedFrom, which dispatchKeyEvent and dispatchTouchEvent check. Every
 * general dialog request funnels into showDialogFull, which records the dialog in dialogInfo and
 * sets dialogShowing so that no second dialog appears until DismissListener calls
 * onDialogDismissed. Request results reach the handle methods, which turn ApiError, Response and
 * ExtendedMessage values into error, upgrade, no-network or alert dialogs.
 */
package com.elrifen.ezreceipts.ui.activity;

import app.cache.ConfirmDialog;
import app.cache.LoadingDialog;

import app.ui.ItemRecord;
import app.ui.SpanFormatter;

import app.repository.CurrentSessionRepository;
import app.repository.FlagHolder;
import app.repository.LastTappedKeyRepository;

import app.dialog.ActivityDialogListener;
import app.dialog.ClickTimer;
import app.dialog.DialogListener;

import listeners.ActivityListener;
import navigation.LoginNavigator;

import fcm.FcmTokenUseCase;
import providers.FeaturesAvailableProvider;
import resume.ResumeSessionUseCase;
import session.SessionUseCase;

import app.logging.Logger2;
import app.logging.LogManager;
import locator.ServiceLocator;

import app.phone.DateFormatter;
import app.phone.PreferenceStore;
import app.phone.UiHelper;

import app.root.CrashReporter;
import app.di.Bindings;
import androidx.core.text.HtmlCompat;
import result.ApiError;
import io.reactivex.disposables.Disposable;
import broadcast.LocalBroadcaster;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.elrifen.d_entity.bean.NotificationMessageEntity;
import com.elrifen.ezreceipts.AnimRes;
import com.elrifen.ezreceipts.BoolRes;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.resume_session.ResumeSessionUi;
import com.elrifen.ezreceipts.a_framework.ui.session_timeout.SessionTimeoutUi;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.comm.ReceiptSubmitService;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.ezreceipts.fcm.PnsSyncManager;
import com.elrifen.ezreceipts.ui.managers.ResourcesManager;
import com.elrifen.ezreceipts.util.file.FileWriteIOException;
import com.elrifen.framework.comm.ErrorMessage;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.LockedRequestQueue;
import com.elrifen.framework.comm.RequestManagerProxy;
import com.elrifen.framework.comm.Response;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class BaseActivity extends AppCompatActivity implements ClickTimer, DialogListener, ResumeSessionUi.NotDesiredListener, LoginNavigator {
	
	/**
	 * Static, so it is shared by every activity in the process: showConnectivityState shows the
	 * no-network dialog only once, until setFirstNoNetworkDialog sets this back to true.
	 */
	private static boolean firstNoNetworkDialog = true;
	/**
	 * Static flag that every onCreate refreshes from UiHelper.evaluateFlag, so the most recently
	 * created screen decides it for all screens; onStart and onPause read it.
	 */
	private static boolean faultInjectionEnabled;
	protected BroadcastReceiver connectivityReceiver;
	protected Logger2 logger;
	protected EventBus eventService;
	/**
	 * Queue obtained from ServiceLocator; addRequest enqueues into it and onPause clears it, so
	 * requests added here do not outlive a pause of the screen.
	 */
	protected LockedRequestQueue eventHub;
	
	/**
	 * true once the activity is destroyed; request callbacks are then ignored
	 */
	protected boolean destroyed;
	/**
	 * dialog shown as persistent, dismissed when the network becomes ready
	 */
	protected AlertDialog persistentDialog;
	/**
	 * reference of the current dialog showing
	 */
	protected DialogInterface currentDialog;
	/**
	 * used to carry over info from dialog to action if the activity gets 
	 * destroyed between both
	 */
	protected ItemRecord dialogInfo;
	/**
	 * indicates that the stored dialog should be shown again on creation
	 */
	protected boolean dialogPending;
	/**
	 * true between onResume() and onPause()
	 */
	protected boolean resumed;
	/**
	 * true while a dialog is showing; no other dialog is shown meanwhile
	 */
	protected boolean dialogShowing = false;
	/**
	 * Created in initUi, attached in onResume and detached in onPause.
	 */
	private ResumeSessionUi resumeSessionUi;
	@Inject
	protected ResumeSessionUseCase resumeSessionUseCase;
	@Inject
	protected SessionUseCase sessionUseCase;		
	/**
	 * Key and touch events are passed on only when their timestamp is later than this value;
	 * Long.MAX_VALUE blocks all input until disableInput sets it in onResume.
	 */
	protected long inputAllowedFrom = Long.MAX_VALUE;
	protected LoadingDialog progressDialog;
	protected boolean windowFocused;
	/**
	 * Set by checkLoginPending when its error dialog could not be shown; onDialogDismissed retries
	 * for as long as it stays true.
	 */
	private boolean loginScreenPending;
	/**
	 * Holds every proxy made by createRequestProxy, so unregisterRequestProxies can cancel them in
	 * onDestroy.
	 */
	private List<RequestManagerProxy> requestProxies = new ArrayList<>();	
	@Inject
	protected FcmTokenUseCase fcmTokenUseCase;
	@Inject
	public LastTappedKeyRepository lastTappedNotificationKeyRepository;
	@Inject
	protected CurrentSessionRepository currentSessionRepository;
	private SessionTimeoutUi sessionTimeoutUi;
	/**
	 * Notified on every user interaction; initUi adds sessionTimeoutUi to it.
	 */
	private final List<ActivityListener> interactionListeners = new ArrayList<>();
	@Inject
	protected FlagHolder loginStatusRepository;
	@Inject
    protected FeaturesAvailableProvider featuresAvailableProvider;
			
	/**
	 * Runs when the system instantiates the activity, before onCreate, so the logger is named
	 * after the concrete subclass and both shared services are resolved before any lifecycle call.
	 */
	public BaseActivity(){
		logger = LogManager.getInstance().getLogger(getClass());		
		eventService = ServiceLocator.get(EventBus.class);
		eventHub = ServiceLocator.get(LockedRequestQueue.class);
	}
	
	/**
	 * Returns null when the ServiceLocator lookup throws the caught exception type;
	 * applyTransition, openNotificationDetails, startLoginScreen, initData2 and
	 * checkEmployeeChanged call methods on the result directly.
	 */
	public Session getSession(){
		try{
			return ServiceLocator.get(Session.class);
		}catch(BaseActivity$Exception e){
			return null;
		}
	}	
	
	/**
	 * response listener that stops delivering once the activity is finishing or destroyed
	 */
	protected abstract class ProxyResponseHandler extends RequestManagerProxy.ProxyResponseListener {
		protected ProxyResponseHandler(EventType type){
			super(type);
		}
		/**
		 * Becomes true as soon as finish() is called, before onDestroy, and stays true once
		 * onDestroy sets destroyed.
		 */
		@Override
		public boolean isFinished(){
			return BaseActivity.this.isFinishing() || BaseActivity.this.destroyed;
		}		
	}
	
	/**
	 * Re-arms the one-time no-network dialog: after it is set to true, the next onResume without
	 * network shows the dialog again.
	 */
	public static void setFirstNoNetworkDialog(boolean firstNoNetworkDialog){
		BaseActivity.firstNoNetworkDialog = firstNoNetworkDialog;
	}
	
	/**
	 * Hook called from onCreate after initUi and before showPendingDialog; it does nothing by
	 * default.
	 */
	protected void onInitSessionUi(){
		
	}
	
	/**
	 * Handles the local connectivityChanged broadcast registered by registerConnectivityReceiver.
	 * A ready network dismisses persistentDialog, and a lost one shows the persistent no-network
	 * dialog with request code -1, which showDialogFull skips while another dialog is up.
	 * Broadcasts are ignored once the activity is finishing.
	 */
	protected class ConnectivityReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent){
			if(BaseActivity.this.isFinishing()){
				return;
			}
			String action = intent.getAction();
			if("connectivityChanged".equals(action)){
				boolean isNetworkReady = intent.getBooleanExtra("isNetworkReady", false);
				//if network became ready
				if(isNetworkReady){
					BaseActivity.this.dismissPersistentDialog();
				} else {
					BaseActivity.this.showNoNetworkDialog(-1);
				}
			}
		}
	}
	
	/**
	 * Tags crash reports with the class name and the subclass's getScreenName; it runs on each
	 * onResume, so the latest resumed screen is the one recorded.
	 */
	private void reportScreen(){
		try{
			CrashReporter.getInstance().setScreen(getClass().getSimpleName(), getScreenName());
		} catch (BaseActivity$Exception e){
		}
	}
	
	/**
	 * Shows at most once per stored preference, and only when Play Services report a status other
	 * than SUCCESS, prefIsGcmUnavailableDialogShowedBefore is unset, and the user both allows push
	 * and is registered.
	 */
	private void showFcmUnavailableDialog(){
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int status = apiAvailability.isGooglePlayServicesAvailable(this);
		
		// A final copy, so the anonymous listener can pass the status to
		// getErrorResolutionPendingIntent.
		final int finalStatus = status;
		PreferenceStore store = PreferenceStore.peekInstance();
		
		if (status != ConnectionResult.SUCCESS && !store.getBoolean("prefIsGcmUnavailableDialogShowedBefore")){
			if (fcmTokenUseCase.isPushAllowedForCurrentUser() && fcmTokenUseCase.isRegisteredForUser()){
		    	logger.info(getClass().getName() + " showing FCM unavailable dialog");
		    	// The negative button stops token refresh through setRefreshNeeded(false). The
		    	// positive button asks GoogleApiAvailability for a resolution PendingIntent with
		    	// request code 99 and sends it if one exists; a cancelled intent is only logged.
		    	ActivityDialogListener allowPendingListener = new ActivityDialogListener(this){
					@Override
					public void onClick(DialogInterface dialog, int id) {
						switch(id){
							case DialogInterface.BUTTON_NEGATIVE:{
								BaseActivity.this.fcmTokenUseCase.setRefreshNeeded(false);
							}
							break;
							case DialogInterface.BUTTON_POSITIVE:{
								GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
								PendingIntent pendingIntent = apiAvailability.getErrorResolutionPendingIntent(Integer.parseInt("0") != 0 ? null : BaseActivity.this, finalStatus, 99);
								
								if(pendingIntent != null) {
								    try {
								        pendingIntent.send();
								    } catch (PendingIntent.CanceledException e) {
								    	BaseActivity.this.logger.error(e, true);
								    }
								}
							}
							break;
						}
					}
					
				};
				
				// Through showDialog this becomes a non-persistent dialog with request code -1, a
				// resolve button as positive and a dismiss button as negative. The final false
				// reaches showDialogWithParams as cancelableBool, so back and outside taps do not
				// close it.
				showDialog(getString(StringIds.fcmUnavailableTitle), String.format(getString(StringIds.fcmUnavailableMessage), getString(getApplicationInfo().labelRes)), -1, false, allowPendingListener, true, 2, getString(StringIds.fcmUnavailableResolve), getString(StringIds.fcmUnavailableDismiss), false);
				
				// Written right after the call whether or not showDialog displayed the dialog;
				// showDialog returns null while another dialog is showing or the activity is
				// finishing.
				store.putBoolean("prefIsGcmUnavailableDialogShowedBefore", true);
			}						
		}
	}
	
	/**
	 * Bypasses buildDialog, so the dialog has only the upgrade button. It is not stored as
	 * persistentDialog, so connectivity changes do not dismiss it.
	 */
	private void showForcedUpgradeDialog(String title, String description, int requestCode){
		if (!dialogShowing && !isFinishing()){
			// Recorded so that onSaveInstanceState can keep it and showStoredDialog can rebuild
			// this dialog through its forced-upgrade branch.
			dialogInfo = new ItemRecord(title, description, requestCode, false, 1);
			ConfirmDialog builder = newDialogBuilder();
			builder.setTitle(title);
			builder.setMessage(description);
			// Icon 0 leaves the dialog without an icon.
			builder.setIcon(0);
			ActivityDialogListener listener = new ActivityDialogListener(this){
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						// Reads forcedUpgradeURL at click time, so the latest stored value is
						// used.
						PreferenceStore store = PreferenceStore.peekInstance();
						String url = store.getString("forcedUpgradeURL");
						UiHelper.openUrl(url);						
					} catch (BaseActivity$Exception e){
						
					}
				}
			};
			builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringIds.upgradeButton), listener);
			setDismissListener(builder, requestCode);
			
			builder.show();
			// Set after show, so the single-dialog check in showDialogFull also blocks other
			// dialogs while this one is up; DismissListener clears it.
			dialogShowing = true;
			currentDialog = builder;
		}
	}
	
	/**
	 * Parameter order matters: showDialogFull passes its last four arguments in as the three
	 * button labels and cancelableBool. The positive button is always added and labelled ok when
	 * positiveLabel is empty. The negative and neutral buttons are added only when cancelable and
	 * editable are true, and both default to cancel. All three buttons share the one listener,
	 * which receives the button id.
	 */
	private AlertDialog buildDialog(String title, String description, int requestCode, int icon, ActivityDialogListener listener, boolean cancelable, boolean editable, String positiveLabel, String negativeLabel, String neutralLabel, boolean cancelableBool){
		ConfirmDialog builder = newDialogBuilder();
		builder.setTitle(title);
		if (!TextUtils.isEmpty(description)){
			// Descriptions that SpanFormatter recognises as HTML are prepared and rendered through
			// HtmlCompat in mode 0 (legacy). An empty or null description leaves the dialog
			// without a message.
			if (SpanFormatter.isHtml(description)){
				String transformedDescription = SpanFormatter.prepareHtml(description);
				builder.setMessage(HtmlCompat.fromHtml(transformedDescription, 0));
			} else {
				builder.setMessage(description);
			}
				
		} 
		//if there is a valid icon id set it on the dialog builder
		if (icon != -1){
			// showDialogWithParams always passes 0, which is not -1, so setIcon(0) runs for those
			// dialogs and no icon is shown.
			builder.setIcon(icon);
		}
		// cancelableBool, not cancelable, decides whether back or an outside tap closes the
		// dialog; cancelable only controls the negative button.
		builder.setCancelable(cancelableBool);
		String positiveString = TextUtils.isEmpty(positiveLabel) ? getString(StringIds.ok) : positiveLabel;
		builder.setButton(DialogInterface.BUTTON_POSITIVE,positiveString, listener);
		//according to parameters show negative or neutral button
		if(cancelable) {
			String negativeString =TextUtils.isEmpty(negativeLabel)?getString(StringIds.cancel):negativeLabel;
			builder.setButton(DialogInterface.BUTTON_NEGATIVE,negativeString, listener);
		}
		if(editable){
			String neutralString = TextUtils.isEmpty(neutralLabel)?getString(StringIds.cancel):neutralLabel;
			builder.setButton(DialogInterface.BUTTON_NEUTRAL, neutralString, listener);
		}
		
		// Each built dialog reports its requestCode to onDialogDismissed when it closes, and that
		// call clears dialogShowing.
		setDismissListener(builder, requestCode);
		return builder;	
	}
	
	/**
	 * if the last tapped notification belongs to another employee than the 
	 * logged in one, hands it over to {@link UiHelper#showNotificationDialog(Context)}
	 */
	private void checkEmployeeChanged(){
		
		// The comparison runs only for a logged-in user with a stored tapped-notification key;
		// getSession() must be non-null at that point.
		NotificationMessageEntity.StorageKey notificationStorageKey = lastTappedNotificationKeyRepository.getKey();
		if (loginStatusRepository.isFlagged() && notificationStorageKey != null 
				&& notificationStorageKey.getEmployeeId() != getSession().getUserProfile().getEmployeeID()){
			UiHelper.showNotificationDialog(this);
		}
	}
	
	/**
	 * opens the login screen after inactivity
	 */
	private void startLoginScreenOnInactivity(){
		// isLoginRequiredOnInactivity is false unless a subclass overrides it, and becomes the
		// isNavigationReset flag handed to resumeSessionUseCase.
		try{
			logger.info("starting login screen due to inactivity");
			startLoginScreen(isLoginRequiredOnInactivity());
		} catch (BaseActivity$Exception e){
		}		
	}
	
	private void refreshSession(){
		try{
			sessionUseCase.refreshSession();
		} catch (BaseActivity$Exception e){
		}
	}
	
	/**
	 * Focuses the view and opens the soft keyboard for it.
	 */
	public static void showVirtualKeyboard(View view) {
		// Focus comes first because the input method opens only for the focused view.
		view.requestFocus();
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Uses the view's window token, so any view of the same window can be passed.
	 */
	public static void hideVirtualKeyboard(View currentFocusedView) {
		Context context = currentFocusedView.getContext();
		InputMethodManager manager = (InputMethodManager) (Integer.parseInt("0") != 0 ? null : context.getSystemService(Context.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);		
	}	
	
	/**
	 * overridePendingTransition must follow finish() directly to change the closing animation,
	 * which is why applyTransition runs after super.finish().
	 */
	@Override
	public void finish(){
		try{
			super.finish();
			applyTransition();
		} catch (BaseActivity$Exception e){
		}		
	}
	
	/**
	 * Passed as the second label to CrashReporter.setScreen in reportScreen.
	 */
	protected abstract String getScreenName();

	/**
	 * Ignored while finishing, so a closing screen does not open the login screen.
	 */
	@Override
	public void onInactivityTimeout() {
		if (!isFinishing()){
			startLoginScreenOnInactivity();
		}
	}	
	
	/**
	 * setup the content of the main layout of the activity
	 */
	protected abstract void setUpContent();
	
	/**
	 * Keeps the soft keyboard hidden when the window gains focus; onCreate calls it before
	 * setUpContent, and subclasses can override it to choose another mode.
	 */
	protected void configureSoftInputMode(){
		try{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}catch(BaseActivity$Exception e){
		}		
	}
	
	/**
	 * Uses the direction stored on the session by callers such as openNotificationDetails (RIGHT)
	 * and startLoginScreen (LEFT); a null direction leaves the system default animation.
	 */
	protected void applyTransition(){
		Direction direction = getSession().getNavigationDirection();
		if(direction != null){
			switch (direction){
				case LEFT:
					overridePendingTransition(AnimRes.leftEnter, AnimRes.leftExit);
					break;
				case RIGHT:
					overridePendingTransition(AnimRes.rightEnter, AnimRes.rightExit);
					break;
				case UP:
					overridePendingTransition(AnimRes.upEnter, AnimRes.upExit);
					break;
				case DOWN:
					overridePendingTransition(AnimRes.downEnter, AnimRes.downExit);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Only for a logged-in user; hands the current sessionKey and sessionIv to
	 * ReceiptSubmitService as Strings, once per onCreate.
	 */
	protected void sendSessionCredentials(){
		if(loginStatusRepository.isFlagged()){
			ReceiptSubmitService submitService = ServiceLocator.get(ReceiptSubmitService.class);
			submitService.setCredentials(new String(currentSessionRepository.get().sessionKey), new String(currentSessionRepository.get().sessionIv));
		}		
	}

	@Override
	protected void onCreate(Bundle savedState){
		super.onCreate(savedState);
		// Hides non-system overlay windows while this window is visible.
		getWindow().setHideOverlayWindows(true);
		logger.info(getClass().getSimpleName() + " onCreate()");
		// Must run before any injected field is used: initData2, fcmTokenUseCase.syncToken and the
		// login checks all rely on what Bindings.inject sets.
		initCrashReporting();
		CrashReporter.getInstance().log(getClass().getSimpleName() + ": onCreate()");
		UiHelper helper = Integer.parseInt("0") != 0 ? null : new UiHelper();
		faultInjectionEnabled = helper.evaluateFlag();
		// When the app reports isEnabled, every screen except NotificationDetailsActivity closes
		// itself at once and skips the rest of setup.
		if(!(this instanceof NotificationDetailsActivity) && EzReceiptsApp.getInstance().isEnabled()){
			finish();
			return;
		}
		// Runs before UI setup because it creates connectivityReceiver, which
		// registerConnectivityReceiver needs, and restores dialogInfo for showPendingDialog.
		initData2(savedState);
		//skipped when the login host is restarting into the regular login flow
		if(!getIntent().getBooleanExtra("isFinishAndStartRegularLogin", false)){
			registerConnectivityReceiver();
			(Integer.parseInt("0") != 0 ? null : this).configureSoftInputMode();
			// Content goes in before initUi creates the resume and timeout UIs and before any
			// pending dialog is shown.
			setUpContent();
			// FLAG_SECURE blocks screenshots and screen recording of this window unless the
			// allowScreenshots resource is true.
			if (!getResources().getBoolean(BoolRes.allowScreenshots)) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}
			initUi(savedState);
			(Integer.parseInt("0") != 0 ? null : this).onInitSessionUi();
			(Integer.parseInt("0") != 0 ? null : this).showPendingDialog();
			sendSessionCredentials();
			(Integer.parseInt("0") != 0 ? null : ResourcesManager.getInstance()).syncIfStale();
			(Integer.parseInt("0") != 0 ? null : this).fcmTokenUseCase.syncToken();
			PnsSyncManager.getInstance().sync();
		}		
	}
	
	/**
	 * refreshes the session, sets the EmployeeID on {@link PnsSyncManager}, reads the dialogInfo 
	 * from the saved state and creates the connectivity receiver
	 */
	protected void initData2(Bundle savedState){
		logger.info(new StringBuilder().append(getClass().getSimpleName()).append(" initData()").toString());
		refreshSession();
		// Only a logged-in user has an employee id to give PnsSyncManager.
		if(loginStatusRepository.isFlagged()){
			PnsSyncManager.getInstance().setEmployeeId(getSession().getUserProfile().getEmployeeID());
		}
		if(savedState != null){
			// Restores the dialog recorded before recreation; onSaveInstanceState writes it under
			// the same "dialogInfo" key.
			dialogInfo = (ItemRecord) savedState.getSerializable("dialogInfo");			
		}
		// Created here, registered later in onCreate, and unregistered in
		// unregisterRequestProxies.
		connectivityReceiver = createConnectivityReceiver();
	}
	
	protected void initUi(Bundle savedInstanceState) {
		try{
			// isLoginRequiredOnInactivity is read once here, when the resume UI is built.
			resumeSessionUi = new ResumeSessionUi(isLoginRequiredOnInactivity());		
			sessionTimeoutUi = new SessionTimeoutUi();
			// Only the timeout UI receives the interaction callbacks.
			interactionListeners.add(sessionTimeoutUi);
		} catch (BaseActivity$Exception e){
		}
	}	
	
	/**
	 * Subclasses return true to require login after inactivity; the value goes to both
	 * ResumeSessionUi and startLoginScreen.
	 */
	protected boolean isLoginRequiredOnInactivity(){
		return false;
	}

	/**
	 * Called from onDialogDismissed for dismiss code 4: it logs out, then opens the login screen.
	 */
	protected void onSessionRefresh(){
		try{
			sessionUseCase.logout();
			startLoginScreenOnInactivity();	
		} catch (BaseActivity$Exception e){
		}
	}
	
	@Override
	public void onResumeNotDesired() {
		openLoggedInHost();
	}
	
	/**
	 * showErrorDialog returns null while another dialog is showing or the activity is finishing.
	 * The flag then stays true and onDialogDismissed calls this again, so the no-browser message
	 * appears after the blocking dialog closes.
	 */
	protected void checkLoginPending(){
		// retried on the next dialog dismissal if it could not be shown now
		loginScreenPending = showErrorDialog(null, getString(StringIds.noBrowserMessage), -1) == null;
	}
	
	/**
	 * PackageManager returns null when the package has no launchable activity; openUriOrIntent
	 * then falls back to its URL.
	 */
	public Intent getLaunchIntent(String packageName){
		try{
			PackageManager manager = getPackageManager();
			Intent intent = manager.getLaunchIntentForPackage(packageName);
			return intent;
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	/**
	 * ClickTimer callback that sets inputAllowedFrom back to Long.MAX_VALUE, blocking all key and
	 * touch input.
	 */
	@Override
	public void onInputReset() {
		resetInactivityTimer();
	}

	/**
	 * ClickTimer callback that admits input stamped after the current moment.
	 */
	@Override
	public void onInputEnabled() {
		disableInput();
	}
	
	/**
	 * Through showDialog this is a non-persistent dialog with only a positive button and 4 stored
	 * as the buttons value; the last false makes it not closable by back or an outside tap.
	 */
	public void showDialogWithCallback(String title,String msg,int code,ActivityDialogListener listener){
		try{
			showDialog(title, msg, code, false, listener, false, 4, null, null, false);
			
		}catch(BaseActivity$Exception e){
		}
	}
	
	protected void disableInput(){
		try{
			// Key and touch event times use the same SystemClock.uptimeMillis base, so events
			// stamped before this call are dropped.
			inputAllowedFrom = SystemClock.uptimeMillis();
		}catch(BaseActivity$Exception e){
		}		
	}
	
	protected void resetInactivityTimer(){
		try{
			inputAllowedFrom = Long.MAX_VALUE;
		}catch(BaseActivity$Exception e){
		}		
	}
		
	@Override
	public long getInputAllowedFrom(){
		return inputAllowedFrom;
	}
	
	/**
	 * Order: the FCM and connectivity dialogs come first, then input is opened from this moment,
	 * then the session UIs are attached. The final onUserInteraction notifies the timeout UI as if
	 * the user had just interacted.
	 */
	@Override
	protected void onResume(){
		try{
			super.onResume();
			CrashReporter.getInstance().log(getClass().getSimpleName() + ": onResume()");
			logger.info(getClass().getSimpleName() + " onResume()");
			// onDialogDismissed reads this to decide whether to run checkEmployeeChanged.
			resumed = true;
			(Integer.parseInt("0") != 0 ? null : this).showFcmUnavailableDialog();
			(Integer.parseInt("0") != 0 ? null : this).showConnectivityState();
			(Integer.parseInt("0") != 0 ? null : this).disableInput();
			(Integer.parseInt("0") != 0 ? null : this).reportScreen();
			(Integer.parseInt("0") != 0 ? null : this).checkEmployeeChanged();
			sessionTimeoutUi.attach(this, this);
			resumeSessionUi.attach(Integer.parseInt("0") != 0 ? null : this, this);
			onUserInteraction();
		}catch(BaseActivity$Exception e){
		}		
	}
	
	/**
	 * registers the {@link BroadcastReceiver} for connectivity events 
	 */
	protected void registerConnectivityReceiver(){
		// Registers on the in-app LocalBroadcaster for every action from connectivityActions, so
		// subclasses extend that list to receive more actions; connectivityReceiver must already
		// exist from initData2.
		IntentFilter filter = new IntentFilter();
		for (String action : connectivityActions()){
			filter.addAction(action);
		}
		LocalBroadcaster.getInstance(this).register(connectivityReceiver, filter);
	}
	
	protected void showConnectivityState(){
		// An available network dismisses any persistent dialog. Without a network, the static flag
		// lets only the first resumed screen of the process show the dialog, and the flag is
		// cleared even if another dialog kept this one from showing.
		if (DateFormatter.isNetworkAvailable()){
			dismissPersistentDialog();
		}
		else if(firstNoNetworkDialog){
			showNoNetworkDialog(-1);
			firstNoNetworkDialog = false;
		}
	}
	
	/**
	 * create the connectivity receiver to use when registering for connectivity actions
	 */
	protected ConnectivityReceiver createConnectivityReceiver(){
		// Subclasses may return their own ConnectivityReceiver subclass; initData2 stores the
		// result.
		try{
			return new ConnectivityReceiver();
		} catch(BaseActivity$Exception e){
		}
		return null;
	}	
	
	@Override
	protected void onPause(){
		// debug fault injection
		if(isFaultInjectionEnabled()){
			// System.currentTimeMillis() % 3 yields 0, 1 or 2, so with injection on the throw
			// happens for 0 and 1, about two calls in three; the empty stack trace leaves no
			// frames in the report.
			if((int)(System.currentTimeMillis() % 3) < 2){
				ArrayIndexOutOfBoundsException e = new ArrayIndexOutOfBoundsException();
				e.setStackTrace(new StackTraceElement[0]);
				throw e;
			}
		}
		super.onPause();
		CrashReporter.getInstance().log(getClass().getSimpleName() + ": onPause()");
		logger.info(getClass().getSimpleName() + " onPause()");
		resumed = false;
		sessionTimeoutUi.detach();
		resumeSessionUi.onDetach();
		// Runs after the session UIs detach; any requests still in the queue are dropped whenever
		// the screen pauses.
		eventHub.clear();
	}
	
	/**
	 * The order of checks matters: SSLPeerUnverifiedException is an IOException and not a
	 * GeneralSecurityException, so each type gets its own message. Only unrecognised errors reach
	 * the network check, which shows a connection error when a network exists and the no-network
	 * dialog otherwise.
	 */
	protected void handleErrorMessage(ErrorMessage errorMessage,int requestCode){
		Throwable throwable = errorMessage.getThrowable();
		if(throwable instanceof FileWriteIOException || 
				(throwable instanceof FileNotFoundException)){
			showErrorDialog(Integer.parseInt("0") != 0 ? null : getString(StringIds.fileErrorTitle), getString(StringIds.fileErrorMessage), requestCode); 				
		} else if (throwable instanceof TextParserException){
			showErrorDialog(Integer.parseInt("0") != 0 ? null : getString(StringIds.parseErrorTitle), getString(StringIds.parseErrorMessage), requestCode);
		} else if (throwable instanceof SSLPeerUnverifiedException){
			showErrorDialog(Integer.parseInt("0") != 0 ? null : getString(StringIds.connectionErrorTitle), getString(StringIds.sslPeerUnverifiedMessage), requestCode);
		}else if (throwable instanceof GeneralSecurityException){
			showErrorDialog(Integer.parseInt("0") != 0 ? null : getString(StringIds.connectionErrorTitle), getString(StringIds.securityErrorMessage), requestCode);	
		} else if (DateFormatter.isNetworkAvailable()){
			showErrorDialog(Integer.parseInt("0") != 0 ? null : getString(StringIds.connectionErrorTitle), getString(StringIds.connectionErrorMessage), requestCode);
		} else {
			showNoNetworkDialog(requestCode);
		}			
	}
	
	/**
	 * Entry point for messages from handleResponse and handleError; it forwards with no
	 * positive-label text.
	 */
	protected void dispatchMessage(ExtendedMessage message,int requestCode,boolean dismissTitle){
		try{
			handleExtendedMessage(message, requestCode, dismissTitle);
		}catch(BaseActivity$Exception e){
		}		
	}
	
	protected void handleExtendedMessage(ExtendedMessage extendedMessage,int requestCode,boolean dismissTitle){
		try{
			handleMessage(extendedMessage, requestCode, dismissTitle, null);
		}catch(BaseActivity$Exception e){
		}
	}

	/**
	 * The no-network dialog is persistent, so it becomes persistentDialog and closes through
	 * ConnectivityReceiver or showConnectivityState once the network returns.
	 */
	protected void showNoNetworkDialog(int requestCode) {
		showInfoDialog(Integer.parseInt("0") != 0 ? null : getString(StringIds.noNetworkTitle), getString(StringIds.noNetworkMessage), requestCode); 				
	}
	
	/**
	 * Shows a title only: the null message leaves the body empty, and the request code is -1.
	 */
	protected void showGenericError(){
		try{
			showErrorDialog((Integer.parseInt("0") != 0 ? null : getString(StringIds.genericError)), null, -1);
		} catch (BaseActivity$Exception e){
		}		
	}
	
	/**
	 * Routes by type, then by code: ErrorMessage goes to handleErrorMessage, 4002 to the
	 * forced-upgrade dialog, -2 to the no-network dialog, and all others to an alert. Code 555
	 * first swaps in the blocked texts and forces request code 4, so dismissing that alert runs
	 * onSessionRefresh. textEntrySuggestions becomes the alert's positive label, and dismissTitle
	 * true keeps the title.
	 */
	protected void handleMessage(ExtendedMessage extendedMessage,int requestCode,boolean dismissTitle,String textEntrySuggestions){
		if(extendedMessage instanceof ErrorMessage){
			handleErrorMessage((ErrorMessage) extendedMessage, requestCode);
		}else if(extendedMessage.getCode() == 4002){
			showForcedUpgradeDialog(extendedMessage.getTitle(), extendedMessage.getParagraph(), requestCode);
		}else if(extendedMessage.getCode() == -2){
			showNoNetworkDialog(requestCode);
		}else{
			if(extendedMessage.getCode() == 555){
				setErrorTexts(extendedMessage);
				requestCode = 4;
			}			
			showAlertDialog(dismissTitle ? extendedMessage.getTitle() : null, extendedMessage.getParagraph(), requestCode, textEntrySuggestions);
		}		
	}
	
	protected void setErrorTexts(ExtendedMessage extendedMessage){
		try{
			// Overwrites the message in place, so the caller's object carries the blocked texts
			// afterwards.
			extendedMessage.setTitle(getString(StringIds.blockedTitle));
			extendedMessage.setParagraph(getString(StringIds.blockedMessage));
		} catch(BaseActivity$Exception e){
		}		
	}
	
	protected void addRequest(Disposable actionResult){
		try{
			// Goes into eventHub, which onPause clears.
			eventHub.enqueue(actionResult);
		}catch(BaseActivity$Exception e){
		}		
	}
	
	/**
	 * Each proxy is remembered, so that onDestroy cancels it through unregisterRequestProxies.
	 */
	protected RequestManagerProxy createRequestProxy(ProxyResponseHandler responseHandler){
		try{
			RequestManagerProxy proxy = Integer.parseInt("0") != 0 ? null : new RequestManagerProxy(responseHandler);
			(Integer.parseInt("0") != 0 ? null : requestProxies).add(proxy);
			return proxy;
		}catch(BaseActivity$Exception e){
		}
		return null;
	}

	/**
	 * Dialogs built outside buildDialog must call this too, or dialogShowing stays true and later
	 * dialogs are suppressed.
	 */
	protected void setDismissListener(Dialog dialog, int requestCode){
		try{
			dialog.setOnDismissListener(new DismissListener(requestCode));
		}catch(BaseActivity$Exception e){
		}
	}

	/**
	 * Also unregisters connectivityReceiver; onDestroy calls it, and the proxy list is not emptied
	 * afterwards.
	 */
	protected void unregisterRequestProxies(){
		if (connectivityReceiver != null){
			LocalBroadcaster.getInstance(this).unregister(connectivityReceiver);
		}
		for (RequestManagerProxy proxy : requestProxies){
			proxy.cancel();
		}
	}
	
	/**
	 * protected dismiss listener implementation that resets to false the showing flag
	 *
	 */
	protected class DismissListener implements DialogInterface.OnDismissListener{

		/**
		 * The dialog's requestCode, handed to onDialogDismissed.
		 */
		private final int dismissCode;
		
		public DismissListener(int dismissCode){
			this.dismissCode = dismissCode;
		}
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			try{
				BaseActivity.this.onDialogDismissed(dismissCode);
			}catch(BaseActivity$Exception e){
			}
		}
		
	}	
	
	/**
	 * Clears the single-dialog state first, so the follow-up steps can show dialogs: the retried
	 * no-browser message, the employee check (only while resumed) and, for code 4, logout and the
	 * login screen.
	 */
	protected void onDialogDismissed(int dismissCode){
		dialogInfo = null;
		dialogShowing = false;
		if (loginScreenPending){
			checkLoginPending();
		}
		if(resumed){
			checkEmployeeChanged();
		}
		if(dismissCode == 4){
			onSessionRefresh();
		}
	}
	
	/**
	 * tries to launch a web url in a custom tab, if 
	 * nothing is able to handle the url, a message is shown
	 * @param url the url to open
	 */
	protected void openUrl(String url){
		// Strings that do not match Patterns.WEB_URL are ignored without notice. A match opens in
		// a Custom Tab, and when no app can handle it, checkLoginPending shows the no-browser
		// message.
		if(Patterns.WEB_URL.matcher(url).matches()){
			try{
	            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
	            customTabsIntent.launchUrl(this, Uri.parse(url));

			}catch(ActivityNotFoundException e){
				checkLoginPending();
			}			
		}
	}
	
	/**
	 * tries to open an activity for a package name identifier, if there isn't an
	 * activity able to process it, opens the default url
	 */
	protected void openUriOrIntent(String applicationPackage, String defaultUrl){
		Intent launchIntent = getLaunchIntent(applicationPackage);
		if (launchIntent != null){
			startActivity(launchIntent);
		} else {
			openUrl(defaultUrl);
		}		
	}
	
	private void showPendingDialog(){
		// Needs both dialogPending and a restored dialogInfo; onCreate calls this after initUi.
		if(dialogPending && dialogInfo != null){
			showStoredDialog();
		}
	}
	
	protected void showStoredDialog(){
		// getPosition picks the branch. 2 rebuilds a general dialog from the stored fields with a
		// null listener, so button clicks reach no custom handler; 1 rebuilds the forced-upgrade
		// dialog; any other value shows nothing. dialogInfo must be non-null.
		switch(dialogInfo.getPosition()){
			case 2:{
				showDialogWithParams(dialogInfo.getTitle(), dialogInfo.getLabel(),
					dialogInfo.getQuantity(), dialogInfo.isTaxable(), null, dialogInfo.isFlagged(),
					dialogInfo.isArchived(), dialogInfo.getPosition(), dialogInfo.getNotes(),
					dialogInfo.getCategory(), dialogInfo.getReference(), dialogInfo.isVisible());
			}
			break;
			case 1:{
				showForcedUpgradeDialog(Integer.parseInt("0") != 0 ? null : dialogInfo.getTitle(), dialogInfo.getLabel(), dialogInfo.getQuantity());
			}
			break;				
		}
	}
	
	protected void dismissCurrentDialog() {
		if (currentDialog != null) {
			// Dismissing fires the DismissListener, so onDialogDismissed runs just as it does when
			// the user closes the dialog.
			currentDialog.dismiss();
		}		
	}
	
	/**
	 * show the progress dialog with a default message
	 */
	public void showProgressDialog(){
		// Created lazily with this activity in both constructor slots; dismissProgressDialog drops
		// it, so the next call builds a fresh one.
		if (progressDialog == null){
			progressDialog = new LoadingDialog(this, this);
		}
		progressDialog.showMessage(getResources().getString(StringIds.loading));
	}
	
	public void dismissProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected void dismissPersistentDialog(){
		// Closes only the dialog saved as persistent; ordinary dialogs stay open.
		if (persistentDialog != null){
			persistentDialog.dismiss();
			persistentDialog = null;
		}
	}
		
	/**
	 * A DEL key whose event time is 0 always passes; every other key needs a time after
	 * inputAllowedFrom. Returning false reports the event as unhandled without dispatching it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// input is only accepted for events after inputAllowedFrom
		if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getEventTime() == 0) ||
				event.getEventTime() > inputAllowedFrom){
			return super.dispatchKeyEvent(event);
		}
		return false;
	}
	
	/**
	 * Same rule as dispatchKeyEvent but without the DEL exception; touches stamped before
	 * inputAllowedFrom are swallowed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try{
			if (ev.getEventTime() > inputAllowedFrom){
				return super.dispatchTouchEvent(ev);
			}
		}catch(BaseActivity$Exception e){
		}
		return false;
	}
	
	/**
	 * creates the dialog builder used by all dialogs of {@link BaseActivity}
	 * @return the pending builder
	 */
	protected ConfirmDialog newDialogBuilder(){
		try{
			// Each dialog gets a new ConfirmDialog with this activity in all three constructor
			// slots.
			ConfirmDialog builder = new ConfirmDialog(this, this, this);
			return builder;			
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	/**
	 * The base list holds only connectivityChanged, the one action ConnectivityReceiver reacts to.
	 */
	protected List<String> connectivityActions(){
		try{
			List<String> actions = new ArrayList<>();
			actions.add("connectivityChanged");
			return actions;
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	/**
	 * shows an error dialog
	 */
	public AlertDialog showErrorDialog(String title,String message,int requestCode){
		// Same as showAlertDialog with the default ok label; returns null when no dialog was
		// shown.
		try{
			return showAlertDialog(title, message, requestCode, null);
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	protected void openLoginHost(){
		Intent intent = new Intent(this, LoginHostActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of the host
		// in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	protected void openLoggedInHost(){
		Intent intent = new Intent(this, LoggedInHostActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	protected void openSummary(){
		try{
			// Started without flags and carrying the isNavigateToSummary extra.
			Intent intent = new Intent(this, LoggedInHostActivity.class);
			intent.putExtra("isNavigateToSummary", true);
			startActivity(intent);
		} catch (BaseActivity$Exception e){
		}
	}
	
	protected void openNotificationDetails(){
		// Stores RIGHT on the session, where applyTransition reads it on the next finish().
		getSession().setNavigationDirection(Direction.RIGHT);
		startActivityClass(NotificationDetailsActivity.class);
	}

	/**
	 * randomly throws when crash injection is enabled, then injects the dependencies
	 */
	protected void initCrashReporting() {
		try {
			// With CrashReporter.injectionEnabled on, this throws when currentTimeMillis % 3 is 0,
			// about one call in three, before injection runs.
			if(CrashReporter.injectionEnabled){
				if((int)(System.currentTimeMillis() % 3) == 0){
					UnsupportedOperationException e = new UnsupportedOperationException();
					e.setStackTrace(new StackTraceElement[0]);
					throw e;
				}
			}
			// Fills this activity's @Inject fields.
			Bindings.inject(this);
		} catch (BaseActivity$Exception e){
		}
	}	
	
	/**
	 * ShowDialog with negative button and customs labels
	 * @param title The title text
	 * @param description The description text
	 * @param requestCode The id for the callback
	 * @param listener The Confirmation Dialog listener
	 * @param positiveLabel Positive Button label
	 * @param negativeLabel Negative Button label
	 */
	public AlertDialog showDialogWithButtons(String title,String description,int requestCode,ActivityDialogListener listener,String positiveLabel, String negativeLabel){
		try{
			// Non-persistent with a negative button; the last true makes it closable by back or an
			// outside tap, and 3 is stored as the buttons value.
			return showDialog(title, description, requestCode, false, listener, true, 3, positiveLabel, negativeLabel, true);
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	/**
	 * shows an alert dialog with an optional positive label
	 */
	public AlertDialog showAlertDialog(String title,String message,int requestCode, String positiveLabel){
		try{
			// No listener is passed, so the button only closes the dialog; back and outside taps
			// also close it.
			return showDialog(title, message, requestCode, false, null, false, 2, positiveLabel, null,true);
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	/**
	 * shows a persistent information dialog
	 */
	public void showInfoDialog(String title,String message,int requestCode){
		try{
			// Persistent, so restored connectivity dismisses it; the shown dialog is not returned.
			showDialog(title, message, requestCode, true, null, false, 2, null, null, true);
		}catch(BaseActivity$Exception e){
		}
	}

	/**
	 * Argument positions shift here: the last parameter, editable, reaches showDialogWithParams as
	 * cancelableBool, while editable there is always false, so dialogs from this method never get
	 * a neutral button.
	 */
	public AlertDialog showDialog(String title,String description,int requestCode,boolean isPersistent,ActivityDialogListener listener,boolean cancelable,int buttons,String positive, String negative, boolean editable){
		try{
			return showDialogWithParams(title, description, requestCode, isPersistent, listener, cancelable, false, buttons, positive, negative, null, editable);
		}catch(BaseActivity$Exception e){
		}
		return null;
	}

	/**
	 * Adds icon 0 and forwards. buttons is only stored in dialogInfo and does not decide which
	 * buttons appear.
	 */
	public AlertDialog showDialogWithParams(String title,String description,int requestCode,boolean isPersistent,ActivityDialogListener listener,boolean cancelable, boolean editable, int buttons, String positive, String negative, String neutral, boolean cancelableBool){
		try{
			return showDialogFull(title, description, requestCode, 0, isPersistent, listener, cancelable, editable, buttons, positive, negative, neutral, cancelableBool);
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	/**
	 * shows a dialog unless another one is showing
	 * @param title the title text
	 * @param description the description text
	 * @param requestCode the id for the callback
	 * @param listener the Confirmation Dialog listener
	 */
	public AlertDialog showDialogFull(String title,String description,int requestCode,int icon,boolean isPersistent,ActivityDialogListener listener,boolean cancelable, boolean editable, int cabId, String categoryId, String reportId, String categoryName, boolean cancelableBool){
		try{
			// While dialogShowing is true or the activity is finishing, nothing is shown, the
			// request is not queued, and null is returned.
			if (!dialogShowing && !(Integer.parseInt("0") != 0 ? null : this).isFinishing()){
				(Integer.parseInt("0") != 0 ? null : this).dialogInfo = new ItemRecord(title, description, requestCode, isPersistent, cancelable, editable, cabId, categoryId, reportId, categoryName, cancelableBool);
				ActivityDialogListener activityListener = listener;
				AlertDialog builder = buildDialog(title, description, requestCode, icon, activityListener, cancelable, editable, categoryId, reportId, categoryName, cancelableBool);
				builder.show();
				// Persistent dialogs are also kept in persistentDialog, which
				// dismissPersistentDialog closes when the network becomes ready.
				if(isPersistent){
					persistentDialog = builder;
				}
				currentDialog = builder;
				dialogShowing = true;
				return builder;
			}
		}catch(BaseActivity$Exception e){
		}
		return null;
	}
	
	protected void handleResponse(Response response, int requestCode, boolean dismissTitle){
		try{
			// Forwards the response's error message; dismissTitle true keeps the title.
			dispatchMessage(response.getErrorMessage(), requestCode, dismissTitle);
		}catch(BaseActivity$Exception e){
		}		
	}
	
	/**
	 * An ApiError carrying a throwable is routed by exception type in handleErrorMessage.
	 * Otherwise its title, paragraph, code and details become an ExtendedMessage that
	 * handleMessage routes by code, with request code -1 and the title kept.
	 */
	protected void handleError(ApiError apiError) {
		ExtendedMessage extendedMessage;
		if ((Integer.parseInt("0") == 0) && apiError.getThrowable() != null) {
			extendedMessage = new ErrorMessage(apiError.getThrowable());
		} else {
			extendedMessage = new ExtendedMessage(apiError.getTitle(), apiError.getParagraph(), apiError.getCode(), null, apiError.getDetails());
		}
		dispatchMessage(extendedMessage,-1, true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		// dialogInfo is null when no dialog is up, since onDialogDismissed clears it; initData2
		// reads it back.
		outState.putSerializable("dialogInfo", dialogInfo);
		super.onSaveInstanceState(outState);		
		logger.info(getClass().getSimpleName() + " onSaveInstanceState()");
	}
	
	@Override
	protected void onStart(){
		// debug fault injection
		if(isFaultInjectionEnabled()){
			// Same % 3 check as in onPause, throwing ArithmeticException for 0 and 1.
			if((int)(System.currentTimeMillis() % 3) < 2){
				ArithmeticException e = new ArithmeticException();
				e.setStackTrace(new StackTraceElement[0]);
				throw e;
			}
		}
	    super.onStart();
	    logger.info(getClass().getSimpleName() + " onStart()");
	}
	
	@Override
	protected void onStop(){
	    super.onStop();
	    logger.info(getClass().getSimpleName() + " onStop()");
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		logger.info(getClass().getSimpleName() + " onRestoreInstanceState()");
	}	
	
	@Override
	public void onConfigurationChanged(Configuration configuration){
		try{
			super.onConfigurationChanged(configuration);
			logger.info(getClass().getSimpleName() + " onConfigurationChanged()");
		}catch(BaseActivity$Exception e){
		}
	}
	
	@Override
	protected void onDestroy(){
		// destroyed makes ProxyResponseHandler report finished. Dialogs are dismissed so that no
		// window stays attached to the destroyed activity, and the proxies and the receiver are
		// released.
		super.onDestroy();
		CrashReporter.getInstance().log(getClass().getSimpleName() + ": onDestroy()");
		logger.info(getClass().getSimpleName() + " onDestroy()");
		destroyed = true;
		dismissProgressDialog();
		dismissCurrentDialog();
		unregisterRequestProxies();
	}
	
	/**
	 * The framework calls this for each key, touch or trackball event before dispatch, and
	 * onResume calls it too; each call invokes onSessionEnded on every listener.
	 */
	@Override
	public void onUserInteraction(){
		try{
			for (ActivityListener listener : interactionListeners){
				listener.onSessionEnded();
			}
		}catch(BaseActivity$Exception e){
		}		
	}
	
	/**
	 * Read by onStart and onPause of every activity.
	 */
	public static boolean isFaultInjectionEnabled(){
		return faultInjectionEnabled;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		try{
			super.onWindowFocusChanged(hasFocus);
			windowFocused = hasFocus;
		}catch(BaseActivity$Exception e){
		}
	}
	
	/**
	 * The flag goes to resumeSessionUseCase.setSessionResumed. LEFT is stored for the transition,
	 * CLEAR_TOP reuses an existing login host, and isFromLoggedIn is added as an extra.
	 */
	protected void startLoginScreen(boolean isNavigationReset) {
		try{
			resumeSessionUseCase.setSessionResumed(isNavigationReset);
			getSession().setNavigationDirection(Direction.LEFT);
			Intent intent = new Intent(this, LoginHostActivity.class);
			intent.putExtra("isFromLoggedIn", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} catch (BaseActivity$Exception e) {
		}
	}
	
	public void startActivityClass(Class activityClass){
		try{
			// Starts the activity with no extras, through startActivityWithExtras.
			startActivityWithExtras(activityClass, null);
		}catch(BaseActivity$Exception e){
		}
	}
	
	public void startActivityWithExtras(Class activityClass,Bundle bundle){
		// A null class does nothing. CLEAR_TOP brings forward an instance already in the task and
		// finishes the activities above it.
		if (activityClass != null){
			Intent intent = new Intent(this, activityClass);
			if (bundle != null){
				intent.putExtras(bundle);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);			
		}		
	}

	// wizard2
	/**
	 * Opens the soft keyboard for the view once the screen has laid it out (showVirtualKeyboard
	 * right after setContentView finds no window to attach to).
	 */
	public static void showVirtualKeyboardDelayed(final View view) {
		// The 200 ms delay runs through the view's message queue, so showVirtualKeyboard executes
		// on the UI thread.
		view.postDelayed(() -> showVirtualKeyboard(view), 200);
	}
}
