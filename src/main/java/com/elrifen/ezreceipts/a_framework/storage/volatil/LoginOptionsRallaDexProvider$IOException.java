/*
 * Unchecked despite its name, unlike java.io.IOException; it carries no message or cause.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class LoginOptionsRallaDexProvider$IOException extends RuntimeException {
}
