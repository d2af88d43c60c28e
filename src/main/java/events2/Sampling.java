/*
 * Decides at random whether to keep an item, with a ratio of n keeping about one in n.
 */
package events2;

import java.util.concurrent.ThreadLocalRandom;

public abstract class Sampling {
  public static boolean shouldSample(long samplingRatio) {
    // Ratios 1 and 0 return at once, keeping always or never without touching the random source.
    if (samplingRatio == 1) {
      return true;
    }
    if (samplingRatio == 0) {
      return false;
    }
    return ThreadLocalRandom.current().nextLong(samplingRatio) == 0;
  }
}
