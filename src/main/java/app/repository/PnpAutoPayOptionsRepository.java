package app.repository;

import com.elrifen.d_entity.bean.LabeledValue;
import com.elrifen.d_entity.bean.AutoPayOptionChange;
import io.reactivex.Single;

import java.util.List;

import sc.b_2;

public interface PnpAutoPayOptionsRepository {

    /**
     * load returns Single, while getOptions and getOption return held values directly.
     */
    Single load(String empId);

    Single update(String employeeId, AutoPayOptionChange autoPayOptionChange);

    /**
     * This returns b_2, so a class cannot also implement Resettable.
     */
    b_2 reset();

    List getOptions();

    LabeledValue getOption();

    void setOption(LabeledValue option);
}
