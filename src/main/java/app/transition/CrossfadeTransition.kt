/*
 * Crossfade image transition: it builds a TransitionResult from a load state and passes it to the
 * target's success or error callback. The nested factory crossfades only successful loads that
 * were not served from the memory cache. It hands every other state to
 * ImageTransition.TransitionFactory.create.
 */
package app.transition

import drawable.TransitionResult
import result.ImageLoadError
import result.ImageLoadResult
import result.ImageLoadState
import source.DataSource

class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: ImageLoadState,
    val durationMillis: Int,
    val preserveAlpha: Boolean,
) : ImageTransition {

    init {
        // The transition and its factory both reject zero or negative durations with
        // IllegalArgumentException.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // True for errors and for successful results that are not sampled; false only for a
        // sampled ImageLoadResult.
        val isCached = result !is ImageLoadResult || !result.isSampled
        val transitionResult = TransitionResult(
            image = target.drawable,
            key = result.key,
            metadata = result.metadata.toTransitionSource(),
            durationMillis = durationMillis,
            isCached = isCached,
            preserveAlpha = preserveAlpha,
        )

        // Any state other than success or error throws NoWhenBranchMatchedException.
        when (result) {
            is ImageLoadResult -> target.onSuccess(transitionResult)
            is ImageLoadError -> target.onError(transitionResult)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    class CrossfadeFactory(
        private val durationMillis: Int = 100,
        private val preserveAlpha: Boolean = false
    ) : ImageTransition.TransitionFactory {
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(
            target: TransitionTarget,
            result: ImageLoadState
        ): ImageTransition {
            return if (result is ImageLoadResult && result.dataSource != DataSource.MEMORY_CACHE) {
                CrossfadeTransition(
                    target = target,
                    result = result,
                    durationMillis = durationMillis,
                    preserveAlpha = preserveAlpha,
                )
            } else {
                ImageTransition.TransitionFactory.create(target, result)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CrossfadeFactory &&
                durationMillis == other.durationMillis &&
                preserveAlpha == other.preserveAlpha
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, so equal factories hash alike. With the defaults
            // this gives 100 * 31 + false.hashCode() = 3100 + 1237 = 4337.
            return durationMillis * 31 + preserveAlpha.hashCode()
        }
    }
}
