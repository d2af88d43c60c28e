package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowActivity;

/** The file picker of the logged-in screens, answered as a user picking a photo. */
public final class LoggedInGraphHost {

    private LoggedInGraphHost() {
    }

    /**
     * Answers the file picker that the activity started last with a new photo of that name (as an
     * existing photo the user picks); returns the picker's intent.
     */
    public static Intent pickPhoto(Activity activity, String name) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // FileProvider keeps the roots it read in a static map; each test has a new files dir.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        File photo = new File(activity.getFilesDir(), "camera/" + name);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(activity, "com.elrifen.ezreceipts.fileProvider", photo)));
        return picker.intent;
    }
}
