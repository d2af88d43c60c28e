package com.elrifen.ezreceipts.bean;

/**
 * Unchecked exception that FileItem catches in its setter.
 */
public class FileItemException extends RuntimeException
{
}
