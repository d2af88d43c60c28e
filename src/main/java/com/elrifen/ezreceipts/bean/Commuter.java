/*
 * Holds a user's commuter benefits and account flags, and orders the benefits for display: cards
 * first, then parking pay-me-back, then transit/vanpool pay-me-back. The benefits list starts
 * empty, and getBenefits returns the list itself, so a caller that changes it changes this object.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.ezreceipts.ui.util.BaseConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Commuter implements Serializable
{
    private List<CommuterBenefit> benefits = new ArrayList<CommuterBenefit>();
    private boolean hasElectionsOrEnrollments;
    private boolean isParkingPmbAllowed;
    private boolean isShowFirstAndLastNameEntryFields;
    private boolean isTransitOrVanpoolPmbAllowed;

    /**
     * Filters for one type and keeps the list order. CARD takes every non-PMB benefit, while
     * PARKING and TRANSIT take PMB benefits whose id equals that type's benefit id. With
     * doValidMonthsCheck, a benefit that has no month inside the nine-month window is skipped
     * first.
     */
    private List<CommuterBenefit> getCommuterBenefitsOfType(final BaseConstants.CommuterType commuterType, boolean doValidMonthsCheck)
    {
        List<CommuterBenefit> cbs = new ArrayList<CommuterBenefit>();

        for (CommuterBenefit cb : benefits)
        {
            if (doValidMonthsCheck && cb.getValidBenefitMonths().isEmpty())
            {
                continue;
            }

            switch(commuterType)
            {
                case CARD:
                    if (!cb.isPMB()) {
                        cbs.add(cb);
                    }
                    break;
                case PARKING:
                case TRANSIT:
                    if (cb.isPMB() && cb.getId() == commuterType.getBenefitId()) {
                        cbs.add(cb);
                    }
                    break;
            }
        }
        return cbs;
    }

    public List<CommuterBenefit> getBenefits()
    {
        return benefits;
    }

    public boolean hasElectionsOrEnrollments() {
        return hasElectionsOrEnrollments;
    }

    public boolean isShowFirstAndLastNameEntryFields()
    {
        return isShowFirstAndLastNameEntryFields;
    }

    public void setHasElectionsOrEnrollments(boolean newValue) {
        try {
            this.hasElectionsOrEnrollments = newValue;
        } catch (CommuterException e) {
        }
    }

    public void setParkingPmbAllowed(boolean parkingPmbAllowed) {
        try {
            isParkingPmbAllowed = parkingPmbAllowed;
        } catch (CommuterException e) {
        }
    }

    public void setShowFirstAndLastNameEntryFields(boolean newValue)
    {
        try {
            isShowFirstAndLastNameEntryFields = newValue;
        } catch (CommuterException e) {
        }
    }

    public void setTransitOrVanpoolPmbAllowed(boolean transitOrVanpoolPmbAllowed) {
        try {
            isTransitOrVanpoolPmbAllowed = transitOrVanpoolPmbAllowed;
        } catch (CommuterException e) {
        }
    }

    public List<CommuterBenefit> sortCommuterBenefits() {
        try {
            // Joins the three groups without the month check. A PMB benefit whose id matches
            // neither PARKING nor TRANSIT lands in no group, so the result can be shorter than
            // getBenefits.
            List<CommuterBenefit> cbs = new ArrayList<CommuterBenefit>();

            // commuter card
            cbs.addAll(getCommuterBenefitsOfType(BaseConstants.CommuterType.CARD, false));

            // get parking
            cbs.addAll(getCommuterBenefitsOfType(BaseConstants.CommuterType.PARKING, false));

            // transit/vanpool
            cbs.addAll(getCommuterBenefitsOfType(BaseConstants.CommuterType.TRANSIT, false));
            return cbs;
        } catch (CommuterException e) {
            return null;
        }
    }
}
