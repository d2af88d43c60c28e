/*
 * Renders one transaction as a list row inside a fixed layout that both constructors inflate,
 * after which bindViews caches the child views. setTransaction fills the row from claim-type data
 * and setup fills it from an account statement. Both first restore padding, margins and column
 * widths through resetLayoutParams. They then fill the service date, the processed date and the
 * amount. Each ends by building the accessibility description, which reads back the text already
 * placed in the child views, so it must come after every setText.
 */
package com.elrifen.ezreceipts.ui.view;

import app.logging.LogManager;

import app.logging.Logger2;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.accountstatement.AccountStatement;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.LocalHmrTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.AttrIds;
import com.elrifen.ezreceipts.DimenRes;
import com.elrifen.ezreceipts.DrawableIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.ui.util.BaseConstants;
import com.elrifen.framework.android.comm.http.MissingTransactionBenefitTypeIdException;

import util.AddressEntity;
import app.phone.UiHelper;
import app.phone.DateFormatter;

import androidx.core.text.HtmlCompat;

import java.text.ParseException;

/**
 * Row widget whose cached child views stay null until bindViews runs, so every public method
 * depends on a constructor having inflated the layout first.
 */
public class TransactionView extends LinearLayout {

	/**
	 * Records date parse failures and transactions that arrive with a benefit type id of 0.
	 */
	private final Logger2 logger = LogManager.getInstance().getLogger(getClass());

	private VerticalLine divider;
	private MaterialTextView descriptionView;
	private MaterialTextView dateView;
	private MaterialTextView amountView;
	private MaterialTextView statusView;
	private MaterialTextView labelView;
	private MaterialTextView serviceDescriptionView;
	private LinearLayout processedDateContainer;
	private ImageView statusIcon;
	private CheckBox checkBox;

    /**
     * Inflates the row layout into this view itself, then caches its children.
     */
    public TransactionView(Context context, AttributeSet attrs) {

        super(context, attrs);

        inflate(context, LayoutIds.transactionView, this);
        bindViews();
    }

    /**
     * Same inflate-and-bind sequence for rows created in code without XML attributes.
     */
    public TransactionView(Context context){
        super(context);
        View.inflate(getContext(), LayoutIds.transactionView, this);
        bindViews();
    }

	/**
	 * Joins status and payment status, adding " / " only when both are non-empty; null counts as
	 * empty, so ("Approved", "Paid") gives "Approved / Paid" and (null, "Paid") gives "Paid".
	 */
	private SpannableString buildStatusText(String status, String paymentStatus) {
        String statusSeparator = "";
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(paymentStatus)) {
            statusSeparator = " / ";
        }
        String finalStatusText = (status != null ? status : "") + statusSeparator + (paymentStatus != null ? paymentStatus : "");
        SpannableString finalStatus = new SpannableString(finalStatusText);

