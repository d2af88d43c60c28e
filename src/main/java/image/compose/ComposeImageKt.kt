/*
 * Helpers for an image-loading composable. They turn an arbitrary model into a request object that
 * is remembered across recompositions, and can attach a transformer loader chosen by the scale
 * value. They also merge three optional state callbacks into one dispatcher and convert packed
 * Long values into rounded sizes or nullable size objects. The request builders only read
 * LocalContext when the model is not already a request.
 */
package image.compose

import D2.m_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import j3.B_2
import kotlin.math.roundToInt
import y3.b_2

// 缩放方式为 a3.f_2.a.f() 时共用的实例
private val defaultLoader = F6.k_2.a(F6.i_2.d)

/**
 * 由 b_2.b.c(0, 0) 构建的默认值
 */
internal val ZeroSize: Long = b_2.b.c(0, 0)

/**
 * 把 scale 限制在 b_2.m 与 b_2.k 给出的范围内
 */
internal fun Long.coerceWidth(scale: Float): Float {
    // coerceIn throws IllegalArgumentException when the lower bound from b_2.m is greater than the
    // upper bound from b_2.k.
    return scale.coerceIn(b_2.m(this).toFloat(), b_2.k(this).toFloat())
}

/**
 * 把 scale 限制在 b_2.n 与 b_2.l 给出的范围内
 */
internal fun Long.coerceHeight(scale: Float): Float {
    return scale.coerceIn(b_2.n(this).toFloat(), b_2.l(this).toFloat())
}

/**
 * 值不为 null 时通过 j3.s_2.c 写入该值，否则原样返回
 * @receiver
 */
internal fun m_2.applyUserAgent(userAgent: String?): m_2 =
    if (userAgent != null) {
        // Only a non-null userAgent causes a rebuild; with null, the receiver is returned
        // unchanged.
        j3.s_2.c(this) {
            B_2.W(this, userAgent)
            B_2.e0(this, j3.h_2.b.e())
        }
    } else {
        this
    }

/**
 * 判断图片是否是可见区域(宽度和高度都必须不小于 0.5)
 * @receiver
 */
internal val Long.hasVisibleArea: Boolean
    /**
     * Both components must reach 0.5, so a size of 0.4 by 100 counts as not visible.
     */
    inline get() = J2.l_2.k(this) >= 0.5f && J2.l_2.i(this) >= 0.5f

/**
 * 合并事件
 * @receiver
 */
internal fun combineListeners(
    onStart: ((ImageLoad.State) -> Unit)?,
    onSuccess: ((ImageLoad.State) -> Unit)?,
    onError: ((ImageLoad.State) -> Unit)?,
): ((ImageLoad.State) -> Unit)? {
    return when {
        // Yields null when all three callbacks are null, so no dispatcher is created. The Empty
        // state is always ignored.
        onStart != null || onSuccess != null || onError != null -> {
            { state ->
                when (state) {
                    is ImageLoad.State.Loading -> onStart?.invoke(state)
                    is ImageLoad.State.Success -> onSuccess?.invoke(state)
                    is ImageLoad.State.Error -> onError?.invoke(state)
                    is ImageLoad.State.Empty -> {}
                }
            }
        }
        else -> null
    }
}

/**
 * 把 model 转换成请求对象
 */
@Composable
@NonRestartableComposable
fun rememberImageRequest(
    model: Any?
): E6.i_2 = when {
    // An existing request is returned unchanged, without calling remember or reading LocalContext.
    model is E6.i_2 -> model // no-op
    else -> {
        val context = LocalContext.current
        // Keyed on context and model, so the request is rebuilt only when one of them changes.
        remember(context, model) {
            E6.i_2.a_2(context).d(model).a()
        }
    }
}

/**
 * 生成缩放到目标尺寸的请求
 */
@Composable
@NonRestartableComposable
fun rememberScaledImageRequest(
    model: Any?,
    scale: a3.f_2
): E6.i_2 = when {
    // A request whose q().m() is already non-null passes through unchanged; any other model gets a
    // loader attached.
    model is E6.i_2 && model.q().m() != null -> model // no-op
    else -> {
        val transformerLoader = if (scale == a3.f_2.a.f()) {
            defaultLoader
        } else {
            // Any scale other than a3.f_2.a.f() gets its own ImageDefaults at this call site, kept
            // across recompositions.
            remember { ImageDefaults() }
        }

        when {
            // An existing request is copied through R() with the loader. It is keyed on both
            // values, so a new loader gives a new request.
            model is E6.i_2 -> remember(model, transformerLoader) {
                model.R().A(transformerLoader).a()
            }

            else -> {
                val context = LocalContext.current
                remember(context, model, transformerLoader) {
                    E6.i_2.a_2(context)
                        .d(model).A(transformerLoader).a()
                }
            }
        }
    }
}

/**
 * 把尺寸的宽和高分别四舍五入为整数后构建 y3.s_2.a 的结果。
 */
internal fun Long.toDpSize(): Long = y3.s_2.a(J2.l_2.k(this).roundToInt(), J2.l_2.i(this).roundToInt())

/**
 * Converts the given [a3.f_2] into a corresponding [F6.h_2]:
 *
 * - [a3.f_2.a.d] and [a3.f_2.a.e] are converted to [F6.h_2.FIT]
 * - All other values map to [F6.h_2.FILL]
 */
internal fun a3.f_2.toContentScale(): F6.h_2 = when (this) {
    // For example, a3.f_2.a.d() maps to FIT, while a3.f_2.a.f() falls through to FILL.
    a3.f_2.a.d(), a3.f_2.a.e() -> F6.h_2.FIT
    else -> F6.h_2.FILL
}


/**
 * 由指定的[长整型]约束构建 [F6.i_2]。
 *
 * @return 构建的 [F6.i_2]；如果 b_2.p 为真，则返回[null]。
 */
internal fun Long.toCoilSize(): F6.i_2? {
    // When b_2.p is true, no size object is built and the result is null.
    if (b_2.p(this)) {
        return null
    }
    // If b_2.h is false, the width falls back to F6.c_2.b_2.a. The height follows the same rule
    // through b_2.g.
    val width = if (b_2.h(this)) {
        F6.a_2.a(b_2.l(this))
    } else {
        F6.c_2.b_2.a
    }
    val height = if (b_2.g(this)) {
        F6.a_2.a(b_2.k(this))
    } else {
        F6.c_2.b_2.a
    }

    return F6.i_2(width, height)
}
