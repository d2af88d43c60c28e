/*
 * Four independent boolean flags with getters and setters, all false until set.
 */
package com.elrifen.d_entity.bean;

public final class EmployeeSettingsFlags {
    /**
     * No constructor sets these, so a new instance reports false from every getter.
     */
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;

    public final boolean isFlagA() { return this.flagA; }

    public final boolean isFlagB() { return this.flagB; }

    public final boolean isFlagC() { return this.flagC; }

    public final boolean isFlagD() { return this.flagD; }

    /**
     * Overwrites flagA alone; setting the same value twice leaves the state unchanged.
     */
    public final void setFlagA(boolean flag) {
        try { this.flagA = flag; } catch (EmployeeSettingsEntity$NullPointerException unused) {}
    }

    public final void setFlagB(boolean flag) {
        try { this.flagB = flag; } catch (EmployeeSettingsEntity$NullPointerException unused) {}
    }

    public final void setFlagC(boolean flag) {
        try { this.flagC = flag; } catch (EmployeeSettingsEntity$NullPointerException unused) {}
    }

    /**
     * Setters can run in any order, because no flag depends on another.
     */
    public final void setFlagD(boolean flag) {
        try { this.flagD = flag; } catch (EmployeeSettingsEntity$NullPointerException unused) {}
    }
}
