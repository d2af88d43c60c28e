/*
 * Declares an unchecked exception type with no message or cause set.
 */
package com.obridex.idosdk

class UserDetailsManagerIOException: RuntimeException() {
}
