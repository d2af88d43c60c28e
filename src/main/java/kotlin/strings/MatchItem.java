package kotlin.strings;

import java.util.List;

import ranges.IndexRange;

/**
 * One regex match: its groups, index range, matched text and a step to the next match.
 */
public interface MatchItem {
    List getGroups();

    IndexRange getRange();

    String getValue();

    MatchItem next();
}
