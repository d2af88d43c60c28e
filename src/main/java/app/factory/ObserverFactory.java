package app.factory;

import android.view.View;

public abstract class ObserverFactory {
    // Default-argument variant: bit 2 of the mask selects detach = true.
    public static ViewObserver createObserver$default(View view, boolean detach, int mask, Object marker) {
        // Only bit 2 of mask is read; other bits and marker are ignored.
        return createObserver(view, (mask & 2) != 0 ? true : detach);
    }

    public static final ViewObserver createObserver(View view, boolean detach) {
        return new ViewObserverImpl(view, detach);
    }
}
