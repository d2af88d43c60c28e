package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README "Start"): boots the app in Robolectric, its host, with the app's manifest and
 * resources (com/android/tools/test_config.properties), so that the manifest's Application runs its
 * onCreate; launches the manifest's MAIN/LAUNCHER activity, found through the PackageManager; prints
 * the visible screen and saves a PNG screenshot. Run by build/start.sh through {@link #main};
 * surefire's default includes do not name this class, so {@code mvn test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-port-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            explain(failure.getException());
        }
        // Robolectric leaves non-daemon threads behind.
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    /** A class that the manifest names but the build lacks is said in one line; anything else in full. */
    private static void explain(Throwable failure) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) {
                System.err.println("start: a class that the app needs is not in the build (build/excluded.txt"
                        + " lists the sources left out): " + t.getMessage());
                System.err.println("start: " + failure);
                return;
            }
        }
        System.err.println("start: the app failed:");
        failure.printStackTrace();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " created (onCreate ran)");
        PackageManager pm = app.getPackageManager();
        Device.prepare(app);
        // On a device the manifest's FirebaseInitProvider starts Firebase from the app's values
        // (the login host's journey provider asks it for the push token); the host creates no providers.
        com.google.firebase.FirebaseApp.initializeApp(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest of " + app.getPackageName() + " names no MAIN/LAUNCHER activity");
        }
        ComponentName component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity = launch(launcher.setComponent(component).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        // A launcher that hands over to another activity and finishes shows that one.
        for (int hop = 0; hop < 5 && activity.isFinishing(); hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            ComponentName nextComponent = next == null ? null : next.resolveActivity(pm);
            if (nextComponent == null) {
                break;
            }
            activity = launch(next.setComponent(nextComponent));
        }

        // -Dstart.user/-Dstart.password: that user logs in on the login screen; the start then shows
        // the screen the login opened.
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            System.out.println("Logging in as " + user);
            Intent next = LoginFromStart.logIn(activity, user, System.getProperty("start.password", ""));
            if (next == null) {
                System.out.println("start: the login stayed on the login screen; its last message: " + LoginFromStart.lastDialogText());
            } else {
                activity = launch(next.setComponent(next.resolveActivity(pm)));
            }
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px):");
        StringBuilder tree = new StringBuilder();
        describe(root, activity.getResources(), "  ", tree);
        System.out.print(tree);

        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Launching " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** One line a visible view: class, id name, texts; children indented below. */
    private static void describe(View view, Resources res, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String type = view.getClass().getName();
        if (type.startsWith("android.widget.") || type.startsWith("android.view.")) {
            type = view.getClass().getSimpleName();
        }
        out.append(indent).append(type);
        if (view.getId() != View.NO_ID) {
            String id;
            try {
                id = res.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "0x" + Integer.toHexString(view.getId());
            }
            out.append(" #").append(id);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append(" text=\"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                out.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        if (view.getContentDescription() != null) {
            out.append(" desc=\"").append(view.getContentDescription()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), res, indent + "  ", out);
            }
        }
    }
}
