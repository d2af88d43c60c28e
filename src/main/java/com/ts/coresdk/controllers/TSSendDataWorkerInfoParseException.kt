/*
 * An open RuntimeException subtype that adds no members or message.
 */
package com.ts.coresdk.controllers

internal open class TSSendDataWorkerInfoParseException :RuntimeException()
