/*
 * Unchecked exception with no message, caught by UserLocalDataDAO's bean mapping methods.
 */
package com.elrifen.ezreceipts.bean.persistence;

public class DaoException extends RuntimeException {}
