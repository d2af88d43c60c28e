/*
 * Shows the details of one claim transaction and lets the user act on it. On create and on later
 * refreshes, loadDetails lists locally saved photo files for the transaction through fileRequests,
 * then fetches the server claim details through claimDetailsRequests; each response handler stores
 * its result in the activity's fields and chains the next step. Once details arrive,
 * onInitSessionUi binds a type-specific view whose buttons store a claim and open a summary,
 * download a PDF, upload card receipts, open the photo gallery, or start a single sign-on flow.
 * transaction, claimDetails and cachedPhotos are the shared state, saved and restored across
 * recreation so that loaded data is not requested again. The three request proxies must be created
 * in registerConnectivityReceiver before any request is submitted.
 */
package com.elrifen.ezreceipts.ui.activity;

import app.repository.HealthCareCardReceiptsRepository;
import app.repository.CurrentClaimRepository;
import app.repository.UserProfileRepository;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elrifen.d_entity.bean.ProviderEntity;
import com.elrifen.d_entity.bean.HealthCareCardReceiptEntity;
import com.elrifen.d_entity.bean.ClaimBenefit;
import com.elrifen.d_entity.bean.ItemsEntity;
import com.elrifen.d_entity.bean.DeniedTransactionEntity;
import com.elrifen.d_entity.bean.UnverifiedTransactionEntity;
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2;
import com.elrifen.d_entity.bean.AddressEntity2;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimdetails.ClaimDetails;
import com.elrifen.ezreceipts.bean.xml.claimdetails.ProviderAddress;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.SsoUrlLauncher;
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest;
import com.elrifen.ezreceipts.comm.net.http.request.ClaimFormIdQueryRequest;
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder;
import com.elrifen.ezreceipts.comm.net.http.request.ClaimDetailsRequest;
import com.elrifen.ezreceipts.comm.net.http.request.FileDownloadRequest;
import com.elrifen.ezreceipts.comm.net.http.request.ReceiptRequest;
import com.elrifen.ezreceipts.comm.net.http.request.BenefitTransactionRequest;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.TransactionView;
import com.elrifen.ezreceipts.ui.view.claim_details.BaseClaimDetailsView;
import com.elrifen.ezreceipts.ui.view.claim_details.ReceiptDatesView;
import com.elrifen.ezreceipts.ui.view.claim_details.BenefitStatusView;
import com.elrifen.ezreceipts.ui.view.claim_details.PaidTotalView;
import com.elrifen.ezreceipts.ui.view.claim_details.ProviderStatusView;
import com.elrifen.ezreceipts.ui.view.claim_details.ClearedPaymentView;
import com.elrifen.ezreceipts.ui.view.claim_details.PaymentAccountView;
import com.elrifen.ezreceipts.ui.view.claim_details.RepaymentDetailsView;
import com.elrifen.ezreceipts.ui.view.claim_details.HcReceiptDetailsView;
import com.elrifen.ezreceipts.ui.view.claim_details.NotPaidView;
import com.elrifen.ezreceipts.ui.view.claim_details.ClaimDetailsItemView;
import com.elrifen.ezreceipts.ui.view.claim_details.CommuterShfDetailsView;
import com.elrifen.ezreceipts.ui.view.claim_details.AutomaticHcClaimDetailsView;
import com.elrifen.ezreceipts.util.file.FileWriteIOException;
import com.elrifen.framework.comm.ErrorMessage;
import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.RequestManagerProxy;
import com.elrifen.framework.comm.Response;

import threading.ThreadingProvider;

import app.phone.DateFormatter;

import app.phone.UiHelper;

import dialog.DialogData;
import errors.ErrorTranslator;
import files.FileUtil;
import app.model.IdGenerator;
import app.imagefiles.ImageFiles;
import app.cache.ImageCache;
import app.cache.ImageSpecFactory;
import listing.ListFilesRequest;
import result.ApiError;
import result.Result;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Also acts as the SsoUrlLauncher callback: launchSso registers a launcher, and onIntentReady or
 * onFailure report its outcome, each first clearing the SSO state.
 */
public class ClaimDetailsActivity extends BaseHeaderActivity implements SsoUrlLauncher.Callback {
	//region Injections
	@Inject
	UserProfileRepository userProfileRepository;
	@Inject
	@Named
	ErrorTranslator errorTranslator;
	@Inject
	CurrentClaimRepository currentClaimRepository;
	@Inject
	HealthCareCardReceiptsRepository healthCareCardReceiptsRepository;
	/**
	 * Supplies the scheduler that submitCardReceipts observes repository results on.
	 */
	@Inject
	public ThreadingProvider threadingProvider;

	//endregion

