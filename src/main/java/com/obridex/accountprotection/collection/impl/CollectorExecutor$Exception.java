/*
 * An empty unchecked exception type that adds no fields or behavior.
 */
package com.obridex.accountprotection.collection.impl;

public class CollectorExecutor$Exception extends RuntimeException
{

}
