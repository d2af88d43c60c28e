package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.UnverifiedCardTransactionsRallaDexProvider$ParseException;

/**
 * Supplies UnverifiedCardTransactionsStore instances: createValue constructs a new store each
 * call, or returns null when UnverifiedCardTransactionsRallaDexProvider$ParseException is thrown.
 */
public final class UnverifiedCardTransactionsStoreProvider extends LazyValueProvider<UnverifiedCardTransactionsStore> {
    @Override
    protected UnverifiedCardTransactionsStore createValue() {
        try {
            return new UnverifiedCardTransactionsStore();
        } catch (UnverifiedCardTransactionsRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
