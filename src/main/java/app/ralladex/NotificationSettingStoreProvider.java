/*
 * Supplies NotificationSettingsStorage instances: createValue constructs a new one each call, or
 * returns null when NotificationSettingRallaDexProvider$Failure is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.NotificationSettingRallaDexProvider$Failure;

public final class NotificationSettingStoreProvider extends LazyValueProvider<NotificationSettingsStorage> {
    @Override
    protected NotificationSettingsStorage createValue() {
        try {
            return new NotificationSettingsStorage();
        } catch (NotificationSettingRallaDexProvider$Failure e) {
            return null;
        }
    }
}
