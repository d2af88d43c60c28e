/*
 * Immutable holder of one long id, fixed when it is constructed.
 */
package com.elrifen.d_entity.bean;

public final class ClaimIdHolder {
    private final long id;

    public ClaimIdHolder(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }
}
