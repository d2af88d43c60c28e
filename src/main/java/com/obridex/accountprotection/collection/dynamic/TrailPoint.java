package com.obridex.accountprotection.collection.dynamic;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get details of gesture path traced by moving pointer (finger) during touch interaction.
 */
class TrailPoint {
    private int mX;
    private int mY;
    private float mSize;
    private float mPressure;
    private long mTimeStamp;
    private int mPointerId;

    public TrailPoint(int pointerId, float x, float y, float size, float pressure, long timeStamp) {
        mPointerId = pointerId;
        // Coordinates are truncated toward zero to whole pixels; for example, 12.9 becomes 12.
        mX = (int) x;
        mY = (int) y;
        mTimeStamp = timeStamp;
        mSize = size;
        mPressure = pressure;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    /**
     * Builds a JSON representation of this trail point.
     *
     * @return JSON object representing the trail point.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        // Size and pressure are written as strings with at most two decimals, for example 0.456
        // becomes "0.46" and 1.0 becomes "1". The decimal separator follows the default locale.
        NumberFormat df = new DecimalFormat("0.##");

        try {
            jsonObject.put("pId", mPointerId);
            jsonObject.put("x", mX);
            jsonObject.put("y", mY);
            jsonObject.put("size", df.format(mSize));
            jsonObject.put("pressure", df.format(mPressure));
            jsonObject.put("timestamp", mTimeStamp);
        } catch (JSONException e) {
            // do nothing - this should not happen
        }
        return jsonObject;
    }
}
