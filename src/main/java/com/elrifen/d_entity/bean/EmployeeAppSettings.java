/*
 * Mutable set of four boolean switches plus a description text, created empty by the default
 * constructor and filled in through setters.
 */
package com.elrifen.d_entity.bean;

public final class EmployeeAppSettings {
    /**
     * All four switches start false until a setter runs.
     */
    private boolean enabledA;
    private boolean enabledB;
    private boolean enabledC;
    private boolean enabledD;
    /**
     * Starts null, and any string passed in, empty or null, is stored unchanged.
     */
    private String description;

    public final String getDescription() { return this.description; }

    public final boolean isEnabledA() { return this.enabledA; }

    public final boolean isEnabledD() { return this.enabledD; }

    public final boolean isEnabledC() { return this.enabledC; }

    /**
     * Each setter writes only its own field, so the switches are independent and can be set in any
     * order.
     */
    public final void setEnabledA(boolean enabled) {
        try { this.enabledA = enabled; } catch (EmployeeAppSettingsEntity$IOException unused) {}
    }

    public final void setEnabledB(boolean enabled) {
        try { this.enabledB = enabled; } catch (EmployeeAppSettingsEntity$IOException unused) {}
    }

    public final void setEnabledD(boolean enabled) {
        try { this.enabledD = enabled; } catch (EmployeeAppSettingsEntity$IOException unused) {}
    }

    public final void setEnabledC(boolean enabled) {
        try { this.enabledC = enabled; } catch (EmployeeAppSettingsEntity$IOException unused) {}
    }

    public final void setDescription(String description) {
        try { this.description = description; } catch (EmployeeAppSettingsEntity$IOException unused) {}
    }
}
