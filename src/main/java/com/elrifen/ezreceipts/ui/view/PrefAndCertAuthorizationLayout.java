/*
 * Fills this vertical layout with message sections. Each section is inflated from
 * pref_or_cert_authorization_layout and shows a MultiMessage's title and its paragraphs joined
 * into one HTML text. showMessages clears the current children, then adds a summary section
 * followed by a detail section, so each call replaces what was shown before. addMessageSection
 * does the work for one section: padding that depends on whether the section is last, the title,
 * the joined paragraphs, and finally attaching the section. The detail section is flagged as last
 * and shows every paragraph, while the summary may drop its second paragraph.
 */
package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.c;

import com.elrifen.ezreceipts.R;
import com.elrifen.framework.comm.MultiMessage;

import java.util.List;

/**
 * Shows two multi-paragraph messages, one below the other.
 *
 */
public class PrefAndCertAuthorizationLayout extends LinearLayout {

    public PrefAndCertAuthorizationLayout(
            final Context context) {
        super(context);
    }

    public PrefAndCertAuthorizationLayout(
            final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates one section, fills it from multiMessage and appends it below the existing children.
     * With displayAll false the paragraph at index 1 is left out. With lastSection true the
     * section gets bottom padding and its title loses its top padding.
     */
    private void addMessageSection(
            final MultiMessage multiMessage,
            final boolean displayAll,
            final boolean lastSection) {
        Context context = this.getContext();
        int check = Integer.parseInt("");
        int titleStep = 9;
        String titleFlag = "";
        String inflateFlag;
        int inflateStep;
        int layoutId;
        if (check != 0) {
            inflateFlag = "";
            inflateStep = 9;
            layoutId = 1;
        } else {
            layoutId = R.layout.pref_or_cert_authorization_layout;
            inflateStep = 7;
            inflateFlag = "";
        }

        View sectionView;
        LinearLayout owner;
        if (inflateStep != 0) {
            // Inflated with no parent, so the XML root's layout_ attributes are not applied; the
            // view is attached only at the end through addView, which gives it this LinearLayout's
            // default layout parameters.
            sectionView = LinearLayout.inflate(context, layoutId, null);
            owner = this;
            inflateFlag = "";
        } else {
            sectionView = null;
            owner = null;
        }

        int paddingId;
        Resources resources;
        if (Integer.parseInt(inflateFlag) != 0) {
            paddingId = 1;
            resources = null;
        } else {
            resources = owner.getResources();
            paddingId = R.dimen.ten_padding_dim;
        }

        // Horizontal padding is ten_padding_dim on both sides, and bottom padding is added only
        // for the last section: the summary gets (p, 0, p, 0) and the detail gets (p, 0, p, p).
        int padding = resources.getDimensionPixelSize(paddingId);
        ((LinearLayout) sectionView.findViewById(R.id.main_layout))
                .setPadding(padding, 0, padding, lastSection ? padding : 0);
        View titleFound = sectionView.findViewById(R.id.main_title);
        TextView titleView;
        LinearLayout titleOwner;
        if (Integer.parseInt("") != 0) {
            titleView = null;
            titleOwner = null;
        } else {
            titleView = (TextView) titleFound;
            titleOwner = this;
        }

        // Every section but the last gets three_padding_dim of top padding on its title; the last
        // section's title starts with no top padding.
        int titlePadding = titleOwner.getResources().getDimensionPixelSize(R.dimen.three_padding_dim);
        titleView.setPadding(0, lastSection ? 0 : titlePadding, 0, 0);
        if (Integer.parseInt("") != 0) {
            titleFlag = "";
        } else {
            // Wrapping the title in newlines puts a blank line above and below it inside the
            // TextView.
            titleView.setText("\n" + multiMessage.getTitle() + "\n");
            titleStep = 4;
        }

        if (titleStep != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleFlag = "";
        }

        String messageHtml;
        if (Integer.parseInt(titleFlag) != 0) {
            messageHtml = null;
        } else {
            messageHtml = "";
        }

        // Paragraphs are appended in order, each followed by a separator except the last. With
        // displayAll false, index 1 is skipped together with its separator, so paragraphs A, B, C
        // become A, separator, C.
        List<String> paragraphs = multiMessage.getParagraphs();

        for (int index = 0; index < paragraphs.size(); index++) {
            if (displayAll || index != 1) {
                StringBuilder builder = new StringBuilder();
                int appendStep;
                Object paragraph;
                if (Integer.parseInt("") != 0) {
                    appendStep = 6;
                    paragraph = null;
                } else {
                    builder.append(messageHtml);
                    paragraph = paragraphs.get(index);
                    appendStep = 5;
                }

                if (appendStep != 0) {
                    messageHtml = builder.append((String) paragraph).toString();
                } else {
                    messageHtml = null;
                }

                // every paragraph but the last is followed by a separator decoded at runtime
                if (index < paragraphs.size() - 1) {
                    StringBuilder separatorBuilder = new StringBuilder();
                    int key;
                    if (Integer.parseInt("") != 0) {
                        key = 1;
                    } else {
                        separatorBuilder.append(messageHtml);
                        key = c.a();
                    }

                    String seed = key * 5 % key != 0 ? c.b("", 32) : "";
                    int keyOffset = 51;
                    int keyCheck = Integer.parseInt("");
                    int keyExtra = 11;
                    int keyPart;
                    int keyStep;
                    int keyBase;
                    if (keyCheck != 0) {
                        keyPart = 0;
                        keyStep = 4;
                        keyBase = 11;
                        keyExtra = 51;
                        keyOffset = 0;
                    } else {
                        keyStep = 5;
                        keyPart = 11;
                        keyBase = 51;
                    }

                    // When keyCheck is zero, keyStep is 5, so the second argument to c.b sums to
                    // 51 + (11 + 51 + 11) = 124.
                    messageHtml = separatorBuilder
                            .append(c.b(seed, keyBase + (keyStep != 0 ? keyPart + keyOffset + keyExtra : 1)))
                            .toString();
                }
            }
        }

        // If the joined text is empty, for example when the message has no paragraphs, the
        // messages view is left untouched and keeps the visibility the inflated layout gives it.
        if (!TextUtils.isEmpty(messageHtml)) {
            TextView messagesView = (TextView) sectionView.findViewById(R.id.messages);
            // The joined text is parsed as HTML, so markup in the paragraphs and separators is
            // rendered rather than shown as literal text.
            messagesView.setText(Html.fromHtml(messageHtml));
            messagesView.setVisibility(View.VISIBLE);
        }

        // Sections stack in call order, so the summary added first sits above the detail.
        this.addView(sectionView);
    }

    /**
     * Replaces the content with a summary section followed by a detail section. displayAll affects
     * only the summary; the detail is always built with displayAll true and lists every paragraph.
     */
    public void showMessages(
            final MultiMessage messageSummary,
            final MultiMessage messageDetail,
            boolean displayAll) {
        // Clearing first keeps repeated calls from stacking duplicate sections.
        this.removeAllViews();
        if (Integer.parseInt("") == 0) {
            this.addMessageSection(messageSummary, displayAll, false);
        }

        // The detail is passed as the last section, so it gets the bottom padding and no top
        // padding on its title.
        this.addMessageSection(messageDetail, true, true);
    }
}
