/*
 * Maps Notification beans to and from rows of the notification SQLite table, filling in the hooks
 * of a generic DAO base class. The column name constants, the zero-based index constants and
 * initColumns together define the schema, and fill and readNotification both rely on that same
 * column order. Rows are identified by the pair of employee event id and employee id. The
 * overrides of the base class hooks cast the generic bean or cursor result and delegate to the
 * typed methods below.
 */
package com.elrifen.ezreceipts.bean.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.d_entity.bean.DateTimeValue;
import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.framework.android.bean.persistence.AbstractSQLiteDao;
import com.elrifen.framework.android.bean.persistence.TextList;
import com.elrifen.framework.bean.SerializableBean;

public class NotificationDAO extends AbstractSQLiteDao {

   public static final String TABLE_NAME = "notification";

   public static final String COLUMN_EMPLOYEE_EVENT_ID = "employeeEventId";
   public static final String COLUMN_EMPLOYEE_ID = "employeeId";
   public static final String COLUMN_NOTIFICATION_TYPE = "notificationType";
   public static final String COLUMN_BENEFIT_TYPE = "benefitType";
   public static final String COLUMN_PARENT_TRANSACTION_ID = "parentTransactionId";
   public static final String COLUMN_TRANSACTION_TYPE = "transactionType";
   public static final String COLUMN_SENT_DATE = "sentDate";
   public static final String COLUMN_TITLE = "title";
   public static final String COLUMN_SECURE_SUMMARY = "secureSummary";
   public static final String COLUMN_MESSAGE_DETAILS = "messageDetails";
   public static final String COLUMN_IS_SEEN = "isSeen";
   public static final String COLUMN_IS_SEEN_SENT_TO_SERVER = "isSeenSentToServer";
   public static final String COLUMN_IS_DELETED = "isDeleted";
   public static final String COLUMN_MESSAGE = "message";

   /**
    * Zero-based column positions shared by initColumns, fill and readNotification, so reordering
    * one column means changing all three together; for example title at 7 is bound as statement
    * parameter 8 and read back as cursor column 7.
    */
   private static final Integer COLUMN_EMPLOYEE_EVENT_ID_INDEX = Integer.valueOf(0);
   private static final Integer COLUMN_EMPLOYEE_ID_INDEX = Integer.valueOf(1);
   private static final Integer COLUMN_NOTIFICATION_TYPE_INDEX = Integer.valueOf(2);
   private static final Integer COLUMN_BENEFIT_TYPE_INDEX = Integer.valueOf(3);
   private static final Integer COLUMN_PARENT_TRANSACTION_ID_INDEX = Integer.valueOf(4);
   private static final Integer COLUMN_TRANSACTION_TYPE_INDEX = Integer.valueOf(5);
   private static final Integer COLUMN_SENT_DATE_INDEX = Integer.valueOf(6);
   private static final Integer COLUMN_TITLE_INDEX = Integer.valueOf(7);
   private static final Integer COLUMN_SECURE_SUMMARY_INDEX = Integer.valueOf(8);
   private static final Integer COLUMN_MESSAGE_DETAILS_INDEX = Integer.valueOf(9);
   private static final Integer COLUMN_IS_SEEN_INDEX = Integer.valueOf(10);
   private static final Integer COLUMN_IS_SEEN_SENT_TO_SERVER_INDEX = Integer.valueOf(11);
   private static final Integer COLUMN_IS_DELETED_INDEX = Integer.valueOf(12);
   private static final Integer COLUMN_MESSAGE_INDEX = Integer.valueOf(13);

   public NotificationDAO(SQLiteOpenHelper dbHelper) {
      super(dbHelper);
   }

   public NotificationDAO(SQLiteOpenHelper dbHelper, boolean flag) {
      super(dbHelper, flag);
   }

   /**
    * The cast means any bean other than a Notification passed here throws ClassCastException.
    */
   @Override
   protected void fill(SerializableBean o, SQLiteStatement statement) {
      fill((Notification)o, statement);
   }

   @Override
   protected String[] getIdentityValues(SerializableBean bean) {
      return getIdentityValues((Notification)bean);
   }

