/*
 * Holds a task's state: a DialogData payload, a name, a count and a timestamp behind getters and
 * setters, plus done, failed, ready, active, started and restored flags. ready and active are
 * public yet also have accessors, so writing the field or calling the setter has the same effect.
 * done, failed and started are reached only as fields. Setters only store their arguments, so done
 * and failed can both be true.
 */
package app.obtaro;

import com.elrifen.b_adapter.presenter.pick_and_process.EditDependentImageViewState$IOException;

import mvp.base.BaseState;

import dialog.DialogData;

public final class TaskState extends BaseState {
    private DialogData payload;
    public boolean done;
    private int count;
    public boolean failed;
    private String name;
    public boolean ready;
    public boolean active;
    public boolean started;
    /** Set when the state was read back from a saved instance (EditDependentImageFragment). */
    public boolean restored;
    /**
     * A long with no unit fixed here; it starts at 0, and setTimestamp stores any value, negatives
     * included.
     */
    private long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getCount() {
        return this.count;
    }

    public final DialogData getPayload() {
        return this.payload;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setTimestamp(long timestamp) {
        try {
            this.timestamp = timestamp;
        } catch (EditDependentImageViewState$IOException e) {
        }
    }

    public final void setActive(boolean active) {
        try {
            this.active = active;
        } catch (EditDependentImageViewState$IOException e) {
        }
    }

    public final void setPayload(DialogData dialogData) {
        try {
            this.payload = dialogData;
        } catch (EditDependentImageViewState$IOException e) {
        }
    }

    public final void setName(String str) {
        try {
            this.name = str;
        } catch (EditDependentImageViewState$IOException e) {
        }
    }

    /**
     * Takes any int, negatives included; nothing clamps it.
     */
    public final void setCount(int count) {
        try {
            this.count = count;
        } catch (EditDependentImageViewState$IOException e) {
        }
    }

    public final void setReady(boolean ready) {
        try {
            this.ready = ready;
        } catch (EditDependentImageViewState$IOException e) {
        }
    }
}
