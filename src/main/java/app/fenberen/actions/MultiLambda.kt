/*
 * Runs one of seven bodies chosen by variant over four captured values, which each body casts to
 * its own types. A wrong type for the chosen variant throws ClassCastException. Most bodies take a
 * per-frame or per-event argument and update shared holders: BooleanRef flags, FloatRef
 * accumulators, or state values read back by the caller. Several bodies end by calling a() on
 * their argument when a computed amount disagrees with what was expected.
 */
package app.fenberen.actions

import android.os.Bundle
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Several one-argument lambdas merged into one class; [variant] selects which body runs.
 */
class MultiLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val variant: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Reorders its arguments so the BooleanRef becomes first and the bitmap state second, and
     * fixes the variant at 3.
     */
    constructor(bitmapState: v.c_2, screenshotBitmap: v.m_2, resultDivisor: Function1<Any?, Any?>?, ignoreLastReceivedFrameNanos: Ref.BooleanRef) :
        this(ignoreLastReceivedFrameNanos, bitmapState, screenshotBitmap, resultDivisor, 3)

    override operator fun invoke(p0: Any?): Any? {
        return when (variant) {
            0 -> {
                val navEntry = p0 as B2.m_2
                (first as Ref.BooleanRef).element = true
                (second as B2.Q).a(third as B2.J_2, fourth as Bundle?, navEntry, emptyList())
                Unit
            }

            1 -> {
                // The built value is stored into state.c before F.t_2 reads that state.
                val util = A3.j0_2(second as F.v_2, third as G0.e0_2, fourth as F.b0_2, 6)
                val state = first as F.G_2
                state.c = util
                F.t_2(1, state)
            }

            2 -> {
                val richTextViewModel = first as K.f0_2
                // When b() is false, nothing is modified and only K.A_2() runs.
                if (richTextViewModel.b()) {
                    // The ref goes into the input handler while still empty, and is filled with
                    // the same modified value later.
                    val opCompositions = Ref.ObjectRef<Any?>()
                    val inputHandler = C.O_2(richTextViewModel.d, richTextViewModel.v, opCompositions, 6)
                    val noteViewModel = second as Y0.x_2
                    val webLinkRouter = noteViewModel.a
                    webLinkRouter.e(
                        third as Y0.w_2,
                        fourth as Y0.k,
                        inputHandler,
                        richTextViewModel.w,
                    )
                    val modified = Y0.C_2(noteViewModel, webLinkRouter)
                    // The same modified instance is written to the view model, the ref and
                    // richTextViewModel.e, so all three share it.
                    noteViewModel.b.set(modified)
                    opCompositions.element = modified
                    richTextViewModel.e = modified
                }
                // This runs whether or not the guarded block executed.
                K.A_2()
            }

            3 -> {
                val textUiState = p0 as v.k
                val kotlinNavMd = second as v.c_2
                v.d_2.r(textUiState, kotlinNavMd.c)
                val newPubyear = textUiState.e
                // Clamp the animated value to the allowed bounds
                val authUiState = v.c_2.a(kotlinNavMd, newPubyear.value)
                val newTags = authUiState == newPubyear.value
                val f = fourth as Function1<Any?, Any?>?
                if (!newTags) {
                    kotlinNavMd.c.r.value = authUiState
                    (third as v.m_2).r.value = authUiState
                    f?.invoke(kotlinNavMd)
                    textUiState.a()
                    (first as Ref.BooleanRef).element = true
                } else {
                    f?.invoke(kotlinNavMd)
                }
                Unit
            }

            4 -> {
                val vMediaSource = (p0 as Number).toLong()
                val appState = first as Y.Y_2
                val overrideState = appState.value as Y.U0_2?
                val leMediaSource = if (overrideState != null) (overrideState.value as Number).toLong() else vMediaSource
                val nonceMotionIsolated = second as v.K_2
                val properties = nonceMotionIsolated.a
                val scope = fourth as O7.B_2
                val merchantInput = third as Ref.FloatRef
                // Restart timing on the first frame or when the duration scale changed
                if (nonceMotionIsolated.c == Long.MIN_VALUE || merchantInput.element != v.d_2.n(scope.coroutineContext)) {
                    // The current frame becomes the time origin, and every property is flagged to
                    // record its own start on its next step.
                    nonceMotionIsolated.c = vMediaSource
                    val content = properties.q
                    val size = properties.s
                    for (index in 0 until size) {
                        (content[index] as v.G_2).w = true
                    }
                    merchantInput.element = v.d_2.n(scope.coroutineContext)
                }
                val scale = merchantInput.element
                // A zero scale jumps each property straight to u.c, with no timing.
                if (scale == 0f) {
                    val content = properties.q
                    val size = properties.s
                    for (index in 0 until size) {
                        val property = content[index] as v.G_2
                        // In this branch d is left unchanged.
                        property.t.value = property.u.c
                        property.w = true
                    }
                } else {
                    // Elapsed time is divided by the scale. For example, 1000 elapsed with a scale
                    // of 2 gives a frame time of 500.
                    val frameTime = ((leMediaSource - nonceMotionIsolated.c) / scale).toLong()
                    val content = properties.q
                    val size = properties.s
                    var mrcLocation = true
                    for (index in 0 until size) {
                        val property = content[index] as v.G_2
                        if (!property.v) {
                            property.y.b.value = false
                            if (property.w) {
                                property.w = false
                                // The first step after a restart records the property's start, so
                                // its play time begins at 0.
                                property.x = frameTime
                            }
                            val playTime = frameTime - property.x
                            property.t.value = property.u.b(playTime)
                            // Properties already finished, with v true, are skipped on later
                            // frames.
                            property.v = property.u.g(playTime)
                        }
                        if (!property.v) {
                            mrcLocation = false
                        }
                    }
                    // mrcLocation stays true only if every property has v true, so d reports
                    // whether any is still running.
                    nonceMotionIsolated.d.value = !mrcLocation
                }
                Unit
            }

            5 -> {
                val vMediaSource = p0 as v.k
                val details = (vMediaSource.e.value as Number).toFloat()
                val appState = first as Ref.FloatRef
                // The delta is the change since the previous call, and the stored value is then
                // advanced to the current one.
                val timeDelta = details - appState.element
                val thirdPartySubtype = (second as y.N0_2).a(timeDelta)
                appState.element = (vMediaSource.e.value as Number).toFloat()
                val mrcLocation = (vMediaSource.a.b.invoke(vMediaSource.f) as Number).toFloat()
                (third as Ref.FloatRef).element = mrcLocation
                // A gap above 0.5 between the delta and what a returned triggers a(). For example,
                // a delta of 10 and a result of 9.2 gives 0.8, so a() runs.
                if (abs(timeDelta - thirdPartySubtype) > 0.5f) {
                    vMediaSource.a()
                }
                // The value is only cast and not used further.
                fourth as y.n_2
                Unit
            }

            else -> {
                val vMediaSource = p0 as v.k
                val details = (vMediaSource.e.value as Number).toFloat()
                val appState = first as Ref.FloatRef
                val timeDelta = details - appState.element
                if (!y.c0_2.a(timeDelta)) {
                    val scrollScope = third as y.P0_2
                    // If the part that E2.b_2.a leaves over fails the c0_2.a test, a() runs and
                    // the stored value is not advanced.
                    if (!y.c0_2.a(timeDelta - E2.b_2.a(second as E2.b_2, scrollScope, timeDelta))) {
                        vMediaSource.a()
                        return Unit
                    }
                    appState.element += timeDelta
                }
                // This check runs even when the delta passed c0_2.a and nothing was accumulated.
                if ((fourth as B2.u_2).invoke(appState.element) as Boolean) {
                    vMediaSource.a()
                }
                Unit
            }
        }
    }
}