   /**
    * Delegates to readNotification, which expects the cursor to hold the columns in the index
    * order above.
    */
   @Override
   protected SerializableBean read(Cursor cursor) {
      return readNotification(cursor);
   }

   /**
    * Binds each field at its index plus one, because SQLiteStatement parameters are one-based
    * while the index constants are zero-based. Notification type and title use bindString
    * directly, and Android's bindString throws IllegalArgumentException on null, so those two must
    * be set; the other text fields go through bindStringOrNull instead.
    */
   protected void fill(Notification notification, SQLiteStatement statement) {
      statement.bindLong(COLUMN_EMPLOYEE_EVENT_ID_INDEX.intValue() + 1, notification.getEmployeeEventId());
      statement.bindLong(COLUMN_EMPLOYEE_ID_INDEX.intValue() + 1, notification.getEmployeeId());
      statement.bindString(COLUMN_NOTIFICATION_TYPE_INDEX.intValue() + 1, notification.getNotificationType());
      statement.bindLong(COLUMN_BENEFIT_TYPE_INDEX.intValue() + 1, notification.getBenefitType());
      statement.bindLong(COLUMN_PARENT_TRANSACTION_ID_INDEX.intValue() + 1, notification.getParentTransactionId());
      bindStringOrNull(notification.getTransactionType(), COLUMN_TRANSACTION_TYPE_INDEX.intValue() + 1, statement);
      WWDate sentDate = notification.getSentDate();
      // A missing sent date is stored as 0 so the column always receives a long.
      statement.bindLong(COLUMN_SENT_DATE_INDEX.intValue() + 1, sentDate == null ? 0L : sentDate.toMillisAssumingETZ());
      statement.bindString(COLUMN_TITLE_INDEX.intValue() + 1, notification.getTitle());
      bindStringOrNull(notification.getSecureSummary(), COLUMN_SECURE_SUMMARY_INDEX.intValue() + 1, statement);
      bindStringOrNull(notification.getMessageDetails(), COLUMN_MESSAGE_DETAILS_INDEX.intValue() + 1, statement);
      // Booleans are stored as 1 or 0 in INTEGER columns, matching the ==1 checks in
      // readNotification.
      statement.bindLong(COLUMN_IS_SEEN_INDEX.intValue() + 1, notification.isSeen() ? 1L : 0L);
      statement.bindLong(COLUMN_IS_SEEN_SENT_TO_SERVER_INDEX.intValue() + 1, notification.isSeenSentToServer() ? 1L : 0L);
      statement.bindLong(COLUMN_IS_DELETED_INDEX.intValue() + 1, notification.isDeleted() ? 1L : 0L);
      bindStringOrNull(notification.getMessage(), COLUMN_MESSAGE_INDEX.intValue() + 1, statement);
   }

   /**
    * Values are returned in the same order as identityColumns in initColumns, event id first and
    * employee id second; for example event 42 and employee 7 give {"42", "7"}.
    */
   protected String[] getIdentityValues(Notification notification) {
      String[] result = new String[2];
      result[0] = String.valueOf(notification.getEmployeeEventId());
      result[1] = String.valueOf(notification.getEmployeeId());
      return result;
   }

