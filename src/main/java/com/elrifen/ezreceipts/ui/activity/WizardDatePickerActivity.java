/*
 * Runs one claim wizard screen where the user picks a service, start, end, as-of or card-use date
 * for the claim held in the session. The dateType field, read from the launch intent or saved
 * state, decides which claim field the picker edits. The picker's change listener copies each pick
 * into the claim through saveDateToClaim and refreshes labels with updateViews, so the claim and
 * the picker stay in step. On Next, getDateStatus checks the date against now, the start date and
 * the user's enrolled plans. proceedToNextStep then either raises a numbered dialog built in
 * onCreateDialog or moves on. A valid start date on a range claim switches the same picker into
 * END_DATE mode.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.analytics.AnalyticsUtils;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.DateRangeClaim;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.bean.PmpHcInfo;
import com.elrifen.ezreceipts.bean.UserLocalData;
import com.elrifen.ezreceipts.bean.WellnessClaim;
import com.elrifen.ezreceipts.bean.store.UserLocalDataStore;
import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClaimValidationMessages;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.activity.hccr.ReceiptOptionsPageActivity;
import com.elrifen.ezreceipts.ui.activity.hccr.ReceiptWizardEnterCostsActivity;
import com.elrifen.ezreceipts.ui.common.AppDialog;
import com.elrifen.ezreceipts.ui.util.DateType;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.SelectServiceDateView;
import com.elrifen.ezreceipts.ui.view.listeners.DialogButtonListener;
import locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Any activity instantiated from this class must have a "claim" object in the session object.
 * 
 */
public class WizardDatePickerActivity extends BaseWizardActivity {
	
	/**
	 * Bound in setupHeader; every read or write of the picker assumes setupHeader has already run.
	 */
	private DatePicker datePicker;
	/**
	 * Selects the claim field the picker edits, the labels shown and the next step. It is set in
	 * restoreState and switched at run time by selectServiceDateMode and onSelectEndDateClicked.
	 */
	private DateType dateType;

	/**
	 * Filters the session's enrolled plans to those of the given benefit type that report
	 * themselves expired. It returns an empty list, not null, when none match.
	 */
	private ArrayList<EnrolledPlan> findExpiredPlans(long benefitTypeId) {

		ArrayList<EnrolledPlan> results = new ArrayList<EnrolledPlan>();

		List<EnrolledPlan> plans = getSession().getEnrolledPlans();

		for (EnrolledPlan plan : plans) {

			if (plan.getBenefitTypeID() == benefitTypeId) {
				
				if (plan.isExpired()) {
					
					results.add(plan);
				}
			}
		}

		return results;
	}
	
	/**
	 * Returns the date currently shown in the picker.
	 * 
	 */
	private WWDate readPickerDate() {

		// Stays null if building the date throws the caught exception, and saveDateToClaim then
		// stores that null into the claim.
		WWDate date = null;
		try {
			
			// The month round-trips unchanged through init and updateDate, so WWDate months follow
			// the picker's zero-based month numbering.
			date = new WWDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException e) {
			
		}
		return date;
	}
	/**
	 * With no date, END_DATE mode starts from the claim's start date (the cast assumes a
	 * DateRangeClaim) and every other mode starts from today in the local time zone.
	 */
	private void initPicker(WWDate date) {
		if(date == null)
			if(dateType==DateType.END_DATE)
				date = ((DateRangeClaim)(getSession().getCurrentClaim())).getStartDate();
			else
				date = WWDate.fromMillisAssumingLocalTimeZone(System.currentTimeMillis());
		final DatePicker.OnDateChangedListener listener;
		// Commuter claims get a listener bound to the seed's year and month, with the day set to
		// getMaxDaysOfMonth(). _date is captured once here, so the allowed month changes only when
		// initPicker runs again.
		if (getSession().getCurrentClaim() instanceof CommuterClaim) {
			final WWDate _date =  new WWDate(date.getYear(), date.getMonth(),date.getMaxDaysOfMonth());
			listener = (view, year, monthOfYear, dayOfMonth) ->
				onCommuterDateChanged(_date, view, year, monthOfYear, dayOfMonth);
		}else{
			listener = (view, year, monthOfYear, dayOfMonth) ->
					onDefaultDateChanged(view, year, monthOfYear, dayOfMonth);
		}
		// init does not fire the listener, so callers that need the claim updated call
		// saveDateToClaim afterwards, as setupHeader and selectServiceDateMode do.
		datePicker.init(date.getYear(), date.getMonth(), date.getDay(), listener);

	}
	/**
	 * True as soon as any expired plan of the benefit type covers the claim date. The day after
	 * coverage ends is passed as the upper bound, so the last covered day itself can match.
	 */
	private boolean hasOverlappingPlan(long benefitTypeId, WWDate claimDate) {
		boolean i = false;
		for (EnrolledPlan expiredPlan : findExpiredPlans(benefitTypeId)) {
			if (isInDateRange(expiredPlan.getCoverageStartDate(),
					expiredPlan.getCoverageEndDate().toNextDay(), claimDate))
			 {
				i = true;
				break;
			}
		}
		return i;
	}
	/**
	 * Only PMP claims can need the prompt; any other type returns false. For benefit type 5 with
	 * HSA enrolment, the prompt is needed only when there is no non-HSA enrolment and the HSA
	 * save-it flag is off. With HRA enrolment, where the feature is allowed and chosen, it is not
	 * needed. Every other PMP case returns true. Example: benefit type 5, enrolled in both HSA and
	 * a non-HSA plan, gives false.
	 */
	private boolean isSaveItPromptNeeded() {

		try {
			Claim claim = getSession().getCurrentClaim();
			PmpHcInfo hcInfo = getSession().getPmpHcInfo();

			if (claim.getType() == ClaimType.PMP) {

				if (claim.getBenefitTypeId() == 5) {

					if (hcInfo.isEnrolledInHSA()) {

						return (!hcInfo.isEnrolledInAnyNonHSA() && !hcInfo.isSaveItHSA());

					} else if (hcInfo.isEnrolledInHRA() && hcInfo.isHRASaveItFeatureAllowed()
							&& hcInfo.isSaveItHRA()) {

						return false;
					}
				}
				return true;
			}
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}

		return false;
	}
	
