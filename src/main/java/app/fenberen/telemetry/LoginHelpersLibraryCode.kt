/*
 * Builds one of several client objects chosen by a fixed integer type, splits a URL string into a
 * base string, query and fragment with the authority passed through redactEmail, and finds a
 * metadata block through a font's big-endian table directory, then reads that block little-endian.
 * The three parts share no state: buildClient reads only the clientType given at construction, and
 * the two companion functions take all their input as arguments. Each reports bad input in its own
 * way: buildClient by exceptions, parseUrl by an all-null result, readMetadata by IOException.
 */
package app.fenberen.telemetry

import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.io.IOException
import java.net.URI
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

// Copies of library code: play-services' Api.AbstractClientBuilder.buildClient, Sentry's
// UrlUtils.parse and emoji2's MetadataListReader.read. They need library internals and no job
// runs them (the libraries run their own copies), so this file stays out of the build (pom.xml
// build.excludes).
class LoginHelpersLibraryCode(@JvmField val clientType: Int) {

    /**
     * Builds the client for this instance's fixed clientType. Types 0, 1, 2 and 8 share the nested
     * branch. Type 5 always throws, and any other type throws UnsupportedOperationException. Types
     * 6, 7 and the nested branch cast the callbacks, so other callback types fail with
     * ClassCastException.
     */
    fun buildClient(
        context: Context,
        looper: Looper,
        clientSettings: A4.c_2,
        options: Any?,
        connectionCallbacks: y4.g_2,
        onConnectionFailedListener: y4.h_2
    ): y4.c_2 {
        // The branch depends only on clientType, fixed at construction, so every call on one
        // instance takes the same path; options is read only for types 0, 5, 6 and 7.
        return when (clientType) {
            3 -> S4.r0_2(context, looper, 148, clientSettings, connectionCallbacks, onConnectionFailedListener)
            4 -> {
                // The cast passes null or an Int and throws ClassCastException for any other
                // value.
                val sessionId = clientSettings.c as Int?
                val bundle = Bundle()
                // Writing null still creates the key, so the key is present with a null value.
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null)
                // The session id is stored only when present, so a missing value leaves the key
                // absent rather than writing 0.
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId)
                }
                // Every other sign-in key is written explicitly, even when null or false.
                // usePromptModeForAuthCode is the only flag set to true.
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false)
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false)
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true)
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false)
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null)
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false)
                V4.a_2(context, looper, clientSettings, bundle, connectionCallbacks, onConnectionFailedListener)
            }
            5 -> throw n.d_2.h(options)
            // Types 6 and 7 cast options to a non-null type, so null options, or options of
            // another type, fail the cast; both callback parameters are cast to the same z4.m_2
            // type.
            6 -> O4.i_2(
                context,
                looper,
                clientSettings,
                options as r4.b_2,
                connectionCallbacks as z4.m_2,
                onConnectionFailedListener as z4.m_2
            )
            7 -> u4.e_2(
                context,
                looper,
                clientSettings,
                options as GoogleSignInOptions,
                connectionCallbacks as z4.m_2,
                onConnectionFailedListener as z4.m_2
            )
            else -> {
                // Both casts run before the inner when, so an unsupported type given callbacks of
                // another type fails with ClassCastException rather than
                // UnsupportedOperationException.
                val callbacks = connectionCallbacks as z4.m_2
                val failedListener = onConnectionFailedListener as z4.m_2
                val client: com.google.android.gms.common.internal.a_2 = when (clientType) {
                    // Only type 0 reads options here; types 1, 2 and 8 ignore it.
                    0 -> C4.d_2(context, looper, clientSettings, options as A4.k, callbacks, failedListener)
                    1 -> O4.k(context, looper, clientSettings, callbacks, failedListener)
                    2 -> O4.e_2(context, looper, clientSettings, callbacks, failedListener)
                    8 -> w4.f_2(context, looper, 381, clientSettings, callbacks, failedListener)
                    else -> throw UnsupportedOperationException("buildClient must be implemented")
                }
                client
            }
        }
    }

    companion object {

        /**
         * An unparsable URI, or an absolute URI that cannot become a URL, gives a result with all
         * three strings null.
         */
        @JvmStatic
        fun parseUrl(url: String): d9.c_2 {
            // Two paths give the all-null result: a malformed string, such as one containing a
            // space, throws URISyntaxException into the outer catch, while an absolute URI with no
            // URL handler, such as foo:bar, returns from the inner catch.
            return try {
                val uri = URI(url)
                if (uri.isAbsolute) {
                    try {
                        // The URL itself is discarded, so the conversion only tests an absolute
                        // URI; relative references skip this check.
                        uri.toURL()
                    } catch (e: Exception) {
                        return d9.c_2(null, null, null, 11)
                    }
                }
                // A relative reference has no scheme, so no "://" is added.
                val scheme = if (uri.scheme == null) "" else "${uri.scheme}://"
                // The raw accessors keep percent-escapes as written, so %20 in the path stays %20
                // instead of becoming a space.
                val authority = if (uri.rawAuthority == null) "" else uri.rawAuthority
                val path = if (uri.rawPath == null) "" else uri.rawPath
                // Query and fragment are null when absent and passed on as null, without their ?
                // and # delimiters.
                val query = uri.rawQuery
                val fragment = uri.rawFragment
                // Only the authority is redacted, which hides user info while keeping the host and
                // port. Query and fragment are passed on raw and unredacted.
                val urlString = scheme + redactEmail(authority) + path
                // urlString therefore never contains the query or the fragment.
                d9.c_2(urlString, query, fragment, 11)
            } catch (e: Exception) {
                d9.c_2(null, null, null, 11)
            }
        }

        /**
         * Reads the font's table directory to find the table tagged in the loop below. Returns the
         * located entry, or throws IOException if either the table or the entry is missing.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(source: MappedByteBuffer): p2.b_2 {
            // Reads through a duplicate so the caller's buffer position and byte order are left
            // unchanged.
            val byteBuffer = source.duplicate()
            // The duplicate starts at the source's current position, so the directory header is
            // read from there, not from index 0.
            byteBuffer.order(ByteOrder.BIG_ENDIAN)
            // Skips the 4-byte version field. numTables is read as unsigned 16-bit.
            byteBuffer.position(byteBuffer.position() + 4)
            val numTables = byteBuffer.short.toInt() and 0xFFFF
            // Caps the directory scan so a corrupt count cannot drive reads far past the table
            // records.
            if (numTables > 100) throw IOException("Cannot read metadata.")
            // Skips the remaining 6 bytes of the directory header. Each record that follows is 16
            // bytes: tag, skipped 4 bytes, offset, skipped 4 bytes.
            byteBuffer.position(byteBuffer.position() + 6)

            // -1 means no table was found; offsets are masked to unsigned values, so a real offset
            // is never negative and cannot equal it.
            var metaOffset: Long = -1
            // Each pass consumes one 16-byte record; the loop stops at the first matching tag, so
            // later records are not read.
            for (i in 0 until numTables) {
                val tag = byteBuffer.int
                byteBuffer.position(byteBuffer.position() + 4)
                // Masking keeps all 32 bits as an unsigned value: a stored -1 becomes 4294967295.
                val offset = byteBuffer.int.toLong() and 0xFFFFFFFFL
                byteBuffer.position(byteBuffer.position() + 4)
                // "meta" table tag
                if (1835365473 == tag) {
                    metaOffset = offset
                    break
                }
            }

            var result: p2.b_2? = null
            if (metaOffset != -1L) {
                // This sets the position to metaOffset itself. Table offsets are therefore treated
                // as indices from the start of the buffer.
                byteBuffer.position(byteBuffer.position() + (metaOffset - byteBuffer.position()).toInt())
                // Skips 12 header bytes to reach the count of data maps. Each map is 12 bytes: id,
                // offset and a third int that is discarded.
                byteBuffer.position(byteBuffer.position() + 12)
                // Read unsigned like the offsets, so the count stays positive; the Int counter is
                // compared with this Long.
                val indexCount = byteBuffer.int.toLong() and 0xFFFFFFFFL
                var i = 0
                while (i < indexCount) {
                    val id = byteBuffer.int
                    val offset = byteBuffer.int.toLong() and 0xFFFFFFFFL
                    // Read only to move past the third int.
                    byteBuffer.int
                    // "Emji" or "emji" metadata tags
                    if (1164798569 == id || 1701669481 == id) {
                        // A map offset is relative to the start of its table, so metaOffset is
                        // added.
                        byteBuffer.position((metaOffset + offset).toInt())
                        val newObj = p2.b_2()
                        // From here on the payload is read little-endian.
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        // The first int is a distance forward from the current position. A second
                        // int stored there is subtracted to reach the position of the 16-bit
                        // count.
                        val utf16Metadata = byteBuffer.getInt(byteBuffer.position())
                        // Example: at position 1000 an int of 40 gives 1040; an int of 24 stored
                        // at 1040 puts the count at 1016. getInt and getShort with an index leave
                        // the position where it is.
                        val stringMetadataPosition = byteBuffer.position() + utf16Metadata
                        // The result gets this duplicate itself, now little-endian and positioned
                        // at the map's start, not a fresh view.
                        newObj.t = byteBuffer
                        newObj.q = stringMetadataPosition
                        val stringOffset = stringMetadataPosition - byteBuffer.getInt(stringMetadataPosition)
                        newObj.r = stringOffset
                        // getShort returns a signed value and, unlike numTables, the count is not
                        // masked.
                        val stringCount = byteBuffer.getShort(stringOffset).toInt()
                        newObj.s = stringCount
                        result = newObj
                        // Only the first matching map is used.
                        break
                    }
                    i++
                }
            }
            // Reached both when no table matches and when the table has no matching map.
            if (result == null) throw IOException("Cannot read metadata.")
            return result
        }
    }
}
