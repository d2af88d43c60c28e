/*
 * Loads bitmaps for numbered requests, returning a cached bitmap at once and otherwise queueing a
 * background LoadRequest on the EventBus. Pending loads sit in a map keyed by request id. Decode
 * responses arrive through a listener subscribed to the image-decode event and are reposted to the
 * loader's Handler. They are then handed to every pending request with the same ImageSource, and
 * those entries are removed. Callbacks hear when a load starts, when each image arrives and, once
 * the map empties, that everything is loaded. cancelOutside trims requests whose ids fall outside
 * a given range.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import app.cache.ImageCache;
import app.imagefiles.ImageSource;
import locator.ServiceLocator;
import app.logging.Logger2;
import app.logging.LogManager;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.ui.util.AsyncImageLoader$Exception;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.Request;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import requests.LoadRequest;

public class ImageLoader {
    private final Logger2 log = LogManager.getInstance().getLogger(getClass());

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ImageLoader instance = null;
    /**
     * Holds at most one LoadRequest per boxed int request id; the TreeMap keeps ids in ascending
     * order.
     */
    private Map requestsMap;
    private Handler handler;
    /**
     * Runs on whichever thread publishes decode responses; it only pulls out the bitmap and posts
     * the delivery to the handler.
     */
    private ResponseListener responseListener = new ResponseListener() {
        public void onResponse(final Response response) {
            Request request = response.getRequest();
            // Both casts assume every response on the decode event is a LoadResponse for a
            // LoadRequest.
            final LoadRequest loadRequest = (LoadRequest)request;
            final LoadRequest.LoadResponse loadResponse = (LoadRequest.LoadResponse)response;
            final Bitmap bitmap = loadResponse.getBitmap();
            Handler mainHandler = getHandler(ImageLoader.this);
            mainHandler.post(new Runnable() {
                public void run() {
                    deliver(loadRequest, bitmap);
                }
            });
        }

        // Hands the bitmap to every pending request for the same image, if this request is still the current one.
        private void deliver(LoadRequest loadRequest, Bitmap bitmap) {
            ImageRequest imageRequest = loadRequest.getImageRequest();
            Map requests = getRequests(ImageLoader.this);
            int requestId = ImageRequest.requestIdOf(imageRequest);
            LoadRequest current = (LoadRequest)requests.get(requestId);
            // A response whose request was canceled, or replaced under the same id, no longer
            // matches the map entry by identity and is dropped.
            if (current == loadRequest) {
                Map pending = getRequests(ImageLoader.this);
                Iterator iterator = pending.values().iterator();

                // Every pending entry with an equal source receives this one bitmap, so several
                // ids waiting on the same image are served by a single decode. The original entry
                // matches its own source and is removed here too.
                while(iterator.hasNext()) {
                    LoadRequest other = (LoadRequest)iterator.next();
                    ImageRequest otherRequest = other.getImageRequest();
                    ImageSource source = imageRequest.getKey();
                    ImageSource otherSource = otherRequest.getKey();
                    if (source.equals(otherSource)) {
                        ImageCallback callback = otherRequest.getCallback();
                        int otherId;
                        // Callbacks are held weakly; if one has been collected, its entry is still
                        // removed without notice.
                        if (callback != null) {
                            callback = otherRequest.getCallback();
                            otherId = ImageRequest.requestIdOf(otherRequest);
                            callback.onImageLoaded(otherId, bitmap);
                        }

                        iterator.remove();
                    }
                }

                // Checked after the removals, so onAllLoaded fires only when no loads remain for
                // any id.
                ImageCallback requestCallback = imageRequest.getCallback();
                notifyIdleOf(ImageLoader.this, requestCallback);
            }

        }
    };

    /**
     * These static accessors let the anonymous listener reach the loader's private state.
     */
    static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    static Map getRequests(ImageLoader loader) {
        return loader.requestsMap;
    }

    static void notifyIdleOf(ImageLoader loader, ImageCallback callback) {
        loader.notifyIfIdle(callback);
    }

    private ImageLoader() {
        this.requestsMap = new TreeMap();
        // A no-argument Handler binds to the looper of the constructing thread, which is the
        // thread that first calls getInstance.
        this.handler = new Handler();
        EventBus eventBus = (EventBus)ServiceLocator.get(EventBus.class);
        eventBus.subscribe(this.responseListener, CommEvents.EVENT_DECODE_IMAGE);
    }

    /**
     * Fires only for a non-null callback and only when no loads are pending.
     */
    private void notifyIfIdle(ImageCallback callback) {
        if (callback != null && this.requestsMap.isEmpty()) {
            callback.onAllLoaded();
        }

    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }

        return instance;
    }

    // Cancels every pending request whose id lies outside [first, last].
    public void cancelOutside(ImageCallback callback, int first, int last) {
        Iterator iterator = this.requestsMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            int key = (Integer)entry.getKey();
            // Bounds are inclusive: with first 3 and last 8, pending ids 1, 2 and 9 are canceled
            // and 3 to 8 are kept.
            if (key < first || (Integer)entry.getKey() > last) {
                Logger2 logger = this.log;
                StringBuilder builder = new StringBuilder();
                builder.append("canceling task ");
                key = (Integer)entry.getKey();
                builder.append(key);
                String message = builder.toString();
                logger.info(message);
                LoadRequest request = (LoadRequest)entry.getValue();
                request.cancel();
                iterator.remove();
                // Runs after each removal, so onAllLoaded fires when the last pending entry goes.
                // If nothing is removed, it never fires, even when the map is already empty.
                this.notifyIfIdle(callback);
            }
        }

    }

    // Returns the cached bitmap, or null after queueing a background load for it.
    public Bitmap load(int requestId, ImageCallback callback, ImageSource source) {
        EventBus eventBus = (EventBus)ServiceLocator.get(EventBus.class);
        if (callback != null) {
            // Fires before any check, even for a cached or skipped source.
            callback.onLoadStarted();
        }

        // Both of the first two codes must be nonzero; otherwise nothing loads and only the idle
        // check runs.
        if (source.getCodes()[0] != 0 && source.getCodes()[1] != 0) {
            BitmapDrawable drawable = (BitmapDrawable) ImageCache.get(source.key());
            Bitmap cached = null;
            if (drawable != null) {
                cached = drawable.getBitmap();
            }

            if (cached != null) {
                // A cache hit drops any pending load under this id, so that load's later response
                // fails the identity check in deliver.
                this.requestsMap.remove(requestId);
                this.notifyIfIdle(callback);
                return cached;
            } else {
                LoadRequest existing = (LoadRequest)this.requestsMap.get(requestId);
                if (existing != null) {
                    ImageRequest existingRequest = existing.getImageRequest();
                    ImageSource existingSource = existingRequest.getKey();
                    // The same id already waiting on the same source needs no second load. A
                    // different source falls through and replaces the old entry.
                    if (existingSource.equals(source)) {
                        return null;
                    }
                }

                ImageRequest imageRequest = new ImageRequest(callback, requestId, source);
                LoadRequest loadRequest = new LoadRequest(imageRequest);
                eventBus.submitBackground(loadRequest);
                this.requestsMap.put(requestId, loadRequest);
                return null;
            }
        } else {
            this.notifyIfIdle(callback);
            return null;
        }
    }

    /**
     * The callback is held in a WeakReference, so a pending load does not keep its callback
     * reachable.
     */
    public static class ImageRequest {
        private ImageSource key;
        private WeakReference callbackRef;
        private int requestId;
        static int requestIdOf(ImageRequest request) {
            return request.requestId;
        }

        public ImageRequest(ImageCallback callback, int requestId, ImageSource key) {
            this.callbackRef = new WeakReference(callback);
            this.requestId = requestId;
            this.key = key;
        }

        public ImageSource getKey() {
            return this.key;
        }

        public ImageCallback getCallback() {
            try {
                WeakReference reference = this.callbackRef;
                return (ImageCallback)reference.get();
            } catch (AsyncImageLoader$Exception e) {
                return null;
            }
        }

        public int getRequestId() {
            return this.requestId;
        }
    }

    public interface ImageCallback {
        void onLoadStarted();

        void onImageLoaded(int requestId, Bitmap bitmap);

        void onAllLoaded();
    }
}
