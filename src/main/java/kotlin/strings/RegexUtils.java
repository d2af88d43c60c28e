/*
 * Adapts java.util.regex results: find yields a MatchItem for the first match at or after index i,
 * or null when there is none. range and groupRange turn start and end offsets into an IndexRange
 * through DateRangeFactory.between.
 */
package kotlin.strings;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import ranges.DateRangeFactory;
import ranges.IndexRange;

public abstract class RegexUtils {
    private static final MatchItem findFrom(Matcher matcher, int i, CharSequence charSequence) {
        // find(i) resets the matcher before searching from i, and throws IndexOutOfBoundsException
        // when i is negative or past the input length.
        if (matcher.find(i)) {
            return new MatcherItem(matcher, charSequence);
        }
        return null;
    }

    private static final IndexRange rangeOf(MatchResult matchResult) {
        return DateRangeFactory.between(matchResult.start(), matchResult.end());
    }

    private static final IndexRange groupRangeOf(MatchResult matchResult, int i) {
        // For a group that took no part in the match, start and end are both -1.
        return DateRangeFactory.between(matchResult.start(i), matchResult.end(i));
    }

    public static final MatchItem find(Matcher matcher, int i, CharSequence charSequence) {
        return findFrom(matcher, i, charSequence);
    }

    public static final IndexRange range(MatchResult matchResult) {
        return rangeOf(matchResult);
    }

    public static final IndexRange groupRange(MatchResult matchResult, int i) {
        return groupRangeOf(matchResult, i);
    }
}
