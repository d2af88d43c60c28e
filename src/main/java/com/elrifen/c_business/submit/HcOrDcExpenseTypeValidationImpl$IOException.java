package com.elrifen.c_business.submit;

/**
 * Unchecked marker exception with no fields, caught by app.model.ExtendedEntryList.
 */
public class HcOrDcExpenseTypeValidationImpl$IOException extends RuntimeException {}
