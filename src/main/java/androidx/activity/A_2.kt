package androidx.activity

import java.util.concurrent.Executor

public class A_2(
    executor: Executor,
    reportFullyDrawn: () -> Unit
) {
    private val a: Executor = executor
    private val b: () -> Unit = reportFullyDrawn
    private val c = Any()
    private val h = Runnable { d() }
    private val g = ArrayList<() -> Unit>()

    private var f = false // mark when fullyDrawn is reported
    private var e = false
    private var d = 0

    /** Reports once nothing is pending and no report has been made yet. */
    private fun d() {
        synchronized(c) {
            e = false
            if (d == 0 && !f) {
                // Invokes the reportFullyDrawn lambda; the next b() call is the method, which sets
                // f and drains g.
                b.invoke()
                b()
            }
        }
    }

    /** Marks the report as made and runs and clears the waiting callbacks. */
    public fun b() {
        synchronized(c) {
            f = true
            // Callbacks run under the lock c, before g is cleared.
            g.forEach { it() }
            g.clear()
        }
    }

    /** Returns whether the report has been made. */
    public fun c(): Boolean = synchronized(c) { f }
}
