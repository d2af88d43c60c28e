package tracking

import J2.h_2
import j3.m_2

/**
 * Immutable node representing a Compose UI element.
 *
 * @property id Unique identifier of the composition element.
 * @property boundsInRoot Bounds of the composition element relative to root view.
 * @property children Direct children composition elements.
 * @property config Raw semantics configuration of the Compose element.
 */
data class CompositionNode(
    val id: Int,
    val boundsInRoot: h_2,
    val children: List<CompositionNode>,
    val config: m_2
)
