/*
 * Unchecked exception with no members; StorageCfmsSettings.getImageByKey catches it and returns
 * null.
 */
package com.elrifen.ezreceipts.bean;

public class StorageCfmsSettingsException extends RuntimeException {

}
