package app.ui;

import androidx.core.text.HtmlCompat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers for texts shown to the user and sent in forms.
 */
public final class SpanFormatter {

    private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>");

    private SpanFormatter() {
    }

    /**
     * True when the text holds at least one HTML tag, such as &lt;b&gt; or &lt;br/&gt;.
     */
    public static boolean isHtml(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    /**
     * HTML ignores plain line breaks, so they become &lt;br&gt; before the text is parsed.
     */
    public static String prepareHtml(String text) {
        return text.replace("\r\n", "\n").replace("\n", "<br>");
    }

    /**
     * Upper case first letter, the rest lower case: "ACCOUNT HOLDER" gives "Account holder".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1).toLowerCase(Locale.getDefault());
    }

    /**
     * Null becomes the empty string, other texts are trimmed.
     */
    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * The HTML text (such as "a<br/>b") as styled text, with Html's flags.
     */
    public static android.text.Spanned format(String html, int flags) {
        return HtmlCompat.fromHtml(html, flags);
    }

    // settings
    /**
     * The title in bold, a space and the text; with separated, an empty line follows so that the
     * next part starts a paragraph of its own.
     */
    public static android.text.SpannableStringBuilder format(android.content.Context context, String title,
            String text, boolean separated) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
        builder.append(title, new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ').append(text);
        if (separated) {
            builder.append("\n\n");
        }
        return builder;
    }

    // summary
    /**
     * The title in bold on a line of its own, as the heading of the sentences that follow.
     */
    public static android.text.SpannableStringBuilder formatTitle(android.content.Context context, String title) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
        builder.append(title, new android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append('\n');
    }

    /**
     * One sentence in the given Typeface style (1 bold, 0 normal); a sentence that others follow
     * ends its line.
     */
    public static android.text.SpannableStringBuilder formatSentence(String sentence, boolean followed, int style) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
        builder.append(sentence.trim(), new android.text.style.StyleSpan(style), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (followed) {
            builder.append('\n');
        }
        return builder;
    }
}
