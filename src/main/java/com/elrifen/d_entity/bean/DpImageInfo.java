/*
 * Mutable holder for a name, a model.AccountPlan value and two boolean flags, where the
 * constructor chosen decides which flag gets set.
 */
package com.elrifen.d_entity.bean;

public final class DpImageInfo {
    private String name;
    private model.AccountPlan imageType;
    private boolean flagC;
    private boolean flagB;

    /**
     * Leaves name and imageType null and both flags false.
     */
    public DpImageInfo() {
    }

    /**
     * Sets flagB only; flagC keeps its default false.
     */
    public DpImageInfo(String name, boolean flagB, model.AccountPlan imageType) {
        this.name = name;
        this.flagB = flagB;
        this.imageType = imageType;
    }

    /**
     * Mirror of the other constructor: it sets flagC only, so flagB stays false.
     */
    public DpImageInfo(String name, model.AccountPlan imageType, boolean flagC) {
        this.name = name;
        this.imageType = imageType;
        this.flagC = flagC;
    }

    public final String getName() {
        return this.name;
    }

    public final model.AccountPlan getImageType() {
        return this.imageType;
    }

    public final boolean isFlagB() {
        return this.flagB;
    }

    public final boolean isFlagC() {
        return this.flagC;
    }

    /**
     * Name and image type can change later, but the two flags are set only through a constructor.
     */
    public final void setName(String name) {
        try {
            this.name = name;
        } catch (DpImageInfoEntity$NullPointerException unused) {
        }
    }

    public final void setImageType(model.AccountPlan imageType) {
        try {
            this.imageType = imageType;
        } catch (DpImageInfoEntity$NullPointerException unused) {
        }
    }
}
