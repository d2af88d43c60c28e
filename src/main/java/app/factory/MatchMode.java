/*
 * Three matching modes, EXACT, INEXACT and AUTOMATIC, with their Kotlin EnumEntries list.
 */
package app.factory;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MatchMode {

    EXACT,
    INEXACT,
    AUTOMATIC,
    ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
