package com.elrifen.b_adapter.presenter.pick_and_process;

/**
 * Unchecked, and not a java.io.IOException: TaskState's setters catch it, though nothing throws it.
 */
public class EditDependentImageViewState$IOException extends RuntimeException {
}
