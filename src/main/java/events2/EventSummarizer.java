/*
 * Aggregates flag evaluations into counts per flag key, variation and version, together with the
 * set of context kinds seen and the earliest and latest timestamps. Each recordEvaluation call
 * updates the one mutable SummaryState held by EventSummarizer. takeSummary hands that state out
 * and swaps in a fresh one, so a caller can collect one period's counts without later evaluations
 * leaking into them. IntSparseMap and CounterValue form the nested counter tree inside each
 * FlagSummary. No method synchronizes, so callers must serialize access.
 */
package events2;

import com.launchdarkly.sdk.ContextKind;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Thread-unsafe implementation of the summarization algorithm.
*/
final class EventSummarizer {
  /**
   * Replaced rather than cleared by reset and takeSummary, so a SummaryState handed out by
   * takeSummary is no longer touched by later recordings here unless it is passed back through
   * setSummary.
   */
  private SummaryState summary;

  EventSummarizer() {
    this.summary = new SummaryState();
  }

  void reset() {
    summary = new SummaryState();
  }

  SummaryState takeSummary() {
    // The old state is captured before reset swaps in an empty one; reversing these two steps
    // would return the fresh, empty summary instead.
    SummaryState ret = summary;
    reset();
    return ret;
  }

  boolean isEmpty() {
    return summary.isEmpty();
  }

  /**
   * Adopts the given state as it is, without copying, so later recordings mutate the caller's
   * object.
   */
  void setSummary(SummaryState newSummary) {
    summary = newSummary;
  }

  void recordEvaluation(long timestamp,
      String key,
      int variation,
      int version,
      LDValue value,
      LDValue defaultVal,
      LDContext context) {
    // Counts first and widens the time range second, both on the same current summary.
    summary.recordEvaluation(key, variation, version, value, defaultVal, context);
    summary.updateTimeRange(timestamp);
  }

  /**
   * A minimal mapping of integer keys to values.
   */
  static final class IntSparseMap {
    /**
     * Number of live entries; slots at or beyond it in keys and values are spare capacity.
     */
    private int size;
    private int[] keys = new int[4];
    private Object[] values = new Object[4];

    /**
     * Linear scan over the live entries; returns null both for a missing key and for a key stored
     * with a null value.
     */
    Object get(int key) {
      for (int i = 0; i < size; i++) {
        if (keys[i] == key) {
          return values[i];
        }
      }
      return null;
    }

    int keyAt(int index) {
      return keys[index];
    }

    /**
     * Overwrites the value of an existing key in place; otherwise appends, doubling both arrays
     * when full, e.g. the fifth distinct key grows capacity from 4 to 8. Returns this so calls can
     * chain.
     */
    IntSparseMap put(int key, Object value) {
      for (int i = 0; i < size; i++) {
        if (keys[i] == key) {
          values[i] = value;
          return this;
        }
      }
      if (size == keys.length) {
        // need to grow the array
        int newSize = keys.length * 2;
        int[] newKeys = new int[newSize];
        System.arraycopy(keys, 0, newKeys, 0, size);
        Object[] newValues = new Object[newSize];
        System.arraycopy(values, 0, newValues, 0, size);
        keys = newKeys;
        values = newValues;
      }
      keys[size] = key;
      values[size] = value;
      size++;
      return this;
    }

    int size() {
      return size;
    }

    Object valueAt(int index) {
      return values[index];
    }

    @Override
    public boolean equals(Object other) {
      // Compares by key lookup rather than by position, so two maps holding the same pairs in a
      // different insertion order are equal.
      if (other instanceof IntSparseMap) {
        IntSparseMap o = (IntSparseMap)other;
        if (size == o.size) {
          for (int i = 0; i < size; i++) {
            if (!Objects.equals(values[i], o.get(keys[i]))) {
              return false;
            }
          }
          return true;
        }
      }
      return false;
    }

    @Override
    public String toString() {
      StringBuilder b = new StringBuilder();
      b.append("{");
      for (int i = 0; i < size; i++) {
        b.append(keys[i]).append("=").append(values[i] == null ? "null" : values[i].toString());
      }
      b.append("}");
      return b.toString();
    }
  }