	/**
	 * True only for the wellness plan whose id equals the claim's benefit id, when that plan is
	 * CURRENT and covers the date, with coverage end pushed one day later as in
	 * hasOverlappingPlan. The cast assumes the current claim is a WellnessClaim.
	 */
	private boolean hasActiveWellnessPlan(WWDate claimDate) {

		try {

			List<EnrolledPlan> plans = getSession().getEnrolledPlans();

			for (EnrolledPlan plan : plans) {

				if (ProgramType.fromBenefitTypeId(plan.getBenefitTypeID()) == ProgramType.WELLNESS) {

					WellnessClaim claim = (WellnessClaim) getSession().getCurrentClaim();

					if (plan.getId() == claim.getBenefitId()) {
					
						if (plan.getState() == EnrolledPlan.State.CURRENT && isInDateRange(plan.getCoverageStartDate(), plan.getCoverageEndDate().toNextDay(), claimDate)) {
	
							return true;
						}
					}
				}
			}
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}

		return false;
	}
	/**
	 * Keeps a commuter date within the year and month of the given date.
	 */
	private void onCommuterDateChanged(WWDate date, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The claim still holds the date from before this pick, because saveDateToClaim runs only
		// at the end of this method.
		CommuterClaim claim = (CommuterClaim) getSession().getCurrentClaim();
		WWDate claimDate = dateType==DateType.END_DATE ? claim.getEndDate() : claim.getStartDate();
		int claimDay = claimDate.getDay();
		// Picks inside the allowed month pass through untouched; a pick outside it is pulled back
		// into date's month. If the stored day is 1 and the picked day isn't, the picker snaps to
		// date's day. If the picked month is shorter than the stored day, the stored day is kept.
		// Otherwise the picked day is kept, capped at date's day. Example: allowed month ends on
		// the 31st, stored day 1, pick the 15th of the next month, and the picker goes back to the
		// 31st.
		if (!(year == date.getYear() && monthOfYear == date.getMonth())) {
			if (claimDay == 1 && dayOfMonth != claimDay) {
				datePicker.updateDate(date.getYear(), date.getMonth(), date.getDay());
			} else if (monthOfYear != date.getMonth() && claimDay > (new WWDate(year, monthOfYear, dayOfMonth)).getMaxDaysOfMonth()) {
				datePicker.updateDate(date.getYear(), date.getMonth(), claimDay);
			} else {
				datePicker.updateDate(date.getYear(), date.getMonth(),dayOfMonth > date.getDay()? date.getDay() : dayOfMonth);
			}
		}
		// Runs for every change, including pulled-back picks, so the claim ends up holding
		// whatever the picker now shows.
		saveDateToClaim();
		updateViews();
	}
	/**
	 * Listener for every non-commuter claim: any pick is copied into the claim and the labels
	 * refresh. Validation waits until Next.
	 */
	private void onDefaultDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		try {
			saveDateToClaim();
			updateViews();
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {
		}
	}
	/**
	 * Bound to the Next button in updateViews.
	 */
	private void onNextButtonClicked(View v) {
		proceedToNextStep();
	}
	/**
	 * Attached to the start view in END_DATE mode. It returns to START_DATE mode and moves the
	 * picker to the stored start date, but keeps the listener built for the end date.
	 */
	private void onSelectEndDateClicked(View v) {
		dateType = DateType.START_DATE;
			setPickerDate(getSelectedDate());
			updateViews();
	}
	/**
	 * Determine which next step should be allowed or if there is any error.
	 *
	 */
	private void proceedToNextStep() {
		try {
			datePicker.requestFocus();
			// Dialog ids 1 to 5 match the cases in onCreateDialog: future date, no plans, missed
			// deadline, end before start, and the optional end date question.
			switch (getDateStatus()) {
			case FUTURE_DATE:
				showDialog(1);
				break;
			case NO_PLANS:
				showDialog(2);
				break;
			case DEADLINE_MISSED:
				showDialog(3);
				break;
			case END_BEFORE_START:
				showDialog(4);
				break;
			case VALID:
				// A valid start date never leaves the screen. Wellness claims are first asked
				// whether to pick an end date; other claims switch straight to END_DATE mode.
				if (dateType == DateType.START_DATE) {
					if (getSession().getCurrentClaim() instanceof WellnessClaim) {
						showDialog(5); //confirm end date
					} else {
						selectServiceDateMode();
					}
				} else {
					// Every forward move from here records RIGHT, which shouldInterceptForward
					// checks before allowing it.
					getSession().setNavigationDirection(Direction.RIGHT);
					if (dateType == DateType.SERVICE_DATE) {
						goToExpenseTypeStep();
					} else if (dateType == DateType.AS_OF_DATE) {
						submitClaim(false);
					} else if (dateType == DateType.END_DATE) {
						// Commuter claims continue through their own flow instead of expense type
						// selection.
						if (getSession().getCurrentClaim() instanceof CommuterClaim) {
							continueCommuterClaim();
						} else {
							goToExpenseTypeStep();
						}
					} else if (dateType == DateType.CARD_USE_DATE) {
						openActivity(ReceiptWizardEnterCostsActivity.class);
					}
				}

				break;
			default:
			}
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {
		}
	}
	private void goToExpenseTypeStep()
	{
		// With no current item, expense type selection always opens. An item whose dependent is
		// eligible moves on only when isNavigationHandled() is false: to the next step if its
		// expense type is still eligible, else back to expense type selection. An item with an
		// ineligible dependent goes straight to the next step.
		if (hasCurrentClaimItem()) {
			
			ClaimItem item = getCurrentClaimItem();
			
			if (checkDependentEligibility(item.getDependent().getRelationshipCode()).isEligible()) {
				
				if(!isNavigationHandled()) {
					if (checkExpenseTypeEligibility(item.getExpenseTypeDefinition()) .isEligible()) {
						
						goToStep(getNextStepActivity());
					} else {
						
						goToStep(WizardSelectExpenseTypeActivity.class);
					}
				}
				
			} else {
				
				goToStep(getNextStepActivity());
			}
			
		} else {
			
			openActivity(WizardSelectExpenseTypeActivity.class);
		}
	}
	/**
	 * Set the Claim object's start, end or swipe date from the picker.
	 *
	 */
	private void saveDateToClaim() {

		WWDate date = readPickerDate();
		Claim claim = getSession().getCurrentClaim();

		// SERVICE_DATE, AS_OF_DATE and START_DATE share the claim's start date field. The casts
		// assume the claim type fits the mode: HealthCareCardReceipt for card use, DateRangeClaim
		// otherwise.
		switch (dateType) {
		case CARD_USE_DATE:
			((HealthCareCardReceipt) claim).setSwipeDate(date);
			break;
		case SERVICE_DATE:
		case AS_OF_DATE:
		case START_DATE:
			((DateRangeClaim) claim).setStartDate(date);
			break;
		case END_DATE:
			((DateRangeClaim) claim).setEndDate(date);
			break;
		default:

		}
	}
	/**
	 * Changes only the picker; the claim follows through the change listener set in initPicker.
	 * The error dialogs use this to reset the picker to today or to the start date.
	 */
	private void setPickerDate(WWDate date) {
		try {
			
			datePicker.updateDate(date.getYear(), date.getMonth(),
					date.getDay());
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {
		}
	}
	/**
	 * Consolidate wellness plan validation logic.
	 *
	 */
	private DateEligibility getWellnessDateStatus() {

		DateEligibility eligibility = null;

		try {

			// Checks run in order and the first match wins. A start date after now gives
			// FUTURE_DATE. A current matching wellness plan covering it gives VALID. An expired
			// plan of the same benefit type covering it gives DEADLINE_MISSED. Anything else gives
			// NO_PLANS. Only the start date is checked, even in END_DATE mode.
			WellnessClaim claim = (WellnessClaim) getSession().getCurrentClaim();

			WWDate startDate = claim.getStartDate();
			
			if (startDate.toMillisAssumingETZ() > System.currentTimeMillis()) {
				
				eligibility = DateEligibility.FUTURE_DATE;
				
			} else if (hasActiveWellnessPlan(startDate)) {
				
				eligibility = DateEligibility.VALID;
				
			} else if (hasOverlappingPlan(claim.getBenefitTypeId(), startDate)) {
				
				eligibility = DateEligibility.DEADLINE_MISSED;
				
			} else {
				
				eligibility = DateEligibility.NO_PLANS;
			}

		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}

		return eligibility;
	}
	/**
	 * Switches the picker to end date selection.
	 *
	 */
	private void selectServiceDateMode() {
		
			// Order matters. dateType must change first so initPicker seeds from the end date, or
			// from the start date when the end date is null. initPicker also rebuilds the commuter
			// listener around that seed's month. saveDateToClaim then writes the seed into the end
			// date, since init fires no change event.
			dateType = DateType.END_DATE;
			initPicker(getSelectedDate());
			saveDateToClaim();
			updateViews();
			// Sends an accessibility event from the bottom title, whose text updateViews has just
			// switched to the end date prompt.
			headerLayout.getBottomTitleTv().sendAccessibilityEvent(8);
	}
	/**
	 * @param negativeButtonLabel may be null
	 */
	private AlertDialog createMessageDialog(String title, String message, String positiveButtonLabel,
								  DialogButtonListener positiveButtonListener, String negativeButtonLabel, final DialogButtonListener negativeButtonListener) {

		// The dialog cannot be cancelled and shows no icon. An empty message is left unset, and
		// the negative button is added only when its label is non-null. Dialogs 2 and 3 pass a
		// null positive listener, so their Correct button has no listener of its own.
		AppDialog dialog = createAppDialog();
		dialog.setTitle(title);
		if (!TextUtils.isEmpty(message)) {
			dialog.setDialogMessage(message);
		}
		dialog.setCancelable(false);
		dialog.setDialogIcon(0);
		dialog.setDialogButton(DialogInterface.BUTTON_POSITIVE, positiveButtonLabel, positiveButtonListener);
		if (negativeButtonLabel != null) {
			dialog.setDialogButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonLabel, negativeButtonListener);
		}

		return dialog;
	}

	private String getDateLabel() {
		String serviceDateLabel = "";
		// AS_OF_DATE and any mode without a case pass the initial empty label to
		// formatDateDescription.
		switch (dateType) {
			case CARD_USE_DATE:
				serviceDateLabel = getString(R.string.card_use_date);
				break;
			case SERVICE_DATE:
				serviceDateLabel = getString(R.string.service_date);
				break;
			case START_DATE:
				serviceDateLabel = getString(R.string.service_start_date);
				break;
			case END_DATE:
				serviceDateLabel = getString(R.string.service_end_date);
				break;
			default:
		}
		return AccessibilityUtils.formatDateDescription(serviceDateLabel);
	}
	private WWDate getSelectedDate() {
		WWDate date = null;

		try {

			Claim claim = getSession().getCurrentClaim();

			// Must mirror the mapping in saveDateToClaim so the picker shows the field it writes.
			// The result is null when that field is unset.
			switch (dateType) {

				case CARD_USE_DATE:
					date = ((HealthCareCardReceipt) claim).getSwipeDate();
					break;
				case SERVICE_DATE:
				case AS_OF_DATE:
				case START_DATE:
					date = ((DateRangeClaim) claim).getStartDate();
					break;
				case END_DATE:
					date = ((DateRangeClaim) claim).getEndDate();
					break;
			}

		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}

		return date;
	}
	protected DateEligibility getDateStatus() {

		DateEligibility eligibility = null;

		try {

			Claim claim = getSession().getCurrentClaim();

			// Card use dates only need to be no later than now. In END_DATE mode an end before the
			// start wins over every plan check. Example: start Mar 10, end Mar 5 gives
			// END_BEFORE_START and dialog 4.
			if (dateType == DateType.CARD_USE_DATE) {
				
				return getSelectedDate().toMillisAssumingETZ() > System.currentTimeMillis() ? DateEligibility.FUTURE_DATE : DateEligibility.VALID;

			} else if (dateType == DateType.END_DATE) {
				
				if (((DateRangeClaim)claim).getEndDate().toMillisAssumingETZ() < ((DateRangeClaim)claim).getStartDate().toMillisAssumingETZ()) {

					return DateEligibility.END_BEFORE_START;
				}
			}
			
			// Commuter claims skip plan checks. Range modes check plans through the wellness or
			// non-wellness path, telling the latter whether this is the end date. Any other mode
			// is VALID.
			if (claim instanceof CommuterClaim) {

				eligibility = DateEligibility.VALID;
				
			} else if (dateType == DateType.SERVICE_DATE || dateType == DateType.AS_OF_DATE
					|| dateType == DateType.START_DATE || dateType == DateType.END_DATE) { 

				if (claim instanceof WellnessClaim) {

					eligibility = getWellnessDateStatus();

				} else {

					eligibility = getNonWellnessDateStatus(dateType == DateType.END_DATE);
				}
			} else {

				eligibility = DateEligibility.VALID;
			}
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}

		return eligibility;
	}
	/**
	 * Consolidate non-wellness plan validation logic.
	 * 
	 * @return the resolved eligibility, or NO_PLANS / VALID depending on
	 * whether the resolved plan list is empty; null on failure.
	 */

	protected DateEligibility getNonWellnessDateStatus(boolean isEndDate) {

		try {

			// resolveDateStatus returns either a finished DateEligibility or a list of plans. The
			// unchecked cast assumes every other result is a List of EnrolledPlan.
			Object dateStatus = resolveDateStatus(isEndDate);

			if (dateStatus instanceof DateEligibility) {

				return (DateEligibility)dateStatus;

			} else {

				return ((List<EnrolledPlan>)dateStatus).isEmpty()
						? DateEligibility.NO_PLANS : DateEligibility.VALID;
			}
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}

		return null;
	}

	@Override
	protected void onCreateLayout() {

		try {

			setContentView(R.layout.date_picker_wizard);
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {
		}
	}
	@Override
	protected Object resolveDateStatus(boolean isEndDate) {

		// Refines the parent's NO_PLANS: if an expired plan of the claim's benefit type covered
		// the selected date, the user is told the deadline was missed instead. Example: an expired
		// plan covering Jan 1 to Dec 31 and a service date of Jun 5 turn NO_PLANS into
		// DEADLINE_MISSED. Other results, plan lists included, pass through unchanged.
		Object dateStatus = super.resolveDateStatus(isEndDate);

		if (dateStatus == DateEligibility.NO_PLANS) {

			long benefitTypeId = getSession().getCurrentClaim().getBenefitTypeId();
			
			if (hasOverlappingPlan(benefitTypeId, getSelectedDate())) {

				return DateEligibility.DEADLINE_MISSED;
			}
		}

		return dateStatus;
	}
	@Override
	protected String getTrackingName() {
		// Analytics screen name, with the shared screen suffix appended.
		return androidx.activity.c.b("", 226) + AnalyticsUtils.getScreenSuffix();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		try {

			// Each set of instructions shows once: its flag in the stored user data is cleared and
			// written back with store.modify. PMP claims of benefit type 5 use the HC flag. Other
			// PMP claims, and type 5 claims whose HC flag is already off, fall to the DC flag.
			// Card receipts use their flag only when the actual receipt option is selected.
			Claim claim = getSession().getCurrentClaim();

			UserLocalDataStore store = ServiceLocator
					.getService(UserLocalDataStore.class);
			// Local data is fetched with the current session's key.
			UserLocalData local = (UserLocalData) store
					.get(currentSessionRepository.get().sessionKey);

			switch (claim.getType()) {
				case PMP:
					if (claim.getBenefitTypeId() == 5 && local.isShowPmpHCInstructions()) {

						showInstructions();
						local.setShowPmpHCInstructions(false);
						store.modify(local);
					} else if (local.isShowPmpDCInstructions()) {

						showInstructions();
						local.setShowPmpDCInstructions(false);
						store.modify(local);
					}
					break;
				case HEALTH_CARE_CARD_RECEIPT:
					if (((HealthCareCardReceipt)claim).isActualReceiptSelected()) {
						if (local.isShowHCCRActualInstructions()) {

							showInstructions();
							local.setShowHCCRActualInstructions(false);
							store.modify(local);
						}
					}
			}
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {

		String title = "";
		String msg = "";
		String positiveBtnTxt = null;
		DialogButtonListener positiveBtnListener;
		ClaimValidationMessages claimValidationMessages;
		// Ids 1 to 5 are raised by proceedToNextStep; any other id goes to the parent.
		switch (id) {
			case 1:
			{
				// Dialog 1, future date: OK puts the picker back on today.
				positiveBtnListener = new DialogButtonListener(this){
					@Override
					public void onButtonClicked(DialogInterface dialog, int which) {
						try {
							setPickerDate(WWDate.fromMillisAssumingLocalTimeZone(System.currentTimeMillis()));
						} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {return;
						}}
				};
				title = getString(R.string.invalid_date);
				msg = getString(R.string.invalid_date_message);
				positiveBtnTxt = getString(R.string.ok);
				return createMessageDialog(title, msg, positiveBtnTxt, positiveBtnListener, null, null);
			}
			case 2:
			{
				// Dialog 2, no plans: this listener is wired to Cancel, which abandons the wizard.
				// Title and text come from the session's app messages.
				positiveBtnListener = new DialogButtonListener(this){
					@Override
					public void onButtonClicked(DialogInterface dialog, int which) {
						try {
							cancelWizard();
						} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {return;
						}}
				};
				claimValidationMessages = getSession().getAppMessage().getClaimValidationMessages();
				title = claimValidationMessages.getNoPlansWithinServiceDate().getTitle();
				msg = getSession().getAppMessage().getClaimValidationMessages().getNoPlansWithinServiceDate().getParagraph();
				positiveBtnTxt = getString(R.string.correct);
				return createMessageDialog(title, msg, positiveBtnTxt, null, getString(R.string.cancel), positiveBtnListener);
			}
			case 3:
			{
				// Dialog 3, missed deadline: laid out like dialog 2, with Cancel abandoning the
				// wizard.
				positiveBtnListener = new DialogButtonListener(this){
					@Override
					public void onButtonClicked(DialogInterface dialog, int which) {
						try {
							cancelWizard();
						} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {return;
						}}
				};
				claimValidationMessages = getSession().getAppMessage().getClaimValidationMessages();
				title = claimValidationMessages.getServiceDateMissedClaimsDeadline().getTitle();
				msg = getSession().getAppMessage().getClaimValidationMessages().getServiceDateMissedClaimsDeadline().getParagraph();
				positiveBtnTxt = getString(R.string.correct);
				return createMessageDialog(title, msg, positiveBtnTxt, null, getString(R.string.cancel), positiveBtnListener);
			}

			case 4:
			{
				title = getResources().getString(R.string.error);
				msg = getResources().getString(R.string.end_date_before);
				positiveBtnTxt = getString(R.string.ok);
				positiveBtnListener = new DialogButtonListener(this) {

					@Override
					public void onButtonClicked(DialogInterface dialog, int which) {

						// Resets the picker to the claim's start date, but only if the screen is
						// still in END_DATE mode.
						if (dateType == DateType.END_DATE) {

							setPickerDate(((DateRangeClaim) getSession().getCurrentClaim())
											.getStartDate());
						}
					}
				};
				return createMessageDialog(title, msg, positiveBtnTxt, positiveBtnListener, null, null);
			}

			case 5:
			{
				positiveBtnListener = new DialogButtonListener(this) {

					@Override
					public void onButtonClicked(DialogInterface dialog, int which) {

						// Yes switches to end date selection. Any other button clears the wellness
						// claim's end date and moves on with only a start date.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							selectServiceDateMode();
						} 
						else {
							
							WellnessClaim claim = (WellnessClaim) getSession().getCurrentClaim();
							claim.setEndDate(null);
							goToExpenseTypeStep();
						}
					}
				};
				title = getString(R.string.end_date_is_optional);
				msg = getString(R.string.do_you_want_to_select_the_last_date_of_service);
				positiveBtnTxt = getString(R.string.yes);
				String negativeButtonLabel = getString(R.string.NO);
				return createConfirmDialog(title, msg, -1, -1, positiveBtnListener, positiveBtnTxt, negativeButtonLabel, false);
			}
		}
		return super.onCreateDialog(id);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Keeps the current mode, including a switch to END_DATE made on this screen, so a
		// recreated activity resumes in that mode.
		outState.putSerializable(androidx.activity.d.b(3, ""), dateType);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {

		super.restoreState(savedInstanceState);

		// A fresh launch reads the mode from the intent extras, which must be present; a
		// recreation reads it from the saved bundle.
		if (savedInstanceState == null) {

			Bundle extras = getIntent().getExtras();

			dateType = (DateType) extras
					.getSerializable(androidx.activity.d.b(163, ""));

		} else {

			dateType = (DateType) savedInstanceState
					.getSerializable(androidx.activity.d.b(48, ""));
		}
	}

	@Override
	protected void setupHeader(Bundle savedInstanceState) {
		super.setupHeader(savedInstanceState);
		headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
		headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.ICON);
		// The right header button is shown only for card use dates or PMP claims.
		if(dateType == DateType.CARD_USE_DATE ||getSession().getCurrentClaim().getType()==ClaimType.PMP){
			headerLayout.setRightButtonMode(HeaderLinearLayout.BtnMode.ICON);
			headerLayout.getRightTv().setVisibility(View.VISIBLE);
			headerLayout.setRightBtnContentDescription(AccessibilityUtils.getRightButtonDescription());
		}
		else
		{
			headerLayout.setRightButtonMode(HeaderLinearLayout.BtnMode.GONE);
		}
		final Claim claim = getSession().getCurrentClaim();
		if (claim.getType() == ClaimType.COMMUTER_CLAIM) {
			headerLayout.setStepProgress(5, 2);
		} else if (claim.getType() == ClaimType.WELLNESS_CLAIM) {
			if (getWellnessPlan().isAttestationPlan()) {
				headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.GONE);
			}
			setWizardStep(2);
		} else if (claim.getType() == ClaimType.PMP) {
			headerLayout.setStepProgress(isPmpShortFlow() ? 5 : 6, 1);
		} else if (isShortFlow()) {
			headerLayout.setStepProgress(4, 2);
		} else {
			headerLayout.setStepProgress(5, 2);
		}
		// The picker is bound here, not in onCreateLayout, so everything that touches datePicker
		// must run after this. The seed is saved at once so the claim holds a date even if the
		// user never moves the picker.
		datePicker = ((DatePicker)findViewById(R.id.date_picker_card_swiped));
		initPicker(getSelectedDate());
		saveDateToClaim();
	}

	@Override
	protected void updateViews() {
		// Rebinds the Next button on every refresh. Only one date view shows, except in END_DATE
		// mode where both do.
		findViewById(R.id.next_btn).setOnClickListener(v -> onNextButtonClicked(v));
		SelectServiceDateView startView = (SelectServiceDateView) findViewById(R.id.start_date);
		SelectServiceDateView endView = (SelectServiceDateView) findViewById(R.id.end_date);
		WWDate date = getSelectedDate();
		String bottomTitle;
		switch (dateType) {
		case SERVICE_DATE:
			bottomTitle = getString(R.string.select_service_date);
			startView.setDate(date, dateType, false);
			endView.setVisibility(View.INVISIBLE);
			break;
		case AS_OF_DATE:
			bottomTitle = getString(R.string.select_as_of_date);
			startView.setDate(date, dateType, false);
			endView.setVisibility(View.INVISIBLE);
			((Button) findViewById(R.id.done_btn)).setText(getString(R.string.submit_claim));
			break;
		case START_DATE:
			bottomTitle = getSession().getCurrentClaim() instanceof WellnessClaim ? getString(R.string.select_start_date)
					: getString(R.string.select_service_start_date);
			startView.setDate(date, dateType, false);
			endView.setVisibility(View.INVISIBLE);
			break;
		case END_DATE:
			bottomTitle = getSession().getCurrentClaim() instanceof WellnessClaim ? getString(R.string.select_end_date)
					: getString(R.string.select_service_end_date);
			// the start date stays visible and can be tapped to edit it again
			startView.setDate(((DateRangeClaim) getSession().getCurrentClaim()).getStartDate(), DateType.START_DATE, true);
			startView.setOnClickListener(v -> onSelectEndDateClicked(v));
			endView.setVisibility(View.VISIBLE);
			endView.setDate(date, dateType, false);
			break;
		case CARD_USE_DATE:
			// Card use mode sets step progress again here, overriding the value set in
			// setupHeader.
			headerLayout.setStepProgress(isCardUseShortFlow() ? 3 : 4, 1);
			bottomTitle = getString(R.string.hccr_enter_date);
			startView.setDate(date, dateType, false);
			endView.setVisibility(View.INVISIBLE);
			break;
		default:
			bottomTitle = null;
		}
		headerLayout.setBottomTitle(bottomTitle);
		headerLayout.setBottomRightBtnContentDescription(getDateLabel());
	}

	@Override
	protected void onResumeContent() {

		try {

			super.onResumeContent();
			// Runs on every resume, apart from the once-only flags handled in onAnimationEnd.
			showInstructions();

		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {
		}
	}

	@Override
	protected void updateTitle() {
		try {
			super.updateTitle();
			String title = null;
			String subTitle = null;
			// Wellness claims get one combined start-and-end title in both modes, so the title
			// stays put when the picker moves to the end date. AS_OF_DATE and unlisted modes
			// return early and keep the parent's titles.
			switch (dateType) {
			case SERVICE_DATE:
				title = getString(R.string.service_start_date);
				subTitle = getString(R.string.select_service_date_body);
				break;
			case START_DATE:
				title = getString(R.string.service_start_date);
				if (getSession().getCurrentClaim() instanceof CommuterClaim)
				{
					subTitle = getString(R.string.start_date_commuter_body);
					break;
				}
				else if (getSession().getCurrentClaim() instanceof WellnessClaim)
				{
					title = getString(R.string.service_start_and_end_date);
					subTitle = getString(R.string.service_date_body);
					break;

				}
				else
					subTitle = getString(R.string.start_date_body_first);
				break;
			case END_DATE:
				title = getString(R.string.service_end_date);
				if (getSession().getCurrentClaim() instanceof CommuterClaim)
				{
					subTitle = getString(R.string.end_date_commuter_body);
					break;
				}
				else if (getSession().getCurrentClaim() instanceof WellnessClaim) {
						title = getString(R.string.service_start_and_end_date);
						subTitle = getString(R.string.service_date_body);
						break;
					}
					else

						subTitle = getString(R.string.end_date_body_first);
				break;

			case CARD_USE_DATE:
				title = getString(R.string.card_use_date);
				subTitle = getString(R.string.card_use_date_body);
				break;
			default:
				return;
			}
			setHeaderTitles(title, subTitle,-1);
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}
	}

	@Override
	protected void addFocusableViews(List<View> focusableViews) {
		try {
			// The scroll view and picker join the focus order.
			focusableViews.add(findViewById(R.id.scroll_view));
			focusableViews.add(findViewById(R.id.date_picker_card_swiped));
		} catch (WizardDatePickerActivity$ArrayOutOfBoundsException ge) {

		}
	}

	@Override
	protected void addAccessibilityViews() {
		// && binds tighter than ||, so the picker and Next button are added for PMP claims, or for
		// card receipts with the actual receipt option selected.
		if(getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CARD_RECEIPT &&
				((HealthCareCardReceipt)getSession().getCurrentClaim()).isActualReceiptSelected() ||
				getSession().getCurrentClaim().getType()==ClaimType.PMP
				)
		{
			accessibilityViews.add(datePicker);
			accessibilityViews.add(findViewById(R.id.next_btn));
		}
	}

	@Override
	protected boolean shouldInterceptForward() {

		// Intercepts only forward moves, which proceedToNextStep marks as RIGHT, and only when a
		// save-it prompt applies.
		return (getSession().getNavigationDirection() == Direction.RIGHT && isSaveItPromptNeeded());

	}
	@Override
	protected void onContinueClicked() {

		super.onContinueClicked();

		// In range modes, a PMP claim of benefit type 5 enrolled in both HSA and a non-HSA plan
		// goes to review when the claim is ready, adding an item first if none exists; otherwise
		// it opens one-time payment. Other claims go to review when the existing item or the claim
		// is ready, else the activity finishes. Card use mode opens the receipt options page.
		if (dateType == DateType.SERVICE_DATE || dateType == DateType.AS_OF_DATE
				|| dateType == DateType.START_DATE || dateType == DateType.END_DATE) {
			Session session = getSession();
			if (session.getCurrentClaim().getType() == ClaimType.PMP &&
				session.getCurrentClaim().getBenefitTypeId() == 5 &&
				session.getPmpHcInfo().isEnrolledInHSA() &&
				session.getPmpHcInfo().isEnrolledInAnyNonHSA()) {
				if (isClaimReady()) {
					if (!hasCurrentClaimItem()) {
						addClaimItem();
					}
					goToReview();
				} else openActivity(OneTimePaymentActivity.class);

			} else {
				if (hasCurrentClaimItem() && isClaimItemReady())
					goToReview();
				else if (!hasCurrentClaimItem() && isClaimReady()) {
					addClaimItem();
					goToReview();
				} else {
					finish();
				}
			}
		}else if( dateType == DateType.CARD_USE_DATE)
				openActivity(ReceiptOptionsPageActivity.class);
		}
}
