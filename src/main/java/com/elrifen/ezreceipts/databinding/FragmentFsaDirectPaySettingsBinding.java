package com.elrifen.ezreceipts.databinding;

/**
 * Holds the exception that FsaDirectPaySettingsBinding.bind catches; the screen binds through
 * app.ui.binding.FsaDirectPaySettingsBinding.
 */
public final class FragmentFsaDirectPaySettingsBinding {
    private FragmentFsaDirectPaySettingsBinding() {
    }

    public static class ParseException extends RuntimeException {
    }
}
