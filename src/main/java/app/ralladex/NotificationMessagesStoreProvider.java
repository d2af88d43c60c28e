/*
 * Supplies PnsNotificationStorage instances: createValue constructs a new one each call, or
 * returns null if NotificationMessagesRallaDexProvider$Failure is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.NotificationMessagesRallaDexProvider$Failure;

public final class NotificationMessagesStoreProvider extends LazyValueProvider<PnsNotificationStorage> {
    @Override
    protected PnsNotificationStorage createValue() {
        try {
            return new PnsNotificationStorage();
        } catch (NotificationMessagesRallaDexProvider$Failure e) {
            return null;
        }
    }
}
