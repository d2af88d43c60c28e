/*
 * Takes each frame's ByteBuffer together with its FrameInfo and a GraphicOverlay for processing,
 * and offers a stop call.
 */
package app.overlay;

import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay;

import java.nio.ByteBuffer;

public interface OverlayRenderer {
    void processFrame(ByteBuffer data, FrameInfo frame, GraphicOverlay overlay);

    void stop();
}
