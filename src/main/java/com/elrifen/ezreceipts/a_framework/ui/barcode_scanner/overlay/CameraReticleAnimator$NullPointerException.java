package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.overlay;

/**
 * Unchecked marker exception with no fields, caught by the reticle animator's update listeners.
 */
public class CameraReticleAnimator$NullPointerException extends RuntimeException {}
