/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.elrifen.ezreceipts.bean;

public class BaseCfmsSettingsException extends RuntimeException
{
    public BaseCfmsSettingsException()
    {
        super();
    }
}
