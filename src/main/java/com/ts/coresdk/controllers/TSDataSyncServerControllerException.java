/*
 * Bare RuntimeException subclass with only the implicit no-argument constructor.
 */
package com.ts.coresdk.controllers;

public class TSDataSyncServerControllerException extends RuntimeException {
}
