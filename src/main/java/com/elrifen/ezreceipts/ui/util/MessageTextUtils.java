package com.elrifen.ezreceipts.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Builds the styled texts of the wizard's message sections (certifications, instructions): a bold
 * title line followed by the section's text; a section followed by another ends with a blank line.
 */
public final class MessageTextUtils {

    private MessageTextUtils() {
    }

    /**
     * The title in bold on its own line, then the body. With hasMore a blank line follows, so the
     * next section starts apart.
     */
    public static SpannableStringBuilder formatSection(Context context, String title, CharSequence body, boolean hasMore) {
        SpannableStringBuilder ret = formatTitle(context, title);
        if (body != null) {
            ret.append(body);
        }
        if (hasMore) {
            ret.append("\n\n");
        }
        return ret;
    }

    /**
     * A section whose title and first paragraph are given apart; laid out as formatSection.
     */
    public static SpannableStringBuilder formatParagraph(Context context, String title, CharSequence paragraph, boolean hasMore) {
        return formatSection(context, title, paragraph, hasMore);
    }

    /**
     * The title in bold followed by a line break; empty when there is no title.
     */
    public static SpannableStringBuilder formatTitle(Context context, String title) {
        SpannableStringBuilder ret = new SpannableStringBuilder();
        if (title == null || title.isEmpty()) {
            return ret;
        }
        ret.append(title);
        ret.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ret.append("\n");
        return ret;
    }

    /**
     * One sentence of a paragraph, in bold when emphasis is above 0; the last sentence
     * (hasMore false) ends the paragraph with a line break.
     */
    public static SpannableStringBuilder formatSentence(String sentence, boolean hasMore, int emphasis) {
        SpannableStringBuilder ret = new SpannableStringBuilder(sentence);
        if (emphasis > 0) {
            ret.setSpan(new StyleSpan(Typeface.BOLD), 0, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!hasMore) {
            ret.append("\n");
        }
        return ret;
    }
}
