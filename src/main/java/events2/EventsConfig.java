/*
 * Holds the settings for event delivery as package-visible final fields fixed at construction. The
 * constructor normalizes a few inputs so later code can rely on them without rechecking.
 */
package events2;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class EventsConfig {
  final boolean sendEvents;
  final int capacity;
  final long flushIntervalMillis;
  final LayoutMetrics httpConfig;
  final ClientConfigurationRepository compression;
  final int retryLimit;
  final URI eventsUri;
  final long diagnosticIntervalMillis;
  final boolean allAttributesPrivate;
  final boolean diagnosticsEnabled;
  final List privateAttributes;

  public EventsConfig(
      boolean sendEvents,
      int capacity,
      ChangePasswordRepository logger,
      long flushIntervalMillis,
      LayoutMetrics httpConfig,
      ClientConfigurationRepository compression,
      int retryLimit,
      URI eventsUri,
      long diagnosticIntervalMillis,
      boolean allAttributesPrivate,
      boolean diagnosticsEnabled,
      Collection privateAttributes
  ) {
    this.sendEvents = sendEvents;
    // Negative capacity becomes 1; zero is kept as given.
    this.capacity = capacity < 0 ? 1 : capacity;
    this.flushIntervalMillis = flushIntervalMillis;
    this.httpConfig = httpConfig;
    this.compression = compression;
    // A negative retry limit falls back to 5; zero stays zero.
    this.retryLimit = retryLimit < 0 ? 5 : retryLimit;
    this.eventsUri = eventsUri;
    this.diagnosticIntervalMillis = diagnosticIntervalMillis;
    this.allAttributesPrivate = allAttributesPrivate;
    this.diagnosticsEnabled = diagnosticsEnabled;
    // Null becomes an empty list; otherwise the entries are copied, so later changes to the
    // caller's collection do not reach this config.
    this.privateAttributes =
        privateAttributes == null ? Collections.emptyList() : new ArrayList(privateAttributes);
  }
}
