package com.elrifen.ezreceipts.databinding;

/**
 * Holds the exception that HiddenClaimsPnpBinding.bind catches; the hidden claims screen binds
 * through app.ui.binding.HiddenClaimsPnpBinding.
 */
public final class FragmentHiddenClaimsPnpBinding {
    private FragmentHiddenClaimsPnpBinding() {
    }

    public static class ParseException extends RuntimeException {
    }
}
