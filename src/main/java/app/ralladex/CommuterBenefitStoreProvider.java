/*
 * Supplies CommuterBenefitIdNameStore instances: createValue constructs a fresh store each call,
 * falling back to null when CommuterBenefitRallaDexProvider$Failure is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.CommuterBenefitRallaDexProvider$Failure;

public final class CommuterBenefitStoreProvider
        extends LazyValueProvider<CommuterBenefitIdNameStore> {
    @Override
    protected CommuterBenefitIdNameStore createValue() {
        try {
            return new CommuterBenefitIdNameStore();
        } catch (CommuterBenefitRallaDexProvider$Failure e) {
            return null;
        }
    }
}
