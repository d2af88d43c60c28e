package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The logged-in navigation graph in a plain activity, started at the destination that the intent
 * names, for tests of one logged-in screen.
 */
public class LoggedInGraphHost extends AppCompatActivity {

    private static final String DESTINATION = "destination";

    public NavHostFragment host;

    /** Opens the logged-in graph at the given destination id. */
    public static Intent at(int destination) {
        return new Intent(RuntimeEnvironment.getApplication(), LoggedInGraphHost.class).putExtra(DESTINATION, destination);
    }

    /**
     * Answers the file picker that the activity started last with a new photo of that name (as an
     * existing photo the user picks); returns the picker's intent.
     */
    public static Intent pickPhoto(Activity activity, String name) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getFilesDir(), "camera/" + name);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(activity, "com.elrifen.ezreceipts.fileProvider", photo)));
        return picker.intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FragmentContainerView container = new FragmentContainerView(this);
        container.setId(R.id.loggedInNavHost);
        setContentView(container);
        host = new NavHostFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.loggedInNavHost, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.xml.logged_in_graph);
        graph.setStartDestination(getIntent().getIntExtra(DESTINATION, 0));
        host.getNavController().setGraph(graph);
    }
}
