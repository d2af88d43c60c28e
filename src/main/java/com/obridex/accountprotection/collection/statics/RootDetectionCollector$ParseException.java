/*
 * An empty unchecked exception type that adds no fields or behavior.
 */
package com.obridex.accountprotection.collection.statics;

public class RootDetectionCollector$ParseException extends RuntimeException
{

}