	private ViewGroup claimDetailsContainer;
	private TransactionView transactionView;
	/**
	 * Chosen once in initUi by ClaimDetailViewFactory from the transaction type; it is null when
	 * no type matches, so binding checks for it.
	 */
	private BaseClaimDetailsView claimDetailsView;

	/**
	 * Either an HmrTransaction or a Transaction; many paths branch on which, and the casts assume
	 * the matching type.
	 */
	private BaseTransaction transaction;
	/**
	 * Null until the claim details response arrives or saved state restores it;
	 * requestClaimDetails does nothing while it is set.
	 */
	private ClaimDetails claimDetails;
	/**
	 * Paths of the transaction's locally saved photo files. Null means not yet listed; an empty
	 * list means listing found nothing, failed, or no folder exists, so listing is not repeated.
	 */
	private ArrayList cachedPhotos;
	/**
	 * Set by the PMB button so the next saveClaim can retype an automatic health plan claim;
	 * saveClaim clears it.
	 */
	private boolean pmbClaimPending;

	/**
	 * Created in registerConnectivityReceiver; routes claim details responses to
	 * claimDetailsHandler.
	 */
	private RequestManagerProxy claimDetailsRequests;
	/**
	 * Shared by photo listing in loadCachedPhotosOrFetch and by downloadPdf, so both responses
	 * land in claimPhotosHandler.
	 */
	private RequestManagerProxy fileRequests;
	/**
	 * Carries the PDF download requests of submitClaimRequest to pdfHandler.
	 */
	private RequestManagerProxy submitRequests;

	/**
	 * The handlers are built at field initialization, so they already exist when
	 * registerConnectivityReceiver wraps them in proxies.
	 */
	private ProxyResponseHandler claimDetailsHandler = new ClaimDetailsResponseHandler(this, CommEvents.CLAIM_DETAILS_RESPONSE);
	private ProxyResponseHandler claimPhotosHandler = new ClaimPhotosResponseHandler(this, CommEvents.LIST_FILES);
	private ProxyResponseHandler pdfHandler = new PdfResponseHandler(this, CommEvents.CLAIM_IMAGE);
	/**
	 * Created anew by each launchSso and unsubscribed by resetSsoState.
	 */
	private SsoUrlLauncher ssoRequestHandler;
	/**
	 * Guards launchSso against starting a second SSO flow before the first one reports back
	 * through onIntentReady or onFailure.
	 */
	private boolean ssoLaunched;

	/**
	 * Uploads one card receipt record per attached receipt id; two ids, for example, give two
	 * records in one call. Each record carries the transaction's benefit type, normalized type and
	 * detail type plus the claim id parsed as a long, so claimDetails must be loaded and its claim
	 * id numeric.
	 */
	private void submitCardReceipts() {
		Transaction currentTransaction = (Transaction) transaction;
		List<HealthCareCardReceiptEntity> listHealthCareCardReceiptEntity = new ArrayList<HealthCareCardReceiptEntity>();
		ArrayList<Long> attachedReceipts = claimDetails.getCardReceiptIdFiles();
		for (long receiptId : attachedReceipts) {
			listHealthCareCardReceiptEntity.add(new HealthCareCardReceiptEntity(currentTransaction.getBenefitTypeId(),
					DateFormatter.normalizeTransactionType(currentTransaction.getTransactionType()),
					receiptId,
					currentTransaction.getDetailTransactionType(),
					Long.parseLong(claimDetails.getClaimID())));
		}

		// The target URL is the localized benefit transaction template with the encoded session
		// key inserted as a path segment.
		Observable request = healthCareCardReceiptsRepository.receipts(new ArrayList<HealthCareCardReceiptEntity>(listHealthCareCardReceiptEntity),
				String.format(WageHttpRequest.getLocalizedString(StringIds.benefitTransactionUrl), PathEncoder.encodePathSegment(new String(currentSessionRepository.get().sessionKey))));
		// Results come back on the provider's scheduler; the progress dialog shows on subscribe
		// and is dismissed however the stream ends, and results go to onListError while stream
		// errors go to onThrowable.
		addRequest(
				request.observeOn(threadingProvider.getScheduler())
						.doOnSubscribe(disposable -> onClaimLoaded((Disposable) disposable))
						.doFinally(this::dismissProgressDialog)
						.subscribe(results -> onListError((List) results), throwable -> onThrowable((Throwable) throwable))

		);
	}

