/*
 * Builds the Compose sign-in screen and groups it with standalone helpers for host normalization,
 * IPv6 and IPv4 text parsing, email redaction, protocol-name mapping, index-range checks and
 * big-endian byte packing. LoginRoute is the entry point. It collects AuthViewModel state, starts
 * auth-code exchange and sign-in restore through launched effects, and calls onLoginSuccess once
 * the state reports a login. It lays out LoginHeader above LoginScreen, which stacks the Google
 * button and TermsDisclaimer, and both screens pick their colors through isDarkTheme.
 * normalizeHost sends any host containing a colon through parseIpv6, which hands a trailing dotted
 * part to parseIpv4, then prints the bytes back in compressed form.
 */
package app.fenberen.telemetry

import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import signin.AuthViewModel
import signin.GoogleCredentialProvider
import java.io.IOException
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Protocol
import okhttp3.internal.parseHexDigit
import theme.LinkColor
import ui.IdleState
import ui.StateHolder

class LoginHelpers(@JvmField val clientType: Int) {

    companion object {

        /**
         * Emits a full-width ConstraintLayout with no children; LoginScreen composes it first in
         * its column.
         */
        @Composable
        @JvmStatic
        fun LoginOverlay() {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            }
        }

        @Composable
        @JvmStatic
        fun LoginHeader() {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 260x140 box is what lets the three images overlap: the two 96dp badges
                // are pinned to opposite corners and the 128dp app icon is centered between them.
                Box(modifier = Modifier.size(width = 260.dp, height = 140.dp)) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_stars),
                        contentDescription = stringResource(R.string.stars_icon_content_description),
                        modifier = Modifier.size(96.dp).align(Alignment.TopStart)
                    )
                    // The null content description leaves the app icon out of the accessibility
                    // tree, unlike the two badges beside it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_login_app_icon),
                        contentDescription = null,
                        modifier = Modifier.size(128.dp).align(Alignment.Center)
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_product_month),
                        contentDescription = stringResource(R.string.product_month_content_description),
                        modifier = Modifier.size(96.dp).align(Alignment.BottomEnd)
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                // Line height is set to 1.2 times the 32sp font size, so a heading that wraps
                // keeps a little spacing between its lines.
                Text(
                    text = stringResource(id = R.string.login_header),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp * 1.2
                )
            }
        }

        /**
         * Renders the terms sentence with two tappable link spans, and opens the URL attached to
         * whichever span the user taps.
         */
        @Composable
        @JvmStatic
        fun TermsDisclaimer(
            modifier: Modifier = Modifier
        ) {
            val uriHandler = LocalUriHandler.current
            val linkColor = LinkColor
            val prefix = stringResource(R.string.login_disclaimer_prefix)
            val termsText = stringResource(R.string.login_disclaimer_terms)
            val privacyText = stringResource(R.string.login_disclaimer_privacy)

            // The string is rebuilt only when one of the localized pieces or the link color
            // changes, so the pointerInput key below stays stable across ordinary recompositions.
            val annotatedString = remember(prefix, termsText, privacyText, linkColor) {
                buildAnnotatedString {
                    append(prefix)
                    append(" ")
                    // The tag names the span, and the annotation item is the URL that the tap
                    // handler later passes to the uri handler.
                    pushStringAnnotation(tag = "TOS", annotation = "https://notes-app.example/tos")
                    withStyle(style = SpanStyle(color = linkColor, fontWeight = FontWeight.SemiBold)) {
                        append(termsText)
                    }
                    // Closes the annotation opened by pushStringAnnotation; withStyle already pops
                    // its own style, so without this call the annotation would also cover the text
                    // that follows.
                    pop()
                    // This joining word is a literal rather than a string resource, so it stays
                    // the same in every locale.
                    append(" and ")
                    pushStringAnnotation(tag = "PRIVACY", annotation = "https://notes-app.example/privacy")
                    withStyle(style = SpanStyle(color = linkColor, fontWeight = FontWeight.SemiBold)) {
                        append(privacyText)
                    }
                    pop()
                }
            }

            // Holds the latest layout so the tap handler can map a touch position to a character
            // offset; it is null until the first layout, and taps before then do nothing.
            val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

            Text(
                text = annotatedString,
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .pointerInput(annotatedString) {
                        // Keying pointerInput on annotatedString restarts this detector when the
                        // text changes, so the handler never searches an outdated string.
                        detectTapGestures { position ->
                            layoutResult.value?.let { result ->
                                val offset = result.getOffsetForPosition(position)
                                // A zero-length range at the tapped offset returns only the
                                // annotations that cover that character; a tap on plain text finds
                                // none and opens nothing.
                                annotatedString.getStringAnnotations(start = offset, end = offset)
                                    .firstOrNull()?.let { annotation ->
                                        uriHandler.openUri(annotation.item)
                                    }
                            }
                        }
                    },
                style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground),
                onTextLayout = { layoutResult.value = it }
            )
        }

        /**
         * The caller supplies every color, so the same button works on light and dark backgrounds.
         */
        @Composable
        @JvmStatic
        fun GoogleSignInButton(
            text: String,
            containerColor: Color,
            contentColor: Color,
            borderColor: Color,
            iconTint: Color,
            onClick: () -> Unit
        ) {
            // The border is drawn with the same 16dp corner shape as the button, so the outline
            // follows the rounded edge.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .height(64.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = containerColor)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // LoginScreen passes Color.Unspecified as iconTint, which makes Compose draw
                    // the drawable in its own colors instead of tinting it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_google),
                        contentDescription = null,
                        tint = iconTint
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = text, color = contentColor)
                }
            }
        }

        /**
         * Stacks the overlay, the Google button and the disclaimer in one column; the caller's
         * modifier decides where the column sits.
         */
        @Composable
        @JvmStatic
        fun LoginScreen(
            onLoginClick: () -> Unit,
            onBack: () -> Unit,
            modifier: Modifier
        ) {
            val isDark = isDarkTheme()
            var showError by remember { mutableStateOf(false) }

            // Light mode uses a white button container with a light gray border, and dark mode
            // uses near-black shades, so the button stands out from LoginRoute's background in
            // either theme.
            val backgroundColor = if (isDark) {
                Color(0xFF1C1C1E)
            } else {
                Color.White
            }
            val contentColor = if (isDark) Color.White else Color.Black
            val borderColor = Color(if (isDark) 0xFF2C2C2E else 0xFFE5E5EA)

            Column(modifier = modifier) {
                LoginOverlay()

                Spacer(modifier = Modifier.height(16.dp))

                GoogleSignInButton(
                    text = stringResource(R.string.google_sign_in_button_text),
                    containerColor = backgroundColor,
                    contentColor = contentColor,
                    borderColor = borderColor,
                    iconTint = Color.Unspecified,
                    onClick = onLoginClick
                )

                Spacer(modifier = Modifier.height(12.dp))

                TermsDisclaimer()
            }
        }

        /**
         * Connects the auth view model to the UI and forwards sign-in results to onLoginSuccess.
         */
        @Composable
        @JvmStatic
        fun LoginRoute(
            onLoginSuccess: () -> Unit,
            message: String,
            viewModel: AuthViewModel = viewModel()
        ) {
            // collectAsState recomposes this route on every new state emission, and the effects
            // and snackbar below read from it.
            val uiState by viewModel.uiState.collectAsState()
            val scope = rememberCoroutineScope()

            // Keyed on the login flag, this effect runs again each time the flag changes, and the
            // explicit comparison with true means null or false never triggers navigation.
            LaunchedEffect(uiState.isLoggedIn) {
                if (uiState.isLoggedIn == true) {
                    onLoginSuccess()
                }
            }

            // Runs on first composition and again whenever a different message arrives, so each
            // new message is exchanged once.
            LaunchedEffect(message) {
                viewModel.exchangeAuthCode(message)
            }

            val context = LocalContext.current
            // remember keeps a single provider for as long as the route stays in composition, so
            // recompositions do not create new credential providers.
            val signInHelper = remember { GoogleCredentialProvider(context) }
            val activity = LocalActivity.current

            // The Unit key makes restoreSignIn run only once per entry into composition, not on
            // recomposition.
            LaunchedEffect(Unit) {
                viewModel.restoreSignIn(activity, message, scope, signInHelper)
            }

            val isDark = isDarkTheme()
            // The page background is black in dark mode and a light gray in light mode, so it
            // differs from the button container chosen in LoginScreen.
            val backgroundColor = if (isDark) Color.Black else Color(0xFFF2F2F7)

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                LoginHeader()

                // The column is aligned to the bottom and lifted by 52dp, while the header stays
                // centered in the same Box above it.
                LoginScreen(
                    onLoginClick = {
                        viewModel.signInWithGoogle(activity, scope, signInHelper)
                    },
                    onBack = {
                        viewModel.signInWithApple(activity, scope)
                    },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 52.dp)
                )

                // The snackbar is shown only while the state carries an error message, and it goes
                // away once the view model clears that message.
                uiState.errorMessage?.let { error ->
                    Snackbar(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(16.dp)
                    ) {
                        Text(text = error)
                    }
                }
            }
        }

        /**
         * Runs the suspending lambda on the IO dispatcher and wraps the outcome in a Result.
         */
        @JvmStatic
        suspend fun <T> runInBackground(lambda: suspend () -> T): Result<T> {
            return withContext(Dispatchers.IO) {
                // runCatching turns any Throwable from the lambda into a failed Result, so the
                // caller receives errors as values rather than exceptions.
                runCatching { lambda.invoke() }
            }
        }

        @Composable
        @JvmStatic
        fun isDarkTheme(): Boolean {
            // Reading the configuration from a composition local makes callers recompose when the
            // night mode changes.
            val config = LocalConfiguration.current
            // The mask isolates the night bits of uiMode, so the other mode flags cannot affect
            // the result.
            return (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        }

        @JvmStatic
        fun redactEmail(text: String): String {
            // Text without '@' is returned unchanged.
            if (!text.contains("@")) return text
            // With '@' at position 0 there is nothing to hide, so the marker is placed in front:
            // "@host" becomes "[Filtered]@host".
            if (text.startsWith("@")) return "[Filtered]$text"
            val localPart = text.substring(0, text.indexOf('@'))
            return if (localPart.contains(":")) {
                "[Filtered]:[Filtered]${text.substring(text.indexOf('@'))}"
            } else {
                "[Filtered]${text.substring(text.indexOf('@'))}"
            }
        }

        /**
         * Maps a protocol identifier string to OkHttp's Protocol enum; matching is exact and
         * case-sensitive.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): Protocol {
            return when (protocol) {
                "http/1.0" -> Protocol.HTTP_1_0
                "http/1.1" -> Protocol.HTTP_1_1
                "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
                "h2" -> Protocol.HTTP_2
                "spdy/3.1" -> Protocol.SPDY_3
                "quic" -> Protocol.QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }

        @JvmStatic
        fun pairOf(first: String, second: Any?): Pair<String, Any?> {
            return Pair(first, second)
        }

        @JvmStatic
        fun areEqual(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * Returns a canonical host string: compressed lowercase hex for IPv6, dotted form for
         * IPv4-mapped input, or lowercase ASCII for names; it returns null when the input cannot
         * be parsed or contains forbidden characters.
         */
        @JvmStatic
        fun normalizeHost(host: String): String? {
            if (host.contains(":")) {
                // Square brackets around the address are skipped by passing parse bounds one
                // character inside each end, so "[::1]" and "::1" give the same result.
                val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
                    parseIpv6(1, host, host.length - 1)
                } else {
                    parseIpv6(0, host, host.length)
                }) ?: return null

                val address = inetAddress.address
                // A 16-byte address is printed as IPv6. JDK getByAddress returns a 4-byte address
                // for IPv4-mapped input, and that case is handled by the branch below.
                if (address.size == 16) {
                    // Find the longest run of zero groups (at least two groups) to compress as "::"
                    var compressStart = -1
                    var compressEnd = 0
                    var i = 0
                    while (i < address.size) {
                        var j = i
                        // The scan moves in two-byte groups and extends j while both bytes of the
                        // group are zero; the j < 16 check runs first, so address[j + 1] stays in
                        // bounds.
                        while (j < 16 && address[j].toInt() == 0 && address[j + 1].toInt() == 0) {
                            j += 2
                        }
                        val runLength = j - i
                        // A run of 4 bytes is two groups, the minimum for compression, and only a
                        // strictly longer run replaces the current one, so the first of two equal
                        // runs wins.
                        if (runLength > compressEnd && runLength >= 4) {
                            compressStart = i
                            compressEnd = runLength
                        }
                        // Skipping to j + 2 also passes the nonzero group that ended the run,
                        // which cannot start a new run.
                        i = j + 2
                    }

                    val buffer = StringBuilder()
                    var i1 = 0
                    while (i1 < address.size) {
                        // Example "1:0:0:0:0:0:0:2": the run starts at byte 2 with length 12, so
                        // the output is "1", then ':', a jump to byte 14, then ":2", giving
                        // "1::2".
                        if (i1 == compressStart) {
                            buffer.append(':')
                            i1 += compressEnd
                            // A run that reaches the end needs a second colon, so
                            // "1:0:0:0:0:0:0:0" prints "1::"; a leading run gets its second colon
                            // from the next group's separator, so the input "::1" prints "::1".
                            if (i1 == 16) buffer.append(':')
                        } else {
                            if (i1 > 0) buffer.append(':')
                            // Masking with 0xFF undoes sign extension of the byte, and toHexString
                            // prints the group in lowercase without leading zeros.
                            val group = ((address[i1].toInt() and 0xFF) shl 8) or
                                (address[i1 + 1].toInt() and 0xFF)
                            buffer.append(Integer.toHexString(group))
                            i1 += 2
                        }
                    }
                    return buffer.toString()
                } else if (address.size == 4) {
                    return inetAddress.hostAddress
                }
                throw AssertionError("Invalid IPv6 address: '$host'")
            }

            return try {
                // IDN.toASCII converts Unicode labels to punycode, and it throws
                // IllegalArgumentException for invalid labels, which the catch below turns into
                // null.
                val ascii = IDN.toASCII(host)
                val result = ascii.lowercase(Locale.US)
                if (result.isEmpty()) return null
                // Rejects control characters, DEL and anything above it, spaces and the listed URL
                // delimiters, so only a plain host label sequence is returned.
                val containsInvalidHostnameAsciiCodes = result.any { c ->
                    c <= '\u001F' || c >= '\u007F' || " #%/:?@[\\]".indexOf(c) != -1
                }
                if (containsInvalidHostnameAsciiCodes) null else result
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Parses host[start, end) as IPv6 text into 16 bytes, and returns null on any syntax
         * error.
         */
        @JvmStatic
        fun parseIpv6(start: Int, host: String, end: Int): InetAddress? {
            val address = ByteArray(16)
            var i = 0
            var pos = start
            var compressPoint = -1
            var groupStart = -1

            while (pos < end) {
                // Reaching 16 bytes with input left over means there are too many groups.
                if (i == address.size) return null

                if (pos + 2 <= end && host.startsWith("::", pos)) {
                    // Only one "::" is allowed, and a second one fails the parse.
                    if (compressPoint != -1) return null
                    // The "::" reserves one zero group, and compressPoint marks where the later
                    // groups begin, so they can be shifted right at the end.
                    i += 2
                    compressPoint = i
                    // A "::" at the very end has no group after it, so parsing stops here.
                    if (pos + 2 == end) break
                    groupStart = pos + 2
                } else {
                    // Every group except the first must follow a ':' separator, or a '.' that
                    // starts an embedded IPv4 part.
                    if (i != 0) {
                        if (host.startsWith(":", pos)) {
                            pos++
                        } else if (host.startsWith(".", pos)) {
                            // The last group is the start of an embedded IPv4 address
                            if (!parseIpv4(host, groupStart, end, address, i - 2)) return null
                            i += 2
                            break
                        } else {
                            return null
                        }
                    }
                    groupStart = pos
                }

                pos = groupStart
                var groupWord = 0
                while (pos < end) {
                    // parseHexDigit returns -1 for a non-hex character, which ends the group.
                    val hexDigit = host[pos].parseHexDigit()
                    if (hexDigit == -1) break
                    groupWord = (groupWord shl 4) + hexDigit
                    pos++
                }
                val hexDigitCount = pos - groupStart
                // A group needs 1 to 4 hex digits, so "12345" or an empty group between separators
                // fails.
                if (hexDigitCount == 0 || hexDigitCount > 4) return null

                address[i++] = (groupWord ushr 8 and 0xFF).toByte()
                address[i++] = (groupWord and 0xFF).toByte()
            }

            if (i != 16) {
                // With fewer than 16 bytes and no "::", the address is too short to be valid.
                if (compressPoint == -1) return null
                // Example "1::2": parsing stops with i = 6 and compressPoint = 4, so bytes 4..5
                // move to 14..15 and bytes 4..13 are zeroed, giving the groups 1,0,0,0,0,0,0,2.
                System.arraycopy(address, compressPoint, address, address.size - (i - compressPoint), i - compressPoint)
                Arrays.fill(address, compressPoint, compressPoint + (address.size - i), 0)
            }

            return InetAddress.getByAddress(address)
        }

        /**
         * Writes four decimal octets from host[start, end) into address starting at addressOffset,
         * and returns true only if exactly four octets were read.
         */
        private fun parseIpv4(host: String, start: Int, end: Int, address: ByteArray, addressOffset: Int): Boolean {
            var position = start
            var addressIndex = addressOffset

            while (position < end) {
                if (addressIndex == 16) return false
                // Each octet after the first must be preceded by a '.'.
                if (addressIndex != addressOffset) {
                    if (host[position] == '.') {
                        position++
                    } else {
                        return false
                    }
                }
                var octet = 0
                val octetStart = position
                while (position < end) {
                    val c = host[position]
                    if (c !in '0'..'9') break
                    // A leading zero followed by more digits, such as "01", is rejected, while a
                    // lone "0" is accepted.
                    if (octet == 0 && octetStart != position) return false
                    octet = octet * 10 + (c - '0')
                    // The check runs after each digit, so an octet fails as soon as it passes 255,
                    // for example on the third digit of "256".
                    if (octet > 255) return false
                    position++
                }
                val octetLength = position - octetStart
                if (octetLength == 0) return false
                address[addressIndex++] = octet.toByte()
            }
            return addressIndex == addressOffset + 4
        }

        /**
         * Requires 0 <= fromIndex <= toIndex <= size; out-of-range bounds are checked first, so
         * fromIndex -1 gives IndexOutOfBoundsException even when it also exceeds toIndex.
         */
        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            // Example fromIndex 3, toIndex 2, size 5: both bounds are in range, so the reversed
            // order gives IllegalArgumentException.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * This applies the same rules and check order as checkFromToIndex; only the names in the
         * messages differ.
         */
        @JvmStatic
        fun checkStartEndIndex(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        @JvmStatic
        fun resetState(holder: StateHolder) {
            holder.state.value = IdleState
        }

        /**
         * Writes n into four bytes starting at offset, most significant byte first; offset + 3
         * must be inside buf, or an index exception is thrown.
         */
        @JvmStatic
        fun writeIntBigEndian(buf: ByteArray, n: Int, offset: Int) {
            // toByte keeps only the low 8 bits of each shifted value, so 0x01020304 is written as
            // 01 02 03 04.
            buf[offset] = (n ushr 24).toByte()
            buf[offset + 1] = (n ushr 16).toByte()
            buf[offset + 2] = (n ushr 8).toByte()
            buf[offset + 3] = n.toByte()
        }

    }
}
