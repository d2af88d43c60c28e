package com.elrifen.ezreceipts.bean.xml.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elrifen.d_entity.bean.DateTimeValue;
import com.elrifen.ezreceipts.bean.Notification;

import java.text.ParseException;
import java.util.Map;
import java.util.Objects;

/**
 * Class to parse FCM notification data to a Notification object
 */
public class FcmNotificationParser {

    private final Map<String, String> notificationData;

    // json constants
    private static final String MESSAGE = "message";
    private static final String CUSTOM_DATA = "customData";
    private static final String PUSH_NOTIFICATION = "pushNotification";

    /**
     * The map is stored as given and read only when parse() runs.
     */
    public FcmNotificationParser(Map<String, String> notificationData) {
        this.notificationData = notificationData;
    }

    /**
     * Main parse method. Reads the message and the "pushNotification" json of the custom data into a Notification
     *
     * @return parsed Notification
     */
    public Notification parse() throws ParseException {
        Notification notification = new Notification();
        notification.setMessage(notificationData.get(MESSAGE));
        String jsonData = notificationData.get(CUSTOM_DATA);
        // A missing "customData" entry fails here with a NullPointerException, before any JSON
        // parsing starts. A missing "message" entry is not checked and leaves the message null.
        Objects.requireNonNull(jsonData);
        JsonObject rootObject = JsonParser.parseString(jsonData).getAsJsonObject();
        JsonObject details = rootObject.get(PUSH_NOTIFICATION).getAsJsonObject();
        notification.setEmployeeId(details.get("employeeID").getAsLong());
        notification.setEmployeeEventId(details.get("employeeEventID").getAsLong());
        notification.setNotificationType(details.get("notificationType").getAsString());
        notification.setBenefitType(details.get("benefitType").getAsLong());
        String parentTransactionId = details.has("parentTransactionID") && !details.get("parentTransactionID").isJsonNull()
                ? details.get("parentTransactionID").getAsString() : "";
        // The parent transaction id is set only when the field is present with non-empty text.
        // Otherwise the Notification keeps its default value.
        if (!parentTransactionId.isEmpty()) {
            notification.setParentTransactionId(details.get("parentTransactionID").getAsLong());
        }
        // Month comes before day and hours are 24-hour, the same pattern NotificationsParser uses.
        notification.setSentDate(DateTimeValue.parse(details.get("sentDate").getAsString(), "MM/dd/yyyy HH:mm:ss"));
        notification.setTitle(details.get("title").getAsString());
        notification.setSecureSummary(details.get("secureSummary").getAsString());
        return notification;
    }

}
