/*
 * Supplies TextOptionsStore instances: createValue constructs a new store, or returns null when
 * TextOptionsRallaDexProvider$ParseException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.TextOptionsRallaDexProvider$ParseException;

public final class TextOptionsStoreProvider extends LazyValueProvider<TextOptionsStore> {
    @Override
    protected TextOptionsStore createValue() {
        try {
            return new TextOptionsStore();
        } catch (TextOptionsRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