	/**
	 * Downloads the claim's PDF to the path from ImageFiles.pdfPathOrCreate: active HMR
	 * transactions fetch by receipt id, others by benefit type, transaction type and transaction
	 * id. The response reaches pdfHandler, which opens the file in the gallery.
	 */
	private void submitClaimRequest(boolean isActiveHmr) {
		String filePath = ImageFiles.pdfPathOrCreate();
		FileDownloadRequest request;
		if (isActiveHmr) {
			request = new ReceiptRequest(
					new String(currentSessionRepository.get().sessionKey),
					new String(currentSessionRepository.get().sessionIv),
					StringIds.receiptUrl,
					((HmrTransaction) transaction).getReceiptID(),
					filePath);
		} else {
			Transaction data = (Transaction) transaction;
			request = new BenefitTransactionRequest(
					new String(currentSessionRepository.get().sessionKey),
					new String(currentSessionRepository.get().sessionIv),
					StringIds.benefitTransactionUrl,
					data.getBenefitTypeId(),
					data.getTransactionType(),
					data.getTransactionId(),
					filePath);
		}
		// The progress dialog appears only when the proxy accepts the request.
		if (submitRequests.submit(request)) {
			showProgressDialog();
		}
	}

	private void requestClaimDetails() {
		// Runs only while the login flag is set and no details are loaded, so repeated calls from
		// onResume, connectivity changes or the photo handler do not refetch.
		if (loginStatusRepository.isFlagged() && claimDetails == null) {
			String url = getSession().getClientConfiguration().getGetClaimDetailsUrl();
			// The client configuration URL wins; the localized template filled with the encoded
			// session key is used only when that URL is null or empty.
			if (TextUtils.isEmpty(url)) {
				String template = WageHttpRequest.getLocalizedString(StringIds.claimDetailsUrl);
				url = String.format(template, PathEncoder.encodePathSegment(new String(currentSessionRepository.get().sessionKey)));
			}

			// The cast needs a Transaction; every caller checks for one first, so HMR transactions
			// never request details.
			ClaimDetailsRequest request = new ClaimDetailsRequest(
					new String(currentSessionRepository.get().sessionKey),
					new String(currentSessionRepository.get().sessionIv),
					url,
					getSession().getUserProfile().getEmployeeID(),
					(Transaction) transaction);
			if (claimDetailsRequests.submit(request)) {
				showProgressDialog();
			}
		}
	}

	/**
	 * Picks the first missing step: a Transaction whose photos are already listed, or whose claim
	 * status is 725 or 727, goes straight to the details request; anything else lists photos
	 * first, and the photo handler then asks for details. An HMR transaction, for example, only
	 * ever lists photos.
	 */
	private void loadDetails() {
		if (transaction instanceof Transaction && (cachedPhotos != null || hasClaimStatus725or727())) {
			requestClaimDetails();
		} else {
			loadCachedPhotosOrFetch();
		}
	}

	/**
	 *  Builds the claim item object from the given transaction.
	 *
	 */
	private ItemsEntity buildClaimItem(Transaction transaction) {
		// Card payments and health care card receipts get no claim item, and saveClaim then leaves
		// the entity's settings unset.
		if (transaction.isTypeCardPayment() || transaction.isTypeHealthCareCardReceipt()) {
			return null;
		}
		String description;
		// Wellness benefits describe the expense by the transaction's service description, all
		// others by the claim details' expense description.
		if (transaction.isBenefitTypeIdWellness()) {
			description = transaction.getTransactionServiceDescription();
		} else {
			description = claimDetails.getExpenseDescription();
		}
		// Only the description comes from the claim; the other constructor arguments are fixed
		// values.
		final ExpenseTypeDefinition2 expenseType =
				new ExpenseTypeDefinition2(null, "", description, -1L, false);
		final ClaimBenefit benefit = new ClaimBenefit();
		benefit.setAmount(claimDetails.getAmountClaimed());
		String patient = claimDetails.getPatient();
		benefit.setPatient(patient);
		benefit.setExpenseType(expenseType);
		// The result always holds exactly one benefit, carrying the claimed amount and patient
		// from claimDetails.
		List<ClaimBenefit> items = new ArrayList<ClaimBenefit>();
		items.add(benefit);
		return new ItemsEntity(items);
	}

	/**
	 * Copies the claim's provider address field by field into a new address entity on the
	 * provider, mapping state to state code; a null address leaves the provider without one.
	 */
	private void fillProviderAddress(ProviderEntity provider, ProviderAddress address) {
		if (address != null) {
			AddressEntity2 addressEntity = new AddressEntity2();
			addressEntity.setCity(address.getCity());
			addressEntity.setStateCode(address.getState());
			addressEntity.setStreet1(address.getAddressStreet1());
			addressEntity.setStreet2(address.getAddressStreet2());
			addressEntity.setZip(address.getZip());
			provider.setProviderType(addressEntity);
		}
	}

