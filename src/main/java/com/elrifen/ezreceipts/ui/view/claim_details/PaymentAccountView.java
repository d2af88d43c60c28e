/*
 * Shows how an HC claim was paid, as one text block in the payment method layout. Direct deposit
 * joins the bank name, account type and account number. A check payment builds a mailing address
 * from whichever address fields are non-empty. Any other status, or a non-HC benefit, adds
 * nothing. Both filled paths end in setAccountDetail; a check with no address parts hides the
 * payment method container instead.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.phone.AccessibilityText;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimdetails.ClaimDetails;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

public class PaymentAccountView extends BaseClaimDetailsView {

    public PaymentAccountView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);

    }

    /**
     * Puts the text in the value view and also sets it as the row's content description, while
     * excluding the label and value views from accessibility. A screen reader then hears the row
     * once as the full text rather than as separate pieces. It looks its views up by id in this
     * view, so the payment method layout has to be inflated first.
     */
    private void setAccountDetail(String text) {
        View view = this;
        int labelId = ResourceIds.account_detail_label;
        String flag = "0";
        String nextFlag;
        int step;
        // parseInt of "0" is 0, so the else branch runs: the label is excluded and step becomes 4,
        // which selects the value view lookup. nextFlag is set here, but flag stays "0".
        if (Integer.parseInt("0") != 0) {
            nextFlag = "0";
            step = 12;
        } else {
            AccessibilityText.excludeFromAccessibility(findViewById(labelId));
            nextFlag = "23";
            step = 4;
        }
        TextView textView;
        int textStep;
        if (step != 0) {
            textView = (TextView) findViewById(ResourceIds.account_detail_value);
            textStep = 0;
        } else {
            textStep = step + 12;
            flag = nextFlag;
            textView = null;
        }
        // flag is still "0", so the text is set and textStep becomes 4. That excludes the value
        // view and keeps view as this for the row lookup.
        if (Integer.parseInt(flag) != 0) {
            textStep += 13;
            textView = null;
        } else {
            textView.setText(text);
            textStep += 4;
        }
        if (textStep != 0) {
            AccessibilityText.excludeFromAccessibility(textView);
        } else {
            view = null;
        }
        view.findViewById(ResourceIds.account_details_row).setContentDescription(text);
    }

    @Override
    public void populateView() {

        // The cast throws ClassCastException for a transaction that is not a claims-and-activity
        // Transaction, even before the HC check.
        Transaction claimsAndActivityTransaction = (Transaction) transaction;

        if (claimsAndActivityTransaction.isBenefitTypeIdHC()) {
            boolean transactionStatusDirectDeposit = claimsAndActivityTransaction.isTransactionStatusDirectDeposit();
            // Neither step nor zipStep is zero on the check path, so the separators before state
            // and zip are always appended there.
            int zipStep = 12;
            int step = 11;
            String lineBreak = "\n";
            String flag = "0";
            // Stays null until the account-number or zip step sets it to this.
            BaseClaimDetailsView self = null;
            if (transactionStatusDirectDeposit) {
                // bank name, account type and account number, one per line
                int layoutId = LayoutIds.payment_method_details_view;
                int parseInt = Integer.parseInt("0");
                String altFlag = "41";
                String depositFlag;
                StringBuilder builder;
                // parseInt is 0, so the layout is inflated, a builder is created and step becomes
                // 9.
                if (parseInt != 0) {
                    depositFlag = "0";
                    builder = null;
                } else {
                    inflateAndAddView(layoutId);
                    builder = new StringBuilder();
                    step = 9;
                    depositFlag = "41";
                }
                int accountStep = 0;
                String bankName;
                int bankStep;
                // depositFlag alternates between "0" and "41" and each step counter turns
                // non-zero, so every following test picks its append branch. The result is the
                // bank name, a newline, the account type, a newline and the account number.
                if (step != 0) {
                    bankName = this.claimDetails.getBankName();
                    depositFlag = "0";
                    bankStep = 0;
                } else {
                    bankStep = step + 12;
                    bankName = null;
                }
                int typeStep;
                if (Integer.parseInt(depositFlag) != 0) {
                    typeStep = bankStep + 8;
                } else {
                    // StringBuilder.append writes a null String as the four letters null, so a
                    // missing bank name, type or number shows that way.
                    builder.append(bankName);
                    typeStep = bankStep + 9;
                    // bankName is reused to hold the newline that goes between the bank name and
                    // the account type.
                    bankName = "\n";
                    depositFlag = "41";
                }
                ClaimDetails details;
                if (typeStep != 0) {
                    builder.append(bankName);
                    details = this.claimDetails;
                    depositFlag = "0";
                } else {
                    accountStep = typeStep + 13;
                    details = null;
                }
                if (Integer.parseInt(depositFlag) != 0) {
                    accountStep += 8;
                    altFlag = depositFlag;
                    lineBreak = null;
                } else {
                    builder.append(details.getAccountType());
                    accountStep += 5;
                }
                if (accountStep != 0) {
                    builder.append(lineBreak);
                    self = this;
                } else {
                    flag = altFlag;
                }
                if (Integer.parseInt(flag) == 0) {
                    builder.append(self.claimDetails.getAccountNumber());
                }
                // Returning here keeps a direct-deposit transaction from reaching the check
                // branch.
                setAccountDetail(builder.toString());
                return;
            }
            if (claimsAndActivityTransaction.isTransactionStatusChecked()) {
                // mailing address of the check, built line by line
                int layoutId = LayoutIds.payment_method_details_view;
                String address;
                if (Integer.parseInt("0") != 0) {
                    address = null;
                } else {
                    inflateAndAddView(layoutId);
                    // Starts empty, so a check with no address fields ends as an empty string and
                    // the container is hidden below.
                    address = "";
                }
                if (!TextUtils.isEmpty(this.claimDetails.getAccountHolderName())) {
                    StringBuilder builder = new StringBuilder();
                    BaseClaimDetailsView source;
                    if (Integer.parseInt("0") != 0) {
                        source = null;
                    } else {
                        builder.append(address);
                        source = this;
                    }
                    address = builder.append(source.claimDetails.getAccountHolderName()).append("\n").toString();
                }
                if (!TextUtils.isEmpty(this.claimDetails.getAddressLine1())) {
                    StringBuilder builder = new StringBuilder();
                    int lineStep;
                    BaseClaimDetailsView source;
                    if (Integer.parseInt("0") != 0) {
                        lineStep = 8;
                        source = null;
                    } else {
                        builder.append(address);
                        lineStep = 15;
                        source = this;
                    }
                    if (lineStep != 0) {
                        builder.append(source.claimDetails.getAddressLine1());
                    }
                    address = builder.append("\n").toString();
                }
                if (!TextUtils.isEmpty(this.claimDetails.getAddressLine2())) {
                    StringBuilder builder = new StringBuilder();
                    int lineStep;
                    BaseClaimDetailsView source;
                    if (Integer.parseInt("0") != 0) {
                        lineStep = 14;
                        source = null;
                    } else {
                        builder.append(address);
                        lineStep = 3;
                        source = this;
                    }
                    if (lineStep != 0) {
                        builder.append(source.claimDetails.getAddressLine2());
                    }
                    address = builder.append("\n").toString();
                }
                if (!TextUtils.isEmpty(this.claimDetails.getCity())) {
                    StringBuilder builder = new StringBuilder();
                    BaseClaimDetailsView source;
                    if (Integer.parseInt("0") != 0) {
                        source = null;
                    } else {
                        builder.append(address);
                        source = this;
                    }
                    address = builder.append(source.claimDetails.getCity()).toString();
                }
                if (!TextUtils.isEmpty(this.claimDetails.getState())) {
                    StringBuilder builder = new StringBuilder();
                    String separator;
                    if (Integer.parseInt("0") != 0) {
                        step = 10;
                        separator = null;
                    } else {
                        builder.append(address);
                        separator = ", ";
                    }
                    BaseClaimDetailsView source;
                    // step is still 11 here, so ", " precedes the state whenever the state is
                    // present, whether or not a city came before it.
                    if (step != 0) {
                        builder.append(separator);
                        source = this;
                    } else {
                        source = null;
                    }
                    address = builder.append(source.claimDetails.getState()).toString();
                }
                if (!TextUtils.isEmpty(this.claimDetails.getZip())) {
                    StringBuilder builder = new StringBuilder();
                    String separator;
                    if (Integer.parseInt("0") != 0) {
                        zipStep = 10;
                        separator = null;
                    } else {
                        builder.append(address);
                        separator = " ";
                    }
                    if (zipStep != 0) {
                        builder.append(separator);
                        self = this;
                    }
                    address = builder.append(self.claimDetails.getZip()).toString();
                }
                // An empty result means every address field was empty; the payment method
                // container is then hidden instead of showing a blank row.
                if (!TextUtils.isEmpty(address)) {
                    setAccountDetail(address);
                    return;
                }
                findViewById(ResourceIds.payment_method_container).setVisibility(View.GONE);
            }
        }
    }
}
