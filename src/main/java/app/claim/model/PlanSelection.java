/*
 * Pairs an account plan with a display title and enabled and visible flags, and implements
 * Serializable so the whole object can be serialized. Only the constructors set the flags, while
 * the title and plan can be replaced later.
 */
package app.claim.model;

import model.AccountPlan;

import java.io.Serializable;

/**
 * Holds a plan together with its display title and its enabled and visible flags.
 */
public final class PlanSelection implements Serializable {
    private String  title;
    private boolean enabled;
    private boolean visible;
    private AccountPlan plan;

    public PlanSelection(final String title, final boolean enabled, final boolean visible, final AccountPlan plan) {
        this.title   = title;
        this.enabled = enabled;
        this.visible = visible;
        this.plan    = plan;
    }

    /**
     * Leaves visible at its default of false, so a selection built this way reports as not
     * visible.
     */
    public PlanSelection(final String title, final boolean enabled, final AccountPlan plan) {
        this.title   = title;
        this.enabled = enabled;
        this.plan    = plan;
    }

    public final String getTitle()       { return this.title; }
    public final AccountPlan getPlan()   { return this.plan;  }
    public final boolean isEnabled()     { return this.enabled; }
    public final boolean isVisible()     { return this.visible; }

    public final void setTitle(final String title)       { try { this.title = title; } catch (NullPointerException ignore) { } }
    public final void setPlan(final AccountPlan plan)    { try { this.plan = plan;   } catch (NullPointerException ignore) { } }
}
