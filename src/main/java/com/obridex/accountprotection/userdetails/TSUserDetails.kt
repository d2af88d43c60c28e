package com.obridex.accountprotection.userdetails

/**
 * Either field may be null. The data class compares instances by both values.
 */
data class TSUserDetails (val sessionToken: String?, val userID: String?){
        class ArrayOutOfBoundsException() : RuntimeException()
        }
