/*
 * Builds an event from an action name, timestamp and extra map, with an ActionEventPayload holding
 * the options, transaction and location. Unlike the location and identification events, it passes
 * no type string to the Event constructor.
 */
package app.riskid.signing;

import com.obridex.accountprotection.collection.impl.CollectorBase;

import auth.LocationData;

import com.obridex.accountprotection.api.ActionEventOptions;
import com.obridex.accountprotection.api.TransactionData;

import java.util.Map;

public final class TransactionEvent extends CollectorBase.Event {
    public TransactionEvent(String action, Long time, ActionEventOptions eventOptions, TransactionData transaction,
                            Map map,
                     final LocationData locationData) {
        super(time, new ActionEventPayload(action, eventOptions, transaction, locationData), map);
    }
}
