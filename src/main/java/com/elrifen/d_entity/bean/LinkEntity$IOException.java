/*
 * Carries only what RuntimeException inherits; no detail message can be supplied.
 */
package com.elrifen.d_entity.bean;

public class LinkEntity$IOException extends RuntimeException {}
