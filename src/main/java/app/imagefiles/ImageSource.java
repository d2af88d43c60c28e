/*
 * Base for a bitmap read from an InputSource at a size held in codes; subclasses supply
 * loadBitmap, and getBitmap turns its IOException into a logged null. key() names the image for
 * caching, and equals compares class, codes, client and cacheKey. cacheKey is not assigned in this
 * class, so key() builds the key on each call.
 */
package app.imagefiles;

import android.graphics.Bitmap;

import app.phone.DateFormatter;

import com.elrifen.ezreceipts.comm.InputSource;
import com.elrifen.ezreceipts.util.file.BitmapSpec;

import java.io.IOException;
import java.util.Arrays;

import app.logging.LogManager;
import app.logging.Logger2;

public abstract class ImageSource {
    private static Logger2 log;
    private String cacheKey;
    protected InputSource client;
    protected int[] codes;

    static {
        try {
            log = LogManager.getInstance().getLogger(ImageSource.class);
        } catch (BitmapSpec.NullPointerException ignored) {
        }
    }

    protected ImageSource(InputSource client, int[] codes) {
        this.client = client;
        this.codes = codes;
    }

    public Bitmap getBitmap() {
        try {
            return loadBitmap();
        } catch (IOException e) {
            log.error(e, true);
            return null;
        }
    }

    protected abstract Bitmap loadBitmap() throws IOException;

    // Key format: <identity>_<codes[0]>x<codes[1]>
    protected String buildKey() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(client.getIdentity());
        stringBuilder.append("_");
        // codes needs at least two entries or this throws ArrayIndexOutOfBoundsException; identity
        // r7 with codes {200, 300} gives r7_200x300.
        stringBuilder.append(codes[0]);
        stringBuilder.append("x");
        stringBuilder.append(codes[1]);
        return stringBuilder.toString();
    }

    public String key() {
        String cacheKey;
        return (cacheKey = this.cacheKey) == null ? buildKey() : cacheKey;
    }

    public InputSource getClient() {
        return this.client;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        // Instances of different subclasses are never equal, even with the same client and codes.
        if (o != null && this.getClass() == o.getClass()) {
            ImageSource other = (ImageSource) o;
            isEqual = Arrays.equals(other.codes, this.codes) && other.client.equals(this.client) && DateFormatter.isEqual(other.cacheKey, this.cacheKey);
        }
        return isEqual;
    }

    public int[] getCodes() {
        return codes;
    }
}
