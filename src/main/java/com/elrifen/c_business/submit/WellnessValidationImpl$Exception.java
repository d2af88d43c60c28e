package com.elrifen.c_business.submit;

/**
 * Unchecked marker exception with no fields, caught by app.model.ReadyFlag.
 */
public class WellnessValidationImpl$Exception extends RuntimeException {}
