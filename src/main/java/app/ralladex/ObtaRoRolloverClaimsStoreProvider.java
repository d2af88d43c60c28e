package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ObtaRoRolloverClaimsVoltatileStorageProvider$NullPointerException;

public final class ObtaRoRolloverClaimsStoreProvider
        extends LazyValueProvider<ObtaRoRolloverPlanClaimsStore> {
    /**
     * Each call yields a new ObtaRoRolloverPlanClaimsStore; null is returned only from
     * the catch branch.
     */
    @Override
    protected ObtaRoRolloverPlanClaimsStore createValue() {
        try {
            return new ObtaRoRolloverPlanClaimsStore();
        } catch (ObtaRoRolloverClaimsVoltatileStorageProvider$NullPointerException e) {
            return null;
        }
    }
}
