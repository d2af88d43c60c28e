package tracking

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsConfiguration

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
    val boundsInRoot: Rect,
    val children: List<CompositionNode>,
    val config: SemanticsConfiguration
)
