/*
 * Defines an empty RuntimeException subclass carrying no extra data.
 */
package com.elrifen.d_entity.bean;

public class HealthCareEntity$Exception extends RuntimeException {
}
