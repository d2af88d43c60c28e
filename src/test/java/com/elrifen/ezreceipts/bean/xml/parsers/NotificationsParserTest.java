/*
 * Runs inbox JSON through NotificationsParser and checks the notifications it builds. The cases
 * are one fully filled message, two messages with no parent transaction, and an empty message
 * array. Each case goes through the parse helper, which hands the parser a UTF-8 byte stream of
 * the given text.
 */
package com.elrifen.ezreceipts.bean.xml.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrifen.ezreceipts.bean.Notification;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notification inbox JSON read into the notifications the inbox shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationsParserTest {

    /**
     * The parser's result is only cast to a raw list, so each test casts the elements it reads to
     * Notification.
     */
    private static List<?> parse(String json) throws Exception {
        return (List<?>) new NotificationsParser(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))).parse();
    }

    @Test
    public void readsEveryMessageOfTheInbox() throws Exception {
        // One message with every field set, including a numeric parentTransactionID and a sentDate
        // string.
        List<?> notifications = parse("{\"pushNotificationMessages\":[{\"employeeID\":4711,"
                + "\"employeeEventID\":88,\"notificationType\":\"CLAIM\",\"benefitType\":3,"
                + "\"parentTransactionID\":1700,\"transactionType\":\"HC\","
                + "\"sentDate\":\"12/14/2026 17:05:09\",\"title\":\"Claim paid\","
                + "\"secureSummary\":\"Your claim was paid\",\"messageDetails\":\"Paid 20.00\"}]}");

        // The single entry in pushNotificationMessages yields exactly one notification.
        assertEquals(1, notifications.size());
        Notification notification = (Notification) notifications.get(0);
        assertEquals(88, notification.getEmployeeEventId());
        assertEquals(3, notification.getBenefitType());
        assertEquals("Claim paid", notification.getTitle());
        assertEquals("Your claim was paid", notification.getSecureSummary());
        // Only checks that a sent date came out of the "MM/dd/yyyy HH:mm:ss"-shaped string, not
        // which instant it is.
        assertNotNull(notification.getSentDate());
    }

    @Test
    public void messagesWithoutAParentTransactionAreRead() throws Exception {
        // The first message gives parentTransactionID as an empty string and the second gives it
        // as JSON null; both must still produce notifications.
        List<?> notifications = parse("{\"pushNotificationMessages\":[{\"employeeID\":4711,"
                + "\"employeeEventID\":89,\"notificationType\":\"MONTHLY_REMINDER\",\"benefitType\":5,"
                + "\"parentTransactionID\":\"\",\"transactionType\":\"\","
                + "\"sentDate\":\"03/01/2026 07:30:00\",\"title\":\"Monthly reminder\","
                + "\"secureSummary\":\"You have money left\",\"messageDetails\":\"Funds available\"},"
                + "{\"employeeID\":4711,\"employeeEventID\":90,\"notificationType\":\"PMB\",\"benefitType\":5,"
                + "\"parentTransactionID\":null,\"transactionType\":\"PMB_CLAIM\","
                + "\"sentDate\":\"03/02/2026 08:00:00\",\"title\":\"Claim received\","
                + "\"secureSummary\":\"We got your claim\",\"messageDetails\":\"Received\"}]}");

        // Array order is kept: the empty-string message comes first and the null one second.
        assertEquals(2, notifications.size());
        assertEquals("Monthly reminder", ((Notification) notifications.get(0)).getTitle());
        assertEquals("Claim received", ((Notification) notifications.get(1)).getTitle());
    }

    @Test
    public void anEmptyInboxGivesAnEmptyList() throws Exception {
        // An empty array must give an empty list rather than null, because isEmpty would throw on
        // null.
        assertTrue(parse("{\"pushNotificationMessages\":[]}").isEmpty());
    }
}
