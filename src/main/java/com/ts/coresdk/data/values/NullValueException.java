/*
 * Empty RuntimeException subclass, created only through the implicit constructor.
 */
package com.ts.coresdk.data.values;

public class NullValueException extends RuntimeException{

}
