/*
 * A grab-bag of static helpers that share no state: each method stands alone and is exposed with
 * @JvmStatic so Java callers can reach it without the object instance. The largest path verifies
 * an ID token by building a TLS transport, which carries a client certificate when the environment
 * asks for one and a command produces a key store; the transport feeds a public-key source, which
 * feeds a token verifier. Other helpers cover array range comparison and printing, scroll offset
 * arithmetic and constraint checks, media type parsing, a reflective platform lookup, drag
 * position packing, result failure handling, and sampling and trace context assembly.
 */
package io.sentry.util

import android.view.DragEvent
import app.layout.units.LayoutConstraints
import app.fenberen.misc.DelegatingHolder
import callbacks.TaggedCallback
import checks.Checks
import collections.GrowableList
import colors.ColorUtils
import com.google.api.client.googleapis.GoogleUtils
import com.google.api.client.googleapis.mtls.ContextAwareMetadataJson
import com.google.api.client.util.h_2
import credential.CredentialCancelledError
import credential.CredentialError
import errors.ErrorReporter
import gestures.ScrollOrientation
import helpers.IntRangeHelper
import http.MediaTypeValue
import idtoken.PublicKeysSource
import idtoken.TokenVerifier
import idtoken.TokenVerifierBuilder
import idtoken.VerifiedIdToken
import io.sentry.E2_2
import io.sentry.N0_2
import io.sentry.a0_2
import io.sentry.h0_2
import io.sentry.protocol.t_2
import json.JsonDefaults
import jsonparser.JsonParserFactory
import jsonparser.JsonStreamParser
import jsonstream.JsonTokenReader
import mtls.CertificateProvider
import mtls.CertificateProviders
import refs.ObjectHolder
import result.ResultFailure
import signin.IdTokenCredential
import strings.StringAffixes
import strings.StringUtils
import tracing.TraceRecord
import transport.NetTransport
import transport.ProxyConnectionFactory
import values.TrackedValue
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.util.Arrays
import java.util.Locale
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

object SentryHelpers {
    @JvmStatic
    fun isCancelledByUser(t: CredentialError): Boolean {
        // A null message counts as not cancelled, so only the subtype check or a message
        // containing the phrase can return true.
        return t is CredentialCancelledError || (t.errorMessage?.let { StringUtils.contains(it, "Cancelled by user", false) } ?: false)
    }

