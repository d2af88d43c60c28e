package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.ui.common.ImageSpecs;
import com.elrifen.ezreceipts.ui.util.ScrollPositionTracker;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import crypto.FileEncryptor;
import locator.ServiceLocator;

/**
 * A strip of the claim's receipt images, one in the centre at a time. Images are read (decrypted
 * where the files are the app's encrypted imports) off the main thread; each loaded bitmap is
 * handed to the scroll callback, which puts it in place (setBitmap). Deleting the centre photo
 * asks the removal listener to take it off the claim.
 */
public class PhotosHorizontalScrollView extends HorizontalScrollView {

    /** Whether the screen can move on: there are photos, or none are left. */
    public interface PhotoCountListener {
        void enableNextButton();

        void disableNextButton();

        void checkEmptyState();
    }

    /** The centre photo changed, or a photo's bitmap was read. */
    public interface PhotoScrollCallback {
        void refreshBottomRightDescription();

        void onBitmapLoaded(int position, Bitmap bitmap);
    }

    private static final String STATE_CENTER = "photos_center_index";

    private final LinearLayout strip;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<String> paths = new ArrayList<>();
    private ScrollPositionTracker.PhotoRemovalListener removalListener;
    private PhotoCountListener countListener;
    private PhotoScrollCallback scrollCallback;
    private int centerPhotoIndex = -1;

    public PhotosHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip);
    }

    public void setListeners(ScrollPositionTracker.PhotoRemovalListener removal, PhotoCountListener count, PhotoScrollCallback scroll) {
        removalListener = removal;
        countListener = count;
        scrollCallback = scroll;
    }

    /**
     * Shows the given images, reading each one in the background.
     */
    public void setImageSpecs(ImageSpecs specs) {
        if (paths.equals(specs.getPaths())) {
            return;
        }
        paths.clear();
        paths.addAll(specs.getPaths());
        strip.removeAllViews();
        for (int i = 0; i < paths.size(); i++) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            strip.addView(image, new LinearLayout.LayoutParams(getWidth() > 0 ? getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            load(i, paths.get(i), specs.isEncrypted());
        }
        setCenterPhotoIndex(paths.isEmpty() ? -1 : Math.max(0, Math.min(centerPhotoIndex, paths.size() - 1)));
        if (countListener != null) {
            if (paths.isEmpty()) {
                countListener.disableNextButton();
            } else {
                countListener.enableNextButton();
            }
        }
    }

    private void load(int position, String path, boolean encrypted) {
        ImageView cell = (ImageView) strip.getChildAt(position);
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = encrypted ? ServiceLocator.get(FileEncryptor.class).openDecryptingStream(new File(path))
                    : new java.io.FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Not an image (a PDF) or unreadable: the cell stays empty.
            }
            Bitmap loaded = bitmap;
            mainThread.post(() -> {
                int current = strip.indexOfChild(cell);
                if (current >= 0 && scrollCallback != null) {
                    scrollCallback.onBitmapLoaded(current, loaded);
                }
            });
        }, "receipt-image").start();
    }

    public void setBitmap(int position, Bitmap bitmap) {
        if (position >= 0 && position < strip.getChildCount()) {
            ((ImageView) strip.getChildAt(position)).setImageBitmap(bitmap);
        }
    }

    public int getCenterPhotoIndex() {
        return centerPhotoIndex;
    }

    public void setCenterPhotoIndex(int index) {
        centerPhotoIndex = index;
        if (index >= 0 && index < strip.getChildCount()) {
            post(() -> smoothScrollTo(strip.getChildAt(index).getLeft(), 0));
        }
        if (scrollCallback != null) {
            scrollCallback.refreshBottomRightDescription();
        }
    }

    /**
     * Moves the centre one photo to the left or right.
     */
    public void scroll(Direction direction) {
        int next = centerPhotoIndex + (direction == Direction.LEFT ? -1 : 1);
        if (next >= 0 && next < paths.size()) {
            setCenterPhotoIndex(next);
        }
    }

    /**
     * Removes the centre photo from the claim (the removal listener) and from the strip.
     */
    public void deleteCenterPhoto() {
        if (centerPhotoIndex < 0 || centerPhotoIndex >= paths.size()) {
            return;
        }
        String path = paths.remove(centerPhotoIndex);
        strip.removeViewAt(centerPhotoIndex);
        if (removalListener != null) {
            removalListener.removePhoto(path);
        }
        setCenterPhotoIndex(paths.isEmpty() ? -1 : Math.min(centerPhotoIndex, paths.size() - 1));
        if (paths.isEmpty() && countListener != null) {
            countListener.checkEmptyState();
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt(STATE_CENTER, centerPhotoIndex);
    }

    public void restoreState(Bundle savedInstanceState) {
        centerPhotoIndex = savedInstanceState.getInt(STATE_CENTER, centerPhotoIndex);
    }
}
