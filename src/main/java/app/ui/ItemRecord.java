package app.ui;

import java.io.Serializable;

/**
 * Serializable record of one item's text fields, quantity, position and four flags. Values are set
 * only through the two constructors and read through getters; there are no setters.
 */
public class ItemRecord implements Serializable {

    private String title;
    private String label;
    private String category;
    private String reference;
    private String notes;

    private int quantity;
    private int position;

    private boolean taxable;

    private boolean flagged;
    private boolean archived;
    /**
     * Defaults to true, so records from the short constructor are visible; the long constructor
     * overwrites it.
     */
    private boolean visible = true;

    /**
     * Maps name to title, value to label, type to quantity, source to taxable and index to
     * position. Notes, category and reference stay null, and flagged and archived stay false.
     */
    public ItemRecord(String name, String value, int type, boolean source, int index ) {

        this.title = name;
        this.label = value;
        this.quantity = type;
        this.taxable = source;
        this.position = index;
    }

    /**
     * The argument order differs from the field order, and notes, category and reference are
     * adjacent Strings, so swapped arguments compile without error.
     */
    public ItemRecord(String title,  String label,  int quantity, boolean taxable,
                      boolean flagged, boolean archived,  int position, String notes, String category, String reference, boolean visible) {

        this.title = title;
        this.label = label;
        this.quantity = quantity;
        this.taxable = taxable;
        this.flagged = flagged;
        this.archived = archived;
        this.position = position;
        this.notes = notes;
        this.category = category;
        this.reference = reference;
        this.visible = visible;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getPosition() {
        return this.position;
    }

    public String getLabel() {
        return this.label;
    }

    public String getCategory() {
        return this.category;
    }

    public String getReference() { return this.reference; }

    public String getNotes() { return this.notes; }

    public String getTitle() { return this.title; }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isArchived() {
        return this.archived;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isTaxable() {
        return this.taxable;
    }
}
