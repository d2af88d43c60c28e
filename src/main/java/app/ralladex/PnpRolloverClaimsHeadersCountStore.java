/*
 * Keeps one PnpRolloverClaimsHeaderCounts object in memory for
 * PnpRolloverClaimsHeadersCountVolatileStorage; set overwrites the ValueHolder slot and get casts
 * it back.
 */
package app.ralladex;

import com.elrifen.d_entity.bean.PnpRolloverClaimsHeaderCounts;
import com.elrifen.ezreceipts.a_framework.storage.volatil.PnpRolloverClaimsHeadersCountRallaDexImpl$ArrayOutOfBoundsException;

import storage.PnpRolloverClaimsHeadersCountVolatileStorage;

public final class PnpRolloverClaimsHeadersCountStore extends ValueHolder
        implements PnpRolloverClaimsHeadersCountVolatileStorage {

    @Override
    public void set(PnpRolloverClaimsHeaderCounts planNameClaimsCounts) {
        try {
            // The object is stored by reference, so changes the caller makes to it afterwards are
            // seen by later get calls.
            setValue(planNameClaimsCounts);
        } catch (PnpRolloverClaimsHeadersCountRallaDexImpl$ArrayOutOfBoundsException ignored) {

        }
    }

    @Override
    public PnpRolloverClaimsHeaderCounts get() {
        try {
            // Null before the first set, since the slot starts null.
            return (PnpRolloverClaimsHeaderCounts) getValue();
        } catch (PnpRolloverClaimsHeadersCountRallaDexImpl$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
