package files;

import app.logging.LogManager;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger2;

/**
 * This class is to measure time
 * call begin to start measuring time
 * and end to stop measuring time
 *
 * to re-use the same instance again to re-measure time, call again begin
 */
public class TimeCounter {
    private String tag;
    private long startTime;
    private long endTime;
    private List laps = new ArrayList();
    /**
     * Starts as true so the first call must be begin().
     */
    private boolean ended = true;
    protected Logger2 logger = LogManager.getInstance().getLogger(getClass());

    public static TimeCounter create(String tag) {
        return new TimeCounter(tag);
    }

    private TimeCounter(String tag) {
        this.tag = tag;
    }

    public void begin() {
        // begin and end must strictly alternate, or a RuntimeException is thrown.
        if (!ended) throw new RuntimeException("Can only call begin after object init or if end was called last");
        ended = false;
        startTime = System.currentTimeMillis();
    }

    public void end() {
        if (ended) throw new RuntimeException("Can only call end if begin was called last");
        ended = true;
        endTime = System.currentTimeMillis();
        // Each end() records one lap; the list is never cleared.
        laps.add(getDuration());
    }

    public long getLastLap() {
        // Throws if end() has never been called, because the list is still empty.
        return (Long) laps.get(laps.size() - 1);
    }

    public long getDuration() {
        // Only meaningful after end(): begin at 1000 and end at 1250 give 250.
        return endTime - startTime;
    }

    public void logLap() {
        logger.e(new StringBuilder().append("timeCount tag: ").append(tag).append(", last value: ").append(getLastLap()).toString());
    }
}
