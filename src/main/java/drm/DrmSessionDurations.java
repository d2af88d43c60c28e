/*
 * Reads a DRM session's remaining license and playback durations from its key status map.
 */
package drm;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

public abstract class DrmSessionDurations {

    /**
     * A null map or value, or text that Long.parseLong rejects, such as "abc", gives the sentinel
     * instead of throwing.
     */
    private static long parseLongOrUnset(Map map, String key) {
        if (map != null) {
            try {
                String value = (String) map.get(key);
                if (value != null) {
                    return Long.parseLong(value);
                }
            } catch (NumberFormatException e) {
            }
        }
        // Marks a missing or unparsable value.
        return -9223372036854775807L;
    }

    public static Pair getRemainingDurations(DrmSession drmSession) {
        Map map = drmSession.queryKeyStatus();
        if (map == null) {
            return null;
        }
        // License time comes first and playback second; a null status map yields null rather than
        // a pair.
        return new Pair(parseLongOrUnset(map, "LicenseDurationRemaining"), parseLongOrUnset(map, "PlaybackDurationRemaining"));
    }
}
