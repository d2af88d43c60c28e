/*
 * Supplies ExpenseTypesStorage instances: createValue constructs a new one, or returns null when
 * ExpenseTypesRallaDexImplProvider$Failure is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ExpenseTypesRallaDexImplProvider$Failure;

public final class ExpenseTypesStoreProvider extends LazyValueProvider<ExpenseTypesStorage> {
    @Override
    protected ExpenseTypesStorage createValue() {
        try {
            return new ExpenseTypesStorage();
        } catch (ExpenseTypesRallaDexImplProvider$Failure e) {
            return null;
        }
    }
}
