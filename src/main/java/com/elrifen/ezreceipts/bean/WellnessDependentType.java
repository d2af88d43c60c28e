package com.elrifen.ezreceipts.bean;

import java.io.Serializable;

/**
 * A dependent type a wellness benefit accepts (code, name and eligible dependent code, as the
 * wellness benefits response gives them).
 */
public class WellnessDependentType implements Serializable {
    private String code;
    private String eligibleDependentCode;
    private String name;

    public String getCode() {
        return code;
    }

    public String getEligibleDependentCode() {
        return eligibleDependentCode;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEligibleDependentCode(String eligibleDependentCode) {
        this.eligibleDependentCode = eligibleDependentCode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
