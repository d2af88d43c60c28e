/*
 * Declares an empty unchecked exception type with no members of its own.
 */
package com.obridex.idv.databinding;

public class TsSmartUiCompletedViewBinding$IOException extends RuntimeException {

}