        // highlight "Need Receipt", or the whole status when it is a denial
        if (!TextUtils.isEmpty(status)) {
            // The span offsets are measured inside status, but status always opens the joined
            // text, so the same offsets are valid there. For "Need Receipt" the span covers 0 to
            // 12.
            String needReceiptLabel="Need Receipt";
            int submitReceiptLabelIndex= status.indexOf(needReceiptLabel);
            boolean isNeedReceipt=submitReceiptLabelIndex!=-1;
            // Only when "Need Receipt" is absent, a status containing "Denied" gets the whole
            // status highlighted. For example, "Claim Denied" is spanned from 0 to 12.
            if(!isNeedReceipt && status.contains("Denied")){
                needReceiptLabel=status;
                submitReceiptLabelIndex=0;
            }
            if(submitReceiptLabelIndex!=-1){
                // Theme attributes resolve to a color resource id, which is then turned into a
                // color; the TypedValue is reused for the second lookup.
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(AttrIds.badgeBackgroundColor, typedValue, true);
                int backgroundColor = ContextCompat.getColor(getContext(), typedValue.resourceId);

                getContext().getTheme().resolveAttribute(AttrIds.badgeTextColor, typedValue, true);
                int textColor = ContextCompat.getColor(getContext(), typedValue.resourceId);


                // The span receives the badge text and background colors plus three paddings and
                // is set with flags 0.
                finalStatus.setSpan(new AddressEntity(textColor, backgroundColor,
                        getResources().getDimension(DimenRes.paddingSmall),
                        getResources().getDimension(DimenRes.badgeHorizontalPadding),
                        getResources().getDimension(DimenRes.badgeVerticalPadding)),
                        submitReceiptLabelIndex, submitReceiptLabelIndex + needReceiptLabel.length(), 0);
            }
        }
        return finalStatus;
    }

	/**
	 * Each cast assumes the inflated layout holds that exact widget type under the id; a different
	 * type throws ClassCastException.
	 */
	private void bindViews() {
        serviceDescriptionView = (MaterialTextView) findViewById(ResourceIds.serviceDescription);
        descriptionView = (MaterialTextView) findViewById(ResourceIds.description);
        divider = (VerticalLine)findViewById(ResourceIds.verticalLine);
        statusIcon=(ImageView)findViewById(ResourceIds.statusIcon);
        statusView=(MaterialTextView)findViewById(ResourceIds.status);
        processedDateContainer=(LinearLayout)findViewById(ResourceIds.processedDateContainer);
        labelView =(MaterialTextView)findViewById(ResourceIds.processedDateLabel);
        dateView =(MaterialTextView)findViewById(ResourceIds.processedDate);
        amountView =(MaterialTextView)findViewById(ResourceIds.amount);
        checkBox=(CheckBox)findViewById(ResourceIds.checkBox);

    }

	/**
	 * Builds the spoken row text from the month, day and year fields, then service description,
	 * description, status, label, processed date and amount, separated by "; ". Eligible rows are
	 * prefixed with the receiptEligible string and ", ". Hidden views still add their last text.
	 */
	private void updateContentDescription(boolean isReceiptEligible) {
	    View wrapper=findViewById(ResourceIds.container);
        StringBuilder contentDescription = new StringBuilder();

        if (isReceiptEligible) {
            String receiptEligible = getResources().getString(StringIds.receiptEligible) + ", ";

            contentDescription.append(receiptEligible);
        } else {
            contentDescription.append("");
        }
        contentDescription.append(((TextView)findViewById(ResourceIds.month)).getText().toString())
                .append(" ")
                .append(((TextView)findViewById(ResourceIds.day)).getText().toString())
                .append(" ")
                .append(((TextView)findViewById(ResourceIds.year)).getText().toString())
                .append("; ")
                .append(serviceDescriptionView.getText().toString())
                .append("; ")
                .append(descriptionView.getText().toString())
                .append("; ")
                .append(statusView.getText().toString())
                .append("; ")
                .append(labelView.getText().toString())
                .append("; ")
                .append(dateView.getText().toString())
                .append("; ")
                .append(amountView.getText().toString());
        wrapper.setContentDescription(contentDescription.toString());
    }

	/**
	 * Creates fresh layout params on every call, so rules from a row's previous binding do not
	 * linger. The description is always bottom-aligned to the date block with a fixed left margin.
	 */
	private void setDateValue(@Nullable String value, @NonNull String formatString) {

		RelativeLayout.LayoutParams serviceDescriptionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);

		descriptionParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.dateLayout);
		descriptionParams.leftMargin = (int)getContext().getResources().getDimension(DimenRes.descriptionLeftMargin);

		// With no date, the divider and date block become INVISIBLE, so they keep their space, and
		// both texts move to the parent's left edge.
		if (TextUtils.isEmpty(value)) {
			divider.setVisibility(INVISIBLE);
			findViewById(ResourceIds.dateLayout).setVisibility(INVISIBLE);
			serviceDescriptionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		} else {
			findViewById(ResourceIds.dateLayout).setVisibility(VISIBLE);

			divider.setVisibility(VISIBLE);
			serviceDescriptionParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.verticalLine);
			descriptionParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.verticalLine);
			// Passing 0 as the anchor clears any BELOW rule.
			descriptionParams.addRule(RelativeLayout.BELOW, 0);

			try {
				// The date is parsed with the caller's pattern. The month is shown as an
				// uppercased "MMM" name and day and year as numbers. On ParseException the error
				// is logged, the three date fields keep their earlier text, and the params below
				// are still applied.
				WWDate date = WWDate.fromDateFormat(value, formatString);

                String wwDay="";
                String wwYear="";


                ((MaterialTextView)findViewById(ResourceIds.month)).setText(date.toFormattedDate("MMM").toUpperCase());


                ((MaterialTextView)findViewById(ResourceIds.day)).setText(new StringBuilder().append(wwDay).append(date.getDay()).toString());


                ((MaterialTextView)findViewById(ResourceIds.year)).setText(new StringBuilder().append(wwYear).append(date.getYear()).toString());
			} catch (ParseException e) {
				logger.error(e, true);
			}
		}

		// Applied after both branches so each case's alignment rules take effect.
		descriptionView.setLayoutParams(descriptionParams);
		findViewById(ResourceIds.serviceDescription).setLayoutParams(serviceDescriptionParams);
	}

	/**
	 * Restores the date block padding, the divider margins and the fixed widths of the submit and
	 * date columns that setup changes. It runs at the start of both fill methods so a row bound to
	 * an account statement and then to a transaction starts from the same geometry. The casts
	 * require RelativeLayout and LinearLayout parents.
	 */
	private void resetLayoutParams() {
		Resources resources = this.getResources();
		float dimentionParam =resources.getDimension(DimenRes.iconPadding);
		
		
		Resources resources2 = getResources();
		int dimension1 = (int) dimentionParam;
		findViewById(ResourceIds.dateLayout).setPadding(0,
				dimension1,
				(int) resources2.getDimension(DimenRes.paddingLarge),
				(int) getResources().getDimension(DimenRes.dateBottomPadding));

		RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams)divider.getLayoutParams();
		dividerParams.setMargins(
				0, (int)getResources().getDimension(DimenRes.dividerTopMargin), (int)getResources().getDimension(DimenRes.paddingLarge),
				(int)getResources().getDimension(DimenRes.dateBottomPadding)

		);
		divider.setLayoutParams(dividerParams);

		LinearLayout.LayoutParams transactionSubmitParams = (LinearLayout.LayoutParams)findViewById(ResourceIds.transactionSubmit).getLayoutParams();
		transactionSubmitParams.width = (int)getResources().getDimension(DimenRes.dateColumnWidth);
		findViewById(ResourceIds.transactionSubmit).setLayoutParams(transactionSubmitParams);

		LinearLayout.LayoutParams transactionDateParams = (LinearLayout.LayoutParams)findViewById(ResourceIds.transactionDate).getLayoutParams();
		transactionDateParams.width = (int)getResources().getDimension(DimenRes.dateColumnWidth);
		findViewById(ResourceIds.transactionDate).setLayoutParams(transactionDateParams);
	}

	/**
	 * Rows of the other-expenses kind always get the default icon on the service description.
	 * Other rows get the ProgramType icon on the description. A benefit type id of 0, or one
	 * ProgramType does not map, falls back to the default icon.
	 */
	private void setBenefitIcon(long benefitTypeId, boolean isOtherExpensesView) {

		int iconResourceId = DrawableIds.defaultBenefitIcon;
		if (isOtherExpensesView) {
			serviceDescriptionView.setCompoundDrawablesWithIntrinsicBounds(iconResourceId, 0, 0,
					0);
			serviceDescriptionView.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.iconPadding));
		} else {
			ProgramType programType = ProgramType.fromBenefitTypeId(benefitTypeId);
			if ((benefitTypeId != 0) && (programType != null)) {
				iconResourceId = programType.getIconResourceId();
			}
			descriptionView.setCompoundDrawablesWithIntrinsicBounds(iconResourceId, 0, 0, 0);
			descriptionView.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.iconPadding));
		}
	}

    /**
     * Hides the whole processed-date container when the value is empty. It forces dateView visible
     * because the local HMR branch hides it. The value is reformatted from "MM/dd/yyyy" to "d MMM
     * yyyy".
     */
    private void setProcessedDateValue(@Nullable String value) {
        processedDateContainer.setVisibility(
                TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        dateView.setText(
                DateFormatter.formatDate(value, "MM/dd/yyyy", "d MMM yyyy")
        );
    }

	/**
	 * Stores the transaction as a view tag under transactionTag so it can be read back from the
	 * row. Every BaseTransaction that is not an HmrTransaction is cast to Transaction and would
	 * throw ClassCastException otherwise.
	 */
	public void setTransaction(BaseTransaction transaction, boolean isEditMode) {

        resetLayoutParams();
        setTag(ResourceIds.transactionTag,transaction);
        if (transaction instanceof HmrTransaction) {
            setBenefitIcon(0, true);

            descriptionView.setPadding((int)getContext().getResources().getDimension(DimenRes.paddingSmall), 0, 0, (int) getContext().getResources().getDimension(DimenRes.paddingSmall));
            descriptionView.setText(((HmrTransaction)transaction).getDescription().trim());

			// Only reached for HmrTransaction instances, so the local subtype shows the
			// lite_health label without a date, while the others show the received date.
			if (transaction instanceof LocalHmrTransaction) {
				processedDateContainer.setVisibility(View.VISIBLE);
			    labelView.setText(getResources().getString(StringIds.lite_health));
			    dateView.setVisibility(View.GONE);
            } else {
                labelView.setText(getResources().getString(StringIds.receivedLabel));
				dateView.setVisibility(View.VISIBLE);
				HmrTransaction hmrTransaction = (HmrTransaction)transaction;
                setProcessedDateValue(hmrTransaction.getReceivedDate());
            }

			// The service description reads "submitted" when a submission date exists and "submit
			// reimbursement" otherwise. Multi-line, un-ellipsized text lets the longer message
			// wrap.
			setDateValue(((HmrTransaction)transaction).getSubmissionDate(), "MM/dd/yyyy");
			serviceDescriptionView.setSingleLine(false);
			serviceDescriptionView.setEllipsize(null);
			serviceDescriptionView.setText(
			        getResources().getString(
			                ((!TextUtils.isEmpty(((HmrTransaction)transaction).getSubmissionDate()))?
                                    StringIds.transactionSubmitted
                                    :StringIds.submitReimbursement
                    )
                )
            );

            // HMR rows never show a status or an amount.
            statusView.setVisibility(View.GONE);
			amountView.setVisibility(View.GONE);
        } else {
            // A zero benefit type is logged but the row is still drawn, using the default icon.
            if (((Transaction)transaction).getBenefitTypeId() == 0) {
                logger.error(new MissingTransactionBenefitTypeIdException(), true);
            }
			setBenefitIcon(((Transaction)transaction).getBenefitTypeId(), false);

			descriptionView.setText(transaction.getTransactionDescription().toUpperCase());

			labelView.setText(getResources().getString(StringIds.processedLabel));
			setProcessedDateValue(transaction.getProcessedDate());

			setDateValue(((Transaction)transaction).getTransactionServiceDate(), "MM/dd/yyyy");


			amountView.setVisibility(View.VISIBLE);
			amountView.setText(BaseConstants.amountFormat.format(((Transaction)transaction).getTransactionAmount()));

			// The service description may carry HTML markup, and flag 0 selects legacy parsing.
			serviceDescriptionView.setText(HtmlCompat.fromHtml(((Transaction)transaction).getTransactionServiceDescription(), 0));

            // Null statuses become empty strings, so the status line is hidden only when both are
            // empty.
            String status = ((Transaction)transaction).getTransactionStatus() != null ? ((Transaction)transaction).getTransactionStatus() : "";
            String paymentStatus = ((Transaction)transaction).getTransactionPaymentStatus() != null ? ((Transaction)transaction).getTransactionPaymentStatus() : "";

            if (!TextUtils.isEmpty(status) || !TextUtils.isEmpty(paymentStatus)) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(buildStatusText(status, paymentStatus));
            } else {
                statusView.setVisibility(View.GONE);
            }
		}

		// The status icon is shown and the container is enabled only in edit mode for
		// receipt-eligible transactions. INVISIBLE keeps the icon's space so columns stay aligned.
		boolean isReceiptEligible = UiHelper.isReceiptEligible(transaction);
		boolean shouldSetVisible = isEditMode && isReceiptEligible;
		int visibility = shouldSetVisible ? View.VISIBLE : View.INVISIBLE;
		statusIcon.setVisibility(visibility);

		boolean shouldEnableContainer = isEditMode && isReceiptEligible;
		findViewById(ResourceIds.container).setEnabled(shouldEnableContainer);

		// Runs last because it reads back the text set above, while eligibility still affects the
		// prefix outside edit mode.
		updateContentDescription(isReceiptEligible);
	}

	/**
	 * Shorter spoken form made of month, day, year and service description plus a fixed suffix
	 * string. It reflects whatever the last fill call left in those views.
	 */
	public String getShortContentDescription() {
        StringBuilder contentDescription = new StringBuilder();
        String processedDate = ((TextView)findViewById(ResourceIds.month)).getText().toString();
        contentDescription.append(processedDate)
                .append(" ")
                .append(((TextView)findViewById(ResourceIds.day)).getText().toString())
                .append(" ")
                .append(((TextView)findViewById(ResourceIds.year)).getText().toString())
                .append(" ")
                .append(serviceDescriptionView.getText().toString())
                .append(" ")
                .append(getContext().getString(StringIds.shortDescriptionSuffix));

		return contentDescription.toString();
	}

	/**
	 * Binds an account statement using its start date as the row date. The divider's bottom margin
	 * becomes 0, overriding resetLayoutParams. The container is disabled, and the description
	 * omits the eligibility prefix.
	 */
	public void setup(AccountStatement transaction) {

        resetLayoutParams();

		setDateValue(transaction.getStartDate(), "MM/dd/yyyy");
		serviceDescriptionView.setText(transaction.getDescription());
		descriptionView.setText(transaction.getTransactionDescription().toUpperCase());
		descriptionView.setPadding((int)getResources().getDimension(DimenRes.paddingLarge), 0, 0, 0);

		RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams)divider.getLayoutParams();
		dividerParams.setMargins(0, (int)getResources().getDimension(DimenRes.dividerTopMargin),
                (int) getResources().getDimension(DimenRes.paddingLarge), 0);
		divider.setLayoutParams(dividerParams);
		labelView.setText(getResources().getString(StringIds.processedLabel));
		setProcessedDateValue(transaction.getProcessedDate());
		amountView.setVisibility(View.VISIBLE);
		// Positive amounts get a "+ " prefix, so 12.5 shows as "+ " followed by its formatted
		// value. Zero and negative amounts show only the formatted value.
		amountView.setText((transaction.getAmount() > 0d ? "+ " : "")
				+ BaseConstants.amountFormat.format(transaction.getAmount()));

		findViewById(ResourceIds.container).setEnabled(false);
		updateContentDescription(false);
	}
}
