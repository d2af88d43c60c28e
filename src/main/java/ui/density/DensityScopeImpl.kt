/*
 * Serves density values from a swappable provider and holds the latest LayoutBlock.
 */
package ui.density

import content.ContentScope
import units.DensityScope
import units.LayoutDirection

class DensityScopeImpl : DensityScope {

    /**
     * Starts as DensityDefaults; each getter reads it on every call, so assigning a new provider
     * takes effect at once.
     */
    internal var provider: DensityConfig = DensityDefaults

    override fun getDensity(): Float = provider.getDensity().getDensity()
    override fun getScale(): Float = provider.getDensity().getScale()

    fun getBaseValue(): Long = provider.getBaseValue()

    fun getLayoutDirection(): LayoutDirection = provider.getLayoutDirection()

    internal var node: ContentScope? = null

    var callback: (() -> Unit)? = null

    var block: LayoutBlock? = null

    // runs the given block, then renders the content after it
    fun setMeasureBlock(l: (ContentScope) -> Unit): LayoutBlock = replaceBlock { c: ContentScope -> l.invoke(c); c.renderContent() }

    /**
     * Wraps l in a new LayoutBlock, stores it in block over any earlier one and returns it;
     * setMeasureBlock also goes through here.
     */
    fun replaceBlock(l: (ContentScope) -> Unit) = LayoutBlock(l).also { block = it }


}
