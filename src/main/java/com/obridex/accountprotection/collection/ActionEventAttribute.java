/*
 * Builds the attribute map of an action event: the action type always, then user-reference fields,
 * a nested transaction record and a nested location record, each added only when its source object
 * is non-null. Transaction data is copied field by field into private Collectable subclasses, so
 * the payee and payer become collectables nested inside the transaction one. Location reuses
 * LocationEvent.LocationDataAttribute, so an action event and a standalone location event carry
 * the same location shape.
 */
package com.obridex.accountprotection.collection;

import com.obridex.accountprotection.api.ActionEventOptions;
import com.obridex.accountprotection.api.LocationData;
import com.obridex.accountprotection.api.TransactionData;
import com.obridex.accountprotection.collection.impl.CollectorBase;

public class ActionEventAttribute extends CollectorBase.Collectable {

    private static final String KEY_ACTION_TYPE = "action_type";
    private static final String KEY_REFERENCE_USER_ID = "reference_user_id";
    private static final String KEY_CORRELATION_ID = "correlation_id";
    private static final String KEY_CLAIMED_USER_ID = "claimed_user_id";
    private static final String KEY_TRANSACTION_DATA = "transactionData";
    private static final String KEY_LOCATION_DATA = "locationData";

    /**
     * Create an action event attribute for Account Protection
     *
     * @param actionType     The action type
     * @param actionOptions  The action options containing the reference user id.
     * @param transactionData The transaction data
     * @param locationData    The location data origin
     */
    public ActionEventAttribute(String actionType, ActionEventOptions actionOptions, TransactionData transactionData, LocationData locationData) {
        put(KEY_ACTION_TYPE, actionType);
        // With no options, all three user-id keys are skipped entirely rather than stored.
        if (actionOptions != null) {
            put(KEY_REFERENCE_USER_ID, actionOptions.getReferenceUserId());
            put(KEY_CORRELATION_ID, actionOptions.getCorrelationId());
            put(KEY_CLAIMED_USER_ID, actionOptions.getClaimUserId());
        }
        // The transaction is rebuilt as a TransactionDataImpl holding a PayeeDataImpl and a
        // PayerDataImpl, so its values sit two levels below the transactionData key.
        if (transactionData != null) {
            put(KEY_TRANSACTION_DATA, new TransactionDataImpl(
                    transactionData.getAmount(),
                    transactionData.getCurrency(),
                    transactionData.getTransactionDate(),
                    transactionData.getReason(),
                    new PayeeDataImpl(
                            transactionData.getPayee().getName(),
                            transactionData.getPayee().getBankIdentifier(),
                            transactionData.getPayee().getBranchIdentifier(),
                            transactionData.getPayee().getAccountNumber()
                    ),
                    new PayerDataImpl(
                            transactionData.getPayer().getName(),
                            transactionData.getPayer().getBranchIdentifier(),
                            transactionData.getPayer().getAccountNumber()
                    )));
        }
        // Same shape a location event produces, here nested under locationData inside the action
        // attributes.
        if (locationData != null) {
            put(KEY_LOCATION_DATA, new LocationEvent.LocationDataAttribute(locationData));
        }
    }

    /**
     * Keys here are camelCase, unlike the snake_case top-level keys; the last constructor
     * parameter holds the payer.
     */
    private static class TransactionDataImpl extends CollectorBase.Collectable {
        public TransactionDataImpl(Double amount, String currency, Long date, String reason, PayeeDataImpl payeeData, PayerDataImpl payCollectable) {
            put("amount", amount);
            put("currency", currency);
            put("reason", reason);
            put("transactionDate", date);
            put("payee", payeeData);
            put("payer", payCollectable);
        }
    }

    private static class PayeeDataImpl extends CollectorBase.Collectable {
        public PayeeDataImpl(String name, String bankIdentifier, String branchIdentifier, String accountNumber) {
            put("name", name);
            put("bankIdentifier", bankIdentifier);
            put("branchIdentifier", branchIdentifier);
            put("accountNumber", accountNumber);
        }
    }

    /**
     * Unlike the payee, the payer carries no bank identifier, only name, branch identifier and
     * account number.
     */
    private static class PayerDataImpl extends CollectorBase.Collectable {
        public PayerDataImpl(String name, String branchIdentifier, String accountNumber) {
            put("name", name);
            put("branchIdentifier", branchIdentifier);
            put("accountNumber", accountNumber);
        }
    }
}
