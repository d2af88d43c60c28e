/*
 * Builds its screen in code, with no layout file. It decodes an image from each file path of the
 * session's current claim and stacks the images vertically inside a scroll view. Paths that do not
 * decode to a bitmap are skipped, and with no current claim the screen is an empty scroll view.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.comm.Session;

import locator.ServiceLocator;

/**
 * The receipt images of the session's current claim, one under the other, full width.
 */
public class ReceiptDetailActivity extends AppCompatActivity {

    /** Why the receipts are shown: the claim's review. */
    public enum Action {
        REVIEW
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout images = new LinearLayout(this);
        images.setOrientation(LinearLayout.VERTICAL);
        Claim claim = ServiceLocator.get(Session.class).getCurrentClaim();
        if (claim != null) {
            for (String path : claim.getFiles().getPaths()) {
                // decodeFile returns null for a missing file or one that is not an image, such as
                // a PDF. The check below drops those paths.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    ImageView image = new ImageView(this);
                    // adjustViewBounds makes the view's height follow the bitmap's aspect ratio,
                    // so each image spans the width at its proportional height.
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    images.addView(image);
                }
            }
        }
        // A ScrollView takes a single child, so all images go into one LinearLayout and scroll
        // together.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(images);
        setContentView(scroll);
    }
}
