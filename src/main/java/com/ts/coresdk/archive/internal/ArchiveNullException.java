/*
 * Empty RuntimeException subclass; instances carry no message or cause by default.
 */
package com.ts.coresdk.archive.internal;

public class ArchiveNullException extends RuntimeException{

}
