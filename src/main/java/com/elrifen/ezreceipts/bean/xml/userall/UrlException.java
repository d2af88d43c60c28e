/*
 * Unchecked exception type that declares no fields, constructors or methods of its own.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class UrlException extends RuntimeException
{
}
