/*
 * Holds three text values that start null and are replaced by their setters.
 */
package com.elrifen.d_entity.bean;

public final class EmployeeStrings {

    private String firstText;
    private String secondText;
    private String thirdText;

    /**
     * Stores the reference as given, including null or an empty string, with no trimming or check.
     */
    public final void setThirdText(String text) {
        try {
            this.thirdText = text;
        } catch (EmployeeEntity$ParseException e) {
            // No-op
        }
    }

    public final void setFirstText(String text) {
        try {
            this.firstText = text;
        } catch (EmployeeEntity$ParseException e) {
            // No-op
        }
    }

    public final void setSecondText(String text) {
        try {
            this.secondText = text;
        } catch (EmployeeEntity$ParseException e) {
            // No-op
        }
    }
}
