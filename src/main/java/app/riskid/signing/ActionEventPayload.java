/*
 * Builds the keyed payload for an action event: the action type, optional event-option
 * identifiers, a nested transaction record and a nested location record. Each nested part is its
 * own DataSink subclass filled entirely in its constructor, so the whole tree exists once
 * construction returns. Transaction fields pass through TransactionPayload, which nests a payee
 * sink and a payer sink. Location reuses LocationEvent's LocationPayload, so it has the same shape
 * as in a standalone location event.
 */
package app.riskid.signing;

import com.obridex.accountprotection.collection.impl.CollectorBase;

import auth.LocationData;

import com.obridex.accountprotection.api.ActionEventOptions;
import com.obridex.accountprotection.api.TransactionData;

public final class ActionEventPayload extends CollectorBase.DataSink {

    public ActionEventPayload(String eventType, ActionEventOptions eventOptions, TransactionData transaction,
                       final LocationData locationData) {
        add("action_type", eventType);

        // When the options are null, none of the three identifier keys are written.
        if (eventOptions != null) {
            add("reference_user_id", eventOptions.getReferenceUserId());
            add("correlation_id", eventOptions.getCorrelationId());
            add("claimed_user_id", eventOptions.getClaimUserId());
        }
        // Payee and payer are dereferenced without checks, so a non-null transaction needs both
        // set or construction throws NullPointerException.
        if (transaction != null) {
            put("transactionData", new TransactionPayload(
                            transaction.getAmount(),
                            transaction.getCurrency(),
                            transaction.getTransactionDate(),
                            transaction.getReason(),
                            new PayeeData2(transaction.getPayee().getName(),
                                    transaction.getPayee().getBankIdentifier(),
                                    transaction.getPayee().getBranchIdentifier(),
                                    transaction.getPayee().getAccountNumber()),
                            new PayerData2(transaction.getPayer().getName(),
                                    transaction.getPayer().getBranchIdentifier(),
                                    transaction.getPayer().getAccountNumber())
                            )
            );

        }
        // Location is nested under the locationData key, the same key LocationDataWrapper uses.
        if (locationData != null) {
            put("locationData", new LocationEvent.LocationPayload(locationData));
        }

    }

    public static final class TransactionPayload extends CollectorBase.DataSink {
        public TransactionPayload(
                Double amount, String currency, Long effectiveDate,
                String reason, PayeeData2 payee, PayerData2 payer) {
            put("amount", amount);
            add("currency", currency);
            add("reason", reason);
            // The effectiveDate argument, fed from getTransactionDate, is stored under the
            // transactionDate key.
            put("transactionDate", effectiveDate);
            put("payee", payee);
            put("payer", payer);
        }
    }

    public static final class PayeeData2 extends CollectorBase.DataSink {
        public PayeeData2(String name, String bankIdentifier, String branchIdentifier, String accountNumber) {
            add("name", name);
            add("bankIdentifier", bankIdentifier);
            add("branchIdentifier", branchIdentifier);
            add("accountNumber", accountNumber);
        }
    }

    /**
     * Unlike the payee, the payer carries no bank identifier, only name, branch and account
     * number.
     */
    public static final class PayerData2 extends CollectorBase.DataSink {
        public PayerData2(String name, String branchIdentifier, String accountNumber) {
            add("name", name);
            add("branchIdentifier", branchIdentifier);
            add("accountNumber", accountNumber);
        }
    }
}
