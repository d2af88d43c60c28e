/*
 * An input filter that rejects any inserted text containing a match of the pattern. It returns ""
 * to drop the whole insertion, or the source itself to keep it. For example, with [^0-9], typing
 * "4a" is dropped and typing "42" is kept. The match runs over the whole source, not just start to
 * end.
 */
package app.cache;

import android.text.InputFilter;
import android.text.Spanned;

import com.elrifen.ezreceipts.ui.common.WageInputFilter$NullPointerException;

import java.util.regex.Pattern;

public class RegexInputFilter implements InputFilter {

    private String pattern;

    public RegexInputFilter(String regexPattern) {
        this.pattern = regexPattern;
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (!Pattern.compile(this.pattern).matcher(source).find()) {
                return source;
            }
            return "";
        } catch (WageInputFilter$NullPointerException e) {
            return null;
        }
    }
}
