/*
 * Shows one push notification, chosen by a storage key taken from saved state or from the
 * last-tapped key repository, with an action button and a delete button. On create,
 * validateAndLoad either sends the user to the login host, closes the screen, or loads the
 * notification. A notification missing from the PnsSyncManager cache, or one marked as from FCM,
 * is fetched from the server first; a cached one is marked read and its linked transaction may be
 * fetched. Replies come back through the two fetch listener objects, which write into this
 * activity and call back into it; onInitSessionUi rebuilds the views and also runs on every sync
 * update. The GO_TO_WEBSITE action shows a session timeout dialog whose confirm starts an SSO
 * token request, and the resulting intent arrives in onIntentReady.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.dialog.ActivityDialogListener;
import fcm.FcmTokenUseCase;
import app.model.IdGenerator;
import app.phone.DateFormatter;
import app.phone.UiHelper;
import app.repository.CurrentClaimRepository;
import app.repository.CurrentSessionRepository;
import app.repository.UserProfileRepository;
import session.NextSessionTimeoutUseCase;
import androidx.core.text.HtmlCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.d_entity.bean.NotificationMessageEntity;
import com.elrifen.d_entity.bean.ProviderEntity;
import com.elrifen.d_entity.bean.UnverifiedTransactionEntity;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClientConfiguration;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.NotificationType;
import com.elrifen.ezreceipts.comm.PnUrl;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.SsoUrlLauncher;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.comm.net.http.request.ClaimFormIdQueryRequest;
import com.elrifen.ezreceipts.comm.net.http.request.NotificationsRequest;
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder;
import com.elrifen.ezreceipts.comm.net.http.request.TransactionsRequest;
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest;
import com.elrifen.ezreceipts.fcm.PnsSyncManager;
import com.elrifen.ezreceipts.ui.common.FilterConfiguration;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.framework.comm.RequestManagerProxy;
import com.elrifen.framework.comm.Response;

import java.util.Collections;

import javax.inject.Inject;

public class NotificationDetailsActivity extends BaseHeaderActivity
    implements PnsSyncManager.PnsSyncListener, SsoUrlLauncher.Callback {

    /**
     * Dialog listener for the session timeout dialog. Only the positive button acts: it clears the
     * activity's stored dialogInfo, the record that showStoredDialog reads, and then starts the
     * SSO login.
     */
    private static class ActionNotificationCallback extends ActivityDialogListener {

        private final NotificationDetailsActivity detailsActivity;

        public ActionNotificationCallback(NotificationDetailsActivity activity) {
            super(activity);
            this.detailsActivity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                detailsActivity.dialogInfo = null;
                detailsActivity.startSsoLogin();
            }
        }
    }

    @Inject
    CurrentSessionRepository currentSessionRepository;

    @Inject
    UserProfileRepository userProfileRepository;

    @Inject
    NextSessionTimeoutUseCase nextSessionTimeoutUsecase;

    @Inject
    CurrentClaimRepository currentClaimRepository;

    @Inject
    FcmTokenUseCase fcmTokenUseCase;

    /**
     * Keys the notification in the PnsSyncManager cache and carries the employee id and event id
     * used by validateAndLoad and the message fetch. It is saved under "extraNotificationKey".
     */
    private NotificationMessageEntity.StorageKey storageKey;
    private Notification notification;
    /**
     * Guards startSsoLogin against a second start while one is running; only resetSsoState sets it
     * back to false.
     */
    private boolean ssoInProgress;
    private SsoUrlLauncher ssoLoginTask;
    /**
     * First transaction returned by the claims-and-activity fetch, or null. It is kept across
     * recreation, so fetchTransactionDetails, which only requests when this is null, does not
     * fetch again.
     */
    private Transaction transaction;
    /**
     * Both proxies are created in registerConnectivityReceiver and stay null until then.
     */
    private RequestManagerProxy messagesRequestManager;
    private RequestManagerProxy transactionsRequestManager;

    private BaseActivity.ProxyResponseHandler notificationsFetchListener;
    private BaseActivity.ProxyResponseHandler transactionsFetchListener;

    /**
     * The listeners are built here so they already exist when registerConnectivityReceiver wraps
     * them in request proxies.
     */
    public NotificationDetailsActivity() {
        notificationsFetchListener = new NotificationsFetchListener(this, CommEvents.NOTIFICATIONS_RESPONSE);
        transactionsFetchListener = new TransactionsFetchListener(this, CommEvents.CLAIMS_AND_ACTIVITY);
    }

    /**
     * These package-level static hooks let the listener classes in their own files read and change
     * this activity's private state.
     */
    static NotificationMessageEntity.StorageKey getStorageKey(NotificationDetailsActivity activity) {
        return activity.storageKey;
    }

    static void setTransaction(NotificationDetailsActivity activity, Transaction transaction) {
        activity.transaction = transaction;
    }

    static void onNotificationFetched(NotificationDetailsActivity activity) {
        activity.fetchTransactionDetails();
    }

    static void onNotificationMissing(NotificationDetailsActivity activity) {
        activity.showNotFoundDialog();
    }

    @Override
    protected void setUpContent() {
        setContentView(LayoutIds.activity_notification_details);
    }

    @Override
    protected void unregisterRequestProxies() {
        super.unregisterRequestProxies();

        PnsSyncManager.getInstance().removeListener(this);
    }

    /**
     * Renders only when the login flag is set and the cache holds a notification that is not from
     * FCM; otherwise the views are left as they are. It runs again after each sync update and
     * after each transaction reply.
     */
    @Override
    protected void onInitSessionUi() {
        super.onInitSessionUi();

        notification = PnsSyncManager.getInstance().getNotification(storageKey);
        if (loginStatusRepository.isFlagged() && notification != null) {
            if (!notification.isFromFcm()) {
                findViewById(ResourceIds.details_container).setVisibility(View.VISIBLE);

                ((MaterialTextView)findViewById(ResourceIds.notification_title)).setText(notification.getTitle());

                ((MaterialTextView)findViewById(ResourceIds.notification_date)).setText(
                    notification.getSentDate().toFormattedDate("MM/dd/yyyy"));
                ((MaterialTextView)findViewById(ResourceIds.notification_message)).setText(
                    HtmlCompat.fromHtml(notification.getMessageDetails(), 0));

                // The whole content block gets one accessibility description: title, description
                // label, formatted date and plain message text, joined by ", ".
                View containerView = findViewById(ResourceIds.notification_content);

                StringBuilder descriptionBuilder = new StringBuilder();

                descriptionBuilder.append(notification.getTitle());
                descriptionBuilder.append(", ");
                descriptionBuilder.append(getString(StringIds.notification_description_label));
                descriptionBuilder.append(", ");
                descriptionBuilder.append(notification.getSentDate().toFormattedDate("MM/dd/yyyy"));
                descriptionBuilder.append(", ");
                descriptionBuilder.append(HtmlCompat.fromHtml(notification.getMessageDetails(), 0));

                containerView.setContentDescription(descriptionBuilder.toString());

                final NotificationType notificationType = NotificationType.of(
                    notification.getNotificationType(), notification.getBenefitType());

                // A VIEW action needs a transaction with details, so on first render such a card
                // has no button. It appears when TransactionsFetchListener stores the transaction
                // and calls this method again.
                if (hasActionButton(notificationType)) {
                    MaterialButton button = findViewById(ResourceIds.action_button);
                    button.setVisibility(View.VISIBLE);

                    final NotificationType.NotificationAction buttonAction = notificationType.getAction();

                    button.setText(buttonAction.getLabel());
                    button.setOnClickListener(view -> onActionClicked(buttonAction, view));
                }

                // Every rendered notification gets a delete button; the confirmation is handled by
                // UiHelper.
                MaterialButton deleteButton = findViewById(ResourceIds.delete_button);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(view -> onMarkReadClicked(view));
            }
        }
    }

    @Override
    protected String getScreenName() {
        return "Notification Details";
    }

    /**
     * SSO failure path: the SSO state is reset first so the user can try again, then the response
     * goes to the shared handler.
     */
    @Override
    public void onFailure(Response response) {
        resetSsoState();
        handleResponse(response, -1, true);
    }

    @Override
    protected String getTitleText() {
        return getString(StringIds.notification_details_title);
    }

    /**
     * Saved state takes precedence; only a fresh launch reads the last-tapped key from the
     * repository.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        if (savedInstanceState != null) {
            transaction = (Transaction)savedInstanceState.getSerializable("transaction");
            storageKey = (NotificationMessageEntity.StorageKey)savedInstanceState
                .getSerializable("extraNotificationKey");
        } else {
            storageKey = lastTappedNotificationKeyRepository.getKey();
        }
    }

    @Override
    public void onSyncUpdated() {
        onInitSessionUi();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        setTitle("Notification Details");
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
    }

    /**
     * SSO produced an intent. The state is reset before launching. A missing target app goes to
     * checkLoginPending, and any other runtime error is only logged.
     */
    @Override
    public void onIntentReady(Intent intent) {
        resetSsoState();

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            checkLoginPending();
        } catch (RuntimeException e) {
            logger.error(e, true);
        }
    }

    /**
     * Loading is skipped when the base onCreate has already started finishing the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isFinishing()) {
            validateAndLoad();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("transaction", transaction);
        outState.putSerializable("extraNotificationKey", storageKey);
    }

    @Override
    protected void onNavigateBack() {
        super.onNavigateBack();

        finish();
    }

    /**
     * The request proxies and the PnsSyncManager listener are registered here and removed together
     * in unregisterRequestProxies.
     */
    @Override
    protected void registerConnectivityReceiver() {
        super.registerConnectivityReceiver();

        messagesRequestManager = createRequestProxy(notificationsFetchListener);
        transactionsRequestManager = createRequestProxy(transactionsFetchListener);

        PnsSyncManager.getInstance().addListener(this);
    }

    /**
     * Decision order: not flagged leads to the login host, and push not allowed or an employee id
     * that differs from the session's closes the screen. A subclass hands off to
     * openNotificationDetails. Otherwise the cached notification decides between a server fetch
     * and a direct transaction fetch.
     */
    private void validateAndLoad() {
        if (loginStatusRepository.isFlagged()) {
            if (fcmTokenUseCase.isPushAllowedForCurrentUser() && storageKey.getEmployeeId() == getSession().getUserProfile().getEmployeeID()) {
                // getClass() is this class or a subclass of it, so this is true only when the
                // runtime class is exactly NotificationDetailsActivity.
                if (getClass().isAssignableFrom(NotificationDetailsActivity.class)) {
                    Notification fromCache = PnsSyncManager.getInstance().getNotification(storageKey);

                    if (fromCache == null || fromCache.isFromFcm()) {
                        fetchNotificationMessages();
                    } else {
                        // The last-tapped key is cleared once the notification is in hand, so a
                        // later launch without saved state does not read it again.
                        lastTappedNotificationKeyRepository.setKey(null);
                        PnsSyncManager.getInstance().markRead(Collections.singletonList(storageKey));
                        fetchTransactionDetails();
                    }
                } else {
                    openNotificationDetails();

                    finish();
                }
            } else {
                finish();
            }
        } else {
            openLoginHost();

            finish();
        }
    }

    /**
     * Does nothing when offline. The progress dialog shows only if the proxy accepts the request;
     * the reply goes to NotificationsFetchListener.
     */
    private void fetchNotificationMessages() {
        if (DateFormatter.isNetworkAvailable()) {
            NotificationsRequest request = new NotificationsRequest(
                new String(currentSessionRepository.get().sessionIv),
                getSession().getClientConfiguration().getPnUrl(PnUrl.GET_MESSAGES),
                storageKey.getEmployeeEventId());

            if (messagesRequestManager.submit(request)) {
                showProgressDialog();
            }
        }
    }

    /**
     * Asks for delete confirmation for this single notification id.
     */
    private void onMarkReadClicked(View view) {
        UiHelper.showDeleteConfirm(this, Collections.singletonList(notification.getId()));
    }

    /**
     * The navigation direction is set before any branch starts the next screen.
     */
    private void onActionClicked(final NotificationType.NotificationAction action, View view) {
        getSession().setNavigationDirection(Direction.RIGHT);

        switch (action) {
            case VIEW:
                Intent detailsIntent = new Intent(NotificationDetailsActivity.this, ClaimDetailsActivity.class);
                detailsIntent.putExtra("transaction", transaction);

                startActivity(detailsIntent);
                break;
            // For a monthly reminder, the list is pre-filtered to health care and to the type from
            // resolveTransactionType, which is ALL_NEED_RECEIPTS for that type.
            case VIEW_TRANSACTIONS:
                if (notification.getNotificationType()
                    .equals(NotificationType.HC_MONTHLY_REMINDER.getCode())) {
                    getSession().setFilterConfig(
                            new FilterConfiguration(
                                    ProgramType.HEALTH_CARE,
                                    resolveTransactionType(notification)));
                }

                startActivityClass(ClaimsAndActivity.class);
                break;
            case SUBMIT_RECEIPT_OR_CLAIM:
                Intent torsaBexChooserIntent = new Intent(NotificationDetailsActivity.this,
                    LoggedInHostActivity.class);
                torsaBexChooserIntent.putExtra("isNavigateToTorsaBexChooser", true);
                startActivity(torsaBexChooserIntent);
                break;
            case SUBMIT_RECEIPT:
                // Builds an unverified transaction for the card's benefit type with an amount of -1
                // and hands it to the claim flow.

                UnverifiedTransactionEntity unverifiedTxn = new UnverifiedTransactionEntity((int)notification.getBenefitType());
                // The user id is built from the session key bytes, the participant id from the
                // stored profile, and the record gets a fresh generated id.
                unverifiedTxn.setUserId(new String(currentSessionRepository.get().sessionKey));
                unverifiedTxn.setParticipantId(userProfileRepository.get().getProfileId());
                unverifiedTxn.setParentTransactionId(notification.getParentTransactionId());
                unverifiedTxn.setId(IdGenerator.newId());
                unverifiedTxn.setTransactionType("CARD_RECEIPT");
                unverifiedTxn.setAmount(-1.0d);
                unverifiedTxn.setProvider(new ProviderEntity());

                currentClaimRepository.setClaim(unverifiedTxn);

                // Navigate directly to Summary.
                openSummary();
                break;
            case GO_TO_WEBSITE:
                showSessionTimeoutDialog();
                break;
        }
    }

    /**
     * Whichever button is pressed, the user is sent back and the screen finishes.
     */
    private void showNotFoundDialog() {
        showDialogWithCallback(getString(StringIds.not_found_title), getString(StringIds.not_found_message),
            DialogInterface.BUTTON_POSITIVE,
            new ActivityDialogListener(this) {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNavigateBack();
                }
            });
    }

    /**
     * Expects the notification to be in the cache. Both callers check this first: validateAndLoad
     * on its cached copy and the fetch listener after storing the reply.
     */
    private void fetchTransactionDetails() {
        final Notification notification = PnsSyncManager.getInstance().getNotification(storageKey);

        String notificationType = notification.getNotificationType();
        long benefitTypeId = notification.getBenefitType();

        NotificationType notificationTypeExt = NotificationType.of(notificationType, benefitTypeId);

        TransactionType targetTransactionType = NotificationDetailsActivity.this
            .resolveTransactionType(notification);

        // A fetch is needed only if the type is known, maps to a transaction type and has the VIEW
        // action; for example, a type mapped to ALL_CLAIMS whose action is VIEW.
        final boolean needsTransactionsFetch = notificationTypeExt != null && targetTransactionType != null
            && notificationTypeExt.getAction().equals(NotificationType.NotificationAction.VIEW);

        // Skipped when offline or when a transaction is already held, for example after recreation
        // from saved state.
        if (DateFormatter.isNetworkAvailable() && transaction == null && needsTransactionsFetch) {
            TransactionsRequest request = new TransactionsRequest(new String(currentSessionRepository.get().sessionKey),
                new String(currentSessionRepository.get().sessionIv), notification.getEmployeeId(),
                targetTransactionType.name(), notification.getBenefitType(), notification.getTransactionType(),
                notification.getParentTransactionId(),
                getSession().getClientConfiguration().getClaimsAndActivityTransactionsUrl());

            if (transactionsRequestManager.submit(request)) {
                showProgressDialog();
            }
        }
    }

    /**
     * Claim notifications map to ALL_CLAIMS, payment notifications to ALL_PAYMENTS, and the
     * monthly reminder to ALL_NEED_RECEIPTS. Any other or unknown type gives null, which turns off
     * both the transaction fetch and the list filter.
     */
    private TransactionType resolveTransactionType(Notification notification) {
        final NotificationType notificationType = NotificationType.of(notification.getNotificationType(),
            notification.getBenefitType());

        if (notificationType == null) {
            return null;
        } else {
            switch (notificationType) {
                case HC_PMB:
                case HC_PMP:
                case DC_PMB:
                case DC_PMP:
                case WELL_PMB:
                case HCCR:
                    return TransactionType.ALL_CLAIMS;
                case HC_PMB_PAYMENT:
                case HC_PMP_PAYMENT:
                case DC_PMB_PAYMENT:
                case DC_PMP_PAYMENT:
                case WELL_PMB_PAYMENT:
                case HC_PAY_ME_PAYMENT:
                    return TransactionType.ALL_PAYMENTS;
                case HC_MONTHLY_REMINDER:
                    return TransactionType.ALL_NEED_RECEIPTS;
                default:
                    return null;
            }
        }
    }

    /**
     * Shared by the success and failure SSO callbacks: it clears the guard, unsubscribes the
     * launcher from the event service and hides the progress dialog.
     */
    private void resetSsoState() {
        ssoInProgress = false;

        eventService.unsubscribe(ssoLoginTask);

        dismissProgressDialog();
    }

    /**
     * Example: a known type whose action is not VIEW always shows the button, while a VIEW type
     * shows it only once a transaction with details has been fetched.
     */
    private boolean hasActionButton(final NotificationType notificationType) {
        return notificationType != null && ((transaction != null && transaction.hasDetails()) ||
            notificationType.getAction() != NotificationType.NotificationAction.VIEW);
    }

    /**
     * The remaining session time is divided by 60 and then by 1000 to fill the minutes in the
     * message; for example, 300000 gives 5.
     */
    private void showSessionTimeoutDialog() {
        ActivityDialogListener callback = new ActionNotificationCallback(this);

        // Dialog type 7 is used for new PNP claim notifications, 8 for the others
        showDialog(getString(StringIds.go_to_website), String.format(getString(StringIds.session_timeout_message),
            nextSessionTimeoutUsecase.getRemainingSessionTime() / 60 / 1000), DialogInterface.BUTTON_POSITIVE, false,
            callback, true, notification.getNotificationType().equals(NotificationType.HC_NEW_PNP_CLAIM.getCode())
                ? 7 : 8,
            getString(StringIds.go_to_website), getString(StringIds.cancel), true);
    }

    /**
     * The guard stops double submits. formatArgs[0] carries the path-encoded session key and
     * formatArgs[1] stays unset. The launcher's target URL depends on whether this is a new PNP
     * claim notification.
     */
    private void startSsoLogin() {
        if (!ssoInProgress) {
            ssoInProgress = true;

            showProgressDialog();

            String[] formatArgs = new String[2];
            formatArgs[0] = PathEncoder.encodePathSegment(new String(currentSessionRepository.get().sessionKey));

            ClientConfiguration clientConfiguration = getSession().getClientConfiguration();

            ssoLoginTask = new SsoUrlLauncher(this,
                (notification.getNotificationType().equals(NotificationType.HC_NEW_PNP_CLAIM.getCode())
                    ? clientConfiguration.getOnlineClaimsPnpSsoUrl()
                    : clientConfiguration.getCommuterProgramDetailsSsoUrl()),
                formatArgs, true);
            // The launcher subscribes before the request is submitted, so the token response
            // cannot arrive unheard.
            eventService.subscribe(ssoLoginTask, CommEvents.INIT_SSO_TOKEN_RESPONSE);

            String initSsoTokenUrl = clientConfiguration.getInitSsoTokenUrl();

            // If the configuration has no init URL, one is built from a localized format string
            // using the encoded session key.
            if (TextUtils.isEmpty(initSsoTokenUrl)) {
                initSsoTokenUrl = String.format(WageHttpRequest.getLocalizedString(StringIds.init_sso_token_url_format),
                    formatArgs[0]);
            }

            eventService.submitAsync(new ClaimFormIdQueryRequest(new String(currentSessionRepository.get().sessionIv),
                initSsoTokenUrl));
        }
    }

    /**
     * Runs the base restore first; only a stored dialog of the two session timeout types is
     * rebuilt here, with a fresh remaining time.
     */
    @Override
    protected void showStoredDialog() {
        super.showStoredDialog();

        // Only the dialog types set by showSessionTimeoutDialog are restored here
        int dialogType = dialogInfo.getQuantity();
        if (dialogType != 7 && dialogType != 8) {
            return;
        }
        showSessionTimeoutDialog();
    }
}
