/*
 * Keeps drawables in two in-memory levels: a size-bounded LRU of strong references, backed by a
 * map of weak references to drawables that left the LRU. When the LRU drops an entry, its drawable
 * moves into the weak map, registered with a reference queue, and a background thread removes map
 * slots whose referent the garbage collector has cleared. A lookup that misses the LRU but finds a
 * live weak referent puts the drawable back into the LRU. Every access to the weak map holds its
 * monitor.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

import app.logging.Logger2;
import app.logging.LogManager;

import com.elrifen.ezreceipts.ui.common.ImageCache$NullPointerException;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageCache {

  private static class CacheEntry {
    public Object drawable;
    public int size;

    public CacheEntry(Object obj, int i) {
      this.drawable = obj;
      this.size = i;
    }
  }
  private static class SizedLruCache extends LruCache {
    public SizedLruCache(int i) {
      super(i);
    }

    /**
     * LruCache calls this for eviction, explicit removal and replacement alike, so get can recover
     * the drawable until it is collected.
     */
    protected void onEntryEvicted(boolean z, String str, ImageCache.CacheEntry obj, ImageCache.CacheEntry obj2) {
      ImageCache.getLogger().debug("Removed ImageCache entry " + str);
      synchronized (ImageCache.getRefMap()) {
        ImageCache.getRefMap().put(str, new WeakReference<>((Drawable) obj.drawable, ImageCache.getRefQueue()));
      }
    }

    protected int sizeOfEntry(String str, ImageCache.CacheEntry obj) {
      return obj.size;
    }

    @Override // androidx.collection.LruCache
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
      try {
        onEntryEvicted(evicted, (String) key, (ImageCache.CacheEntry) oldValue, (ImageCache.CacheEntry) newValue);
      } catch (ImageCache$NullPointerException e) {
      }
    }

    @Override // androidx.collection.LruCache
    protected int sizeOf(Object key, Object value) {
      try {
        return sizeOfEntry((String) key, (ImageCache.CacheEntry) value);
      } catch (ImageCache$NullPointerException e) {
        return 0;
      }
    }
  }
    private static Logger2 logger;
  /**
   * The byte budget is one fifth of the VM heap limit, about 51 MiB for a 256 MiB maxMemory.
   * Static fields initialise in textual order, so this exists before the static block logs
   * maxSize().
   */
  private static SizedLruCache cache = new SizedLruCache((int) (Runtime.getRuntime().maxMemory() * 0.2f));
  private static final HashMap refMap = new HashMap();
  private static ReferenceQueue refQueue = new ReferenceQueue();

    static {
        try {
            logger = LogManager.getInstance().getLogger(ImageCache.class);
            logger.debug("Image cache maxSize " + maxSize());
            // Drops weak map entries whose drawables have been garbage-collected.
            new Thread("imageCacheRefQueueWorker") {
                @Override // java.lang.Thread, java.lang.Runnable
                public void run() {
                    while (true) {
                        try {
                            // Blocks until the collector enqueues a cleared weak reference.
                            Reference<? extends Object> reference = ImageCache.getRefQueue().remove();
                            synchronized (ImageCache.getRefMap()) {
                                Iterator it = ImageCache.getRefMap().entrySet().iterator();
                                while (it.hasNext()) {
                                    // Compares by identity, so only the slot holding this exact
                                    // reference is removed, not a newer reference stored later
                                    // under the same key.
                                    if (((Map.Entry) it.next()).getValue() == reference) {
                                        it.remove();
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                            throw new RuntimeException("Unexpected error!", e);
                        }
                    }
                }
            }.start();
        } catch (ImageCache$NullPointerException e) {
        }
    }

  static Logger2 getLogger() {
      return logger;
  }

  static HashMap getRefMap() {
      return refMap;
  }

  static ReferenceQueue getRefQueue() {
      return refQueue;
  }

  public static final int maxSize() {
      try {
          return cache.maxSize();
      } catch (ImageCache$NullPointerException e) {
          return 0;
      }
  }

  public static final void evictKeysContaining(String str) {
    synchronized (refMap) {
      // Iterates a snapshot copy so removals do not disturb the loop. Each removal calls
      // entryRemoved, which adds the key to the weak map, and the second pass then deletes it
      // again. For example, "doc7" clears both "doc7/p0" and "xdoc7".
      Iterator<String> it = cache.snapshot().keySet().iterator();
      while (it.hasNext()) {
        String next = it.next();
        if (next.contains(str)) {
          cache.remove(next);
        }
      }
      Iterator<String> it2 = refMap.keySet().iterator();
      while (it2.hasNext()) {
        if (it2.next().contains(str)) {
          it2.remove();
        }
      }
    }
  }

  public static final Drawable get(String str) {
    CacheEntry obj = (CacheEntry) cache.get(str);
    if (obj != null) {
      return (Drawable) obj.drawable;
    }
    synchronized (refMap) {
      WeakReference weakReference = (WeakReference) refMap.get(str);
      Drawable drawable = weakReference != null ? (Drawable) weakReference.get() : null;
      if (drawable == null) {
        return null;
      }
      // Promotes the live drawable back into the LRU; its weak map slot stays until it is
      // overwritten or cleared.
      put(str, drawable);
      return drawable;
    }
  }

  public static final void put(String str, Drawable drawable) {
    // Only BitmapDrawable values are stored; other drawables are not cached.
    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      int i = 0;
      if (bitmap != null) {
        // Size is the bitmap's pixel buffer in bytes, e.g. 1,000 rows of 4,000 bytes gives
        // 4,000,000.
        i = bitmap.getRowBytes() * bitmap.getHeight();
      }
      logger.debug("caching drawable to RAM, size " + i);
      cache.put(str, new CacheEntry(drawable, i));
    }
  }
}
