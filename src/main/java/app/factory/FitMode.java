/*
 * Two scaling choices, FILL and FIT, with a Kotlin EnumEntries list of them.
 */
package app.factory;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FitMode {
    FILL,
    FIT,;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
