/*
 * Base type whose subclasses must each supply a text label.
 */
package com.elrifen.d_entity.bean;

public abstract class Labeled {
    public abstract String getLabel();
}
