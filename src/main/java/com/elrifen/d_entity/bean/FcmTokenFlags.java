/*
 * Five boolean flags set together by the one constructor and changed one at a time afterwards.
 */
package com.elrifen.d_entity.bean;

/**
 * Data-holder for five boolean flags (flagA–flagE).
 */
public final class FcmTokenFlags {

    /**
     * There is no no-arg constructor, so every instance starts with the five values passed in.
     */
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;
    private boolean flagE;

    /**
     * Arguments map by position to flagA through flagE; since all are boolean, swapping two still
     * compiles and stores the wrong flags.
     */
    public FcmTokenFlags(boolean flagA, boolean flagB, boolean flagC,
                         boolean flagD, boolean flagE) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
    }

    // ── Getters ───────────────────────────────────────────────────────────────

    public final boolean getFlagD() { return this.flagD; }

    public final boolean getFlagC() { return this.flagC; }

    public final boolean getFlagB() { return this.flagB; }

    public final boolean getFlagA() { return this.flagA; }

    /**
     * flagE is read through isFlagE, while the other four use getFlagX names.
     */
    public final boolean isFlagE() { return this.flagE; }

    // ── Setters ───────────────────────────────────────────────────────────────

    public final void setFlagD(boolean value) {
        // Changing one flag leaves the other four as the constructor or earlier setters left them.
        try { this.flagD = value; } catch (FcmTokenDataEntity$ArrayOutOfBoundsException ignored) {}
    }

    public final void setFlagC(boolean value) {
        try { this.flagC = value; } catch (FcmTokenDataEntity$ArrayOutOfBoundsException ignored) {}
    }

    public final void setFlagB(boolean value) {
        try { this.flagB = value; } catch (FcmTokenDataEntity$ArrayOutOfBoundsException ignored) {}
    }

    public final void setFlagA(boolean value) {
        try { this.flagA = value; } catch (FcmTokenDataEntity$ArrayOutOfBoundsException ignored) {}
    }

    public final void setFlagE(boolean value) {
        try { this.flagE = value; } catch (FcmTokenDataEntity$ArrayOutOfBoundsException ignored) {}
    }
}
