package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

abstract class C_2(enabled: Boolean) {
    /**
     * Copy-on-write iteration in h sees a snapshot, so adds or removes during cancel do not throw.
     */
    private val b = CopyOnWriteArrayList<Cancellable>()

    /** Handles a back press. */
    abstract fun d()

    /** Receives a back event; does nothing by default. */
    open fun f(backEvent: BackEventCompat) {
    }

    /** Does nothing by default. */
    open fun c() {
    }

    /** Receives a back event; does nothing by default. */
    open fun e(backEvent: BackEventCompat) {
    }

    /** Invoked whenever the enabled flag is changed. */
    private var c: (() -> Unit)? = null

    fun b(): (() -> Unit)? = c

    fun k(callback: (() -> Unit)?) {
        c = callback
    }

    private var a: Boolean = enabled

    fun g(): Boolean = a

    fun j(enabled: Boolean) {
        a = enabled
        // The callback runs on every j call, even when the value is unchanged.
        c?.invoke()
    }

    /** Cancels every registered cancellable. */
    fun h() {
        b.forEach { cancellable -> cancellable.cancel() }
    }

    fun a(cancellable: Cancellable) {
        b.add(cancellable)
    }

    fun i(cancellable: Cancellable) {
        b.remove(cancellable)
    }
}
