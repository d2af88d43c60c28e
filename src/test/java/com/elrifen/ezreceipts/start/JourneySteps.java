package com.elrifen.ezreceipts.start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.atomic.AtomicReference;

import result.Result;
import sc.q_2;

/** The journey tests' waits: a journey step's answer, and the login graph's screen of a type. */
public final class JourneySteps {

    private JourneySteps() {
    }

    /** The data of the step's answer, which carries no error; the main looper runs meanwhile (at most 30 s). */
    public static Object await(q_2<?> step) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        step.u(answer::set, failure::set);
        long end = System.currentTimeMillis() + 60_000;
        while (answer.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(failure.get());
        Result result = (Result) answer.get();
        assertNull(result.getError() == null ? null : result.getError().getMessage(), result.getError());
        return result.getData();
    }

    /** The login graph's shown screen once it is of type (fails after 60 s). */
    public static Fragment shownUntil(NavHostFragment host, Class<?> type) throws InterruptedException {
        Fragment shown = null;
        for (int i = 0; i < 1200 && !type.isInstance(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(shown) + "; last dialog: " + LoginFromStart.lastDialogText(), type.isInstance(shown));
        return shown;
    }
}
