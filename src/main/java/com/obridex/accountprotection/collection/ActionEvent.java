package com.obridex.accountprotection.collection;

import com.obridex.accountprotection.api.ActionEventOptions;
import com.obridex.accountprotection.api.LocationData;
import com.obridex.accountprotection.api.TransactionData;
import com.obridex.accountprotection.collection.impl.CollectorBase;

import java.util.Map;

public class ActionEvent extends CollectorBase.Event {

    /**
     * Every event built by this class is sent with this fixed type name.
     */
    private static final String KEY_EVENT_TYPE_NAME = "action";

    /**
     * Create an action event for Account Protection
     *
     * @param actionType     The action type
     * @param timestamp      The timestamp of the action
     * @param actionOptions  The action options containing the reference user id.
     * @param transactionData The transaction data
     * @param extras          The user data
     * @param locationData    The location data origin
     */
    public ActionEvent(String actionType, Long timestamp, ActionEventOptions actionOptions, TransactionData transactionData, Map<String, Object> extras, LocationData locationData) {
        // Only action type, options, transaction and location go into the attribute. Extras are
        // handed to the base Event separately.
        super(KEY_EVENT_TYPE_NAME, timestamp, new ActionEventAttribute(actionType, actionOptions, transactionData, locationData), extras);
    }
}
