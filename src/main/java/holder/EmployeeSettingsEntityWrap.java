package holder;

import com.elrifen.d_entity.bean.MirroredBooleanPair;

import io.reactivex.ObservableEmitter;

/**
 * Holds one subscriber's emitter, so the same emitter that was added can be removed later.
 */
public final class EmployeeSettingsEntityWrap {

    private ObservableEmitter<MirroredBooleanPair> value;

    public void set(ObservableEmitter<MirroredBooleanPair> value) {
        this.value = value;
    }

    public ObservableEmitter<MirroredBooleanPair> get() {
        return value;
    }
}
