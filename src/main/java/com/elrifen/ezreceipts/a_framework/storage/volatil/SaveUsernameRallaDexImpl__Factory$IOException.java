/*
 * Empty unchecked exception that this factory's methods catch and turn into null.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class SaveUsernameRallaDexImpl__Factory$IOException extends RuntimeException {
}
