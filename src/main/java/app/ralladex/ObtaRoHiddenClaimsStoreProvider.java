package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ObtaRoHiddenClaimsRallaDexProvider$ParseException;

public final class ObtaRoHiddenClaimsStoreProvider
        extends LazyValueProvider<ObtaRoHiddenClaimsStorage> {
    /**
     * Each call yields a new ObtaRoHiddenClaimsStorage; null is returned only from the
     * catch branch.
     */
    @Override
    protected ObtaRoHiddenClaimsStorage createValue() {
        try {
            return new ObtaRoHiddenClaimsStorage();
        } catch (ObtaRoHiddenClaimsRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
