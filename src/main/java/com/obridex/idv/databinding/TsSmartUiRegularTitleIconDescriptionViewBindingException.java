/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package com.obridex.idv.databinding;

public class TsSmartUiRegularTitleIconDescriptionViewBindingException extends RuntimeException {
}
