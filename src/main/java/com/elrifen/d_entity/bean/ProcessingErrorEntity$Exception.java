/*
 * Plain RuntimeException subtype with no fields, methods or declared constructors.
 */
package com.elrifen.d_entity.bean;

public class ProcessingErrorEntity$Exception extends RuntimeException {}
