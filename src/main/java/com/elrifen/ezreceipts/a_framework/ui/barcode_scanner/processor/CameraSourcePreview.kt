/*
 * Opens the camera when start is called and applies the preview size, the NV21 format and the
 * display rotation. It then registers a preview callback that wraps each frame and passes it, with
 * one fixed FrameInfo and the GraphicOverlay found beside this view, to the renderer. The preview
 * begins in start if the surface is already valid, and otherwise in surfaceCreated.
 * surfaceDestroyed calls stop, which releases the camera and the renderer. start does nothing
 * while a camera is held, and stop does nothing when none is held.
 */
package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.processor

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import app.camera.CameraPreviewHelper
import app.overlay.FrameInfo
import app.overlay.OverlayRenderer
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Shows the back camera's preview and hands each preview frame (NV21) to a renderer, together with
 * the GraphicOverlay laid over this view.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SurfaceHolder.Callback {

    private val surfaceView = SurfaceView(context)
    private var camera: Camera? = null
    private var renderer: OverlayRenderer? = null

    init {
        addView(surfaceView)
        surfaceView.holder.addCallback(this)
    }

    @Throws(IOException::class)
    fun start(renderer: OverlayRenderer) {
        // A second start while a camera is open keeps the first renderer, so stop must run before
        // a different renderer can be set.
        if (camera != null) {
            return
        }
        // Open failures such as a busy camera come as RuntimeException and a missing back camera
        // comes as null; both become IOException, the one type callers must handle.
        val camera = try {
            Camera.open()
        } catch (e: RuntimeException) {
            throw IOException(e)
        } ?: throw IOException("No back camera")
        this.camera = camera
        this.renderer = renderer
        val parameters = camera.parameters
        // The first size from the helper is used; when it returns none, the camera's default
        // preview size stays.
        CameraPreviewHelper.matchPreviewSizes(camera).firstOrNull()?.let {
            parameters.setPreviewSize(it.preview.width, it.preview.height)
        }
        parameters.previewFormat = ImageFormat.NV21
        camera.parameters = parameters
        camera.setDisplayOrientation(ROTATION_DEGREES)
        // The size is read back after the parameters are applied, so a 1280x720 preview gives
        // FrameInfo(1280, 720, 90) for every frame.
        val size = camera.parameters.previewSize
        val frame = FrameInfo(size.width, size.height, ROTATION_DEGREES)
        // The overlay is looked up only once here, so one added later is not seen; without one,
        // frames are dropped.
        val overlay = findOverlay()
        camera.setPreviewCallback { data, _ ->
            if (overlay != null) {
                // renderer is read on each frame, so frames that arrive after stop clears it reach
                // no renderer.
                this.renderer?.processFrame(ByteBuffer.wrap(data), frame, overlay)
            }
        }
        // When the surface is not ready yet, surfaceCreated starts the preview later.
        if (surfaceView.holder.surface?.isValid == true) {
            startPreview(camera)
        }
    }

    private fun startPreview(camera: Camera) {
        camera.setPreviewDisplay(surfaceView.holder)
        camera.startPreview()
    }

    // The preview starts once the surface exists, if the camera was started before it.
    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.let { startPreview(it) }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stop()
    }

    fun stop() {
        val camera = this.camera ?: return
        // The callback is cleared before stopPreview and release so that no frame is handed on
        // from a released camera; clearing camera lets start open it again.
        camera.setPreviewCallback(null)
        camera.stopPreview()
        camera.release()
        this.camera = null
        renderer?.stop()
        renderer = null
    }

    private fun findOverlay(): GraphicOverlay? {
        // The overlay must be a direct child of this view's parent, that is, a sibling of this
        // view.
        val parent = parent as? ViewGroup ?: return null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is GraphicOverlay) {
                return child
            }
        }
        return null
    }

    private companion object {
        // The scanner screen is held in portrait, where the back camera's image is turned 90 degrees.
        const val ROTATION_DEGREES = 90
    }
}
