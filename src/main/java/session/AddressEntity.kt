/*
 * Pairs a session token with a user id, either possibly null; equality compares both.
 */
package session

data class AddressEntity (val sessionToken: String?, val userId: String?){
        /**
         * Unchecked exception with no message or cause.
         */
        class ArrayOutOfBoundsException() : RuntimeException()
        }
