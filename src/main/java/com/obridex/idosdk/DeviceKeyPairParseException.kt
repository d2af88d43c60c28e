/*
 * Declares a plain unchecked exception, built without a message or a cause.
 */
package com.obridex.idosdk

class DeviceKeyPairParseException : RuntimeException()
