/*
 * Defines a bare RuntimeException subclass that callers may catch without declaring it.
 */
package com.elrifen.b_adapter.presenter.common;

public class ProviderTranslator$Exception extends RuntimeException {}
