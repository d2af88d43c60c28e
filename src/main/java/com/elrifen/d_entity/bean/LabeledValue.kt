package com.elrifen.d_entity.bean

/**
 * Read-only row. Title and value are required, subtitle may be null, and enabled is fixed at
 * construction.
 */
public class LabeledValue public constructor(
    private val title: String,
    private val subtitle: String?,
    private val value: String,
    private val enabled: Boolean
) {

    public fun getValue(): String {
        return this.value
    }


    public fun getSubtitle(): String? {
        return this.subtitle
    }


    public fun getEnabled(): Boolean {
        return this.enabled
    }


    public fun getTitle(): String {
        return this.title
    }
}
