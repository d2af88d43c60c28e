/*
 * Contract for a source of expense items and entries, with an availability query, a commuter
 * policy and a BenefitRateItem handler setter.
 */
package app.model;

import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails.BenefitRateItem;

import commuter.CommuterBenefitIdName;

import java.util.List;

public interface ExpenseSource {
    List getItems();

    boolean isAvailable();

    void setHandler(BenefitRateItem fn);

    CommuterBenefitIdName getPolicy();

    List getEntries();
}
