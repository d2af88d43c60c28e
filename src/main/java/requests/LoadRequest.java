package requests;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.cache.ImageCache;
import app.imagefiles.ImageSource;
import app.ui.ImageLoader;

import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.framework.comm.Response;

import local.LocalRequest;

/**
 * Decodes the bitmap of one ImageLoader request on the background executor. The bitmap is put in
 * ImageCache under its source's key, where ImageLoader.load looks first, and is delivered in a
 * LoadResponse under EVENT_DECODE_IMAGE.
 */
public class LoadRequest extends LocalRequest {

    private final ImageLoader.ImageRequest imageRequest;

    public LoadRequest(ImageLoader.ImageRequest imageRequest) {
        super(CommEvents.EVENT_DECODE_IMAGE);
        this.imageRequest = imageRequest;
    }

    public ImageLoader.ImageRequest getImageRequest() {
        return imageRequest;
    }

    /**
     * A failed decode gives a FAIL response with a null bitmap.
     */
    @Override
    public Response execute() {
        ImageSource source = imageRequest.getKey();
        Bitmap bitmap = source.getBitmap();
        if (bitmap == null) {
            return new LoadResponse(Response.FAIL, this, null);
        }
        ImageCache.put(source.key(), new BitmapDrawable(null, bitmap));
        return new LoadResponse(Response.OK, this, bitmap);
    }

    /**
     * The response of a LoadRequest, carrying the decoded bitmap.
     */
    public static class LoadResponse extends Response<LoadRequest> {

        private final Bitmap bitmap;

        public LoadResponse(int status, LoadRequest request, Bitmap bitmap) {
            super(status, request);
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
