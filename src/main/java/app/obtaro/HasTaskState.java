/*
 * A presenter view that hands out its TaskState through getTaskState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasTaskState extends PresenterView {
    TaskState getTaskState();
}