	/**
	 *  Clears the SSO launch flag, unsubscribes the SSO handler and hides the progress dialog.
	 *
	 */
	private void resetSsoState() {
		ssoLaunched = false;
		// Unsubscribing stops this launcher from receiving later token responses, and clearing the
		// flag lets the next tap launch again.
		eventService.unsubscribe(ssoRequestHandler);
		dismissProgressDialog();
	}

	@Override
	protected void setUpContent() {
		setContentView(LayoutIds.activityClaimDetails);
	}

	@Override
	protected String getScreenName() {
		return "Claim Details";
	}

	/**
	 *  Decides if the data has any denials that need to be handled.
	 *
	 */
	private boolean hasDenials(ClaimDetails claimDetails, String transactionType, long benefitId) {
		// Denials count only when the list is non-null and non-empty and
		// UiHelper.matchesBenefitType accepts the transaction type for this benefit id.
		return claimDetails.getDenials() != null &&
				claimDetails.getDenials().size() > 0 &&
				UiHelper.matchesBenefitType(transactionType, benefitId);
	}

	/**
	 * Shared test for the statuses that take the card-receipt path: it skips photo listing in
	 * loadDetails, opens the preview as soon as photos are listed, routes submitClaimForm to
	 * submitCardReceipts, and sets the createSpecs flag in openPhotoPreview.
	 */
	private boolean hasClaimStatus725or727() {
		return transaction instanceof Transaction && ((Transaction) transaction).isWithClaimStatusId725or727();
	}

	@Override
	protected void handleErrorMessage(ErrorMessage errorMessage, int dialogType) {
		// File write and missing-file errors are reported generically while external storage is
		// not mounted; every other error, and these errors with storage mounted, go to the base
		// handling.
		Throwable cause = errorMessage.getThrowable();
		if ((cause instanceof FileWriteIOException || cause instanceof FileNotFoundException)
				&& !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			showGenericError();
		} else {
			super.handleErrorMessage(errorMessage, dialogType);
		}
	}

	/**
	 * Runs when the receipt upload is subscribed, so the dialog is up before any result arrives.
	 */
	private void onClaimLoaded(Disposable disposable) {
		showProgressDialog();
	}

	/**
	 * The first failed result in list order is translated into the dialog shown; later failures
	 * are ignored. When all succeed, or the list is empty, downloadPdf lists the receipt
	 * directory, and its response reaches claimPhotosHandler, which opens the preview for status
	 * 725 or 727. Nothing happens once the activity is finishing.
	 */
	private void onListError(List<Result> list) {
		if (!isFinishing()) {
			boolean errorFound = false;
			DialogData data = null;
			for (Result res : list) {
				if (!res.isSuccess() && !errorFound) {
					data = errorTranslator.translate((ApiError) res.getError());
					errorFound = true;
				}
			}
			if (errorFound) {
				showErrorDialog(data.getTitle(), data.getMessage(), -1);
			} else {
				downloadPdf();
			}
		}
	}

	/**
	 * Stream errors are wrapped in an ApiError and handed to the base error handling, unless the
	 * activity is finishing.
	 */
	private void onThrowable(Throwable throwable) {
		if (!isFinishing()) {
			ApiError error = new ApiError(throwable);
			handleError(error);
		}

	}

	@Override
	protected boolean isLoginRequiredOnInactivity() {
		return true;
	}

	private void onNavigateRight(View view) {
		// Records a rightward navigation direction on the session before the forward action runs.
		getSession().setNavigationDirection(Direction.RIGHT);
		submitClaimForm();
	}

	private void onSubmitClick(View view) {
		saveClaim();
	}

	private void onPmbClick(View view) {
		// The flag must be set before saveClaim, which reads and clears it.
		pmbClaimPending = true;
		saveClaim();
	}

