package kotlin.strings;

import java.util.Collection;

import markers.Stateful;

/**
 * Collection of matches with the Stateful marker; declares no members itself.
 */
public interface MatchList extends Collection, Stateful {
}
