package com.elrifen.framework.android.bean.persistence;

import java.util.Arrays;
import java.util.List;

/**
 * One column of a DAO's table: its name, its SQL type and its constraints, for example
 * ("id", "INTEGER", "PRIMARY KEY", "AUTOINCREMENT").
 */
public class TextList {

    private final String name;

    private final String description;

    private final List<String> items;

    public TextList(String name, String description, String... items) {
        this.name = name;
        this.description = description;
        this.items = Arrays.asList(items);
    }

    /**
     * The column name.
     */
    public String populateView() {
        return name;
    }

    /**
     * The SQL type.
     */
    public String getDescription() {
        return description;
    }

    /**
     * The constraints separated by spaces; empty when there are none.
     */
    public String joinItems() {
        return String.join(" ", items);
    }

    public boolean containsItem(String item) {
        return items.contains(item);
    }
}
