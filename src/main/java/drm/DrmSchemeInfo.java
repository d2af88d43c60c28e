/*
 * Pairs a DRM scheme UUID with data bytes and a multi-session flag, keeping the given array itself
 * rather than a copy.
 */
package drm;

import util.Util2;

import config.DrmConfig;

import java.util.UUID;

public final class DrmSchemeInfo implements DrmConfig {

  /**
   * Computed once at class load; true only for one manufacturer paired with either of two model
   * strings.
   */
  public static final boolean IS_AMAZON_FIRE_TV =
      "Amazon".equals(Util2.MANUFACTURER) && ("AFTM".equals(Util2.MODEL) || "AFTB".equals(Util2.MODEL));

  public final UUID uuid;
  public final byte[] data;
  public final boolean multiSession;

  public DrmSchemeInfo(UUID uuid, byte[] data, boolean multiSession) {
    this.uuid = uuid;
    this.data = data;
    this.multiSession = multiSession;
  }
}
