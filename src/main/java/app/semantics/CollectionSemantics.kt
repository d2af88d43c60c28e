/*
 * Fills accessibility collection and collection-item info for semantics nodes. A node carrying
 * SemanticsProperties.a() gets collection info straight from that value; otherwise a node carrying
 * E() has its F() children gathered, and a comparison of their packed k().g() coordinates decides
 * which of the two count arguments receives the child count. applyCollectionItemInfo repeats the
 * same child filtering from the item's side, so both methods pick the same orientation for the
 * same children. An item's index is the number of F() siblings whose s().A0() is smaller than its
 * own.
 */
package app.semantics

import J2.PackedOffset
import V3.AccessibilityInfo
import androidx.appcompat.app.x_2
import j3.Bounds
import j3.SemanticsNode
import j3.SemanticsProperties
import j3.getOrNull
import kotlin.math.abs

internal object CollectionSemantics {
    fun isMeasurable(node: SemanticsNode): Boolean {
        return node.p().getOrNull(SemanticsProperties.a()) != null ||
                node.p().getOrNull(SemanticsProperties.E()) != null
    }

    // True when the summed horizontal gaps between neighbouring children exceed the vertical ones.
    private fun hasNarrowSpacing(measurableChildren: List<SemanticsNode>): Boolean {
        // With one child both count arguments end up as 1 anyway, and on the item side the index
        // goes into the third argument.
        if (measurableChildren.size < 2) {
            return true
        }
        // n children give n-1 pairs taken in child-list order, not sorted by position; for
        // example, 3 children give 2 gaps.
        val gapsX = measurableChildren.windowed(size = 2, step = 1) { (first, second) ->
            val firstX = Float.fromBits((first.k().g() shr 32).toInt())
            val secondX = Float.fromBits((second.k().g() shr 32).toInt())
            val firstY = Float.fromBits(first.k().g().and(0xffffffff).toInt())
            val secondY = Float.fromBits(second.k().g().and(0xffffffff).toInt())
            PackedOffset.d(
                PackedOffset.e(
                    (abs(firstX - secondX).toRawBits().toLong() shl 32) or
                            (abs(firstY - secondY).toRawBits().toLong() and 0xffffffff)
                )
            )
        }
        // reduce cannot see an empty list here, because the size check above guarantees at least
        // one pair.
        val avgGap = gapsX.reduce { acc, gap ->
            PackedOffset.d(PackedOffset.q(acc.u(), gap.u()))
        }.u().let {
            Float.fromBits((it shr 32).toInt()) to
                    Float.fromBits(it.and(0xffffffff).toInt())
        }
        // The first component is the high half and the second the low half, so a larger high-half
        // result selects the true branch.
        return avgGap.second < avgGap.first
    }

    fun applyCollectionInfo(
        node: SemanticsNode,
        info: AccessibilityInfo
    ) {
        // This path returns early, so the children are never examined.
        val rangeInfo = node.p().getOrNull(SemanticsProperties.a())
        if (rangeInfo != null) {
            info.k0(rangeInfo.toRangeInfo())
            return
        }
        val measurableChildren: MutableList<SemanticsNode> = mutableListOf()
        // Without E() the list stays empty and no collection info is set at all.
        if (node.p().getOrNull(SemanticsProperties.E()) != null) {
            val collectionNodes = node.v().filter {
                it.p().e(SemanticsProperties.F())
            }
            measurableChildren.addAll(collectionNodes)
        }
        if (measurableChildren.isNotEmpty()) {
            val hasNarrowSpacing = hasNarrowSpacing(measurableChildren)
            // For example, 4 F() children with a true spacing result give a(1, 4, false, 0), and
            // otherwise a(4, 1, false, 0).
            info.k0(
                AccessibilityInfo.CollectionInfo.a(
                    if (hasNarrowSpacing) {
                        1
                    } else {
                        measurableChildren.size
                    },
                    if (hasNarrowSpacing) {
                        measurableChildren.size
                    } else {
                        1
                    },
                    false,
                    0
                )
            )
        }
    }

    fun applyCollectionItemInfo(
        node: SemanticsNode,
        info: AccessibilityInfo
    ) {
        x_2.a(node.p().getOrNull(SemanticsProperties.b()))
        val collection: SemanticsNode? = node.t()
        if (collection != null && collection.p().getOrNull(SemanticsProperties.E()) != null) {
            val collectionBounds =
                collection.p().getOrNull(SemanticsProperties.a())
            // An absent a() value does not block the item info, but a negative b() or a() in it
            // does.
            if ((collectionBounds == null || !collectionBounds.hasNegativeBounds()) &&
                node.p().e(SemanticsProperties.F())
            ) {
                val measurableChildren: MutableList<SemanticsNode> = mutableListOf()
                var position = 0
                // The strict less-than means the node never counts itself and siblings with equal
                // A0() values share an index; for values 10, 20, 30 the node with 30 gets position
                // 2.
                collection.v().forEach {
                    if (it.p().e(SemanticsProperties.F())) {
                        measurableChildren.add(it)
                        if (it.s().A0() < node.s().A0()) {
                            position++
                        }
                    }
                }
                if (measurableChildren.isNotEmpty()) {
                    val hasNarrowSpacing = hasNarrowSpacing(measurableChildren)
                    // The arguments are (0, 1, position, 1) when the spacing check is true and
                    // (position, 1, 0, 1) otherwise, mirroring the (1, n) and (n, 1) counts in
                    // applyCollectionInfo.
                    val collectionItemInfo =
                        AccessibilityInfo.CollectionItemInfo.a(
                            if (hasNarrowSpacing) {
                                0
                            } else {
                                position
                            },
                            1,
                            if (hasNarrowSpacing) {
                                position
                            } else {
                                0
                            },
                            1,
                            false,
                            node.p()
                                .m(SemanticsProperties.F()) { false }
                        )
                    // Item info is set only when the factory returns a value.
                    if (collectionItemInfo != null) {
                        info.l0(collectionItemInfo)
                    }
                }
            }
        }
    }

    private fun Bounds.toRangeInfo(): AccessibilityInfo.CollectionInfo =
        AccessibilityInfo.CollectionInfo.a(
            b(),
            a(),
            false,
            0
        )

    /**
     * A negative value on either accessor disqualifies item info in applyCollectionItemInfo.
     */
    private fun Bounds.hasNegativeBounds() = b() < 0 || a() < 0
}
