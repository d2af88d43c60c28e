/*
 * Shows a list of notifications, with each row giving read state, a relative sent time, a title, a
 * summary and a selection checkbox. Rows come from the list handed to setNotifications and are
 * read by position through getNotification. getView fills each row and builds a spoken description
 * from the same texts, using formatRelativeTime to turn the sent date into a count of the largest
 * fitting time unit. Ticking a checkbox writes the choice back to the notification and tells the
 * inherited selection listener.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.d_entity.bean.DateTimeValue;
import com.elrifen.ezreceipts.DrawableIds;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.ui.adapter.NotificationsAdapter$ArrayOutOfBoundsException;
import app.phone.AccessibilityText;
import androidx.core.text.HtmlCompat;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends ClickableAdapter {

    /**
     * These are parallel tables ordered from the largest unit to the smallest: UNIT_MILLIS[i] is
     * the length of the unit named by UNIT_LABELS[i], for example 86400000 ms for a day. The scan
     * in formatRelativeTime relies on this descending order.
     */
    private static String[] UNIT_LABELS;
    private static long[] UNIT_MILLIS;
    private List notifications;

    static {
        // The labels are read from string resources while the class loads, so the application
        // instance must already exist the first time this adapter is used.
        try {
            UNIT_MILLIS = new long[]{31536000000L, 2592000000L, 604800000L, 86400000L, 3600000L, 60000L};
            UNIT_LABELS = new String[]{EzReceiptsApp.getInstance().getString(StringIds.year), EzReceiptsApp.getInstance().getString(StringIds.month), EzReceiptsApp.getInstance().getString(StringIds.week), EzReceiptsApp.getInstance().getString(StringIds.day), EzReceiptsApp.getInstance().getString(StringIds.hour), EzReceiptsApp.getInstance().getString(StringIds.minute)};
        } catch (NotificationsAdapter$ArrayOutOfBoundsException ignored) {
        }
    }

    public NotificationsAdapter(View.OnClickListener listener) {
        super(listener);
        this.notifications = new ArrayList();
    }

    // Describes how long ago the date was, using the largest whole time unit
    private String formatRelativeTime(DateTimeValue date) {
        Context appContext = EzReceiptsApp.getInstance();
        long currentTime = Integer.parseInt("0") != 0 ? 0 : System.currentTimeMillis();
        long difference = currentTime - (Integer.parseInt("0") != 0 ? 0 : date.toMillisAssumingETZ());
        StringBuilder sb = new StringBuilder();
        // A date in the future gives a negative difference, which skips the scan.
        if (difference >= 0) {
            int i = 0;
            while (true) {
                // The first unit whose quotient is at least one wins. For 90000000 ms, the year,
                // month and week quotients are 0 and the day quotient is 1. That gives 1, a space,
                // the day label, no plural s, a space and the ago string.
                if (i < UNIT_MILLIS.length) {
                    long unit = Integer.parseInt("0") != 0 ? 0 : UNIT_MILLIS[i];
                    long quotient = Integer.parseInt("0") != 0 ? 0 : difference / unit;
                    if (quotient > 0) {
                        sb.append(quotient);
                        if (Integer.parseInt("0") == 0) {
                            sb.append(" ");
                        }
                        sb.append(UNIT_LABELS[i]);
                        sb.append(quotient > 1 ? "s" : "");
                        sb.append(" ");
                        sb.append(appContext.getString(StringIds.ago));
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        // An empty builder means the date is in the future or less than 60000 ms ago; both show
        // the just-now string.
        return sb.length() == 0 ? appContext.getString(StringIds.just_now) : sb.toString();
    }

    /**
     * The state is stored on the notification itself, so it survives view recycling, and then the
     * selection listener can react.
     */
    private void setNotificationChecked(Notification notification, CompoundButton button, boolean flag) {
        try {
            notification.setChecked(flag);
            this.selectionListener.onSelectionChanged();
        } catch (NotificationsAdapter$ArrayOutOfBoundsException ignored) {
        }
    }

    public Notification getNotification(int i) {
        try {
            return (Notification) this.notifications.get(i);
        } catch (NotificationsAdapter$ArrayOutOfBoundsException ignored) {
            return null;
        }
    }

    /**
     * Keeps the given list itself rather than a copy, and does not notify observers of the change.
     */
    public void setNotifications(List list) {
        try {
            this.notifications = list;
        } catch (NotificationsAdapter$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public int getCount() {
        try {
            return this.notifications.size();
        } catch (NotificationsAdapter$ArrayOutOfBoundsException ignored) {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        try {
            return getNotification(i);
        } catch (NotificationsAdapter$ArrayOutOfBoundsException ignored) {
            return null;
        }
    }

    /**
     * The id is just the position, so it follows the row's place in the list rather than the
     * notification.
     */
    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MaterialTextView titleView;
        MaterialTextView summaryView;
        View itemView;
        Context context = viewGroup.getContext();
        // A recycled row is reused as it is; everything below overwrites its background, texts,
        // description, checkbox, tag and listener, so nothing carries over from the previous
        // notification.
        if (view == null) {
            view = View.inflate(context, LayoutIds.notification_item, null);
        }
        Notification notification = getNotification(i);
        View contentView = view.findViewById(ResourceIds.notification_content);
        contentView.setBackground(ContextCompat.getDrawable(context, notification.isSeen() ? DrawableIds.bg_notification_seen : DrawableIds.bg_notification_unseen));
        ((MaterialTextView) view.findViewById(ResourceIds.notification_date)).setText(formatRelativeTime(notification.getSentDate()));
        String description = null;
        if (Integer.parseInt("0") != 0) {
            titleView = null;
            itemView = null;
        } else {
            titleView = (MaterialTextView) view.findViewById(ResourceIds.notification_title);
            itemView = view;
        }
        String flag = "0";
        if (Integer.parseInt(flag) != 0) {
            summaryView = null;
        } else {
            titleView.setText(notification.getTitle());
            summaryView = (MaterialTextView) itemView.findViewById(ResourceIds.notification_summary);
            flag = "0";
        }
        // The secure summary is used when it is non-empty. Otherwise, the HTML message details are
        // converted to plain text.
        String summary = Integer.parseInt(flag) != 0 ? null : TextUtils.isEmpty(notification.getSecureSummary()) ? HtmlCompat.fromHtml(notification.getMessageDetails(), 0).toString() : notification.getSecureSummary();
        summaryView.setText(summary);
        if (Integer.parseInt("0") == 0) {
            // The description joins its parts with commas: for an unread notification it is the
            // unread string, the relative time, the title and the summary. A seen notification
            // drops the unread part.
            StringBuilder sb = new StringBuilder();
            sb.append(notification.isSeen() ? "" : context.getString(StringIds.unread) + ", ");
            sb.append(formatRelativeTime(notification.getSentDate()));
            sb.append(", ");
            sb.append(notification.getTitle());
            sb.append(", ");
            sb.append(summary);
            description = sb.toString();
        }
        contentView.setContentDescription(AccessibilityText.format(description));
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) view.findViewById(ResourceIds.notification_checkbox);
        // Clearing the listener before setChecked keeps a rebound recycled row from firing the
        // previous row's listener and changing the wrong notification.
        materialCheckBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        materialCheckBox.setChecked(notification.isChecked());
        materialCheckBox.setOnCheckedChangeListener((button, checked) -> setNotificationChecked(notification, button, checked));
        // The tag carries the notification id for the shared click listener.
        view.setTag(notification.getId());
        view.setOnClickListener(this.clickListener);
        return view;
    }
}
