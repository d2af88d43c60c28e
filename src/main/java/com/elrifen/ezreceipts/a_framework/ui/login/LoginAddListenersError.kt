/*
 * Declares an unchecked RuntimeException subclass with no message, cause or members.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

class LoginAddListenersError : RuntimeException()
