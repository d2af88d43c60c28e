package auth;

import java.util.LinkedHashSet;

import app.collect.BaseSet;

import kotlin.strings.AbstractText;

public abstract class NameUtils {
    /**
     * Shared insertion-ordered set; any caller can change it and it is not synchronized.
     */
    public static final LinkedHashSet names = new LinkedHashSet<>();

    // Keeps only the first three dot-separated parts of the name.
    public static String truncatePackage(String str) {
        // For example, a.b.c.d gives a.b.c.
        return BaseSet.join(BaseSet.take(AbstractText.split(str, new String[]{"."}, false, 0, 6, null), 3), ".", null, null, 0, null,
                null, 62, null);
    }
}
