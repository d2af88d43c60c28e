/*
 * Holds two raw lists, each stored and returned by reference.
 */
package com.elrifen.d_entity.bean;

import java.util.List;

public final class PnpHccrValidationSuccess {
    /**
     * Raw List type, so no element type is enforced; both lists start null.
     */
    private List firstList;
    private List secondList;

    public final List getSecondList() {
        return this.secondList;
    }

    /**
     * Returns the same list passed to setFirstList, so changes made through it show here.
     */
    public final List getFirstList() {
        return this.firstList;
    }

    public final void setSecondList(List list) {
        try {
            this.secondList = list;
        } catch (PnpHccrValidationSuccessEntity$IOException unused) {
        }
    }

    public final void setFirstList(List list) {
        try {
            this.firstList = list;
        } catch (PnpHccrValidationSuccessEntity$IOException unused) {
        }
    }
}
