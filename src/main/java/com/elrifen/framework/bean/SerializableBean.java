/*
 * Serializable base that gives each bean an untyped id, which BeanStore uses as its map key; the
 * id is null until set.
 */
package com.elrifen.framework.bean;

import java.io.Serializable;

public abstract class SerializableBean implements Serializable {
    protected Object id;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        try {
            this.id = id;
        } catch (SerializableBeanFailure ignore) {
        }
    }
}
