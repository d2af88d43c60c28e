/*
 * Supplies AppRatingStorage instances: createValue builds a new one, or returns null when
 * construction throws AppRatingRallaDexProvider$NullPointerException.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.AppRatingRallaDexProvider$NullPointerException;

public final class AppRatingStoreProvider extends LazyValueProvider<AppRatingStorage> {
    @Override
    protected AppRatingStorage createValue() {
        try {
            return new AppRatingStorage();
        } catch (AppRatingRallaDexProvider$NullPointerException e) {
            return null;
        }
    }
}
