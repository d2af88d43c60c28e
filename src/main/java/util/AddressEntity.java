/*
 * A ReplacementSpan that reports its own width and draws itself. getSize tells the layout how much
 * space to reserve, and draw then paints the background and the text inside that space, starting
 * at x.
 */
package util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a badge: the text in textColor on a rounded rectangle of
 * backgroundColor, padded horizontally and vertically around the text (TransactionView's "need
 * receipt" label).
 */
public class AddressEntity extends ReplacementSpan {

    private final int textColor;
    private final int backgroundColor;
    private final float cornerRadius;
    private final float horizontalPadding;
    private final float verticalPadding;

    public AddressEntity(int textColor, int backgroundColor, float cornerRadius, float horizontalPadding, float verticalPadding) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the measured text plus padding on both sides, rounded. For example, 40.4 px of
        // text with 6 px padding gives 52. fm is not modified, so the line height is unchanged.
        return Math.round(paint.measureText(text, start, end) + 2 * horizontalPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = paint.measureText(text, start, end);
        // Ascent is negative, so y + ascent lies above the baseline. The box spans from ascent to
        // descent around y, widened by verticalPadding in each direction.
        RectF badge = new RectF(x, y + metrics.ascent - verticalPadding,
                x + width + 2 * horizontalPadding, y + metrics.descent + verticalPadding);
        // The caller's Paint is shared, so its colour is saved here and restored at the end.
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(badge, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + horizontalPadding, y, paint);
        paint.setColor(color);
    }
}
