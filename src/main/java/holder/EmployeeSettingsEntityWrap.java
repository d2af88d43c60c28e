package holder;

import stream.ClaimEmitter;

/**
 * Holds one subscriber's emitter, so the same emitter that was added can be removed later.
 */
public final class EmployeeSettingsEntityWrap {

    private ClaimEmitter value;

    public void set(ClaimEmitter value) {
        this.value = value;
    }

    public ClaimEmitter get() {
        return value;
    }
}
