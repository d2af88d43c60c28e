/*
 * Tracks which element indices of a descriptor have been handed out, using one bit per index. The
 * first 64 indices sit in one long and the rest in an array. nextIndex marks and returns the
 * lowest unmarked index, but moves past any index the readIfAbsent callback rejects. It returns -1
 * once every bit is set.
 */
package app.schema

import app.meta.TypeDescriptor

internal class DescriptorBitSet(
    private val descriptor: TypeDescriptor,
    private val readIfAbsent: (TypeDescriptor, Int) -> Boolean,
) {
    // marks for the first 64 elements
    private var bitMask1: Long
    // marks for the elements from index 64 on, one long per 64 elements
    private val bitMask2: LongArray

    init {
        val size = descriptor.size
        if (size <= 64) {
            // Bits at and above size are preset so they are never returned; size 3 leaves bits 0
            // to 2 free. Size 64 needs its own case because a shift by 64 wraps to a shift by 0.
            bitMask1 = if (size == 64) 0L else (-1L shl size)
            bitMask2 = EMPTY_BIT_MASK
        } else {
            bitMask1 = 0L
            bitMask2 = createBitMask2(size)
        }
    }

    private fun markInMask2(index: Int) {
        bitMask2[(index ushr 6) - 1] = bitMask2[(index ushr 6) - 1] or (1L shl (index and 63))
    }

    private fun searchBitMask2(): Int {
        for (i in bitMask2.indices) {
            val offset = (i + 1) * 64
            var j = bitMask2[i]
            while (j != -1L) {
                val bitIndex = (j.inv().countTrailingZeroBits())
                j = j or (1L shl bitIndex)
                val index = bitIndex + offset
                if (readIfAbsent.invoke(descriptor, index)) {
                    bitMask2[i] = j
                    return index
                }
            }
            bitMask2[i] = j
        }
        return -1
    }

    // bits past the last element are set in advance so they are never returned
    private fun createBitMask2(size: Int): LongArray {
        // Size 100 gives one long for indices 64 to 127, and the shift by 100 wraps to 36, which
        // presets indices 100 to 127.
        val mask = LongArray((size - 1) ushr 6)
        if (size and 63 != 0) {
            mask[mask.lastIndex] = -1L shl size
        }
        return mask
    }

    fun mark(index: Int) {
        if (index < 64) {
            bitMask1 = bitMask1 or (1L shl index)
        } else {
            markInMask2(index)
        }
    }

    fun nextIndex(): Int {
        val size = descriptor.size
        while (bitMask1 != -1L) {
            val i = bitMask1.inv().countTrailingZeroBits()
            bitMask1 = bitMask1 or (1L shl i)
            if (readIfAbsent.invoke(descriptor, i)) {
                return i
            }
        }

        return when {
            (size > 64) -> searchBitMask2()
            else -> -1
        }
    }

    private companion object {
        private val EMPTY_BIT_MASK = LongArray(0)
    }
}
