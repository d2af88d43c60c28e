package defaults;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler the app uses by default: results are delivered on the Android main thread.
 */
public final class ReceiptDefaults {

    private ReceiptDefaults() {
    }

    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }
}
