/*
 * Wraps a contact-us layout holding two rows of the same shape, each wrapped in an Item that keeps
 * its container, icon and two texts. inflate builds the tree and bind wraps it. Nothing here
 * checks that the views exist, so every lookup relies on the layout holding them.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of contact_us_layout: the phone row (firstItem) and the chat row (secondItem). */
public final class ContactUsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Item firstItem;
    @NonNull
    public final Item secondItem;

    /** One row (contact_us_item): its icon, title and subtitle; hidden until filled. */
    public static final class Item {
        @NonNull
        public final LinearLayout contentLayout;
        @NonNull
        public final ImageView image;
        @NonNull
        public final TextView titleText;
        @NonNull
        public final TextView subtitleText;

        /**
         * The row view itself is the container, and the three children are searched only inside
         * this row, which lets both rows reuse the same ids without clashing. A null row makes
         * row.findViewById throw NullPointerException.
         */
        Item(@NonNull View row) {
            contentLayout = (LinearLayout) row;
            image = row.findViewById(R.id.image);
            titleText = row.findViewById(R.id.titleText);
            subtitleText = row.findViewById(R.id.subtitleText);
        }
    }

    private ContactUsLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.firstItem = new Item(rootView.findViewById(R.id.firstItem));
        this.secondItem = new Item(rootView.findViewById(R.id.secondItem));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactUsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning the layout root instead of parent; attaching, when asked,
        // happens through addView, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.contactUsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactUsLayoutBinding bind(@NonNull View rootView) {
        return new ContactUsLayoutBinding((LinearLayout) rootView);
    }
}
