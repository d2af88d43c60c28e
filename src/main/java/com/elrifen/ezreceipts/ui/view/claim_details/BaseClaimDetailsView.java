/*
 * Fills a claim-details screen from one ClaimDetails object and the transaction it belongs to. A
 * caller invokes bind, which stores the claim, asks the subclass to build its content through
 * populateView, and then shows, hides and wires the action buttons. Subclasses first inflate a
 * layout into this view with inflateAndAddView and then call the setup helpers. Most helpers
 * either fill a label/value row or hide it with GONE. A filled row gets one combined spoken
 * description on its root, and its separate label and value are excluded from accessibility. A
 * ParseException thrown during these steps is caught in bind, setupDetails or setupDenials, which
 * stops the remaining population without any error shown.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimdetails.ClaimDetails;
import com.elrifen.ezreceipts.bean.xml.claimdetails.Denial;
import com.elrifen.ezreceipts.bean.xml.claimdetails.PayFromAccount;
import com.elrifen.ezreceipts.bean.xml.claimdetails.Payment;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.ui.util.BaseConstants;
import com.elrifen.framework.comm.Message;

import app.phone.AccessibilityText;
import app.phone.DateFormatter;
import app.phone.UiHelper;

import androidx.core.content.ContextCompat;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every setup helper looks up its views with findViewById on this layout, so the subclass layout
 * must already be inflated and claimDetails must be set before any helper runs.
 */
public abstract class BaseClaimDetailsView extends LinearLayout {
	/**
	 * Set only by bind, just before populateView, so it is null until the first bind.
	 */
	protected ClaimDetails claimDetails;
	/**
	 * Parent that inflateAndAddView attaches this view to.
	 */
	protected ViewGroup container;
	/**
	 * Either a Transaction or an HmrTransaction, and setupActionButtons branches on which one it
	 * is.
	 */
	protected BaseTransaction transaction;

	public BaseClaimDetailsView(Context context, ViewGroup container, BaseTransaction transaction) {
		super(context);
		this.container = container;
		this.transaction = transaction;
	}

	protected abstract void populateView();