  /**
   * Counter for an individual flag value under an individual variation.
   */
  static final class CounterValue {
    /**
     * Mutable so repeated evaluations raise the count in place through increment.
     */
    long count;
    /**
     * Value from the evaluation that created this counter; later evaluations with the same
     * variation and version only raise the count.
     */
    final LDValue value;
    
    CounterValue(long count, LDValue value) {
      this.count = count;
      this.value = value;
    }

    void increment() {
      this.count++;
    }

    @Override
    public boolean equals(Object other) {
      if (other instanceof CounterValue) {
        CounterValue o = (CounterValue)other;
        return count == o.count && Objects.equals(value, o.value);
      }
      return false;
    }

    @Override
    public String toString() {
      return "(" + count + "," + value + ")";
    }
  }

  static final class FlagSummary {
    final LDValue defaultValue; // the default value is the same for all instances of the flag
    final IntSparseMap counters; // map of variations to (map of versions to counter values)
    /**
     * Holds the string form of each context kind seen across evaluations of this flag, without
     * duplicates.
     */
    final Set contextKinds;

    FlagSummary(LDValue defaultValue, IntSparseMap counters, Set contextKinds) {
      this.defaultValue = defaultValue;
      this.counters = counters;
      this.contextKinds = contextKinds;
    }

    @Override
    public boolean equals(Object other) {
      if (other instanceof FlagSummary) {
        FlagSummary o = (FlagSummary)other;
        return o.defaultValue.equals(defaultValue) &&
            o.counters.equals(counters) &&
            o.contextKinds.equals(contextKinds);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return (defaultValue.hashCode() + (counters.hashCode() * 31));
    }

    @Override
    public String toString() {
      return "(default=" + defaultValue + ", counters=" + counters + ", contextKinds=" + String.join(",", contextKinds) + ")";
    }
  }

  static final class SummaryState {
    /**
     * Zero means no timestamp has been recorded yet; see updateTimeRange.
     */
    long startTimestamp;
    long endTimestamp;
    final Map flags;

    SummaryState() {
      this.flags = new HashMap<>();
    }

    void recordEvaluation(String key, int variation, int version, LDValue flagValue, LDValue defaultValue, LDContext context) {
      // The first evaluation of a key fixes its default value; defaults passed on later
      // evaluations of that key are ignored.
      FlagSummary flag = (FlagSummary)flags.get(key);
      if (flag == null) {
        flag = new FlagSummary(defaultValue, new IntSparseMap(), new HashSet<>());
        flags.put(key, flag);
      }
      // A multi-kind context contributes each of its individual kinds, e.g. a context with user
      // and org kinds adds both.
      for (int i = 0; i < context.getIndividualContextCount(); i++) {
        ContextKind k = context.getIndividualContext(i).getKind();
        flag.contextKinds.add(k.toString());
      }
      // Two-level lookup, variation then version: evaluating variation 1 at version 7 twice gives
      // counters {1={7=(2,value)}}.
      IntSparseMap variations = (IntSparseMap)flag.counters.get(variation);
      if (variations == null) {
        variations = new IntSparseMap();
        flag.counters.put(variation, variations);
      }
      CounterValue value = (CounterValue)variations.get(version);
      if (value == null) {
        variations.put(version, new CounterValue(1, flagValue));
      } else {
        value.increment();
      }
    }

    boolean isEmpty() {
      return flags.isEmpty();
    }

    void updateTimeRange(long timestamp) {
      // A zero start counts as unset, so the first timestamp always becomes the start; e.g. 500
      // then 300 leaves start 300 and end 500.
      if (startTimestamp == 0 || timestamp < startTimestamp) {
        startTimestamp = timestamp;
      }
      if (timestamp > endTimestamp) {
        endTimestamp = timestamp;
      }
    }

    @Override
    public boolean equals(Object other) {
      if (other instanceof SummaryState) {
        SummaryState o = (SummaryState)other;
        // The flag maps and both timestamps must all match.
        return o.flags.equals(flags) && startTimestamp == o.startTimestamp && endTimestamp == o.endTimestamp;
      }
      return false;
    }

    @Override
    public int hashCode() {
      return 0;
    }
  }
}
