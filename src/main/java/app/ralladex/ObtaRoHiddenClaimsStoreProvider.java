package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ObtaRoHiddenClaimsRallaDexProvider$ParseException;

public final class ObtaRoHiddenClaimsStoreProvider
        extends LazyValueProvider<ObtaRoHiddenClaimsStore> {
    /**
     * Each call yields a new ObtaRoHiddenClaimsStore; null is returned only from the
     * catch branch.
     */
    @Override
    protected ObtaRoHiddenClaimsStore createValue() {
        try {
            return new ObtaRoHiddenClaimsStore();
        } catch (ObtaRoHiddenClaimsRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
