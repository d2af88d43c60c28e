package app.repository;

import com.elrifen.d_entity.bean.LabeledValue;
import com.elrifen.d_entity.bean.AutoPayOptionChange;
import io.reactivex.Single;

import java.util.List;

import io.reactivex.Completable;

public interface PnpAutoPayOptionsRepository {

    /**
     * load returns Single, while getOptions and getOption return held values directly.
     */
    Single load(String empId);

    Single update(String employeeId, AutoPayOptionChange autoPayOptionChange);

    /**
     * This returns Completable, so a class cannot also implement Resettable.
     */
    Completable reset();

    List getOptions();

    LabeledValue getOption();

    void setOption(LabeledValue option);
}
