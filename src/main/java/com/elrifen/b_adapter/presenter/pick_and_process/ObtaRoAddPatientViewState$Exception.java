/*
 * Declares an unchecked exception type that carries no data beyond RuntimeException.
 */
package com.elrifen.b_adapter.presenter.pick_and_process;

public class ObtaRoAddPatientViewState$Exception extends RuntimeException {}
