package app.metadata;

import media.AitTable;

/** Interface for components that output {@link AitTable metadata} instances. */
public interface MetadataOutput {

  /**
   * Called when there is metadata associated with the current playback time.
   *
   * @param metadata The metadata.
   */
  void onMetadata(AitTable metadata);
}
