/*
 * Unchecked exception whose no-argument constructor leaves its message and cause null.
 */
package com.elrifen.ezreceipts.a_framework.util;

public class UiUtil$IOException extends RuntimeException
{
    public UiUtil$IOException()
    {
        super();
    }
}
