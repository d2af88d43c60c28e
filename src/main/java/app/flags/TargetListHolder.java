/*
 * Wraps a list in a read-only view. Collections.unmodifiableList throws NullPointerException on
 * null, and the view still reflects later changes to the list that was passed in.
 */
package app.flags;

import java.util.Collections;
import java.util.List;

public class TargetListHolder {
    private final List targets;

    public TargetListHolder(List targets) {
        this.targets = Collections.unmodifiableList(targets);
    }

    public List getTargets() {
        return targets;
    }
}
