/*
 * Declares an empty RuntimeException subclass, not an ArrayIndexOutOfBoundsException subtype.
 */
package com.elrifen.b_adapter.presenter.submit_flow;

public class CustomInstructionsPresenterContract$ArrayOutOfBoundsException extends RuntimeException {}
