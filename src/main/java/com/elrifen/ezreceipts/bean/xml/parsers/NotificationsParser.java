/*
 * Reads the root JSON object's pushNotificationMessages array into a list of Notification objects,
 * one per array element and in array order. parseInternal gets the root from the inherited
 * getRootJsonObject, maps each element's fields onto a new Notification and converts sentDate with
 * DateTimeValue.parse. isParsedDataValid accepts any result, so an empty array yields an accepted
 * empty list.
 */
package com.elrifen.ezreceipts.bean.xml.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elrifen.d_entity.bean.DateTimeValue;
import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.comm.net.http.parsers.JsonObjectParser;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class to parse json data to a list of Notification objects
 */
public class NotificationsParser extends JsonObjectParser {

    private static final String PUSH_NOTIFICATION_MESSAGES = "pushNotificationMessages";
    public static final String EMPLOYEE_ID = "employeeID";
    public static final String EMPLOYEE_EVENT_ID = "employeeEventID";
    public static final String NOTIFICATION_TYPE = "notificationType";
    public static final String BENEFIT_TYPE = "benefitType";
    public static final String PARENT_TRANSACTION_ID = "parentTransactionID";
    public static final String TRANSACTION_TYPE = "transactionType";
    public static final String SENT_DATE = "sentDate";
    public static final String TITLE = "title";
    public static final String SECURE_SUMMARY = "secureSummary";
    public static final String MESSAGE_DETAILS = "messageDetails";

    /**
     * Constructor
     *
     * @param jsonInputStream Input stream contains json document data
     */
    public NotificationsParser(InputStream jsonInputStream) {
        super(jsonInputStream);
    }

    /**
     * Parse a list of notification json object
     */
    @Override
    protected ArrayList<Notification> parseInternal() throws IOException, TextParserException, ParseException {

        final JsonObject mainJsonObject = getRootJsonObject();
        final JsonElement notificationsArray = mainJsonObject.get(PUSH_NOTIFICATION_MESSAGES);

        // Gson's getAsJsonArray throws IllegalStateException when the key holds something other
        // than an array.
        final Iterator<JsonElement> iterator = notificationsArray.getAsJsonArray().iterator();
        final ArrayList<Notification> notifications = new ArrayList<>();
        JsonObject itemObject;
        while (iterator.hasNext()) {
            // Each element must be a JSON object; any other element type fails this cast with
            // ClassCastException and aborts the whole parse.
            itemObject = (JsonObject) iterator.next();
            Notification notification = new Notification();
            // Fields read with get(...).getAs... are required, since they are converted without a
            // presence check; only the parent transaction ID is checked first, and secureSummary
            // goes through the inherited getElementAsString instead.
            notification.setEmployeeId(itemObject.get(EMPLOYEE_ID).getAsLong());
            notification.setEmployeeEventId(itemObject.get(EMPLOYEE_EVENT_ID).getAsLong());
            notification.setNotificationType(itemObject.get(NOTIFICATION_TYPE).getAsString());
            notification.setBenefitType(itemObject.get(BENEFIT_TYPE).getAsLong());
            // Left unset when the ID is absent, null or empty text, as for non-transaction notifications.
            final JsonElement parentTransactionId = itemObject.get(PARENT_TRANSACTION_ID);
            // getAsString also returns the text of a numeric element, so 12345 passes as "12345"
            // and is then read back as the long 12345.
            if (parentTransactionId != null && !parentTransactionId.isJsonNull()
                    && !parentTransactionId.getAsString().isEmpty()) {
                notification.setParentTransactionId(parentTransactionId.getAsLong());
            }
            notification.setTransactionType(itemObject.get(TRANSACTION_TYPE).getAsString());
            // The text must match MM/dd/yyyy HH:mm:ss; a mismatch surfaces as the ParseException
            // declared by parseInternal and ends parsing of the whole list.
            notification.setSentDate(DateTimeValue.parse(itemObject.get(SENT_DATE).getAsString(), "MM/dd/yyyy HH:mm:ss"));
            notification.setTitle(itemObject.get(TITLE).getAsString());
            notification.setSecureSummary(getElementAsString(SECURE_SUMMARY, itemObject));
            notification.setMessageDetails(itemObject.get(MESSAGE_DETAILS).getAsString());
            notifications.add(notification);
        }
        return notifications;
    }

    @Override
    protected boolean isParsedDataValid() {
        return true;
    }

}