   /**
    * Reads each column by its zero-based index, so the cursor must expose all 14 columns in the
    * order initColumns declares them rather than a subset or a different projection.
    */
   protected Notification readNotification(Cursor cursor) {
      Notification notification = new Notification();
      notification.setEmployeeEventId(cursor.getLong(COLUMN_EMPLOYEE_EVENT_ID_INDEX));
      notification.setEmployeeId(cursor.getLong(COLUMN_EMPLOYEE_ID_INDEX));
      notification.setNotificationType(cursor.getString(COLUMN_NOTIFICATION_TYPE_INDEX));
      notification.setBenefitType(cursor.getLong(COLUMN_BENEFIT_TYPE_INDEX));
      notification.setParentTransactionId(cursor.getLong(COLUMN_PARENT_TRANSACTION_ID_INDEX));
      notification.setTransactionType(cursor.getString(COLUMN_TRANSACTION_TYPE_INDEX));
      // The stored milliseconds are turned back into a date with fromEasternMillis, the reading
      // counterpart to toMillisAssumingETZ used in fill.
      notification.setSentDate(DateTimeValue.fromEasternMillis(cursor.getLong(COLUMN_SENT_DATE_INDEX)));
      notification.setTitle(cursor.getString(COLUMN_TITLE_INDEX));
      notification.setSecureSummary(cursor.getString(COLUMN_SECURE_SUMMARY_INDEX));
      notification.setMessageDetails(cursor.getString(COLUMN_MESSAGE_DETAILS_INDEX));
      // Only a stored value of exactly 1 becomes true; 0 and any other number read as false.
      notification.setSeen(cursor.getLong(COLUMN_IS_SEEN_INDEX)==1?true:false);
      notification.setSeenSentToServer(cursor.getLong(COLUMN_IS_SEEN_SENT_TO_SERVER_INDEX)==1?true:false);
      notification.setDeleted(cursor.getLong(COLUMN_IS_DELETED_INDEX)==1?true:false);
      notification.setMessage(cursor.getString(COLUMN_MESSAGE_INDEX));
      return notification;
   }

   @Override
   protected String getTableName() {
      return TABLE_NAME;
   }

   /**
    * Places each name and SQL type pair at its index position, so the array length of 14 must
    * equal the number of index constants (0 through 13), and every slot must be filled.
    */
   @Override
   protected void initColumns() {
      TextList[] cols = new TextList[14];
      cols[COLUMN_EMPLOYEE_EVENT_ID_INDEX.intValue()] = new TextList(COLUMN_EMPLOYEE_EVENT_ID, "INTEGER");
      cols[COLUMN_EMPLOYEE_ID_INDEX.intValue()] = new TextList(COLUMN_EMPLOYEE_ID, "INTEGER");
      cols[COLUMN_NOTIFICATION_TYPE_INDEX.intValue()] = new TextList(COLUMN_NOTIFICATION_TYPE, "TEXT");
      cols[COLUMN_BENEFIT_TYPE_INDEX.intValue()] = new TextList(COLUMN_BENEFIT_TYPE, "INTEGER");
      cols[COLUMN_PARENT_TRANSACTION_ID_INDEX.intValue()] = new TextList(COLUMN_PARENT_TRANSACTION_ID, "INTEGER");
      cols[COLUMN_TRANSACTION_TYPE_INDEX.intValue()] = new TextList(COLUMN_TRANSACTION_TYPE, "TEXT");
      cols[COLUMN_SENT_DATE_INDEX.intValue()] = new TextList(COLUMN_SENT_DATE, "INTEGER");
      cols[COLUMN_TITLE_INDEX.intValue()] = new TextList(COLUMN_TITLE, "TEXT");
      cols[COLUMN_SECURE_SUMMARY_INDEX.intValue()] = new TextList(COLUMN_SECURE_SUMMARY, "TEXT");
      cols[COLUMN_MESSAGE_DETAILS_INDEX.intValue()] = new TextList(COLUMN_MESSAGE_DETAILS, "TEXT");
      cols[COLUMN_IS_SEEN_INDEX.intValue()] = new TextList(COLUMN_IS_SEEN, "INTEGER");
      cols[COLUMN_IS_SEEN_SENT_TO_SERVER_INDEX.intValue()] = new TextList(COLUMN_IS_SEEN_SENT_TO_SERVER, "INTEGER");
      cols[COLUMN_IS_DELETED_INDEX.intValue()] = new TextList(COLUMN_IS_DELETED, "INTEGER");
      cols[COLUMN_MESSAGE_INDEX.intValue()] = new TextList(COLUMN_MESSAGE, "TEXT");

      columns = cols;

      // Rows are keyed by employee event id together with employee id, in the order
      // getIdentityValues returns them.
      identityColumns = new String[] { COLUMN_EMPLOYEE_EVENT_ID, COLUMN_EMPLOYEE_ID };
   }

}
