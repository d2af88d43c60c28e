/*
 * Unchecked exception the settings DAO catches, yielding null or nothing.
 */
package com.elrifen.ezreceipts.bean.persistence;

public class CfmsSettingsDAO$ParseException extends RuntimeException
{
}
