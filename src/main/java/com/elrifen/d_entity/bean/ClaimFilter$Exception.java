/*
 * Defines an empty RuntimeException subclass that carries no extra data.
 */
package com.elrifen.d_entity.bean;

public class ClaimFilter$Exception extends RuntimeException {
}
