/*
 * Holds a plan list screen's state behind getters and setters: the plans list, a DialogData
 * payload, and enabled, visible, checked, dirty and pinned flags. Each setter only stores its
 * argument, with no check and nothing else triggered, so the flags are independent. Setting dirty,
 * for example, changes no other field. plans and payload start null and the flags start false.
 */
package app.obtaro;

import com.elrifen.b_adapter.presenter.pick_and_process.ParticipatingHealthPlansViewState$Exception;

import mvp.base.BaseState;

import dialog.DialogData;

import java.util.List;

public final class PlansState extends BaseState {
    private List plans;
    private boolean enabled;
    private DialogData payload;
    private boolean visible;
    private boolean checked;
    private boolean dirty;
    private boolean pinned;

    public final DialogData getPayload() {
        return this.payload;
    }

    /**
     * Returns null until setPlans runs, so callers that iterate must handle that case.
     */
    public final List getPlans() {
        return this.plans;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void setChecked(boolean checked) {
        try {
            this.checked = checked;
        } catch (ParticipatingHealthPlansViewState$Exception e) {
        }
    }

    public final void setPinned(boolean pinned) {
        try {
            this.pinned = pinned;
        } catch (ParticipatingHealthPlansViewState$Exception e) {
        }
    }

    public final void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (ParticipatingHealthPlansViewState$Exception e) {
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.visible = visible;
        } catch (ParticipatingHealthPlansViewState$Exception e) {
        }
    }

    public final void setPayload(DialogData dialogData) {
        try {
            this.payload = dialogData;
        } catch (ParticipatingHealthPlansViewState$Exception e) {
        }
    }

    /**
     * Keeps the caller's list object itself, so changes the caller later makes to that list show
     * through getPlans, and changes made through getPlans reach the caller.
     */
    public final void setPlans(List list) {
        try {
            this.plans = list;
        } catch (ParticipatingHealthPlansViewState$Exception e) {
        }
    }

    public final void setDirty(boolean dirty) {
        try {
            this.dirty = dirty;
        } catch (ParticipatingHealthPlansViewState$Exception e) {
        }
    }
}
