package com.elrifen.framework.android.bean.persistence;

/**
 * A table column (see TextList).
 */
public class Column extends TextList {

    public Column(String name, String description, String... items) {
        super(name, description, items);
    }
}
