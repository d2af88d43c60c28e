/*
 * Holds a screen's provider state behind getters and setters: a title, a ReceiptType provider, two
 * separate lists (choices and options), an amount, and locked, valid, expanded, required and
 * selected flags. Each setter only stores its argument. So nothing here validates the amount,
 * keeps provider inside choices or options, or derives valid from required; callers keep those
 * rules. Objects start null, amount starts at 0.0 and flags start false.
 */
package app.obtaro;

import com.elrifen.b_adapter.presenter.pick_and_process.PickAProcessPresenterContract$NullPointerException;
import com.elrifen.d_entity.bean.ReceiptType;

import mvp.base.BaseState;

import java.util.List;

public final class ProviderState extends BaseState {
    private String title;
    private boolean locked;
    private boolean valid;
    private ReceiptType provider;
    /**
     * choices and options are independent lists; setting one leaves the other untouched.
     */
    private List choices;
    private boolean expanded;
    private List options;
    private boolean required;
    /**
     * A binary double, so a decimal amount such as 0.10 is kept as the nearest double, and
     * repeated sums can drift by tiny fractions; NaN and negative values are accepted as well.
     */
    private double amount;
    private boolean selected;

    public final boolean isRequired() {
        return this.required;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final ReceiptType getProvider() {
        return this.provider;
    }

    public final List getChoices() {
        return this.choices;
    }

    public final List getOptions() {
        return this.options;
    }

    public final String getTitle() {
        return this.title;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setLocked(boolean locked) {
        try {
            this.locked = locked;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    public final void setRequired(boolean required) {
        try {
            this.required = required;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    public final void setValid(boolean valid) {
        try {
            this.valid = valid;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    public final void setSelected(boolean selected) {
        try {
            this.selected = selected;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    /**
     * Accepts null, which clears the provider; getProvider then returns null.
     */
    public final void setProvider(ReceiptType receiptType) {
        try {
            this.provider = receiptType;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    /**
     * Keeps the caller's list itself, so later edits to that list are seen through getChoices;
     * setOptions behaves the same way for options.
     */
    public final void setChoices(List list) {
        try {
            this.choices = list;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    public final void setOptions(List list) {
        try {
            this.options = list;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    public final void setExpanded(boolean expanded) {
        try {
            this.expanded = expanded;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    public final void setTitle(String str) {
        try {
            this.title = str;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }

    public final void setAmount(double amount) {
        try {
            this.amount = amount;
        } catch (PickAProcessPresenterContract$NullPointerException e) {
        }
    }
}
