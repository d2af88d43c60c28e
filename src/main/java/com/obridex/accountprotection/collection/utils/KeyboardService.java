package com.obridex.accountprotection.collection.utils;

import android.view.View;

import androidx.core.view.I_2;
import androidx.core.view.Z_2;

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
            Z_2 insets = I_2.A(view);
            if (insets == null) {
                return -1;
            }
            return insets.f(Z_2.l_2.c()).d;
        } catch (Throwable ignore) {
            return -1;
        }
    }

}
