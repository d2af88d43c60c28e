package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ObtaRoRolloverClaimsVoltatileStorageProvider$NullPointerException;

public final class ObtaRoRolloverClaimsStoreProvider
        extends LazyValueProvider<ObtaRoRolloverPlanClaimsStorage> {
    /**
     * Each call yields a new ObtaRoRolloverPlanClaimsStorage; null is returned only from
     * the catch branch.
     */
    @Override
    protected ObtaRoRolloverPlanClaimsStorage createValue() {
        try {
            return new ObtaRoRolloverPlanClaimsStorage();
        } catch (ObtaRoRolloverClaimsVoltatileStorageProvider$NullPointerException e) {
            return null;
        }
    }
}
