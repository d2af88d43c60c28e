package com.elrifen.ezreceipts.ui.view.signature;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The strokes of a hand-drawn signature. Each stroke keeps its drawing steps (start, curves, end)
 * so the path can be rebuilt after the session holding it is restored.
 */
public class SignaturePath implements Serializable {

    private static final float MOVE = 0;
    private static final float CURVE = 1;
    private static final float LINE = 2;

    /** One list of drawing steps per stroke; a step is its kind followed by its points. */
    public final List<List<float[]>> strokes = new ArrayList<>();

    private transient Path path;

    /**
     * Starts a new stroke at the given point.
     */
    public void startAt(float x, float y) {
        List<float[]> stroke = new ArrayList<>();
        stroke.add(new float[]{MOVE, x, y});
        strokes.add(stroke);
        getPath().moveTo(x, y);
    }

    /**
     * Continues the current stroke with a curve through the control point to the end point.
     */
    public void curveTo(float controlX, float controlY, float x, float y) {
        strokes.get(strokes.size() - 1).add(new float[]{CURVE, controlX, controlY, x, y});
        getPath().quadTo(controlX, controlY, x, y);
    }

    /**
     * Ends the current stroke at the given point.
     */
    public void endAt(float x, float y) {
        strokes.get(strokes.size() - 1).add(new float[]{LINE, x, y});
        getPath().lineTo(x, y);
    }

    public Path getPath() {
        if (path == null) {
            path = new Path();
            for (List<float[]> stroke : strokes) {
                for (float[] step : stroke) {
                    if (step[0] == MOVE) {
                        path.moveTo(step[1], step[2]);
                    } else if (step[0] == CURVE) {
                        path.quadTo(step[1], step[2], step[3], step[4]);
                    } else {
                        path.lineTo(step[1], step[2]);
                    }
                }
            }
        }
        return path;
    }
}
