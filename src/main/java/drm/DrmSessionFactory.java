/*
 * Supplies a session object for a given playback item.
 */
package drm;

import media.PlaybackItem;

import androidx.media3.exoplayer.drm.i_2;

public interface DrmSessionFactory {

    i_2 acquireSession(PlaybackItem settings);
}
