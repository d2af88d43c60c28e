package com.elrifen.ezreceipts.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.cache.ImageScaleType;
import app.cache.PdfPageSpec;
import app.cache.SharedFile;
import app.imagefiles.ImageSource;
import app.imagefiles.ScaledBitmapRequest;
import app.pdf.PdfPageRequest;

import com.elrifen.ezreceipts.comm.EncryptableFileSource;

import java.util.ArrayList;

/**
 * Shows the claim's photos or PDF pages one under the other. The extras are "imageSpecs" (the
 * SharedFile list from ImageSpecFactory) and "isPdfForm" (true when each spec is one page of a
 * downloaded claim form). A PDF spec with a page count shows all its pages. Bitmaps are decoded
 * at screen size off the main thread; a file that cannot be decoded leaves its page empty.
 */
public class PhotoPreviewGallery extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        setContentView(scrollView);

        ArrayList<?> specs = (ArrayList<?>) getIntent().getSerializableExtra("imageSpecs");
        if (specs == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int[] screenSize = new int[]{dm.widthPixels, dm.heightPixels};
        final ArrayList<ImageSource> sources = new ArrayList<>();
        for (Object spec : specs) {
            SharedFile file = (SharedFile) spec;
            EncryptableFileSource source = new EncryptableFileSource(file.getPath(), file.getShared());
            if (file instanceof PdfPageSpec) {
                PdfPageSpec pdfPage = (PdfPageSpec) file;
                if (pdfPage.getPageCount() > 1) {
                    for (int page = 0; page < pdfPage.getPageCount(); page++) {
                        sources.add(new PdfPageRequest(source, screenSize, page));
                    }
                } else {
                    sources.add(new PdfPageRequest(source, screenSize, pdfPage.getPageIndex()));
                }
            } else {
                sources.add(new ScaledBitmapRequest(source, screenSize, null, ImageScaleType.CENTER_INSIDE,
                        Bitmap.Config.RGB_565));
            }
        }
        final ArrayList<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            pages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            imageViews.add(imageView);
        }
        new Thread(() -> {
            for (int i = 0; i < sources.size(); i++) {
                final Bitmap bitmap = sources.get(i).getBitmap();
                final ImageView imageView = imageViews.get(i);
                if (bitmap != null) {
                    runOnUiThread(() -> imageView.setImageBitmap(bitmap));
                }
            }
        }).start();
    }
}
