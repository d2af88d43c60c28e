package com.elrifen.ezreceipts.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;

import org.robolectric.RuntimeEnvironment;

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
