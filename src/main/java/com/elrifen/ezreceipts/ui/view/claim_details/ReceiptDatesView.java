/*
 * Fills the receipt dates layout for an HmrTransaction: the submission date always, and the
 * received date only when one is present; otherwise that row is hidden. Both dates are converted
 * from MM/dd/yyyy to d MMM yyyy by DateFormatter. For each row the label and value views are
 * excluded from accessibility, and the row gets a content description made of a localized prefix,
 * a space and the formatted date. Every step is guarded by a counter or a flag string whose values
 * make each guard choose the branch that does the work.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.phone.AccessibilityText;
import app.phone.DateFormatter;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;

public class ReceiptDatesView extends BaseClaimDetailsView {

    public ReceiptDatesView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        // With parseInt of "0" being 0, the else branch below runs. The transaction is cast to
        // HmrTransaction (ClassCastException for any other subtype), self becomes this, step
        // becomes 4 and flag becomes "33".
        BaseTransaction baseTransaction = this.transaction;
        String receivedFlag = "0";
        int parseInt = Integer.parseInt("0");
        String defaultFlag = "33";
        HmrTransaction paMedTransaction;
        int step;
        ReceiptDatesView self;
        String flag;
        if (parseInt != 0) {
            flag = "0";
            paMedTransaction = null;
            step = 15;
            self = null;
        } else {
            paMedTransaction = (HmrTransaction) baseTransaction;
            self = this;
            step = 4;
            flag = "33";
        }
        int receivedDescriptionStep = 0;
        // step is 4, so the layout is inflated here and flag drops to "0", which selects the
        // label-exclusion branch next.
        if (step != 0) {
            self.inflateAndAddView(LayoutIds.claim_details_receipt_dates_view);
            self = this;
            flag = "0";
            step = 0;
        } else {
            step += 9;
        }
        // From here each guard alternates. A "0" flag or a non-zero counter picks the working
        // branch, and that branch flips the flag to "33" with a non-zero counter, or to "0" with a
        // zero counter. Either way the next guard again picks its working branch.
        if (Integer.parseInt(flag) != 0) {
            step += 14;
        } else {
            AccessibilityText.excludeFromAccessibility(self.findViewById(ResourceIds.submission_date_label));
            step += 4;
            flag = "33";
        }
        View view;
        int valueStep;
        if (step != 0) {
            view = findViewById(ResourceIds.submission_date_value);
            flag = "0";
            valueStep = 0;
        } else {
            valueStep = step + 4;
            view = null;
        }
        TextView submissionDateView;
        String submissionDate;
        if (Integer.parseInt(flag) != 0) {
            valueStep += 14;
            submissionDateView = null;
            submissionDate = null;
        } else {
            submissionDateView = (TextView) view;
            submissionDate = paMedTransaction.getSubmissionDate();
            valueStep += 10;
            flag = "33";
        }
        // These two patterns are reused for the received date further down, since receivedStep is
        // non-zero there and the branch that would null them does not run.
        String displayPattern = "d MMM yyyy";
        String sourcePattern = "MM/dd/yyyy";
        int receivedStep = 11;
        int formatStep;
        String submissionDisplayPattern;
        String submissionSourcePattern;
        if (valueStep != 0) {
            flag = "0";
            formatStep = 0;
            submissionDisplayPattern = "d MMM yyyy";
            submissionSourcePattern = "MM/dd/yyyy";
        } else {
            formatStep = valueStep + 11;
            submissionDisplayPattern = null;
            submissionSourcePattern = null;
        }
        String formattedSubmissionDate;
        if (Integer.parseInt(flag) != 0) {
            formatStep += 11;
            formattedSubmissionDate = null;
        } else {
            // Converts a numeric month/day/year date to day, short month name and year; the
            // received date goes through the same conversion.
            formattedSubmissionDate = DateFormatter.formatDate(submissionDate, submissionSourcePattern, submissionDisplayPattern);
            formatStep += 12;
            flag = "33";
        }
        int textStep;
        if (formatStep != 0) {
            submissionDateView.setText(formattedSubmissionDate);
            flag = "0";
            textStep = 0;
        } else {
            textStep = formatStep + 13;
        }
        View parentView;
        if (Integer.parseInt(flag) != 0) {
            textStep += 13;
            parentView = null;
        } else {
            AccessibilityText.excludeFromAccessibility(submissionDateView);
            textStep += 5;
            parentView = this;
            flag = "33";
        }
        View submissionRow;
        StringBuilder builder;
        int descriptionStep;
        if (textStep != 0) {
            // The row lookup goes through parentView, which is this once the value view has been
            // excluded from accessibility.
            submissionRow = parentView.findViewById(ResourceIds.submission_date_row);
            builder = new StringBuilder();
            flag = "0";
            descriptionStep = 0;
        } else {
            descriptionStep = textStep + 8;
            submissionRow = null;
            builder = null;
        }
        // The row description is built as the submitted_on string, a space and the formatted date,
        // matching the text shown in the value view.
        int flagValue = Integer.parseInt(flag);
        int receivedLabelId = 1;
        int submittedLabelId;
        Context context;
        if (flagValue != 0) {
            descriptionStep += 4;
            submittedLabelId = 1;
            context = null;
        } else {
            context = getContext();
            submittedLabelId = StringIds.submitted_on;
            descriptionStep += 12;
            flag = "33";
        }
        String separator;
        if (descriptionStep != 0) {
            builder.append(context.getString(submittedLabelId));
            flag = "0";
            separator = " ";
        } else {
            separator = null;
        }
        if (Integer.parseInt(flag) == 0) {
            builder.append(separator);
            builder.append(formattedSubmissionDate);
        }
        // spoken label for the submission date row
        submissionRow.setContentDescription(builder.toString());
        // Only a non-empty received date fills its row; TextUtils.isEmpty is true for null too, so
        // a null or empty date hides the row instead.
        if (!TextUtils.isEmpty(paMedTransaction.getReceivedDate())) {
            int receivedLabel = ResourceIds.received_date_label;
            String receivedBranchFlag;
            // parseInt of "0" is 0, so the label is excluded, the flag becomes "33" and
            // receivedStep becomes 13, which selects the value view lookup.
            if (Integer.parseInt("0") != 0) {
                receivedBranchFlag = "0";
            } else {
                AccessibilityText.excludeFromAccessibility(findViewById(receivedLabel));
                receivedBranchFlag = "33";
                receivedStep = 13;
            }
            TextView receivedDateView;
            if (receivedStep != 0) {
                receivedDateView = (TextView) findViewById(ResourceIds.received_date_value);
                receivedStep = 0;
                receivedBranchFlag = "0";
            } else {
                receivedStep += 12;
                receivedDateView = null;
            }
            String receivedDate;
            if (Integer.parseInt(receivedBranchFlag) != 0) {
                receivedStep += 13;
                receivedDate = null;
                receivedDateView = null;
            } else {
                receivedDate = paMedTransaction.getReceivedDate();
                receivedStep += 15;
                receivedBranchFlag = "33";
            }
            int receivedFormatStep;
            // receivedStep is 15 here, so the branch that would null the shared patterns does not
            // run and the formatter gets MM/dd/yyyy and d MMM yyyy.
            if (receivedStep != 0) {
                receivedBranchFlag = "0";
                receivedFormatStep = 0;
            } else {
                receivedFormatStep = receivedStep + 8;
                displayPattern = null;
                sourcePattern = null;
            }
            String formattedReceivedDate;
            if (Integer.parseInt(receivedBranchFlag) != 0) {
                receivedFormatStep += 10;
                formattedReceivedDate = null;
            } else {
                formattedReceivedDate = DateFormatter.formatDate(receivedDate, sourcePattern, displayPattern);
                receivedFormatStep += 14;
                receivedBranchFlag = "33";
            }
            if (receivedFormatStep != 0) {
                receivedDateView.setText(formattedReceivedDate);
                receivedBranchFlag = "0";
                receivedFormatStep = 0;
            } else {
                receivedFormatStep += 7;
            }
            View receivedParent;
            if (Integer.parseInt(receivedBranchFlag) != 0) {
                receivedFormatStep += 14;
                defaultFlag = receivedBranchFlag;
                receivedParent = null;
            } else {
                AccessibilityText.excludeFromAccessibility(receivedDateView);
                receivedFormatStep += 4;
                receivedParent = this;
            }
            View receivedRow;
            StringBuilder receivedBuilder;
            if (receivedFormatStep != 0) {
                receivedRow = receivedParent.findViewById(ResourceIds.received_date_row);
                receivedBuilder = new StringBuilder();
            } else {
                receivedDescriptionStep = receivedFormatStep + 7;
                receivedFlag = defaultFlag;
                receivedRow = null;
                receivedBuilder = null;
            }
            Context receivedContext;
            // receivedFlag keeps its initial "0", so the context and the received_on label are
            // always used. receivedDescriptionStep ends at 2, which enables the label append.
            if (Integer.parseInt(receivedFlag) != 0) {
                receivedDescriptionStep += 7;
                receivedContext = null;
            } else {
                receivedContext = getContext();
                receivedLabelId = StringIds.received_on;
                receivedDescriptionStep += 2;
            }
            String receivedSeparator;
            if (receivedDescriptionStep != 0) {
                receivedBuilder.append(receivedContext.getString(receivedLabelId));
                receivedSeparator = " ";
            } else {
                receivedSeparator = null;
            }
            // The description is the received_on text, a space and the formatted date; returning
            // keeps the row visible.
            receivedRow.setContentDescription(receivedBuilder.append(receivedSeparator).append(formattedReceivedDate).toString());
            return;
        }
        // Reached only when the received date is empty or null.
        findViewById(ResourceIds.received_date_row).setVisibility(View.GONE);
    }
}