	private void onSsoClick(View view) {
		launchSso();
	}

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			transaction = (BaseTransaction) intent.getSerializableExtra("transaction");
		} else {
			transaction = (BaseTransaction) savedInstanceState.getSerializable("transaction");
			claimDetails = (ClaimDetails) savedInstanceState.getSerializable("claimDetails");
			cachedPhotos = savedInstanceState.getStringArrayList("cachedPhotos");
		}
	}

	@Override
	protected String getTitleText() {
		return getString(StringIds.claimDetailsTitle);
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		super.initUi(savedInstanceState);
		headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);

		claimDetailsContainer = (ViewGroup) findViewById(ResourceIds.claimDetailsContainer);
		transactionView = (TransactionView) findViewById(ResourceIds.transactionView);
		claimDetailsView = new ClaimDetailViewFactory().create(this, (ViewGroup) findViewById(ResourceIds.claimDetailsViewContainer), transaction);
	}

	@Override
	public void onIntentReady(Intent intent) {
		resetSsoState();
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logger.warn(e, true);
			checkLoginPending();
		}
	}

	@Override
	public void onFailure(Response response) {
		resetSsoState();
		handleResponse(response, -1, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts only if setup has not already finished the activity.
		if (!isFinishing()) {
			loadDetails();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading fills only what is missing, since each request step returns early for data
		// already held.
		if (DateFormatter.shouldRefresh()) {
			loadDetails();
		}
	}

	@Override
	protected void onInitSessionUi() {
		// Shows the details only when there is something to show: at once for HMR transactions,
		// otherwise after claimDetails is set.
		if (transaction instanceof HmrTransaction || claimDetails != null) {
			claimDetailsContainer.setVisibility(View.VISIBLE);
			transactionView.setTransaction(transaction, false);
			setTitle(transactionView.getShortContentDescription());

			if (claimDetailsView != null) {
				// The view gets null details for HMR, a flag that is true when no photos were
				// found or none are listed yet, and the four button actions.
				claimDetailsView.bind(
						transaction instanceof HmrTransaction ? null : claimDetails,
						cachedPhotos == null || cachedPhotos.isEmpty(),
						this::onNavigateRight,
						this::onSubmitClick,
						this::onPmbClick,
						this::onSsoClick);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the three loaded values so initData2 can restore them on recreation without
		// refetching.
		outState.putSerializable("transaction", transaction);
		outState.putSerializable("claimDetails", claimDetails);
		outState.putStringArrayList("cachedPhotos", cachedPhotos);
	}

	@Override
	protected void onNavigateBack() {
		super.onNavigateBack();
		finish();
	}

	@Override
	protected void onDialogDismissed(int type) {
		super.onDialogDismissed(type);
		// Type 1 is the dialog type a failed claim details response uses, so dismissing that error
		// leaves the screen.
		if (type == 1) {
			onNavigateBack();
		}
	}

	@Override
	protected void registerConnectivityReceiver() {
		super.registerConnectivityReceiver();
		// Each proxy pairs one request family with its handler; all three must exist before any
		// submit call.
		claimDetailsRequests = createRequestProxy(claimDetailsHandler);
		fileRequests = createRequestProxy(claimPhotosHandler);
		submitRequests = createRequestProxy(pdfHandler);
	}

	@Override
	protected ConnectivityReceiver createConnectivityReceiver() {
		return new ClaimDetailsConnectivityReceiver(this);
	}

	private void downloadPdf() {
		// Lists the health care card receipt directory through fileRequests, so the result
		// replaces cachedPhotos in claimPhotosHandler.
		ListFilesRequest request = new ListFilesRequest(ImageFiles.hccrDirectory().getAbsolutePath());
		if (fileRequests.submit(request)) {
			showProgressDialog();
		}
	}

	private void loadCachedPhotosOrFetch() {
		// Lists saved photos only while logged in and before any list exists.
		if (loginStatusRepository.isFlagged() && cachedPhotos == null) {
			String clientId = new String(currentSessionRepository.get().sessionKey);
			// The folder is keyed by the session key and by the parent transaction id for a
			// Transaction or the receipt id for an HMR transaction.
			String transactionId = String.valueOf(transaction instanceof Transaction ? ((Transaction) transaction).getParentTransactionId() : ((HmrTransaction) transaction).getReceiptID());
			File file = ImageFiles.submittedV2FileFor(clientId, transactionId);
			if (file != null) {
				ListFilesRequest request = new ListFilesRequest(file.getAbsolutePath());
				if (fileRequests.submit(request)) {
					showProgressDialog();
				}
			} else {
				// With no folder, an empty list is recorded so listing is not tried again, and a
				// Transaction moves straight to the details request.
				cachedPhotos = new ArrayList<String>(0);
				if (transaction instanceof Transaction) {
					requestClaimDetails();
				}
			}
		}
	}

	private void openPhotoPreview() {
		// Photos that were never listed count as none. Only the first file is checked for existence
		// before the gallery opens.
		if (cachedPhotos != null && !cachedPhotos.isEmpty()) {
			try {
				// If the first file is missing or cannot be created, a generic error appears
				// instead of the gallery.
				File firstFile = FileUtil.createFile((String) cachedPhotos.get(0));
				if (firstFile.exists()) {
					// The second argument to createSpecs is false for status 725 or 727
					// transactions and true otherwise.
					openPhotoGalleryActivity(ImageSpecFactory.createSpecs(cachedPhotos, !hasClaimStatus725or727()), false);
					return;
				}
			} catch (FileNotFoundException e) {
				logger.error(e, true);
			}
			showGenericError();
		} else {
			// With no photos a message dialog with no title and type -1 is shown.
			showErrorDialog(null, getString(StringIds.noPhotosMessage), -1);
		}
	}

	/**
	 * Starts the gallery with the specs and whether they are PDF pages; FLAG_ACTIVITY_CLEAR_TOP
	 * clears activities above an existing gallery in the task instead of stacking another one.
	 */
	private void openPhotoGalleryActivity(ArrayList specs, boolean pdfPreview) {
		Intent intent = new Intent(this, PhotoPreviewGallery.class);
		intent.putExtra("imageSpecs", specs);
		intent.putExtra("isPdfForm", pdfPreview);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Builds the claim to continue with, stores it in currentClaimRepository, then may open the
	 * summary. Receipt-needing transactions become an unverified claim; otherwise a claim with
	 * denials becomes a denied claim, and one with neither stores nothing. Requires a Transaction
	 * and loaded claimDetails.
	 */
	private void saveClaim() {
		final Transaction currentTransaction = (Transaction) transaction;
		// Retyping happens before the item and entity are built, so a PMB automatic health plan
		// claim is saved with type PMB_CLAIM; the change stays on the transaction object and is
		// saved with it.
		if (pmbClaimPending) {
			if (currentTransaction.isTypeAutomaticHealthPlanClaim()) {
				currentTransaction.setTransactionType("PMB_CLAIM");
			}
			pmbClaimPending = false;
		}

		ItemsEntity item = buildClaimItem(currentTransaction);
		if (UiHelper.needsReceipt(currentTransaction)) {
			final UnverifiedTransactionEntity unverifiedTransactionEntity = new UnverifiedTransactionEntity(
					(int) currentTransaction.getBenefitTypeId()
			);
			unverifiedTransactionEntity.setUserId(new String(currentSessionRepository.get().sessionKey));
			unverifiedTransactionEntity.setParticipantId(userProfileRepository.get().getProfileId());
			unverifiedTransactionEntity.setParentTransactionId(currentTransaction.getParentTransactionId());
			unverifiedTransactionEntity.setId(IdGenerator.newId());
			unverifiedTransactionEntity.setTransactionType(currentTransaction.getTransactionType());
			// Service and processed dates are sent as month/day/four-digit year.
			unverifiedTransactionEntity.setServiceDate(
					DateFormatter.formatDate(
							currentTransaction.getTransactionServiceDate(),
							"MM/dd/yyyy"));
			unverifiedTransactionEntity.setProcessedDate(
					DateFormatter.formatDate(
							currentTransaction.getProcessedDate(),
							"MM/dd/yyyy"));
			unverifiedTransactionEntity.setAmount(currentTransaction.getTransactionAmount());
			final ProviderEntity provider = new ProviderEntity();
			// Null provider name, account number and invoice number become empty strings; receipt
			// requirements are passed as they are.
			provider.setName(claimDetails.getProviderName() == null ? "" : claimDetails.getProviderName());
			fillProviderAddress(provider,claimDetails.getProviderAddress());
			unverifiedTransactionEntity.setProvider(provider);
			unverifiedTransactionEntity.setReceiptRequirements(claimDetails.getReceiptRequirements());
			unverifiedTransactionEntity.setAccountNumber(claimDetails.getAccountNumber() == null ? "" : claimDetails.getAccountNumber());
			unverifiedTransactionEntity.setInvoiceNumber(claimDetails.getInvoiceNumer() == null ? "" : claimDetails.getInvoiceNumer());
			if (item != null) {
				unverifiedTransactionEntity.setSettings(item);
			}

			currentClaimRepository.setClaim(unverifiedTransactionEntity);
		} else {
			ClaimDetails claimDetails = this.claimDetails;
			String type = currentTransaction.getTransactionType();
			long benefitId = currentTransaction.getBenefitTypeId();
			if (hasDenials(claimDetails, type, benefitId)) {
				// Built field for field like the unverified claim above, but only when hasDenials
				// holds.
				final DeniedTransactionEntity deniedTransactionEntity = new DeniedTransactionEntity(
						(int) currentTransaction.getBenefitTypeId()
				);
				deniedTransactionEntity.setUserId(new String(currentSessionRepository.get().sessionKey));
				deniedTransactionEntity.setParticipantId(userProfileRepository.get().getProfileId());
				deniedTransactionEntity.setParentTransactionId(currentTransaction.getParentTransactionId());
				deniedTransactionEntity.setId(IdGenerator.newId());
				deniedTransactionEntity.setTransactionType(currentTransaction.getTransactionType());
				deniedTransactionEntity.setServiceDate(
						DateFormatter.formatDate(
								currentTransaction.getTransactionServiceDate(),
								"MM/dd/yyyy"));
				deniedTransactionEntity.setProcessedDate(
						DateFormatter.formatDate(
								currentTransaction.getProcessedDate(),
								"MM/dd/yyyy"));
				deniedTransactionEntity.setAmount(currentTransaction.getTransactionAmount());
				final ProviderEntity provider = new ProviderEntity();
				provider.setName(claimDetails.getProviderName() == null ? "" : claimDetails.getProviderName());
				fillProviderAddress(provider,claimDetails.getProviderAddress());
				deniedTransactionEntity.setProvider(provider);
				deniedTransactionEntity.setReceiptRequirements(claimDetails.getReceiptRequirements());
				deniedTransactionEntity.setAccountNumber(claimDetails.getAccountNumber() == null ? "" : claimDetails.getAccountNumber());
				deniedTransactionEntity.setInvoiceNumber(claimDetails.getInvoiceNumer() == null ? "" : claimDetails.getInvoiceNumer());
				if (item != null) {
					deniedTransactionEntity.setSettings(item);
				}

				currentClaimRepository.setClaim(deniedTransactionEntity);
			}
		}
		// The summary opens when the normalized type is CARD, or for HC, DC or wellness benefits;
		// any other transaction stays on this screen after saving.
		if (DateFormatter.normalizeTransactionType(currentTransaction.getTransactionType()).equals("CARD")) {
			openSummary();
		} else if (currentTransaction.isBenefitTypeIdHC() || currentTransaction.isBenefitTypeIdDC() || currentTransaction.isBenefitTypeIdWellness()) {
			openSummary();
		}
	}

	/**
	 * Picks the forward action: viewable claims with status 725 or 727 upload card receipts first,
	 * other viewable claims download their PDF, active HMR transactions download their receipt,
	 * and everything else falls back to the local photo preview.
	 */
	private void submitClaimForm() {
		if (UiHelper.canViewImage(claimDetails)) {
			if (transaction instanceof Transaction && ((Transaction) transaction).isWithClaimStatusId725or727()) {
				submitCardReceipts();
			} else {
				submitClaimRequest(false);
			}
		} else if (transaction instanceof HmrTransaction && UiHelper.isActiveHmr((HmrTransaction) transaction)) {
			submitClaimRequest(true);
		} else {
			openPhotoPreview();
		}
	}

	/**
	 * Starts single sign-on for an HMR receipt, so the transaction must be an HmrTransaction. The
	 * launcher is subscribed to the token response before the token request is sent, so the reply
	 * has a listener when it arrives.
	 */
	private void launchSso() {
		if (!ssoLaunched) {
			ssoLaunched = true;
			showProgressDialog();
			// The middle path parameter is left unset.
			String[] pathParams = new String[3];
			pathParams[0] = PathEncoder.encodePathSegment(new String(currentSessionRepository.get().sessionKey));
			// Slot 2 holds the receipt id; slot 0, the encoded session key, also fills the token
			// URL template below.
			pathParams[2] = String.valueOf(((HmrTransaction) transaction).getReceiptID());
			String targetUrl = WageHttpRequest.getLocalizedString(StringIds.ssoTargetUrl);
			ssoRequestHandler = new SsoUrlLauncher(this, targetUrl, pathParams, false);
			eventService.subscribe(ssoRequestHandler, CommEvents.INIT_SSO_TOKEN_RESPONSE);
			// The client configuration URL wins; the localized template is used only when it is
			// null or empty.
			String url = getSession().getClientConfiguration().getInitSsoTokenUrl();
			if (TextUtils.isEmpty(url)) {
				String templateUrl = WageHttpRequest.getLocalizedString(StringIds.initSsoTokenUrl);
				url = String.format(templateUrl, pathParams[0]);
			}
			eventService.submitAsync(new ClaimFormIdQueryRequest(new String(currentSessionRepository.get().sessionIv), url));
		}
	}

	/**
	 * Maps the transaction to its details view: HMR transactions always get ReceiptDatesView; a
	 * Transaction gets the view of the first check that matches, in this order; anything else, or
	 * a Transaction matching no check, yields null.
	 */
	private static class ClaimDetailViewFactory {
		public BaseClaimDetailsView create(Context context, ViewGroup parent, BaseTransaction transaction) {
			if (transaction instanceof HmrTransaction) {
				return new ReceiptDatesView(context, parent, transaction);
			} else if (transaction instanceof Transaction) {
				Transaction tx = (Transaction) transaction;
				if (tx.isTypePayMeBackClaim()) {
					return new BenefitStatusView(context, parent, transaction);
				} else if (tx.isTypePayMeBackPayment()) {
					return new PaidTotalView(context, parent, transaction);
				} else if (tx.isTypePayMyProviderClaim()) {
					return new ProviderStatusView(context, parent, transaction);
				} else if (tx.isTypePayMyProviderPayment()) {
					return new ClearedPaymentView(context, parent, transaction);
				} else if (tx.isTypeCardPayment()) {
					return new RepaymentDetailsView(context, parent, transaction);
				} else if (tx.isTypeHealthCareCardReceipt()) {
					return new HcReceiptDetailsView(context, parent, transaction);
				} else if (tx.isTypePayMeRequest()) {
					return new NotPaidView(context, parent, transaction);
				} else if (tx.isTypePayMePayment()) {
					return new PaymentAccountView(context, parent, transaction);
				} else if (tx.isTypeAutomaticHealthPlanClaim()) {
					return new AutomaticHcClaimDetailsView(context, parent, transaction);
				} else if (tx.isTypeRepayment()) {
					return new ClaimDetailsItemView(context, parent, transaction);
				} else if(tx.isTransactionTypeCommuterShf()) {
					return new CommuterShfDetailsView(context, parent, transaction);
				}
			}

			return null;
		}
	}

	static class ClaimDetailsResponseHandler extends BaseActivity.ProxyResponseHandler {
		final ClaimDetailsActivity owner;

		ClaimDetailsResponseHandler(ClaimDetailsActivity activity, EventType eventType) {
			// The qualified activity.super call binds the inner base handler to this activity
			// instance, while owner keeps a direct reference for reaching its private members.
			activity.super(eventType);
			this.owner = activity;
		}

		@Override
		public void onResponse(Response response) {
			owner.dismissProgressDialog();
			// Status 0 is success: the details are stored and the view is bound; otherwise the
			// error is shown with dialog type 1, which closes the screen when dismissed.
			if (response.getStatus() == 0) {
				owner.claimDetails = ((ClaimDetailsRequest.ClaimDetailsResult) response).getClaimDetails();
				owner.onInitSessionUi();
			} else {
				owner.handleResponse(response, 1, true);
			}
		}
	}

	static class ClaimPhotosResponseHandler extends BaseActivity.ProxyResponseHandler {
		final ClaimDetailsActivity owner;

		ClaimPhotosResponseHandler(ClaimDetailsActivity activity, EventType eventType) {
			activity.super(eventType);
			this.owner = activity;
		}

		@Override
		public void onResponse(Response response) {
			owner.dismissProgressDialog();
			// Success stores the listed paths and, for status 725 or 727, opens the preview at
			// once; failure records an empty list so listing is not retried.
			if (response.getStatus() == 0) {
				owner.cachedPhotos = ((ListFilesRequest.FilesResult) response).getFiles();
				if (owner.hasClaimStatus725or727()) {
					owner.openPhotoPreview();
				}
			} else {
				owner.cachedPhotos = new ArrayList<String>(0);
			}
			// Either way a Transaction continues to the details request, which does nothing if
			// details are already loaded.
			if (owner.transaction instanceof Transaction) {
				owner.requestClaimDetails();
			}
		}
	}

	static class PdfResponseHandler extends BaseActivity.ProxyResponseHandler {
		final ClaimDetailsActivity owner;

		PdfResponseHandler(ClaimDetailsActivity activity, EventType eventType) {
			activity.super(eventType);
			this.owner = activity;
		}

		@Override
		public void onResponse(Response response) {
			owner.dismissProgressDialog();
			if (response.getStatus() == 0) {
				try {
					// The downloaded file's path is read back from the request that produced this
					// response.
					String filePath = ((FileDownloadRequest) response.getRequest()).getFilePath();
					// Drops cached entries whose keys contain this path before the pages load, so
					// images from an earlier file at that path are not reused.
					ImageCache.evictKeysContaining(filePath);
					ArrayList imageSpecs = ImageSpecFactory.loadPageSpecs(filePath, false);
					owner.openPhotoGalleryActivity(imageSpecs, true);
				} catch (IOException ioException) {
					owner.logger.error(ioException, true);
					owner.showErrorDialog(null, owner.getString(StringIds.pdfOpenError), -1);
				}
			} else {
				owner.handleResponse(response, -1, true);
			}
		}
	}

	/**
	 *  Reloads the details when the network becomes ready while the activity is resumed.
	 *
	 */
	static class ClaimDetailsConnectivityReceiver extends BaseActivity.ConnectivityReceiver {
		final ClaimDetailsActivity owner;

		ClaimDetailsConnectivityReceiver(ClaimDetailsActivity activity) {
			activity.super();
			this.owner = activity;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			super.onReceive(context, intent);
			// The base receiver runs first; then the action must match and the network-ready
			// extra, read with a false default, must be true.
			if ("connectivityChanged".equals(intent.getAction()) && intent.getBooleanExtra("isNetworkReady", false) && owner.resumed) {
				owner.loadDetails();
			}
		}
	}
}