    /**
     * Returns the verified token, or null when verification throws. Setup errors before
     * verification are not caught here: a failing certificate command or an interrupted one
     * surfaces as IOException.
     */
    @JvmStatic
    fun fetchCertificateIdToken(s: IdTokenCredential): VerifiedIdToken? {
        var keyStore: KeyStore? = null
        var keyStorePassword: String? = null

        val certConfig = CertificateProviders.defaultProvider
        // Comparing against the literal means an unset variable gives false rather than throwing,
        // and only the exact lowercase value enables the client certificate path.
        val env = "true".equals(System.getenv("GOOGLE_API_USE_CLIENT_CERTIFICATE"))
        if (env) {
            try {
                val configPath = certConfig.metadataPath
                // A missing metadata file throws FileNotFoundException, which the catch below
                // turns into the no-certificate path instead of a failure.
                val ctx = IntRangeHelper.wrapInputStream(FileInputStream(configPath), configPath)
                val json = JsonDefaults.FACTORY
                val reader = InputStreamReader(ctx, StandardCharsets.UTF_8)
                val parsedConfig =
                    (JsonStreamParser(json, JsonTokenReader(reader)).parseAs(ContextAwareMetadataJson::class.java, false) as ContextAwareMetadataJson)
                val command = parsedConfig.commands

                // The command list comes from the parsed metadata file, and the key store is read
                // from the process output only after the exit code has been checked.
                val process = ProcessBuilder(command).start()
                val exitValue = CertificateProvider.runCommand(process)
                // The IOException is not caught below, so a failing command aborts the whole call
                // instead of falling back to a plain connection.
                if (exitValue != 0) {
                    throw IOException("Cert provider command failed with exit code: $exitValue")
                }
                keyStore = ColorUtils.loadKeyStore(process.inputStream)
                keyStorePassword = ""
            } catch (e: FileNotFoundException) {
                keyStore = null
                keyStorePassword = null
            } catch (e: InterruptedException) {
                throw IOException(
                    "Interrupted executing certificate provider command", e
                )
            }
        }

        // Both values must be present for the client-certificate branch, so a missing file or a
        // disabled variable both end here with trust managers only and no key managers.
        val httpTransport = if (keyStore == null || keyStorePassword == null) {
            val sslContext = SSLContext.getInstance("TLS")
            val instance = TrustManagerFactory.getInstance("PKIX")
            instance.init(GoogleUtils.getCertificateTrustStore())
            sslContext.init(null, instance.trustManagers, null)
            val defaultSocketFactory = sslContext.socketFactory

            // Any value of the property, even an empty one, turns on the proxy lookup. The
            // transport goes direct when no default proxy is returned.
            val property = System.getProperty("com.google.api.client.should_use_proxy")
            val o = if (property != null) NetTransport.defaultProxy() else null
            if (o == null) NetTransport(null, defaultSocketFactory) else NetTransport(
                ProxyConnectionFactory(o), defaultSocketFactory
            )
        } else {
            val trustStore = GoogleUtils.getCertificateTrustStore()
            keyStore.size()

            val sslContext = SSLContext.getInstance("TLS")
            val trustManagerFactory = TrustManagerFactory.getInstance("PKIX")
            val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(trustStore)
            // The key managers built here let the TLS handshake present the key store's
            // certificate to the server.
            keyManagerFactory.init(keyStore, keyStorePassword.toCharArray())
            sslContext.init(keyManagerFactory.keyManagers, trustManagerFactory.trustManagers, null)
            val defaultSocketFactory = sslContext.socketFactory

            val property = System.getProperty("com.google.api.client.should_use_proxy")
            val o = if (property != null) NetTransport.defaultProxy() else null
            val transport = if (o == null) NetTransport(
                null, defaultSocketFactory
            ) else NetTransport(
                ProxyConnectionFactory(o), defaultSocketFactory
            )
            transport
        }

        val keysSource = PublicKeysSource(
            httpTransport, JsonParserFactory()
        )

        val builder = TokenVerifierBuilder()
        builder.clock = h_2.a
        // Tokens whose time claims are off by up to 300 seconds (five minutes) from the clock are
        // still accepted.
        builder.timeSkewSeconds = 300L
        builder.publicKeys = keysSource
        // Both the bare host and the https form are accepted as the issuer.
        val asList = Arrays.asList("accounts.google.com", "https://accounts.google.com")
        // The list is built just above with two entries, so this check passes.
        Checks.checkArgument("Issuers must not be empty", asList == null || asList.isNotEmpty())
        builder.issuers = asList

        val tokenVerifier = TokenVerifier(builder)
        try {
            // Any exception, including a network failure while fetching keys, is mapped to null.
            // Callers therefore cannot tell a bad token from an unreachable key source.
            return tokenVerifier.verify(s.idToken)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * toIndex acts as a count of elements starting at fromIndex, and it must equal other's size.
     * Example: array [a, b, c, d], fromIndex 1, toIndex 2 and other [b, c] gives true. Indices
     * past the array end throw.
     */
    @JvmStatic
    fun rangeEqualsList(`this`: Array<Any?>, fromIndex: Int, toIndex: Int, other: List<*>): Boolean {
        val length = other.size
        if (toIndex != length) {
            return false
        }
        for (i in 0 until toIndex) {
            if (`this`[fromIndex + i] != other[i]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun arrayRangeToString(
        this_: Array<Any?>, fromIndex: Int, toIndex: Int, this_1: GrowableList<*>
    ): String {
        // Three characters per element plus the brackets is only an initial capacity, and the
        // builder grows as needed.
        val sb = StringBuilder(toIndex * 3 + 2)
        sb.append("[")
        for (index in 0 until toIndex) {
            if (index > 0) sb.append(", ")
            val element = this_[fromIndex + index]
            // An element that is the collection itself is printed as a placeholder, which avoids
            // endless recursion through toString. Example: elements "x" and 5 give "[x, 5]".
            if (element === this_1) sb.append("(this Collection)")
            else sb.append(element)
        }
        sb.append("]")
        return sb.toString()
    }

    @JvmStatic
    fun consumeScrollOffset(
        scrollToBeConsumed: Int,
        size: Int,
        layoutSize: Int,
        isReversed: Boolean
    ): Int {
        // When content fits inside the layout, the result depends on which edge the scroll
        // crosses. Example, not reversed, size 10, layoutSize 30, scroll 15: since 10 <= 15 the
        // result is 15 - 10 = 5.
        return if (size < layoutSize) {
            if (if (!isReversed) size <= scrollToBeConsumed else layoutSize - size > scrollToBeConsumed) if (isReversed) scrollToBeConsumed else scrollToBeConsumed - size
            else if (if (isReversed) size <= scrollToBeConsumed else layoutSize - size > scrollToBeConsumed) if (!isReversed) scrollToBeConsumed else scrollToBeConsumed - size
            else if (!isReversed) 0 else layoutSize - size
        } else {
            // Content at least as large as the layout gives 0 when reversed, otherwise layoutSize
            // - size. Example: size 40 and layoutSize 30 give -10.
            if (isReversed) 0 else layoutSize - size
        }
    }

    @JvmStatic
    fun isSameOrEqual(old: Any?, new: TrackedValue?): Boolean {
        // The identity test short-circuits before equals is called, and two nulls count as equal.
        return old === new || (old == new)
    }

    @JvmStatic
    fun checkScrollableConstraints(constraints: Long, orientation: ScrollOrientation) {
        // A maximum of Int.MAX_VALUE is treated as unbounded, which a scrolling axis cannot
        // measure against, so it throws. Only the axis that scrolls is checked.
        if (orientation == ScrollOrientation.Vertical) {
            if (LayoutConstraints.maxHeight(constraints) == Int.MAX_VALUE) {
                ErrorReporter.throwIllegalState("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            }
        } else {
            if (LayoutConstraints.maxWidth(constraints) == Int.MAX_VALUE) {
                ErrorReporter.throwIllegalState("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            }
        }
    }

    @JvmStatic
    fun intEquals(`this`: Int, other: Int): Boolean {
        return `this` == other
    }

    @JvmStatic
    fun String.parseMediaType(): MediaTypeValue {
        val typeSubtypeMatcher = MediaTypeValue.TYPE_SUBTYPE_PATTERN.matcher(this)
        // lookingAt anchors the match at the start but not at the end, so the rest of the string
        // is left for parameter parsing.
        if (!typeSubtypeMatcher.lookingAt()) throw IllegalArgumentException("No subtype found for: \"$this\"")

        // Locale.US keeps lowercasing independent of the device locale.
        val type = typeSubtypeMatcher.group(1).lowercase(Locale.US)
        val subtype = typeSubtypeMatcher.group(2).lowercase(Locale.US)

        val parameterNamesAndValues = ArrayList<String?>()
        val parameterMatcher = MediaTypeValue.PARAMETER_PATTERN.matcher(this)

        var s = typeSubtypeMatcher.end()
        while (s < length) {
            // Restricting the region makes each parameter match start exactly where the previous
            // one ended. Any gap is therefore rejected as malformed instead of being skipped.
            parameterMatcher.region(s, length)
            if (!parameterMatcher.lookingAt()) {
                throw IllegalArgumentException("Parameter is not formatted correctly: \"${substring(s)}\" for: \"$this\"")
            }

            val parameterName = parameterMatcher.group(1)
            // A match with no name group still advances the position, so the loop keeps moving
            // without recording a pair.
            if (parameterName == null) {
                s = parameterMatcher.end()
                continue
            }

            var parameterValue = parameterMatcher.group(2)
            if (parameterValue == null) {
                parameterValue = parameterMatcher.group(3)
            } else if (StringAffixes.startsWith(parameterValue, "'") && StringAffixes.endsWith(parameterValue, "'", false) && parameterValue.length > 2) {
                parameterValue = parameterValue.substring(1, parameterValue.length - 1)
            }

            // Names and values alternate in one flat list, so the array passed on has an even
            // length.
            parameterNamesAndValues.add(parameterName)
            parameterNamesAndValues.add(parameterValue)
            s = parameterMatcher.end()
        }

        val nullArray = arrayOfNulls<String>(parameterNamesAndValues.size)
        parameterNamesAndValues.toArray(nullArray)
        return MediaTypeValue(this, type, nullArray)
    }

    // Returns the platform set only when every entry is an IntArray.
    @JvmStatic
    fun getEmojiConsistencySet(): Set<Any> {
        // The class is looked up reflectively, so platforms without it reach the catch and get an
        // empty set rather than a linkage error.
        return try {
            (Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(
                null
            ) as Set<Any>).takeIf { s -> s.all { element -> element is IntArray } } ?: emptySet()
        } catch (e: Throwable) {
            emptySet()
        }
    }

    // Packs the raw bits of x (high half) and y (low half) into one Long.
    @JvmStatic
    fun packDragPosition(s: DelegatingHolder): Long {
        // The cast throws if the holder wraps anything other than a DragEvent.
        val delegate = s.delegate as DragEvent
        // Masking y to 32 bits stops sign extension of its raw bits from overwriting x in the high
        // half.
        return delegate.x.toRawBits().toLong() shl 32 or (delegate.y.toRawBits().toLong() and 4294967295L)
    }

    @JvmStatic
    fun Array<Any?>.fillNulls(from: Int, until: Int) {
        // from is inclusive and until is exclusive, so equal bounds change nothing.
        for (i in from until until) set(i, null as Any?)
    }

    @JvmStatic
    fun throwIfFailure(`this`: Any?) {
        // Any value that is not a ResultFailure passes through silently, null included.
        if (`this` is ResultFailure) throw `this`.exception
    }

    @JvmStatic
    fun toFailure(`this`: Throwable): ResultFailure {
        return ResultFailure(`this`)
    }

    @JvmStatic
    fun ensureSamplingContext(
        context: io.sentry.c_2?,
        samplingDecision: Boolean?,
        tracesSampleRate: Double?,
        tracesSampleRand: Double?
    ): io.sentry.c_2 {
        // With no context given, a fresh one is built, so the method never returns null.
        val samplingContext = context ?: io.sentry.c_2(N0_2.q)

        // A decision is computed only when d is unset, which keeps an existing value. The
        // context's own c takes precedence over tracesSampleRate.
        if (samplingContext.d == null) {
            val decision = m_2.i(
                samplingDecision, tracesSampleRand, samplingContext.c ?: tracesSampleRate
            )
            if (samplingContext.f) {
                // The computed decision is stored only when f is set, and otherwise it is
                // discarded.
                samplingContext.d = decision
            }
        }

        return samplingContext.apply {
            // f is cleared only when f and g are both true, after any decision has been stored
            // above.
            if (samplingContext.f && samplingContext.g) {
                samplingContext.f = false
            }
        }
    }

    @JvmStatic
    fun buildTraceDebugMeta(
        scopes: a0_2,
        url: String,
        debugImages: List<String>?,
        transaction: h0_2?
    ): io.sentry.internal.debugmeta.c_2? {
        val sentryOptions = scopes.o()
        // Nothing is built unless trace sampling is on and k.l accepts the URL against the
        // propagation targets.
        if (sentryOptions.isTraceSampling && k.l(
                url, sentryOptions.tracePropagationTargets
            )
        ) {
            val options = scopes.o()
            // A transaction for which i() returns false supplies the values directly, and the
            // scope callback is skipped.
            if (transaction != null && !transaction.i()) {
                return io.sentry.internal.debugmeta.c_2(
                    14, transaction.f(), transaction.v(debugImages)
                )
            } else {
                val contextHolder = ObjectHolder()
                // The holder starts empty, so a callback that never writes into it leads to a null
                // result below.
                contextHolder.value = null
                scopes.p(TaggedCallback(12, contextHolder, options))
                val dynamicSamplingContext = contextHolder.value as TraceRecord?
                if (dynamicSamplingContext != null) {
                    return io.sentry.internal.debugmeta.c_2(
                        14, TraceRecord(
                            dynamicSamplingContext.traceId as t_2,
                            dynamicSamplingContext.spanId as E2_2,
                            null,
                            9
                        ), io.sentry.d_2.a(
                            dynamicSamplingContext.baggage as io.sentry.c_2, debugImages
                        )
                    )
                }
            }
        }
        // Reached when sampling is off, when the URL is rejected, or when the scope callback
        // supplied no record.
        return null
    }
}
