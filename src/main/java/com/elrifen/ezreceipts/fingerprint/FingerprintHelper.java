package com.elrifen.ezreceipts.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.elrifen.ezreceipts.EzReceiptsApp;

/**
 * Listens for a fingerprint on the device's sensor for one screen at a time (the login screen's
 * fingerprint prompt) and reports the outcome to that screen's Callback.
 */
public final class FingerprintHelper {

    /** What the listening screen is told. */
    public interface Callback {
        void onAuthenticationSucceeded();

        /** A finger was read but not recognised; the sensor keeps listening. */
        void onAuthenticationFailed();

        /** The sensor stopped with an error (too many attempts, cancelled by the system). */
        void onAuthenticationError(CharSequence errorMsg);

        /** A hint to show while listening (finger moved too fast, sensor dirty). */
        void onAuthenticationHelp(CharSequence message);

        /** Listening could not start or ended in an error the screen reports as such. */
        void onFingerprintError();
    }

    private static FingerprintHelper instance;

    private CancellationSignal cancellationSignal;
    private Callback listener;

    public static synchronized FingerprintHelper getInstance() {
        if (instance == null) {
            instance = new FingerprintHelper();
        }
        return instance;
    }

    private FingerprintManagerCompat manager() {
        return FingerprintManagerCompat.from(EzReceiptsApp.getInstance());
    }

    /** True when the device has a fingerprint sensor with at least one enrolled finger. */
    public boolean isFingerprintReady() {
        FingerprintManagerCompat manager = manager();
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** Starts listening for the callback; false when the device cannot read a fingerprint. */
    public boolean startListening(final Callback callback) {
        if (!isFingerprintReady()) {
            return false;
        }
        stopListening(listener);
        listener = callback;
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        manager().authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                if (cancellationSignal == signal) {
                    cancellationSignal = null;
                    listener = null;
                }
                callback.onAuthenticationSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (!signal.isCanceled()) {
                    callback.onAuthenticationError(errString);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onAuthenticationHelp(helpString);
            }
        }, null);
        return true;
    }

    /** Stops listening when the given callback is the one listening. */
    public void stopListening(Callback callback) {
        if (callback != null && callback == listener && cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
            listener = null;
        }
    }
}
