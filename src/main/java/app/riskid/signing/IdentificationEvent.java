/*
 * Wraps an IdentificationPayload of the current and claimed user ids in an event typed
 * identification, with the given timestamp.
 */
package app.riskid.signing;

import com.obridex.accountprotection.collection.impl.CollectorBase;

public final class IdentificationEvent extends CollectorBase.Event {
    public IdentificationEvent(String userId, String claimUserId, Long time) {
        super("identification", time, new IdentificationPayload(userId, claimUserId));
    }
}
