/*
 * Benefit record extending BenefitEntityBase with four collections, four booleans and a long id,
 * all changed through getters or setters.
 */
package com.elrifen.d_entity.bean;

import java.util.ArrayList;
import java.util.List;

public final class WellnessBenefitDetails extends BenefitEntityBase {
    /**
     * Each list starts empty, not null, and has no setter; callers change the contents through the
     * returned reference.
     */
    private List groups = new ArrayList();
    private List heldItems = new ArrayList();
    private List items = new ArrayList();
    /**
     * Typed as ArrayList, so getItemList exposes ArrayList-specific methods on the same live list.
     */
    private ArrayList itemList = new ArrayList();
    private boolean flagD;
    private boolean flagE;
    private boolean flagF;
    /**
     * Defaults to false, so a new benefit stays open until setClosed(true) is called.
     */
    private boolean closed;

    /**
     * Returns the live list, so items added here show in later getHeldItems calls.
     */
    public final List getHeldItems() {
        return this.heldItems;
    }

    public final List getItems() {
        return this.items;
    }

    /** A plan that takes no more claims (ExpenseTypesUseCaseImpl offers none of its expense types). */
    public final boolean isClosed() {
        return this.closed;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    public final boolean isFlagF() {
        return this.flagF;
    }

    public final ArrayList getItemList() {
        return this.itemList;
    }

    public final List getGroups() {
        return this.groups;
    }

    public final boolean isFlagE() {
        return this.flagE;
    }

    public final boolean isFlagD() {
        return this.flagD;
    }

    public final void setFlagE(boolean flag) {
        try {
            this.flagE = flag;
        } catch (WellnessBenefitEntity$Exception unused) {
        }
    }

    public final void setFlagF(boolean flag) {
        try {
            this.flagF = flag;
        } catch (WellnessBenefitEntity$Exception unused) {
        }
    }

    public final void setFlagD(boolean flag) {
        try {
            this.flagD = flag;
        } catch (WellnessBenefitEntity$Exception unused) {
        }
    }

    /**
     * Defaults to 0 until setId is called.
     */
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
