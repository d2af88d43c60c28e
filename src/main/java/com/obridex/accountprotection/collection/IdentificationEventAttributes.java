/*
 * Holds the identification payload, storing the previous user id under previous_user_id and the
 * user id under user_id. The class is package-private, so only code in this package can build one.
 */
package com.obridex.accountprotection.collection;

import com.obridex.accountprotection.collection.impl.CollectorBase;

class IdentificationEventAttributes extends CollectorBase.Collectable {
    private static final String KEY_PREVIOUS_USER_ID = "previous_user_id";
    private static final String KEY_USER_ID = "user_id";

    public IdentificationEventAttributes(String userId, String previousUserId) {
        put(KEY_PREVIOUS_USER_ID, previousUserId);
        put(KEY_USER_ID, userId);
    }
}
