package com.obridex.accountprotection.collection.datamanagement.location;

/**
 * Unchecked exception with no fields or methods of its own.
 */
public class TSLocationManager$IOException extends RuntimeException {
}
