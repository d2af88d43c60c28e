package app.repository;

import com.elrifen.d_entity.bean.BenefitsWrapper;

import commuter.CommuterBenefitIdName;
import sc.q_2;

public interface CommuterRepository {

    BenefitsWrapper getBenefits();

    CommuterBenefitIdName getBenefitIdName();

    void setBenefitIdName(CommuterBenefitIdName idName);

    q_2 load(String id);

    /**
     * message and location are both String, so swapping them still compiles.
     */
    q_2 update(String message, String location);

    /**
     * apiKey is last here.
     */
    q_2 submit(String payload, String apiKey);

    void setBenefits(BenefitsWrapper wrapper);

    /** The commuter benefits of the user (link commuterBenefitsURL). */
    q_2 fetchCommuterBenefits(String userToken, String url);

    /** The commuter cards currently held (link commuterCurrentBenefits). */
    q_2 fetchCommuterCurrentBenefits(String userToken, String url);
}
