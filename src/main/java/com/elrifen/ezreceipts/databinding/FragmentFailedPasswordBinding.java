package com.elrifen.ezreceipts.databinding;

/** Holder of the unchecked exception that app.ui.binding.FailedPasswordBinding catches. */
public final class FragmentFailedPasswordBinding {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
