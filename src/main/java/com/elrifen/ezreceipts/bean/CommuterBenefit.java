/*
 * A Benefit for commuting that keeps expense types, benefit months and providers in final lists
 * and hands them out directly. It decides from its name whether it is pay-me-back, and it derives
 * its display name and its recent months from that.
 */
package com.elrifen.ezreceipts.bean;

import android.text.TextUtils;

import app.phone.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Commuter benefit: parking, transit/vanpool or commuter card.
 */
public class CommuterBenefit extends Benefit
{
    private final List<BenefitExpenseType> benefitExpenseTypes = new ArrayList<BenefitExpenseType>();
    private final List<BenefitMonth> benefitMonths = new ArrayList<BenefitMonth>();
    private boolean isOlderThanSixMonthsPmbActivity;
    private final List<String> providers = new ArrayList<String>();

    /** is only valid for the 9 months before now **/
    private boolean isBenefitMonthValid(BenefitMonth benefitMonth)
    {
        // Counts the months from the benefit month, read as a PTZ time, up to now through
        // DateFormatter.monthsBetween; a count of 8 passes and 9 fails.
        long now = System.currentTimeMillis();
        long benefitMonthDateAsPTZ = benefitMonth.getDate().toMillisAssumingPTZ();
        int months = DateFormatter.monthsBetween(benefitMonthDateAsPTZ, now);
        return months < 9;
    }

    public List<BenefitExpenseType> getBenefitExpenseTypes() {
        return benefitExpenseTypes;
    }

    public List<BenefitMonth> getBenefitMonths()
    {
        return this.benefitMonths;
    }

    public List<String> getProviders()
    {
        return this.providers;
    }

    @Override
    public String getScreenName()
    {
        // PMB names get a Pay Me Back suffix, and any name starting with Transit is shown as
        // Transit / Vanpool; for example, Parking gives Parking Pay Me Back. Card names get their
        // hyphens spaced, so Card-1234 gives Commuter Card (Card - 1234).
        String provider = this.name;

        if (this.isPMB()) {
            if(provider.startsWith("Transit")) {
                provider = "Transit / Vanpool";
            }
            return provider + " Pay Me Back";
        }
        else {
            return "Commuter Card (" + provider.replace("-", " - ") + ")";
        }
    }

    @Override
    public int getTypeSortOrder() {
        return 3;
    }

    public List<BenefitMonth> getValidBenefitMonths()
    {
        // Builds a new list on each call and keeps the original month order.
        List<BenefitMonth> validBenefitMonths = new ArrayList<BenefitMonth>();

        for (BenefitMonth benefitMonth : this.benefitMonths) {
            if (isBenefitMonthValid(benefitMonth)) {
                validBenefitMonths.add(benefitMonth);
            }
        }
        return validBenefitMonths;
    }

    public boolean isOlderThanSixMonthsPmbActivity()
    {
        return isOlderThanSixMonthsPmbActivity;
    }

    public boolean isPMB() {
        // Parking ends in king, so it counts as PMB; Card-1234 ends in digits, so it does not;
        // names of three characters or fewer are never PMB.
        try {
            // a name whose last 4 characters are not all digits is a PMB benefit
            if (this.name.length() > 3
                    && !TextUtils.isDigitsOnly(this.name.substring(this.name.length() - 4)))
            {
                return true;
            }
            return false;
        } catch (CommuterBenefitException e) {
            return false;
        }
    }

    public void setOlderThanSixMonthsPmbActivity(boolean olderThanSixMonthsPmbActivity)
    {
        try {
            isOlderThanSixMonthsPmbActivity = olderThanSixMonthsPmbActivity;
        } catch (CommuterBenefitException e) {
        }
    }
}
