package app.metadata;

import media.AitTable;
import media.Format2;

import mediautil.Assertions;
import mediautil.Util2;

import playback.FormatHolder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.exoplayer.d_2;
import androidx.media3.exoplayer.q0_2;

import decoding.MetadataDecoder;
import decoding.MetadataInputBuffer;

import java.util.ArrayList;
import java.util.List;

/** A renderer for metadata. */
public final class MetadataRenderer extends d_2 implements Handler.Callback {

  private final MetadataOutput metadataOutput;
  private final Handler outputHandler;
  private final MetadataDecoderFactory decoderFactory;
  private final MetadataInputBuffer buffer;
  private final boolean outputImmediately;
  private MetadataDecoder decoder;
  private AitTable pendingMetadata;
  private long subsampleOffsetUs;

  private long streamOffsetUs;

  private boolean inputEnded;
  private boolean outputEnded;

  /**
   * @param output The output.
   * @param outputLooper The looper associated with the thread on which metadata should be output or
   *     {@code null} to output on the invoking thread.
   */
  public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
    this(output, outputLooper, MetadataDecoderFactory.DEFAULT);
  }

  /**
   * @param output The output.
   * @param outputLooper The looper associated with the thread on which metadata should be output or
   *     {@code null} to output on the invoking thread.
   * @param decoderFactory A decoder factory for creating a {@link MetadataDecoder} for the given
   *     {@link Format2}.
   */
  public MetadataRenderer(
      MetadataOutput output, Looper outputLooper, MetadataDecoderFactory decoderFactory) {
    this(output, outputLooper, decoderFactory, false);
  }

  /**
   * @param output The output.
   * @param outputLooper The looper associated with the thread on which metadata should be output or
   *     {@code null} to output on the invoking thread.
   * @param decoderFactory A decoder factory for creating a {@link MetadataDecoder} for the given
   *     {@link Format2}.
   * @param outputImmediately Whether to output pending metadata without waiting for its
   *     presentation time.
   */
  public MetadataRenderer(
      MetadataOutput output,
      Looper outputLooper,
      MetadataDecoderFactory decoderFactory,
      boolean outputImmediately) {
    super(/* trackType= */ 5);
    this.metadataOutput = Assertions.checkNotNull(output);
    this.outputHandler =
        outputLooper == null ? null : Util2.createHandler(outputLooper, /* callback= */ this);
    this.decoderFactory = Assertions.checkNotNull(decoderFactory);
    this.outputImmediately = outputImmediately;
    buffer = new MetadataInputBuffer();
    // Unset until the first stream change.
    streamOffsetUs = -9223372036854775807L;
  }

  /**
   * Supports formats for which a {@link MetadataDecoder} can be instantiated.
   */
  @Override
  public int a(Format2 format) {
    if (decoderFactory.supportsFormat(format)) {
      // 4: handled, 2: unsupported because of DRM.
      int formatSupport = format.cryptoType == 0
          ? 4
          : 2;
      return q0_2.u(formatSupport);
    } else {
      // 0: unsupported type.
      return q0_2.u(0);
    }
  }

  @Override
  public boolean b() {
    return true;
  }

  @Override
  public boolean c() {
    // True only after input has ended and no metadata is left pending.
    return outputEnded;
  }

  @Override
  public String getName() {
    return "MetadataRenderer";
  }

  @Override
  public void i(long positionUs, long elapsedRealtimeUs) {
    // Each pass reads at most one sample, then outputs it if it is due. The loop ends on the first
    // pass that outputs nothing, so all due samples are drained in one call and a future one is
    // held back.
    boolean isAllowedToOutputMetadata = true;
    while (isAllowedToOutputMetadata) {
      readSourceMetadata();
      isAllowedToOutputMetadata = outputPendingMetadata(positionUs);
    }
  }

  @Override
  protected void k0(
      Format2[] formats, long offsetUs, long startPositionUs,
      androidx.media3.exoplayer.source.r_2.b_2 mediaPeriodId) {
    // The decoder is built from the first format only, so formats must not be empty.
    decoder = decoderFactory.createDecoder(formats[0]);
    if (pendingMetadata != null) {
      // Moves the pending time from the old stream offset to the new one. Example: 2_000 at offset
      // 10_000 is 12_000 absolute, so a new start of 11_000 gives 1_000. pendingMetadata is only
      // ever set after an offset is, so the old offset is never the unset value here.
      pendingMetadata =
          pendingMetadata.copyWithPresentationTimeUs(
              (pendingMetadata.presentationTimeUs + streamOffsetUs - startPositionUs));
    }
    // Later sample times are taken relative to this start position.
    streamOffsetUs = startPositionUs;
  }

  @Override
  protected void b0() {
    // Returns to the constructed state. k0 must run again before any decoding.
    pendingMetadata = null;
    decoder = null;
    streamOffsetUs = -9223372036854775807L;
  }

  @Override
  protected void e0(long positionUs, boolean joining) {
    // Drops pending metadata and both end flags so reading restarts at the new position.
    pendingMetadata = null;
    inputEnded = false;
    outputEnded = false;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      // Code 1 is the only code sent by outputMetadata. Any other code throws.
      case 1:
        dispatchMetadata((AitTable) msg.obj);
        return true;
      default:
        throw new IllegalStateException();
    }
  }

  /** Decodes wrapped metadata entries recursively and adds all resulting entries to the list. */
  private void decodeMetadata(AitTable metadata, List decodedMetadata) {
    // Entries wrapping a supported format are replaced by their decoded entries, recursively. All
    // other entries are kept as they are, in order.
    for (int i = 0; i < metadata.length(); i++) {
      Format2 wrappedMetadataFormat = metadata.get(i).getWrappedMetadataFormat();
      if (wrappedMetadataFormat != null && decoderFactory.supportsFormat(wrappedMetadataFormat)) {
        MetadataDecoder decoder = decoderFactory.createDecoder(wrappedMetadataFormat);
        byte[] wrappedMetadataBytes =
            Assertions.checkNotNull(metadata.get(i).getWrappedMetadataBytes());
        // Clear before writing and flip after, so the decoder reads exactly the copied bytes.
        buffer.clear();
        buffer.ensureSpaceForWrite(wrappedMetadataBytes.length);
        Util2.castNonNull(buffer.data).put(wrappedMetadataBytes);
        buffer.flip();

        AitTable inSampleMetadata = decoder.decode(buffer);
        // A null decode result adds no entries.
        if (inSampleMetadata != null) {
          decodeMetadata(inSampleMetadata, decodedMetadata);
        }
      } else {
        decodedMetadata.add(metadata.get(i));
      }
    }
  }

  private long toRendererTime(long timeUs) {
    // Both times must be set. Example: timeUs 12_000 with streamOffsetUs 10_000 gives 2_000.
    Assertions.checkArgument(timeUs != -9223372036854775807L);
    Assertions.checkArgument(streamOffsetUs != -9223372036854775807L);
    return timeUs - streamOffsetUs;
  }

  /** Dispatches output to the output handler's thread if there is one. */
  private void outputMetadata(AitTable metadata) {
    // With a handler, delivery happens later on the looper's thread via handleMessage. Without
    // one, onMetadata runs synchronously on the calling thread.
    if (outputHandler != null) {
      outputHandler.obtainMessage(1, metadata).sendToTarget();
    } else {
      dispatchMetadata(metadata);
    }
  }

  /** Invokes the output. */
  private void dispatchMetadata(AitTable metadata) {
    metadataOutput.onMetadata(metadata);
  }

  private boolean outputPendingMetadata(long positionUs) {
    boolean isAllowedToOutputMetadata = false;
    if (pendingMetadata != null
        && (outputImmediately || pendingMetadata.presentationTimeUs <= toRendererTime(positionUs))) {
      outputMetadata(pendingMetadata);
      pendingMetadata = null;
      isAllowedToOutputMetadata = true;
    }
    // Output ends only once input has ended and nothing is left pending.
    if (inputEnded && pendingMetadata == null) {
      outputEnded = true;
    }
    return isAllowedToOutputMetadata;
  }

  private void readSourceMetadata() {
    // Only one decoded sample is held at a time. Nothing more is read while one is pending.
    if (!inputEnded && pendingMetadata == null) {
      buffer.clear();
      FormatHolder formatHolder = V();
      int result = m0(formatHolder, buffer, /* readFlags= */ 0);
      if (result == -5) { // format read
        Format2 format = Assertions.checkNotNull(formatHolder.format);
        // Kept and applied to every following buffer until the next format read.
        subsampleOffsetUs = format.subsampleOffsetUs;
      } else if (result == -4) { // buffer read
        if (buffer.isEndOfStream()) {
          inputEnded = true;
        } else if (buffer.timeUs >= X()) {
          buffer.subsampleOffsetUs = subsampleOffsetUs;
          buffer.flip();
          AitTable metadata = Util2.castNonNull(decoder).decode(buffer);
          if (metadata != null) {
            List decodedMetadata = new ArrayList<>(metadata.length());
            decodeMetadata(metadata, decodedMetadata);
            // An empty result leaves nothing pending, so the loop in i stops and reading resumes
            // on the next call.
            if (!decodedMetadata.isEmpty()) {
              // The stored time is relative to the stream offset, so it compares directly with
              // toRendererTime(positionUs).
              pendingMetadata =
                  new AitTable(toRendererTime(buffer.timeUs), decodedMetadata);
            }
          }
        }
      }
    }
  }
}
