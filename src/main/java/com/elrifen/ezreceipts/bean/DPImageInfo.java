package com.elrifen.ezreceipts.bean;

import android.graphics.Rect;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DPImageInfo extends ImageInfo implements Serializable
{
    /**
     * Transient, because Rect is not Serializable here; it is stored as a flattened string
     * instead.
     */
    private transient Rect bitmapSubset;

    public DPImageInfo()
    {
    }

    public DPImageInfo(String key, int index, String fullName)
    {
        super(key, index, fullName);
    }

    /**
     * Must read in the same order writeObject writes: default fields first, then the string. An
     * empty string leaves the subset null.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        try {
            s.defaultReadObject();
            String b = (String) s.readObject();
            if (!TextUtils.isEmpty(b)) {
                bitmapSubset = Rect.unflattenFromString(b);
            }
        } catch (DPImageInfoException e) {
        }

    }

    /** @exception  java.io.IOException  Includes any I/O exceptions that may occur */
    private void writeObject(ObjectOutputStream s)
            throws IOException
    {
        try {
            s.defaultWriteObject();
            // Always writes a string, empty for null, so the reader always finds one to read.
            s.writeObject(bitmapSubset == null ? "" : bitmapSubset.flattenToString());
        } catch (DPImageInfoException e) {
        }
    }

    /**
     * The Rect is stored in flattened string form during serialization.
     * @return The subset (if any) of the Bitmap
     */
    public Rect getBitmapSubset()
    {
        return bitmapSubset;
    }

    /**
     *
     * @return true if the key is not negative, i.e. this is for a remote dependent
     */
    public boolean isForRemoteDependent() {
        // The key must parse as a long; any other key makes this throw.
        return Long.parseLong(this.getKey()) >= 0L;
    }

    /**
     * The subset is cleared after the base reset.
     */
    @Override
    public void reset()
    {
        try {
            super.reset();
            bitmapSubset = null;
        } catch (DPImageInfoException e) {
        }
    }

    public void setBitmapSubset(Rect bitmapSubset)
    {
        try {
            this.bitmapSubset = bitmapSubset;
        } catch (DPImageInfoException e) {
        }
    }
}