	/**
	 * With a non-null root, inflate attaches the layout's children to this view and returns the
	 * root, so the view added to the container is this view itself.
	 */
	protected void inflateAndAddView(int layout) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(layout, this);
		container.addView(view);
	}

	/**
	 * Fills the common rows in a fixed order. A ParseException from any step abandons the steps
	 * after it, and their rows keep whatever the layout declares. The payment section is always
	 * built from the pay-from-account list here.
	 */
	protected void setupDetails(String status) {
		try {
			setupPatientName();
			setupServiceDate();
			setupClaimAmount();
			setupNeedReceipt(status);
			setupTotalPaidView(status);
			setupNotPaidView(status);
			setupReimbursementView();
			setupPaidBackAmount();
			setupPayments(false);
		} catch (ParseException e) {
			// Claim Details not parsed
		}
	}

	/**
	 * The flag selects the list: true reads getPayments, false reads getPayFromAccounts. A null
	 * list leaves the payments section untouched, and an empty list hides it.
	 */
	protected void setupPayments(boolean isPaymentSection) {
		List<? extends Payment> payments = isPaymentSection ? claimDetails.getPayments() : claimDetails.getPayFromAccounts();
		if (payments != null) {
			if (payments.isEmpty()) {
				findViewById(R.id.payments).setVisibility(View.GONE);
				return;
			}
			for (Payment payment : payments) {
				// Each row is inflated without a parent and is added to the payments container
				// only in the else branch. Under the well-payroll reimbursement method the row is
				// set to GONE and never attached.
				ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(
						R.layout.view_details_single_payment_row, null);
				if (claimDetails.isWellPayrollReimbursementMethod()) {
					view.setVisibility(View.GONE);
				} else {
					TextView name = (TextView) view.findViewById(R.id.nameTextView);
					// The uppercased name is reused in the spoken description, so the screen
					// reader hears the same text that is displayed.
					String nameText = payment.getName().toUpperCase();
					name.setText(nameText);
					AccessibilityText.excludeFromAccessibility(name);
					TextView amount = (TextView) view.findViewById(R.id.amountTextView);
					String amountText = BaseConstants.currencyFormat.format(payment.getAmount());
					amount.setText(amountText);
					AccessibilityText.excludeFromAccessibility(amount);
					view.findViewById(R.id.paymentDetailRootView)
							.setContentDescription(new StringBuilder().append(nameText).append(" ").append(amountText).toString());
					((ViewGroup) findViewById(R.id.payments)).addView(view);
				}
				// Additional-detail rows are appended after the payment row, so every detail
				// message appears directly under the payment it belongs to.
				if ((payment instanceof PayFromAccount && 8L != claimDetails.getBenefitTypeID())
						|| claimDetails.isWlPayrollWithPercentageAndMaxLimit()) {
					ArrayList<Message> messages = ((PayFromAccount)payment).getAdditionalDetails();
					for (Message message : messages) {
						ViewGroup detailsView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
								R.layout.details_view_additional_details_row, null);
						TextView title = (TextView) detailsView.findViewById(R.id.titleTextView);

						// The titles are rewritten before they are used in the paragraph checks
						// below, which compare against the spaced forms. For example, "80% FOR
						// EXPENSE/TYPE" becomes "80% FOR EXPENSE / TYPE". Only an exact match of
						// the rewritten title triggers the percent rule.
						String titleString = message.getTitle();
						if (8L == claimDetails.getBenefitTypeID() && claimDetails
								.isWlPayrollWithPercentageAndMaxLimit() && !TextUtils.isEmpty(titleString)) {
							titleString = titleString.replace("% FOR EXPENSE/TYPE", "% FOR EXPENSE / TYPE");
							titleString = titleString.replace("MAX FOR EXPENSE TYPE", "MAX FOR EXPENSE / TYPE");
						}
						title.setText(titleString);
						AccessibilityText.excludeFromAccessibility(title);

						TextView paragraph = (TextView) detailsView.findViewById(R.id.paragraphTextView);

						// The paragraph is adjusted only when benefit type 8 is combined with the
						// percentage-and-max-limit flag and the paragraph is non-empty. In every
						// other case the message text is shown as received.
						String paragraphString = message.getParagraph();
						if (8L == claimDetails.getBenefitTypeID() && claimDetails
								.isWlPayrollWithPercentageAndMaxLimit() && !TextUtils.isEmpty(paragraphString)) {
							// Appends a percent sign when it is missing. For example, "80" becomes
							// "80%", and "80%" is left as it is.
							if ("% FOR EXPENSE / TYPE".equals(titleString)) {
								paragraphString = paragraphString.contains("%") ?
										paragraphString : paragraphString + "%";
							}
							// For the amount titles, a value that already contains "$" is kept. A
							// numeric value is reformatted with two decimals, so "125.5" becomes
							// "$125.50". Any other text, such as "N/A", passes through unchanged.
							// Locale.US keeps the decimal separator a dot whatever the device
							// locale.
							if ("MAX FOR EXPENSE / TYPE".equals(titleString) || "PAYABLE CLAIM".equals(
									titleString) || "MAX FOR PROGRAM PERIOD".equals(
									titleString) || "PAYMENT AMOUNT".equals(titleString)) {
								// Prefix $ only for numeric values.
								paragraphString = paragraphString.contains("$") ?
										paragraphString : DateFormatter.isNumeric(
												paragraphString) ? "$" + String.format(Locale.US, "%.2f",
												Double.parseDouble(paragraphString)) : paragraphString;
							}
						}
						paragraph.setText(paragraphString);
						AccessibilityText.excludeFromAccessibility(paragraph);
						// The spoken description joins the final, adjusted title and paragraph,
						// matching what is on screen.
						detailsView.findViewById(R.id.message_root_view)
								.setContentDescription(new StringBuilder().append(titleString).append(" ").append(paragraphString).toString());

						((ViewGroup) findViewById(R.id.payments)).addView(detailsView);
					}
				}
			}
		}
	}

	/**
	 * A null patient hides the whole row, while an empty string still shows the row with an empty
	 * value.
	 */
	private void setupPatientName() {
		// Patient Name
		if (claimDetails.getPatient() != null) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.pd_patient_label));
			TextView textView = (TextView) findViewById(R.id.pd_patient_value);
			String patient = claimDetails.getPatient();
			textView.setText(patient);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.patient_root_view)
					.setContentDescription(new StringBuilder().append(getContext().getString(R.string.patient))
							.append(" ").append(patient).toString());
		} else {
			findViewById(R.id.patient_root_view).setVisibility(View.GONE);
		}
	}

	/**
	 * A null service date hides the row. An empty date shows the "n/a" string. Any other value is
	 * reformatted from MM/dd/yyyy to a day, abbreviated month and four-digit year.
	 */
	protected void setupServiceDate() {
		if (claimDetails.getServiceDate() != null) {
			if (claimDetails.getServiceDate().isEmpty()) {
				AccessibilityText.excludeFromAccessibility(findViewById(R.id.pd_service_date_label));
				TextView textView = (TextView) findViewById(R.id.pd_service_date_value);
				String serviceDate = getContext().getString(R.string.n_a);
				textView.setText(serviceDate);
				AccessibilityText.excludeFromAccessibility(textView);
				findViewById(R.id.service_date_root_view)
						.setContentDescription(new StringBuilder().append(getContext().getString(R.string.service_date)).append(
								" ").append(serviceDate).toString());
			} else {
				AccessibilityText.excludeFromAccessibility(findViewById(R.id.pd_service_date_label));
				TextView textView = (TextView) findViewById(R.id.pd_service_date_value);
				String serviceDate = claimDetails.getServiceDate();
				serviceDate = DateFormatter.formatDate(serviceDate, "MM/dd/yyyy", "d MMM yyyy");
				textView.setText(serviceDate);
				AccessibilityText.excludeFromAccessibility(textView);
				findViewById(R.id.service_date_root_view)
						.setContentDescription(new StringBuilder().append(getContext().getString(R.string.service_date)).append(
								" ").append(serviceDate).toString());
			}
		} else {
            findViewById(R.id.service_date_root_view).setVisibility(View.GONE);
        }
    }

	/**
	 * The amount comes from claimAmount if that is non-zero, otherwise from amountClaimed. For
	 * example, 0 and 42.5 gives 42.5. When both are zero the row is hidden. Any non-zero value,
	 * including a negative one, is shown.
	 */
	protected void setupClaimAmount() {
		double amount = 0;
		if (claimDetails.getClaimAmount() != 0) {
			amount = claimDetails.getClaimAmount();
		} else if (claimDetails.getAmountClaimed() != 0) {
			amount = claimDetails.getAmountClaimed();
		}
		if (amount != 0) {
            AccessibilityText.excludeFromAccessibility(findViewById(R.id.pd_amount_label));
			TextView textView = (TextView) findViewById(R.id.pd_amount_value);
			String amountText = BaseConstants.currencyFormat.format(amount);
			textView.setText(amountText);
            AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.amount_root_view)
					.setContentDescription(new StringBuilder().append(getContext().getString(R.string.amount))
							.append(" ").append(amountText).toString());
		} else {
			findViewById(R.id.amount_root_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Status must be non-null. The substring match is case-sensitive, so "Need Receipt Pending"
	 * matches and "need receipt" does not. The row also shows whenever the claim carries a
	 * need-receipt amount tag.
	 */
	protected void setupNeedReceipt(String status) {
		View needView = findViewById(R.id.needReceiptView);
		if (status.contains("Need Receipt") || claimDetails.isNeedReceiptAmountTagPresent()) {
            // A zero need-receipt amount falls back to the amount not paid. For example, 0 and 30
            // gives 30.
            double needReceiptAmount =
                    claimDetails.getNeedReceiptAmount() == 0.0 ? claimDetails.getAmountNotPaid()
                            : claimDetails.getNeedReceiptAmount();
            AccessibilityText.excludeFromAccessibility((TextView) findViewById(R.id.need_recepit_label));
			TextView needRecieptValue = (TextView) findViewById(R.id.need_receipt_value);
			String needReceipt = BaseConstants.currencyFormat.format(needReceiptAmount);
			needRecieptValue.setText(needReceipt);
			AccessibilityText.excludeFromAccessibility(needRecieptValue);
			needView.setContentDescription(
					getContext().getString(R.string.need_receipt) + " " + needReceipt);
            // The warning tint is resolved from the current theme attribute, so it follows the
            // active theme. It is applied only for a positive amount, and no branch clears a
            // background set earlier.
            if (needReceiptAmount > 0) {
                TypedValue colorId = new TypedValue();
                Context ctx = getContext();
                ctx.getTheme().resolveAttribute(R.attr.warningtint, colorId, true);
                needView.setBackgroundColor(ContextCompat.getColor(ctx, colorId.resourceId));
            }
		} else {
			needView.setVisibility(View.GONE);
		}
	}

	/**
	 * The status comparisons ignore case. The row is hidden for card receipts, repayments and
	 * claims under the percentage-and-max-limit payroll rule.
	 */
	protected void setupTotalPaidView(String status) {
        if (status.equalsIgnoreCase("CARD_RECEIPT") || status.equalsIgnoreCase("REPAYMENT") || claimDetails
                .isWlPayrollWithPercentageAndMaxLimit()) {
            findViewById(R.id.totalPaidView).setVisibility(View.GONE);
        } else {

			AccessibilityText.excludeFromAccessibility(findViewById(R.id.total_paid_label));

			// The label changes with the reimbursement method, while the amount is always the
			// total amount paid.
			String totalPaidLabel = getContext().getString(
					claimDetails.isWellPayrollReimbursementMethod() ?
							R.string.total_paid_reimbursement_to_account_holder : R.string.total_paid);
			((TextView) findViewById(R.id.total_paid_label)).setText(totalPaidLabel);

			TextView textView = (TextView) findViewById(R.id.total_paid_value);
			String amount = BaseConstants.currencyFormat.format(claimDetails.getTotalAmountPaid());
			textView.setText(amount);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.totalPaidView).setContentDescription(
					new StringBuilder().append(totalPaidLabel).append(" ").append(amount).toString());
		}
	}

	/**
	 * Hidden in the same cases as the total-paid row, plus card payments.
	 */
	protected void setupNotPaidView(String status) {

		if (claimDetails.isWlPayrollWithPercentageAndMaxLimit() || status.equalsIgnoreCase("CARD_PAYMENT")
				|| status.equalsIgnoreCase("CARD_RECEIPT")
				|| status.equalsIgnoreCase("REPAYMENT")) {
			findViewById(R.id.notPaidView).setVisibility(View.GONE);
		} else {

			AccessibilityText.excludeFromAccessibility(findViewById(R.id.not_paid_label));

			String notPaidLabel = getContext().getString(
					claimDetails.isWellPayrollReimbursementMethod() ?
							R.string.not_paid_reimbursement_to_account_holder : R.string.not_paid);
			((TextView) findViewById(R.id.not_paid_label)).setText(notPaidLabel);

			TextView textView = (TextView) findViewById(R.id.not_paid_value);
			String amount = BaseConstants.currencyFormat.format(claimDetails.getAmountNotPaid());
			textView.setText(amount);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.notPaidView).setContentDescription(
					new StringBuilder().append(notPaidLabel).append(" ").append(amount).toString());
		}
	}

	/**
	 * In both label variants the value shown is the amount paid to the account holder. Only the
	 * wording of the label differs.
	 */
	private void setupReimbursementView() {
		if (claimDetails.isWlPayrollWithPercentageAndMaxLimit()) {
			findViewById(R.id.reimbursement_view).setVisibility(View.GONE);
		} else {

			AccessibilityText.excludeFromAccessibility(findViewById(R.id.reimbursement_label));
			String reinbursementLabel =
					getContext().getResources().getString(
							claimDetails.isWellPayrollReimbursementMethod() ? R.string.reimbursement_to_account_holder :
									R.string.not_paid_provider);
			((TextView) findViewById(R.id.reimbursement_label)).setText(reinbursementLabel);

			TextView textView = (TextView) findViewById(R.id.reimbursement_value);
			String amount = BaseConstants.currencyFormat.format(claimDetails.getPaidToAccountHolder());
			textView.setText(amount);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.reimbursement_view).setContentDescription(
					new StringBuilder().append(reinbursementLabel).append(" ").append(amount).toString());
		}
	}

	/**
	 * Hidden only under the percentage-and-max-limit payroll rule, and otherwise shown even when
	 * the amount is zero.
	 */
	private void setupPaidBackAmount() {
		if (claimDetails.isWlPayrollWithPercentageAndMaxLimit()) {
			findViewById(R.id.paid_back_view).setVisibility(View.GONE);
		} else {

			AccessibilityText.excludeFromAccessibility(findViewById(R.id.paid_back_label));

			TextView textView = (TextView) findViewById(R.id.paid_back_value);
			String paidBack = BaseConstants.currencyFormat.format(claimDetails.getPaidBackToAccount());
			textView.setText(paidBack);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.paid_back_view).setContentDescription(
					new StringBuilder().append(getContext().getString(R.string.paid_to_pmb)).append(" ").append(paidBack).toString());
		}
	}

	/**
	 * Has no hide path, so it always shows the formatted approved amount, zero included.
	 * setupDetails does not call it, so subclasses call it themselves when their layout has this
	 * row.
	 */
	protected void setupApprovedAmount() {

		AccessibilityText.excludeFromAccessibility(findViewById(R.id.approved_label));

		TextView textView = (TextView) findViewById(R.id.approved_value);
		String amount = BaseConstants.currencyFormat.format(claimDetails.getAmountApproved());
		textView.setText(amount);
		AccessibilityText.excludeFromAccessibility(textView);
		findViewById(R.id.approved_view).setContentDescription(
				new StringBuilder().append(getResources().getString(R.string.total_approved_amount)).append(" ")
						.append(amount).toString());
	}

	/**
	 * Like setupApprovedAmount, it always shows its value and is left for subclasses to call.
	 */
	protected void setupNotEligibleAmount() {

		AccessibilityText.excludeFromAccessibility(findViewById(R.id.not_eligible_label));

		TextView textView = (TextView) findViewById(R.id.not_eligible_value);
		String amount = BaseConstants.currencyFormat.format(claimDetails.getAmountNotEligible());
		textView.setText(amount);
		AccessibilityText.excludeFromAccessibility(textView);
		findViewById(R.id.not_eligible_view).setContentDescription(
				new StringBuilder().append(getContext().getString(R.string.total_not_eligible_amount)).append(" ")
						.append(amount).toString());
	}

	/**
	 * The provider name is preferred, except for pay-me-back transactions, which use only
	 * getProvider. TextUtils.isEmpty treats null and "" alike. For example, a pay-me-back claim
	 * with a provider name but an empty provider hides the row.
	 */
	protected void setupProviderName(ClaimDetails claim, boolean isPayMeBackTransaction) {
		String provider = "";
		if (!TextUtils.isEmpty(claim.getProviderName()) && !isPayMeBackTransaction) {
			provider = claim.getProviderName();
		} else if (!TextUtils.isEmpty(claim.getProvider())) {
			provider = claim.getProvider();
		}
		if (!provider.isEmpty()) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.provider_label));
			TextView textView = (TextView) findViewById(R.id.provider_value);
			textView.setText(provider);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.provider_name_view).setContentDescription(
					new StringBuilder().append(getResources().getString(R.string.provider))
							.append(" ").append(provider).toString());
		} else {
			findViewById(R.id.provider_name_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Only the two pay-my-provider transaction types can show this row. Any other type hides it.
	 */
	private void setupPaymentDate(ClaimDetails claim, Transaction transaction) {
		if (transaction.isTypePayMyProviderClaim() || transaction.isTypePayMyProviderPayment()) {
			String date;
			if (!TextUtils.isEmpty(claim.getPaymentDate())) {
				date = claim.getPaymentDate();
				// Reformats from MM/dd/yyyy to a short form without zero padding and with a
				// two-digit year.
				date = DateFormatter.formatDate(date, "MM/dd/yyyy", "M/d/yy");
			} else {
				if (transaction.isTransactionStatusNeedReceipt()) {
					findViewById(R.id.paymentDateRoot).setVisibility(View.GONE);
				}
				date = "";
			}

			// An empty date string hides the row, whatever the transaction status.
			if (!date.isEmpty()) {
				AccessibilityText.excludeFromAccessibility(findViewById(R.id.payment_date_label));
				TextView textView = (TextView) findViewById(R.id.payment_date_value);
				textView.setText(date);
				AccessibilityText.excludeFromAccessibility(textView);
				findViewById(R.id.paymentDateRoot).setContentDescription(
						new StringBuilder().append(getResources().getString(R.string.payment_date)).append(
								" ")
								.append(date).toString());
			} else {
				findViewById(R.id.paymentDateRoot).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.paymentDateRoot).setVisibility(View.GONE);
		}
	}

	/**
	 * Only null hides the row, so an empty plan name still shows an empty value.
	 */
	protected void setupHealthPlanName(ClaimDetails claim) {
		if (claim.getHealthPlanName() != null) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.healthplan_name_label));
			TextView textView = (TextView) findViewById(R.id.healthplan_name_value);
			String healthplanNameValue = claim.getHealthPlanName();

			textView.setText(healthplanNameValue);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.healthplan_name_view).setContentDescription(
					new StringBuilder().append(getResources().getString(R.string.healthplan_name))
							.append(" ")
							.append(healthplanNameValue).toString());
		} else {
			findViewById(R.id.healthplan_name_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Same null-only rule as the plan name above.
	 */
	protected void setupHealthPlanNameClaimNumber(ClaimDetails claim) {
		if (claim.getHealthPlanNameClaimNumber() != null) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.healthplan_claimnumber_label));
			TextView textView = (TextView) findViewById(R.id.healthplan_claimnumber_value);
			String healthPlanNameClaimNumber = claim.getHealthPlanNameClaimNumber();

			textView.setText(healthPlanNameClaimNumber);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.healthplan_claimnumber_view).setContentDescription(
					new StringBuilder().append(getResources().getString(R.string.healthplan_claimnumber)).append(" ")
							.append(healthPlanNameClaimNumber).toString());
		} else {
			findViewById(R.id.healthplan_claimnumber_view).setVisibility(View.GONE);
		}
	}

	private void setupProviderAddressValue(ClaimDetails claim) {
		if (claim.getProviderAddress() != null) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.provider_address_label));
			TextView textView = (TextView) findViewById(R.id.provider_address_value);
			// Builds a three-line address: the first street line, then the second street line,
			// then "city, state zip". The same text is used as the spoken description.
			StringBuilder address = new StringBuilder();
			address.append(claim.getProviderAddress().getAddressStreet1()).append("\n");
			address.append(claim.getProviderAddress().getAddressStreet2()).append("\n");
			address.append(claim.getProviderAddress().getCity()).append(", ");
			address.append(claim.getProviderAddress().getState()).append(" ");
			address.append(claim.getProviderAddress().getZip());

			textView.setText(address.toString());
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.providerAddressRoot).setContentDescription(address.toString());
		} else {
			findViewById(R.id.provider_address_view).setVisibility(View.GONE);
		}
	}

	/**
	 * The row is shown only for a non-empty cleared date when one of these holds: there is no
	 * transaction, the transaction is not in cleared status, or it is a check. The date is
	 * displayed exactly as received, without reformatting.
	 */
	protected void setupClearedValue(Transaction transaction) {
		if (claimDetails.getClearedDate() != null && !claimDetails.getClearedDate().isEmpty() && (transaction == null
				|| !transaction.isTransactionStatusCleared() || transaction.isTransactionStatusCheck())) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.cleared_date_label));
			TextView textView = (TextView) findViewById(R.id.cleared_date_value);
			String clearedDate = claimDetails.getClearedDate();
			textView.setText(clearedDate);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.cleared_date_view).setContentDescription(
					new StringBuilder().append(getResources().getString(R.string.cleared_date)).append(" ")
							.append(clearedDate).toString());
		} else {
			findViewById(R.id.cleared_date_view).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the provider-related rows in order: requested date, payment date, provider name,
	 * address, invoice, account number, health plan name and claim number. The transaction must be
	 * non-null because setupPaymentDate reads its type.
	 */
	protected void setupProviderDetails(Transaction transaction) {
		if (claimDetails.getRequestedDate() != null) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.requested_date_label));
			TextView textView = (TextView) findViewById(R.id.requested_date_value);
			String requestedDate = claimDetails.getRequestedDate();
			// Requested dates use the same short M/d/yy output as payment dates.
			requestedDate = DateFormatter.formatDate(requestedDate, "MM/dd/yyyy", "M/d/yy");
			textView.setText(requestedDate);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.requested_date_view).setContentDescription(
					new StringBuilder().append(getResources().getString(R.string.requested_date)).append(" ")
							.append(requestedDate).toString());
		} else {
			findViewById(R.id.requested_date_view).setVisibility(View.GONE);
		}

		// Passes false, so the provider name is preferred whenever it is present.
		setupPaymentDate(claimDetails, transaction);

		setupProviderName(claimDetails, false);

		setupProviderAddressValue(claimDetails);

		// An invoice or account number that is null or empty hides its row.
		if (!TextUtils.isEmpty(claimDetails.getInvoiceNumer())) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.invoice_number_label));
			TextView textView = (TextView) findViewById(R.id.invoice_number_value);
			String invoice = claimDetails.getInvoiceNumer();
			textView.setText(invoice);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.invoice_number_view).setContentDescription(
					new StringBuilder().append(getResources().getString(R.string.invoice)).append(" ").append(invoice).toString());
		} else {
			findViewById(R.id.invoice_number_view).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(claimDetails.getAccountNumber())) {
			AccessibilityText.excludeFromAccessibility(findViewById(R.id.account_number_label));
			TextView textView = (TextView) findViewById(R.id.account_number_value);
			String healthCareAccountNumber = claimDetails.getAccountNumber();
			textView.setText(healthCareAccountNumber);
			AccessibilityText.excludeFromAccessibility(textView);
			findViewById(R.id.account_number_view).setContentDescription(
					new StringBuilder()
							.append(getResources().getString(R.string.health_care_account_number))
							.append(" ")
							.append(healthCareAccountNumber).toString());
		} else {
			findViewById(R.id.account_number_view).setVisibility(View.GONE);
		}

		setupHealthPlanName(claimDetails);

		setupHealthPlanNameClaimNumber(claimDetails);
	}

	/**
	 * A null or empty list leaves the denials text view as the layout defines it. A ParseException
	 * stops this method only, not the caller.
	 */
	protected void setupDenials() {
		try {
			List<Denial> denials = claimDetails.getDenials();
			if (denials != null && !denials.isEmpty()) {
				StringBuilder allDenials = new StringBuilder();
				// Separators go only between entries. For example, three denials produce two
				// separators, each a pair of line breaks that leaves a blank line between
				// descriptions.
				for (int i = 0; i < denials.size(); i++) {
					Denial denial = denials.get(i);
					allDenials.append(denial.getDenialDescription());
					if (i < denials.size() - 1) {
						allDenials.append("<br/>").append("<br>");
					}
				}
				TextView textView = (TextView) findViewById(R.id.denials);
				// Flag 0 is the legacy HTML mode, so the descriptions may carry markup that is
				// rendered as styled text.
				textView.setText(HtmlCompat.fromHtml(allDenials.toString(), 0));
			}
		} catch (ParseException pe) {
			// Claim Details not parsed
		}
	}

	/**
	 * The claim must be stored before populateView, because every setup helper reads the field. If
	 * population throws ParseException, the button setup is skipped and the buttons keep their
	 * layout defaults.
	 */
	public void bind(ClaimDetails claimDetails, boolean onlyShowIfEligible, View.OnClickListener actionEFP,
	                 OnClickListener actionEFR,
	                 OnClickListener submitForDeniedClaim, OnClickListener receivedDate) {
		try {
			this.claimDetails = claimDetails;
			populateView();
			setupActionButtons(onlyShowIfEligible, actionEFP, actionEFR, submitForDeniedClaim, receivedDate);
		} catch (ParseException e) {
			// Claim Details not parsed
		}
	}

	/**
	 * Buttons looked up as null in the Transaction branch are skipped, so layouts may leave any of
	 * them out.
	 */
	private void setupActionButtons(boolean onlyShowIfEligible, View.OnClickListener actionEFP,
	                                OnClickListener actionEFR,
	                                OnClickListener submitForDeniedClaim, OnClickListener receivedDate) {
		View uploadReceiptButton = findViewById(R.id.btn_epf_send_receipt_upload);
		View submitReceiptButton = findViewById(R.id.btn_epf_send_receipt_submit);
		View resubmitForDeniedClaim = findViewById(R.id.btn_epf_resubmit_claim);
		View receivedDateButton = findViewById(R.id.btn_epf_received_date);

		// Any transaction that is not an HmrTransaction is cast to Transaction. isReceiptEligible
		// relies on the same assumption.
		if (!(transaction instanceof HmrTransaction)) {
			Transaction transaction1 = (Transaction) transaction;

			if (uploadReceiptButton != null) {
				// Upload is hidden when a receipt is already needed or the claim is not
				// receipt-eligible. With onlyShowIfEligible it is also hidden when the claim image
				// cannot be viewed. Otherwise it is shown and wired to actionEFP.
				if (transaction1.isTransactionStatusNeedReceipt() || !isReceiptEligible() || (onlyShowIfEligible
						&& !UiHelper.canViewImage(
						claimDetails))) {
					uploadReceiptButton.setVisibility(View.GONE);
				} else {
					uploadReceiptButton.setVisibility(View.VISIBLE);
					uploadReceiptButton.setOnClickListener(actionEFP);
				}
			}

			if (submitReceiptButton != null) {
				// Submit is shown only when a receipt is needed and the benefit type id is 5, 6 or
				// 8.
				if (transaction1.isTransactionStatusNeedReceipt()
						&& (transaction1.getBenefitTypeId() == 5L || transaction1
						.getBenefitTypeId() == 6L || transaction1.getBenefitTypeId() ==
						8L)) {
					submitReceiptButton.setVisibility(View.VISIBLE);
					submitReceiptButton.setOnClickListener(actionEFR);
				} else {
					submitReceiptButton.setVisibility(View.GONE);
				}
			}

			if (resubmitForDeniedClaim != null) {
				// Resubmit requires both the claim's own permission and receipt eligibility.
				if (claimDetails.canSubmitForDeniedClaim() && isReceiptEligible()) {
					resubmitForDeniedClaim.setVisibility(View.VISIBLE);
					resubmitForDeniedClaim.setOnClickListener(submitForDeniedClaim);
				} else {
					resubmitForDeniedClaim.setVisibility(View.GONE);
				}
			}
		} else {
			HmrTransaction transaction2 = (HmrTransaction) transaction;
			// For HMR transactions, upload is hidden only when the transaction is inactive and
			// onlyShowIfEligible is set. Every other combination shows it.
			if (!UiHelper.isActiveHmr(transaction2) && onlyShowIfEligible) {
				uploadReceiptButton.setVisibility(View.GONE);
			} else {
				uploadReceiptButton.setVisibility(View.VISIBLE);
				uploadReceiptButton.setOnClickListener(actionEFP);
			}

			if (receivedDateButton != null) {
				// The received-date button appears only when the HMR transaction has a non-empty
				// received date.
				if (!TextUtils.isEmpty(transaction2.getReceivedDate())) {
					receivedDateButton.setVisibility(View.VISIBLE);
					receivedDateButton.setOnClickListener(receivedDate);
				} else {
					receivedDateButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * && binds tighter than ||, so each line is one type-and-benefit pairing. Health care card
	 * receipts, card payments and automatic health plan claims need the HC benefit. Pay-me-back
	 * accepts HC, DC or wellness, and pay-my-provider accepts HC or DC. The commuter transaction
	 * type qualifies with any benefit.
	 */
	private boolean isReceiptEligible() {
		Transaction transaction1 = (Transaction) transaction;
		return transaction1.isTypeHealthCareCardReceipt() && transaction1.isBenefitTypeIdHC() || transaction1
				.isTypeCardPayment() && transaction1.isBenefitTypeIdHC() || transaction1.isTypePayMeBackClaim()
				&& (transaction1.isBenefitTypeIdHC() || transaction1.isBenefitTypeIdDC() || transaction1
				.isBenefitTypeIdWellness())
				|| transaction1.isTypePayMyProviderClaim() && (transaction1.isBenefitTypeIdHC() || transaction1
				.isBenefitTypeIdDC())
				|| transaction1.isTypeAutomaticHealthPlanClaim() && transaction1.isBenefitTypeIdHC()
				|| transaction1.isTransactionTypeCommuterShf();
	}

	/**
	 * Unchecked, so it passes through the setup helpers without being declared. It is caught in
	 * bind, setupDetails and setupDenials.
	 */
	public static class ParseException extends RuntimeException {
	}
}
