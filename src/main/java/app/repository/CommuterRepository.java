package app.repository;

import com.elrifen.d_entity.bean.BenefitsWrapper;

import commuter.CommuterBenefitIdName;
import sc.q_2;

public interface CommuterRepository {

    BenefitsWrapper getBenefits();

    CommuterBenefitIdName getBenefitIdName();

    void setBenefitIdName(CommuterBenefitIdName idName);

    q_2 load(String id);

    void setBenefits(BenefitsWrapper wrapper);

    /** The commuter benefits of the user (link commuterBenefitsURL). */
    q_2 fetchCommuterBenefits(String userToken, String url);

    /** The commuter cards currently held (link commuterCurrentBenefits). */
    q_2 fetchCommuterCurrentBenefits(String userToken, String url);
}
