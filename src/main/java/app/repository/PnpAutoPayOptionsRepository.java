package app.repository;

import com.elrifen.d_entity.bean.LabeledValue;
import com.elrifen.d_entity.bean.AutoPayOptionChange;

import java.util.List;

import io.reactivex.Completable;
import sc.q_2;

public interface PnpAutoPayOptionsRepository {

    /**
     * load returns q_2, while getOptions and getOption return held values directly.
     */
    q_2 load(String empId);

    q_2 update(String employeeId, AutoPayOptionChange autoPayOptionChange);

    /**
     * This returns Completable, so a class cannot also implement Resettable.
     */
    Completable reset();

    List getOptions();

    LabeledValue getOption();

    void setOption(LabeledValue option);
}
