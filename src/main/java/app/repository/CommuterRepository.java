package app.repository;

import com.elrifen.d_entity.bean.BenefitsWrapper;

import commuter.CommuterBenefitIdName;
import io.reactivex.Single;

public interface CommuterRepository {

    BenefitsWrapper getBenefits();

    CommuterBenefitIdName getBenefitIdName();

    void setBenefitIdName(CommuterBenefitIdName idName);

    Single load(String id);

    void setBenefits(BenefitsWrapper wrapper);

    /** The commuter benefits of the user (link commuterBenefitsURL). */
    Single fetchCommuterBenefits(String userToken, String url);

    /** The commuter cards currently held (link commuterCurrentBenefits). */
    Single fetchCommuterCurrentBenefits(String userToken, String url);
}
