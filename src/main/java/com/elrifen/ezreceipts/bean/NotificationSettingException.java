/*
 * Unchecked exception with no members of its own; NotificationSetting's methods catch it.
 */
package com.elrifen.ezreceipts.bean;

public class NotificationSettingException extends RuntimeException {
   
}
