/*
 * Wraps a user id and a previous user id in an "identification" event with the given timestamp,
 * passing no extras to the base event.
 */
package com.obridex.accountprotection.collection;

import com.obridex.accountprotection.collection.impl.CollectorBase;

public class IdentificationEvent extends CollectorBase.Event {

    public IdentificationEvent(String userId, String previousUserId, Long eventTimeStamp) {
        super("identification", eventTimeStamp, new IdentificationEventAttributes(userId, previousUserId));
    }

}
