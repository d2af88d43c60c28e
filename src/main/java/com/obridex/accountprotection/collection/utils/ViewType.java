/*
 * Enumerates three view kinds: COMPOSE, XML and COMBINED.
 */
package com.obridex.accountprotection.collection.utils;

public enum ViewType {
    COMPOSE,
    XML,
    COMBINED
}
