/*
 * Supplies AppMessageStorage instances: createValue builds a new one, or returns null when the
 * constructor throws AppMessagesRallaDexProvider$ParseException.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.AppMessagesRallaDexProvider$ParseException;

public final class AppMessagesStoreProvider extends LazyValueProvider<AppMessageStorage> {
    @Override
    protected AppMessageStorage createValue() {
        try {
            return new AppMessageStorage();
        } catch (AppMessagesRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
