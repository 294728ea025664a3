/*
 * Holds static helpers in the companion of an abstract class whose subclasses supply perform and
 * may override the empty setUp hook. Four composable-style functions take a composer and a changed
 * bitmask, build a dirty mask with one small bit slot per parameter, and finish by storing a
 * lambda in scope.d so they can be run again with the same arguments. showInLayout and showInBox
 * emit a layout node around their content, and showInLayout then calls showStateContent. The
 * remaining helpers pack two Floats into one Long and transform them, throw on bad arguments,
 * match strings against patterns, turn an SSLSession into a q8.n_2, and render stack traces.
 */
package io.sentry.util

import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Q
import app.fenberen.notes.api.Note
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.time.ZoneId
import java.util.UUID
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlinx.datetime.LocalDate
import app.fenberen.home.CompletedNoteCard
import app.fenberen.home.FailedNoteCard
import app.fenberen.home.PendingUploadNoteCard
import app.fenberen.home.ProcessingNoteCard
import notestatus.NoteStatus

abstract class AppUtils {
    open fun setUp() {}

    abstract fun perform()

    companion object {
        /**
         * Renders the content of [state] once its value is loaded (x.i_2); otherwise only
         * schedules a recomposition.
         */
        @JvmStatic
        fun showStateContent(
            state: x.k,
            onClick: () -> Unit,
            modifier: k0.r_2?,
            contentPadding: C.O_2,
            composer: Y.o_2,
            changed: Int,
        ) {
            composer.V(645832757)
            // The low three bits of changed belong to state; only when they are zero does the code
            // query composer.g(state), setting 4 if true or 2 if false. For example, changed = 0
            // with a true query gives dirty = 4.
            var dirty = if ((changed and 6) == 0) (if (composer.g(state)) 4 else 2) or changed else changed
            // The onClick slot (0x30) gets 32 or 16 in the same way, and 0x180 is then ORed in
            // unconditionally, so the modifier slot is never queried.
            dirty = (if ((changed and 0x30) == 0) dirty or (if (composer.i(onClick)) 32 else 16) else dirty) or 0x180
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.i(contentPadding)) 2048 else 1024)
            }
            var currentModifier = modifier
            // 0x493 keeps bit 0 and the low bit of each slot. With changed = 0 and every query
            // false, dirty = 2|16|0x180|1024 = 0x592, and 0x592 and 0x493 = 0x492 = 1170, so the
            // second argument is false.
            if (composer.K(dirty and 1, (dirty and 0x493) != 1170)) {
                // In this branch the modifier parameter is replaced by k0.o_2.a, and that value,
                // not the argument, reaches the lambda registered at the end.
                currentModifier = k0.o_2.a
                // The cast throws if the stored value is not an x.j_2.
                val value = state.a.value as x.j_2
                // If the value is not yet an x.i_2, a different lambda without the modifier is
                // registered and the function returns early, so the final registration is skipped.
                if (value !is x.i_2) {
                    val scope = composer.r()
                    if (scope != null) {
                        scope.d = C3.q0_2(state, onClick, contentPadding, changed)
                    }
                    return
                }
                val valueChanged = composer.g(value)
                var remembered = composer.H()
                // The x.e_2 wrapper is rebuilt only when composer.g(value) reports true or the
                // slot still holds the Y.k.a sentinel; otherwise the cached instance is reused.
                if (valueChanged || remembered === Y.k.a) {
                    remembered = x.e_2(A0.d_2.T(value.a))
                    composer.e0(remembered)
                }
                // The mask 0x1ff0 forwards the onClick, modifier and contentPadding slots and
                // drops the state slot.
                x.m_2.c(remembered as x.e_2, onClick, contentPadding, composer, dirty and 0x1ff0)
            } else {
                composer.N()
            }
            val finalModifier = currentModifier
            val scope = composer.r()
            if (scope != null) {
                scope.d = C3.N_2(state, onClick, finalModifier, contentPadding, changed)
            }
        }

        /**
         * Wraps [content] and [showStateContent] in a centered box that, when [enabled],
         * hands pointer input to [onTap].
         */
        @JvmStatic
        fun showInLayout(
            state: x.k,
            onClick: () -> Unit,
            contentPadding: C.O_2,
            modifier: k0.o_2,
            enabled: Boolean,
            onTap: () -> Unit,
            content: g0.d_2,
            composer: Y.o_2,
            changed: Int,
        ) {
            composer.V(1969259374)
            // The slots are laid out as follows: state at 0x6, onClick at 0x30, contentPadding at
            // 0x180, modifier forced at 0xc00, enabled at 0x6000 (queried with composer.h), onTap
            // at 0x30000 and content at 0x180000.
            var dirty = if ((changed and 6) == 0) (if (composer.g(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.i(onClick)) 32 else 16)
            }
            dirty = (if ((changed and 0x180) == 0) dirty or (if (composer.i(contentPadding)) 256 else 128) else dirty) or 0xc00
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(enabled)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.i(onTap)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.i(content)) 1048576 else 524288)
            }
            val resultModifier: k0.o_2
            // 599186 is 0x92492, the value with every slot's low bit set and bit 0 clear,
            // mirroring the check in showStateContent.
            if (composer.K(dirty and 1, (0x92493 and dirty) != 599186)) {
                resultModifier = k0.o_2.a
                val innerModifier: k0.r_2
                if (enabled) {
                    composer.T(1021907653)
                    // The handler is rebuilt when the state slot holds 4 or the onTap slot holds
                    // 131072, the values set when those queries returned true, or when nothing is
                    // cached yet.
                    val invalid = ((dirty and 0xe) == 4) or ((0x70000 and dirty) == 131072)
                    var handler = composer.H()
                    if (invalid || handler === Y.k.a) {
                        handler = v.x0_2(7, onTap, state)
                        composer.e0(handler)
                    }
                    // The pointer modifier is built on resultModifier (k0.o_2.a), not on the
                    // modifier parameter.
                    innerModifier = C0.I_2.b(resultModifier, x.d_2.a, O.v_2(handler as D7.b_2<*, *>, 1))
                    composer.p(false)
                } else {
                    composer.T(1022064513)
                    composer.p(false)
                    innerModifier = resultModifier
                }
                val measurePolicy = C.p_2.d(k0.c_2.q, true)
                val compoundKey = composer.P
                val localMap = composer.m()
                val materialized = k0.a_2.d(composer, innerModifier)
                val constructor = I0.i_2.b
                composer.X()
                // Which of l or h0 runs depends on composer.O, and the same flag forces the
                // key-hash write at 142 even when the cached key matches.
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                Y.b_2.w(I0.i_2.e, composer, measurePolicy)
                Y.b_2.w(I0.i_2.d, composer, localMap)
                val setKeyHash = I0.i_2.f
                if (composer.O || composer.H() != compoundKey) {
                    n.d_2.r(compoundKey, composer, compoundKey, setKeyHash)
                }
                Y.b_2.w(I0.i_2.c, composer, materialized)
                // Shifting right by 18 and masking with 0xe moves the content slot down to bits
                // 1–3. For example, a content flag of 1048576 becomes 4.
                content.invoke(composer, (dirty shr 18) and 0xe)
                // Bits 0x7e keep the state and onClick slots in place, while shl 3 moves the
                // contentPadding slot from 0x180 to 0xc00, where showStateContent reads it. For
                // example, 256 becomes 2048. Null is passed as the modifier.
                showStateContent(state, onClick, null, contentPadding, composer, (dirty and 0x7e) or ((dirty shl 3) and 0x1c00))
                composer.p(true)
            } else {
                composer.N()
                // When the body is skipped, the modifier parameter is returned unchanged in the
                // lambda.
                resultModifier = modifier
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = U.K0(state, onClick, contentPadding, resultModifier, enabled, onTap, content, changed)
            }
        }

        /**
         * Hosts [content] in a separate window composition attached to the current view,
         * dismissed through [onDismissRequest].
         */
        @JvmStatic
        fun hostComposition(
            onDismissRequest: () -> Unit,
            properties: k1.m_2,
            content: g0.d_2,
            composer: Y.o_2,
            changed: Int,
        ) {
            composer.V(-2032877254)
            var dirty = if ((changed and 6) == 0) (if (composer.i(onDismissRequest)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(properties)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(content)) 256 else 128)
            }
            // 146 is 0x92, so this mirrors the skip check in the other functions, over three
            // slots.
            if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
                val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
                val density = composer.k(J0.t0_2.h) as g1.c_2
                val layoutDirection = composer.k(J0.t0_2.n) as g1.m_2
                val parentComposition = Y.b_2.u(composer)
                val currentContent = Y.b_2.v(content, composer)
                // The result is cast to UUID and passed into each new k1.n_2.
                val uuid = y8.l.O(arrayOfNulls<Any>(0), null, k1.c_2.r, composer, 3072, 6) as UUID
                // Only view and density trigger a new k1.n_2. Changes to onDismissRequest,
                // properties or layoutDirection reach the existing instance through the update
                // lambda at 208.
                val viewChanged = composer.g(view) or composer.g(density)
                var remembered = composer.H()
                val empty = Y.k.a
                if (viewChanged || remembered === empty) {
                    val layout = k1.n_2(onDismissRequest, properties, view, layoutDirection, density, uuid)
                    remembered = layout
                    val composable = g0.d_2(488261145, C3.E_2(currentContent, 15), true)
                    val window = layout.w
                    // The parent composition context and content are set on the window before
                    // window.c() is called.
                    window.setParentCompositionContext(parentComposition)
                    window.z.value = composable
                    window.D = true
                    window.c()
                    composer.e0(remembered)
                }
                val layout = remembered as k1.n_2
                val layoutChanged = composer.i(layout)
                var disposeEffect = composer.H()
                // The dispose effect is keyed on the layout instance, so a rebuilt layout gets its
                // own effect.
                if (layoutChanged || disposeEffect === empty) {
                    disposeEffect = k1.a_2(layout, 0)
                    composer.e0(disposeEffect)
                }
                Y.b_2.c(layout, disposeEffect as D7.b_2<*, *>, composer)
                // The update lambda is recreated when the layout changes, when the
                // onDismissRequest slot is 4 or the properties slot is 32, or when layoutDirection
                // changes.
                val updateInvalid =
                    composer.i(layout) or ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or composer.g(layoutDirection)
                var update = composer.H()
                if (updateInvalid || update === empty) {
                    update = C3.A0_2(layout, onDismissRequest, properties, layoutDirection, 3)
                    composer.e0(update)
                }
                @Suppress("UNCHECKED_CAST")
                Y.b_2.h(update as () -> Unit, composer)
            } else {
                composer.N()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = C3.q0_2(changed, 11, onDismissRequest, properties, content)
            }
        }

        // Stores val1's raw IEEE bits in the high 32 bits and val2's in the low 32. For example,
        // packFloats(1f, 2f) gives 0x3F80000040000000.
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            val v1 = val1.toRawBits().toLong()
            val v2 = val2.toRawBits().toLong()
            // The mask is needed because toLong sign-extends. Without it, -1f (0xBF800000) would
            // fill the high half with ones and overwrite val1.
            return (v1 shl 32) or (v2 and 0xFFFFFFFFL)
        }

        /**
         * Lays out [content] inside [modifier] with the k1.d_2.b measure policy.
         */
        @JvmStatic
        fun showInBox(
            modifier: k0.r_2,
            content: D7.d_2<Y.o_2, Int, Unit>,
            composer: Y.o_2,
            changed: Int,
        ) {
            composer.V(-1177876616)
            var dirty = if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.i(content)) 32 else 16)
            }
            // 18 is 0x12, the two slots' low bits with bit 0 clear.
            if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
                val measurePolicy = k1.d_2.b
                val compoundKey = composer.P
                val localMap = composer.m()
                val materialized = k0.a_2.d(composer, modifier)
                val constructor = I0.i_2.b
                val layoutFlags =
                    (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
                composer.X()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                Y.b_2.w(I0.i_2.e, composer, measurePolicy)
                Y.b_2.w(I0.i_2.d, composer, localMap)
                val setKeyHash = I0.i_2.f
                if (composer.O || composer.H() != compoundKey) {
                    n.d_2.r(compoundKey, composer, compoundKey, setKeyHash)
                }
                Y.b_2.w(I0.i_2.c, composer, materialized)
                content.invoke(composer, (layoutFlags shr 6) and 0xe)
                composer.p(true)
            } else {
                composer.N()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = C2.t_2(changed, 11, modifier, content)
            }
        }

        // Uses the reflective addSuppressed below API 19
        @JvmStatic
        fun Throwable.addSuppressedCompat(exception: Throwable) {
            // Passing the same throwable is ignored, because Throwable.addSuppressed rejects
            // self-suppression with IllegalArgumentException.
            if (this !== exception) {
                val sdkVersion = y7.a_2.a
                // When y7.a_2.a is null, the direct addSuppressed path is taken. Below KITKAT, a
                // null x7.a_2.a means nothing is recorded.
                if (sdkVersion != null && sdkVersion < Build.VERSION_CODES.KITKAT) {
                    val method = x7.a_2.a
                    method?.invoke(this, exception)
                } else {
                    addSuppressed(exception)
                }
            }
        }

        // Appends a BorderModifierNodeElement through f, with the color Long wrapped in r0.G_2.
        @JvmStatic
        fun k0.r_2.withBorder(
            width: Float,
            color: Long,
            shape: r0.E_2,
        ): k0.r_2 = this.f(BorderModifierNodeElement(width, r0.G_2(color), shape))

        // Throws IllegalArgumentException with message, which may be null, when value is false.
        @JvmStatic
        fun checkArgument(message: String?, value: Boolean) {
            if (!value) {
                throw IllegalArgumentException(message)
            }
        }

        // A null text fails first with NullPointerException, and an empty text fails with
        // IllegalArgumentException. Note that message is the first argument of checkNotNull.
        @JvmStatic
        fun checkNotEmpty(text: String?, message: String?) {
            checkNotNull(message, text)
            checkArgument(message, !TextUtils.isEmpty(text))
        }

        @JvmStatic
        fun checkNotNull(message: String?, reference: Any?) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }

        // Null text passes, but an empty non-null text still throws.
        @JvmStatic
        fun checkOptionalNotEmpty(text: String?, message: String?) {
            text?.let { checkNotEmpty(it, message) }
        }

        // Returns false for an empty list. Each pattern is tried first as a plain substring, then
        // as a regex that must match the whole request. For example, "/api/users" matches "/api"
        // by substring and ".*users" by regex.
        @JvmStatic
        fun matchesAnyPattern(request: String, list: List<String>): Boolean =
            list.any { pattern ->
                if (request.contains(pattern)) {
                    true
                } else {
                    try {
                        pattern.toRegex().matches(request)
                    } catch (_: Exception) {
                        false
                    }
                }
            }

        @JvmStatic
        fun intsEqual(first: Int, second: Int): Boolean = first == second


        @JvmStatic
        @Throws(IOException::class)
        fun handshake(session: SSLSession): q8.n_2 {
            val cipherSuiteString =
                session.cipherSuite ?: error("cipherSuite == null")
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" ||
                cipherSuiteString == "SSL_NULL_WITH_NULL_NULL"
            ) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            val cipherSuite = q8.g_2.b.c(cipherSuiteString)

            val tlsVersionString =
                session.protocol ?: error("tlsVersion == null")
            if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
            val tlsVersion = j.c_2.h(tlsVersionString)

            val peerCertificates =
                try {
                    val certificates = session.peerCertificates
                    if (certificates != null) {
                        r8.c_2.l(*certificates)
                    } else {
                        emptyList()
                    }
                } catch (_: SSLPeerUnverifiedException) {
                    emptyList()
                }

            val localCertificates = session.localCertificates
            val localCerts =
                if (localCertificates != null) {
                    r8.c_2.l(*localCertificates)
                } else {
                    emptyList()
                }
            return q8.n_2(
                tlsVersion,
                cipherSuite,
                localCerts,
                C3.v_2(peerCertificates, 3),
            )
        }

        @JvmStatic
        fun halveFloats(val1: Long): Long {
            val v1 = Float.fromBits((val1 shr 32).toInt()) / 2.0f
            val v2 = Float.fromBits((val1 and 0xFFFFFFFFL).toInt()) / 2.0f
            val b1 = v1.toRawBits().toLong()
            val b2 = v2.toRawBits().toLong()
            return (b1 shl 32) or (b2 and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun clampSubtract(val1: Long, num: Float): Long {
            val v1 = maxOf(0f, Float.fromBits((val1 shr 32).toInt()) - num)
            val v2 = maxOf(0f, Float.fromBits((val1 and 0xFFFFFFFFL).toInt()) - num)
            val b1 = v1.toRawBits().toLong()
            val b2 = v2.toRawBits().toLong()
            return (b1 shl 32) or (b2 and 0xFFFFFFFFL)
        }

        /**
         * Returns the stack trace of [e] as a string.
         */
        @JvmStatic
        fun stackTraceToString(e: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)

            e.printStackTrace(pw)
            // Flushing pushes everything written through pw into sw before it is read.
            pw.flush()
            return sw.toString()
        }
    }
}
