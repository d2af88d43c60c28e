/*
 * Keeps a binary min-heap of HeapNode items in a growable array, where each node's parent sits at
 * (i - 1) / 2. Every node records the heap and the slot that hold it, so a node can be removed
 * directly without a search. add places a node in the last slot and sifts it up. removeAtIndex
 * moves the last node into the gap and sifts it up or down. remove, removeFirstOrNull and peek
 * lock on the heap instance.
 */
package app.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class ThreadSafeHeap<T>() where T : HeapNode, T : Comparable<T> {
    /**
     * Allocated lazily on the first add, so an empty heap holds no array.
     */
    private var heap: Array<T?>? = null

    // Updated only through sizeUpdater.
    @Volatile
    private var `_size$volatile` = 0

    var size: Int
        get() = sizeUpdater.get(this)
        private set(value) = sizeUpdater.set(this, value)

    /**
     * Starts at 4 slots and doubles once full; with size 4 and capacity 4, the array is copied to
     * 8 slots.
     */
    private fun ensureCapacity(): Array<T?> {
        val current = heap
        if (current == null) {
            @Suppress("UNCHECKED_CAST")
            return (arrayOfNulls<HeapNode>(4) as Array<T?>).also { heap = it }
        }
        if (size >= current.size) {
            return current.copyOf(size * 2).also { heap = it }
        }
        return current
    }

    /**
     * Updates both nodes' index fields so each node's recorded slot stays correct.
     */
    private fun swap(i: Int, j: Int) {
        val h = heap!!
        val a = h[j]!!
        val b = h[i]!!
        h[i] = a
        h[j] = b
        a.index = i
        b.index = j
    }

    private fun siftUpFrom(index0: Int) {
        var index = index0
        while (index > 0) {
            val h = heap!!
            // For example, the parent of slot 5 is slot 2, and the parent of slot 2 is slot 0.
            val otherIndex = (index - 1) / 2
            if (h[otherIndex]!! <= h[index]!!) break
            swap(index, otherIndex)
            index = otherIndex
        }
    }

    private fun siftDownFrom(index0: Int) {
        var index = index0
        while (true) {
            // Left child of slot 1 is 3 and right is 4; with no left child inside size, the node
            // is a leaf.
            var min = 2 * index + 1
            if (min >= size) return
            val h = heap!!
            val right = min + 1
            if (right < size && h[right]!! < h[min]!!) min = right
            if (h[index]!! <= h[min]!!) break
            swap(index, min)
            index = min
        }
    }

    fun add(node: T) {
        // Nodes are linked to this heap before insertion, and remove relies on this link.
        node.heap = this
        val h = ensureCapacity()
        val index = size
        size = index + 1
        h[index] = node
        node.index = index
        siftUpFrom(index)
    }

    /**
     * Null when the heap was never allocated or is empty, because removal clears vacated slots.
     */
    fun peekUnsynchronized(): T? = heap?.get(0)

    fun remove(node: T): Boolean = synchronized(this) {
        // A node whose heap link is null was never added or was already removed.
        if (node.heap == null) return@synchronized false
        removeAtIndex(node.index)
        true
    }

    fun removeFirstOrNull(): T? = synchronized(this) {
        if (size > 0) removeAtIndex(0) else null
    }

    fun removeAtIndex(index: Int): T {
        val h = heap!!
        size = size - 1
        // With size 5, removing slot 1 drops size to 4 and swaps in slot 4. The moved node then
        // goes up if it is smaller than its parent, or down otherwise.
        if (index < size) { // Update position of the last on removal
            swap(index, size)
            // Sift the 'swapped' element either up or down
            val parentIndex = (index - 1) / 2
            if (index > 0 && h[index]!! < h[parentIndex]!!) {
                swap(index, parentIndex)
                siftUpFrom(parentIndex)
            } else {
                siftDownFrom(index)
            }
        }
        val removed = h[size]!!
        // Unlinks the node so that a later remove call on it returns false.
        removed.heap = null
        removed.index = -1
        h[size] = null
        return removed
    }

    fun peek(): T? = synchronized(this) { peekUnsynchronized() }

    fun isEmpty(): Boolean = size == 0

    private companion object {
        /**
         * Atomic access to the volatile field by name, so renaming it breaks this lookup.
         */
        private val sizeUpdater: AtomicIntegerFieldUpdater<ThreadSafeHeap<*>> =
            AtomicIntegerFieldUpdater.newUpdater(ThreadSafeHeap::class.java, "_size\$volatile")
    }
}
