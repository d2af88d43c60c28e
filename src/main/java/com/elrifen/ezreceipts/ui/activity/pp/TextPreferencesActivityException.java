/*
 * Unchecked exception with no members, caught by text preferences overrides to return early.
 */
package com.elrifen.ezreceipts.ui.activity.pp;

public class TextPreferencesActivityException extends RuntimeException
{
}
