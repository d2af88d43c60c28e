/*
 * Declares a bare unchecked exception type adding nothing to RuntimeException.
 */
package com.obridex.idv.databinding;

public class TsSmartUiRetryViewBindingException extends RuntimeException {
}
