package com.obridex.accountprotection.collection.utils;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class KeyboardService {

    /**
     * A result of -1 means the inset could not be read, not a zero-height keyboard.
     */
    public static int calculateKeyboardHeight(View view) {
        return getKeyboardBottomInset(view);
    }

    /**
     * Returns the bottom inset of the IME taken from the view's root window insets,
     * or -1 if the view or its insets are unavailable.
     */
    private static int getKeyboardBottomInset(View view) {
        if (view == null) {
            return -1;
        }
        try {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            if (insets == null) {
                return -1;
            }
            return insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        } catch (Throwable ignore) {
            return -1;
        }
    }

}
