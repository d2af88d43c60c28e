/*
 * Records a user switch: the claimed user id goes under previous_user_id and the current one under
 * user_id.
 */
package app.riskid.signing;

import com.obridex.accountprotection.collection.impl.CollectorBase;

public final class IdentificationPayload extends CollectorBase.DataSink {
    public IdentificationPayload(String userId, String claimUserId) {
        add("previous_user_id", claimUserId);
        add("user_id", userId);
    }
}
