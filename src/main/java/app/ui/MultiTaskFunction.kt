package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodec
import android.media.MediaFormat
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * taskId selects the branch, and each branch casts payload to its own type. A payload of another
 * type throws ClassCastException, and an unlisted taskId falls to the last branch.
 */
class MultiTaskFunction(
    val taskId: Int,
    val payload: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Maps to task 5 with composer as the payload. state is not stored.
     */
    constructor(composer: Y.o_2, state: Y.X_2) : this(5, composer)

    /**
     * Maps to task 13 with source as the payload. value is not stored.
     */
    constructor(source: r0.k, value: Long) : this(13, source)

    override fun invoke(): Any? {
        return when (taskId) {
            0 -> {
                (payload as g1.c_2).x(125)
            }

            1 -> {
                // The continuation is resumed with Dismissed only when b.w() is true. The branch
                // returns true either way.
                if ((payload as k2_2).b.w()) {
                    (payload as k2_2).b.resumeWith(Result.success(v2_2.Dismissed))
                }
                true
            }

            2 -> {
                (payload as E2_2).a.x(D2_2.a)
            }

            3 -> {
                // The array has the same length as the payload array, with every element null.
                arrayOfNulls<V2.c_2>((payload as Array<R7.g_2>).size)
            }

            4 -> {
                ((payload as W.r_2).a.d() as Number).toFloat()
            }

            5 -> {
                throw NullPointerException()
            }

            6 -> {
                // Groups the entries by key; a key seen more than once collects its entries in a list
                val sourceComplexList = payload as Y.i0_2
                // The map is sized for the entry count, which is also its maximum number of
                // distinct keys.
                val size = sourceComplexList.a.size
                val groupedEntries = s.G_2(size)
                val listOfComplexMap = sourceComplexList.a
                val listOfComplexListOrNullSize = listOfComplexMap.size
                for (index in 0 until listOfComplexListOrNullSize) {
                    val nestedComplexAsAny = listOfComplexMap[index] as Y.O_2
                    var existingValue: Any? = nestedComplexAsAny
                    val nestedComplexKey = nestedComplexAsAny.a
                    val nestedComplexList0orNull = nestedComplexAsAny.b
                    // When b is non-null the grouping key is the pair of a and b. Entries that
                    // share a but differ in b stay in separate groups.
                    val uniqueCompareKeyResult: Any? = if (nestedComplexList0orNull != null) Y.N_2(
                        nestedComplexKey,
                        nestedComplexAsAny.b
                    ) else nestedComplexKey
                    val mergedKey = groupedEntries.f(uniqueCompareKeyResult)
                    val isNewKey = mergedKey < 0
                    // The first entry for a key is stored as itself. The second replaces it with
                    // an s.C_2 of capacity 2 holding both, and later entries are appended to that
                    // list.
                    val valueAtKey = if (isNewKey) null else groupedEntries.c[mergedKey]
                    if (valueAtKey != null) {
                        if (valueAtKey is s.C_2) {
                            valueAtKey.a(existingValue)
                            existingValue = valueAtKey
                        } else {
                            val entryList = s.C_2(2)
                            entryList.a(valueAtKey)
                            entryList.a(existingValue)
                            existingValue = entryList
                        }
                    }
                    if (isNewKey) {
                        // A negative lookup result encodes the free slot as its bitwise
                        // complement. For example, -3 gives insertIndex 2.
                        val insertIndex = mergedKey.inv()
                        groupedEntries.b[insertIndex] = uniqueCompareKeyResult
                        groupedEntries.c[insertIndex] = existingValue
                    } else {
                        groupedEntries.c[mergedKey] = existingValue
                    }
                }
                a0.a_2(groupedEntries)
            }

            7 -> {
                val fenceScope = payload as Y.x0_2
                // The continuation is taken under the lock on fenceScope.b. It is resumed only
                // after that lock is released.
                val resumer = synchronized(fenceScope.b) {
                    val continuation = fenceScope.u()
                    // At ShuttingDown or any earlier state the awaiter is cancelled rather than
                    // resumed, with fenceScope.d as the cause.
                    if ((fenceScope.t.value as Y.q0_2).compareTo(Y.q0_2.ShuttingDown) <= 0) {
                        val shutdown = CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume"
                        )
                        shutdown.initCause(fenceScope.d)
                        throw shutdown
                    }
                    continuation
                }
                // A null continuation means there is nothing to resume, and the branch returns
                // Unit.
                if (resumer != null) {
                    resumer.resumeWith(Result.success(Unit))
                }
                Unit
            }

            8 -> {
                val systemService = ((payload as A3.j0_2).r as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }

            9 -> {
                val view = (payload as Y0.z_2).a
                BaseInputConnection(view, false)
            }

            10 -> {
                val executorOwner = payload as a2.c_2
                executorOwner.g().execute(J0.n_2(4, executorOwner))
                Unit
            }

            11 -> {
                androidx.lifecycle.M_2.h(payload as androidx.lifecycle.b0_2)
            }

            12 -> {
                androidx.room.B_2.`_access$createNewStatement`(payload as androidx.room.B_2)
            }

            13 -> {
                (payload as r0.l).c
            }

            14 -> {
                val executorOwner = payload as c2.c_2
                executorOwner.h().execute(J0.n_2(7, executorOwner))
                Unit
            }

            15 -> {
                "Unexpected end of input: yet to parse " + (payload as c8.h_2).b()
            }

            16 -> {
                A0.a_2.u(StringBuilder("Unexpected end of input: yet to parse '"), (payload as c8.r_2).a, '\'')
            }

            17 -> {
                val dragState = payload as d1.b_2
                var result: Any? = null
                // The result is null unless both checks on the offset pass. In that case
                // dragState.a.c is returned.
                if ((dragState.c.value as q0.d_2).a != 9205357640488583168L) {
                    val offsetState = dragState.c
                    if (!q0.d_2.e((offsetState.value as q0.d_2).a)) {
                        (offsetState.value as q0.d_2).a
                        result = dragState.a.c
                    }
                }
                result
            }

            18 -> {
                val saveable = payload as h0.a_2
                val saver = saveable.q
                // An uninitialised t throws instead of passing null to the saver.
                val value = saveable.t ?: throw IllegalArgumentException("Value should be initialized")
                saver.a(saveable, value)
            }

            19 -> {
                val lock = h2.S.d
                val file = payload as File
                // The removal from h2.S.c is guarded by h2.S.d, so other code holding the same
                // lock does not see the map mid-change.
                synchronized(lock) {
                    h2.S.c.remove(file.absolutePath)
                }
                Unit
            }

            20 -> {
                do {
                    val observer = payload as i0.s_2
                    synchronized(observer.g) {
                        // Setting c before the loop and clearing it in finally makes a re-entrant
                        // call skip the body. The flag is reset even if a callback throws.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopeMaps = observer.f
                                val content = scopeMaps.q
                                val count = scopeMaps.s
                                for (i in 0 until count) {
                                    val scopeMap = content[i] as i0.r_2
                                    val invalidated = scopeMap.g
                                    val elements = invalidated.b
                                    val metadata = invalidated.a
                                    val lastIndex = metadata.size - 2
                                    // Walks every occupied slot of the set, eight slots per metadata word
                                    if (lastIndex >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var slot = metadata[groupIndex]
                                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                                // Every word scans 8 slots except the last, which
                                                // scans 7. For example, with lastIndex 3, groups 0
                                                // to 2 give 8 and group 3 gives 7.
                                                val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                                for (j in 0 until bitCount) {
                                                    // A slot is visited only when its low byte is below
                                                    // 128.
                                                    if ((slot and 0xffL) < 128L) {
                                                        scopeMap.a.invoke(elements[(groupIndex shl 3) + j])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                if (bitCount != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                    // Each scope map's set is handled by invalidated.b() after its
                                    // slots are visited. The outer loop then repeats while
                                    // i0.s_2.a returns true.
                                    invalidated.b()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (i0.s_2.a(payload as i0.s_2))
                Unit
            }

            21 -> {
                val encoder = payload as I0.d0_2
                val config = encoder.c as io.sentry.android.replay.video.a_2
                val options = encoder.b as io.sentry.p2_2
                val mimeType = config.f
                var bitRate = config.e
                try {
                    val videoCapabilities = (encoder.e as MediaCodec).codecInfo
                        .getCapabilitiesForType(mimeType).videoCapabilities
                    // An unsupported bitRate is clamped into the codec's range. If the
                    // capabilities lookup throws, the configured bitRate is used unchanged.
                    if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                        options.logger.e(
                            io.sentry.V1_2.DEBUG,
                            "Encoder doesn't support the provided bitRate: " + bitRate +
                                ", the value will be clamped to the closest one"
                        )
                        bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                    }
                } catch (e: Throwable) {
                    options.logger.o(io.sentry.V1_2.DEBUG, "Could not retrieve MediaCodec info", e)
                }
                val format = MediaFormat.createVideoFormat(mimeType, config.b, config.c)
                format.setInteger("color-format", 2130708361)
                format.setInteger("bitrate", bitRate)
                format.setFloat("frame-rate", config.d)
                // MediaFormat reads this interval in seconds, so a key frame is requested every 6
                // seconds.
                format.setInteger("i-frame-interval", 6)
                format
            }

            22 -> {
                (payload as io.sentry.android.sqlite.c_2).q.count
            }

            23 -> {
                val popupLayout = payload as k1.p_2
                val coordinates = k1.p_2.i(popupLayout)
                // The result is true only when coordinates exist, I() returns true, and
                // popupContentSize is already set.
                coordinates != null && coordinates.I() && popupLayout.popupContentSize != null
            }

            24 -> {
                val context: Context = (payload as k3.g_2).a
                T1.e_2()
            }

            25 -> {
                val file = (payload as W2.b_2).invoke() as File
                val name = file.name
                // Any file whose derived value differs from "preferences_pb" is rejected with
                // IllegalStateException before its path is returned.
                if (L7.r_2.M0(name, "") != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                file.absoluteFile
            }

            26 -> {
                val viewModel = payload as l3.u_2
                do {
                    val stateFlow = viewModel.a
                    val current = stateFlow.value
                } while (!stateFlow.g(current, l3.v_2.a(current as l3.v_2, null, false, false, null, null, 479)))
                // The coroutine is launched only after the state update above has succeeded.
                O7.E_2.x(androidx.lifecycle.M_2.i(viewModel), null, l3.t_2(viewModel, null), 3)
                Unit
            }

            27 -> {
                (payload as m2.D_2).emojiPickerItems
            }

            28 -> {
                val stored = ((payload as M.q_2).r as SharedPreferences).getString("pref_key_sticky_variant", null)
                // Stored as "key=value|key=value"; malformed pairs map "" to ""
                if (stored != null) {
                    // A missing preference yields an empty map, with no parsing.
                    val variants = L7.r_2.J0(stored, arrayOf("|"), 6)
                    val capacity = notes.B_2.A(q7.o_2.I(variants, 10))
                    // The capacity never drops below 16. LinkedHashMap keeps the pairs in stored
                    // order.
                    val variantMap = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
                    for (variant in variants as Iterable<String>) {
                        val split = L7.r_2.J0(variant, arrayOf("="), 2)
                        val parts = if (split.size != 2) null else split
                        val pair = if (parts != null) p7.k(parts[0], parts[1]) else p7.k("", "")
                        // When a key repeats, the later pair replaces the earlier value.
                        variantMap[pair.q] = pair.r
                    }
                    notes.B_2.M(variantMap)
                } else {
                    LinkedHashMap<Any?, Any?>()
                }
            }

            else -> {
                (payload as p0.t_2).I0()
                Unit
            }
        }
    }
}
