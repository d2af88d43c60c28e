package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.ClientConfigurationRallaDexProvider$NullPointerException;

public final class ClientConfigurationStoreProvider extends LazyValueProvider<ClientConfigurationStorage> {
    /**
     * Each call yields a new ClientConfigurationStorage; only the catch branch returns null.
     */
    @Override
    protected ClientConfigurationStorage createValue() {
        try {
            return new ClientConfigurationStorage();
        } catch (ClientConfigurationRallaDexProvider$NullPointerException e) {
            return null;
        }
    }
}
