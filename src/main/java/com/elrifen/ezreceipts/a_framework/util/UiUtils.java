package com.elrifen.ezreceipts.a_framework.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.bean.DateRangeClaim;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ImageSourceType;

import locator.ServiceLocator;

/**
 * Small view helpers of the legacy wizard screens.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Shows the receipt image kept on the device at path in the view, scaled down to the view's
     * width. An image kept on the server is not fetched here.
     */
    public static void loadImage(ImageView view, String path, ImageSourceType sourceType) {
        if (sourceType != ImageSourceType.LOCAL || path == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int width = view.getWidth();
        options.inSampleSize = width > 0 && bounds.outWidth > width ? bounds.outWidth / width : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Lets the user pick the current claim's service start (or, with endDate, end) date in the
     * system date picker; the picked date is set on the claim. The picker starts at the claim's
     * date, or today.
     */
    public static void openDatePicker(Activity activity, boolean endDate) {
        DateRangeClaim claim = (DateRangeClaim) ServiceLocator.get(Session.class).getCurrentClaim();
        WWDate current = endDate ? claim.getEndDate() : claim.getStartDate();
        if (current == null) {
            current = WWDate.fromMillisAssumingLocalTimeZone(System.currentTimeMillis());
        }
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            WWDate picked = new WWDate(year, month, day);
            if (endDate) {
                claim.setEndDate(picked);
            } else {
                claim.setStartDate(picked);
            }
        }, current.getYear(), current.getMonth(), current.getDay()).show();
    }
}
