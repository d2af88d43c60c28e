package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ClientConfigurationRallaDexProvider$NullPointerException;

public final class ClientConfigurationStoreProvider extends LazyValueProvider<ClientConfigurationStore> {
    /**
     * Each call yields a new ClientConfigurationStore; only the catch branch returns null.
     */
    @Override
    protected ClientConfigurationStore createValue() {
        try {
            return new ClientConfigurationStore();
        } catch (ClientConfigurationRallaDexProvider$NullPointerException e) {
            return null;
        }
    }
}
