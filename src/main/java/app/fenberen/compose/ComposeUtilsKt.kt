/*
 * Collects standalone helpers for Compose text layout, theming, WorkManager, serialization,
 * date-time format builders, RecyclerView scrollbars and byte encoding. The paragraph helpers
 * binary-search sorted ParagraphInfo lists, and forEachParagraphInRange builds on
 * findParagraphIndex to find its starting paragraph. Shared mutable state is limited to the
 * top-level icon cache fields, which filledAddIcon fills on first read, and the name map kept by
 * NavigatorProvider, which getNavigatorName fills. The WorkManager converters turn stored integer
 * codes into enums, and stateToInt maps WorkInfo.State back to the same codes. The remaining
 * functions are independent and carry no state between calls.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)

package app.fenberen.compose

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.ColorUtils
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import app.fenberen.R
import app.fenberen.notes.api.Folder
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.material.resources.MaterialAttributes
import settings.ContactUsViewModel
import icons.checkCircleIconCache
import io.sentry.android.replay.z_2
import kotlinx.coroutines.delay
import kotlinx.datetime.internal.format.AbstractDateTimeFormatBuilder
import kotlinx.datetime.internal.format.AlternativesParsingFormatStructure
import kotlinx.datetime.internal.format.CachedFormatStructure
import kotlinx.datetime.internal.format.ConstantFormatStructure
import kotlinx.datetime.internal.format.FormatStructure
import kotlinx.datetime.internal.format.OptionalFormatStructure
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.SerialDescriptorForNullable
import recorder.RecordingState
import app.fenberen.recording.RecordingViewModel
import app.fenberen.recording.RecordingViewState
import theme.accentColor
import theme.accentColorDark
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.IOException
import java.io.ObjectInputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlin.reflect.KClass
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Holds the built add icon once filledAddIcon has been read, so later reads reuse the same
 * ImageVector instead of rebuilding its path.
 */
var addIcon: ImageVector? = null

var secondIcon: ImageVector? = null

var thirdIcon: ImageVector? = null

/**
 * Returns the index of the paragraph whose half-open range [startIndex, endIndex) contains the
 * character index, and throws when none does. The list must be non-empty and sorted, because
 * last() and binarySearch both rely on that.
 */
fun findParagraphIndex(index: Int, paragraphs: List<ParagraphInfo>): Int {
    val lastLineEnd = paragraphs.last().endIndex
    // An index equal to the last end passes this check, but it lies in no half-open range, so the
    // search below returns a negative value and the second check throws.
    if (index > paragraphs.last().endIndex) {
        throw IllegalArgumentException(
            "Index $index should be less or equal than last line's end $lastLineEnd"
        )
    }
    // The comparator tells binarySearch where each paragraph sits relative to the index. For
    // paragraphs [0,5) and [5,12) and index 5, the first gives -1 because its end is at or before
    // 5, and the second gives 0, so the result is 1.
    val foundPinfoIndex = paragraphs.binarySearch { pinfo ->
        when {
            pinfo.startIndex > index -> 1
            pinfo.endIndex <= index -> -1
            else -> 0
        }
    }
    // binarySearch returns -(insertionPoint)-1 when no range matches, so a negative value here
    // means the index fell outside every paragraph.
    if (foundPinfoIndex < 0 || foundPinfoIndex >= paragraphs.size) {
        throw IllegalArgumentException(
            "Found paragraph index $foundPinfoIndex should be in range [0, ${paragraphs.size}).\n" +
                "Debug info: index=$index, paragraphs=[" +
                paragraphs.joinToString { "[${it.startIndex}, ${it.endIndex})" } + "]"
        )
    }
    return foundPinfoIndex
}

/** Finds the paragraph that contains the given line index. */
fun findParagraphIndexBinary(lineIndex: Int, paragraphs: List<ParagraphInfo>): Int =
    paragraphs.binarySearch { paragraph ->
        when {
            // Uses the same half-open rule on line indices. A line past the last paragraph yields
            // a negative insertion value rather than an exception, so callers must check for
            // results below zero.
            paragraph.startLineIndex > lineIndex -> 1
            paragraph.endLineIndex <= lineIndex -> -1
            else -> 0
        }
    }

/**
 * Binary search for the paragraph containing the given Y coordinate.
 * Coordinates above the first paragraph map to 0, those below the last one to the last index.
 */
fun findLineIndexAtY(paragraphs: ArrayList<ParagraphInfo>, y: Float): Int {
    // Clamps first so that coordinates at or above the top give paragraph 0 and coordinates at or
    // below the last bottom give the last index. Only in-between values reach the search. Reading
    // last() needs a non-empty list.
    if (y <= 0f) return 0
    if (y >= paragraphs.last().bottom) return paragraphs.lastIndex

    return paragraphs.binarySearch { paragraph ->
        when {
            // A paragraph covers [top, bottom). A y value that falls in a gap between two
            // paragraphs matches neither and produces a negative insertion value.
            paragraph.top > y -> 1
            paragraph.bottom <= y -> -1
            else -> 0
        }
    }
}

/** Calls [action] for each non-empty paragraph that starts before the end of [range]. */
fun forEachParagraphInRange(
    paragraphs: ArrayList<ParagraphInfo>,
    range: TextRange,
    action: (ParagraphInfo) -> Unit
) {
    // Starts at the paragraph that contains the lower end of the range. range.min is used so that
    // reversed selections behave the same as forward ones.
    var index = findParagraphIndex(range.min, paragraphs)
    val size = paragraphs.size
    while (index < size) {
        val paragraph = paragraphs[index]
        // Stops at the first paragraph starting at or after the exclusive upper end. For
        // paragraphs [0,5), [5,5), [5,12), [12,20) and range 3..8, the action runs for [0,5) and
        // [5,12), skips the empty [5,5), and stops at [12,20).
        if (paragraph.startIndex >= range.max) {
            break
        }
        // Skips zero-length paragraphs, which hold no characters to act on.
        if (paragraph.startIndex != paragraph.endIndex) {
            action(paragraph)
        }
        index++
    }
}

/**
 * Builds the icon on the first read and caches it in addIcon, so every later read returns the same
 * instance.
 */
val filledAddIcon: ImageVector
    get() {
        val cached = addIcon
        if (cached != null) {
            return cached
        }
        val icon = ImageVector.Builder(
            name = "Filled.Add",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(ComposeColor.Black),
                pathFillType = PathFillType.NonZero
            ) {
                // Traces the outline of a plus sign on the 24-unit viewport. The horizontal bar
                // spans x 5 to 19 and y 11 to 13, and the vertical bar spans x 11 to 13 and y 5 to
                // 19. The path starts at (19,13) and runs around both bars back to its start.
                moveTo(19.0f, 13.0f)
                horizontalLineToRelative(-6.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(-2.0f)
                verticalLineToRelative(-6.0f)
                horizontalLineTo(5.0f)
                verticalLineToRelative(-2.0f)
                horizontalLineToRelative(6.0f)
                verticalLineTo(5.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(6.0f)
                verticalLineToRelative(2.0f)
                close()
            }
        }.build()
        addIcon = icon
        return icon
    }

/**
 * Unwraps nullable descriptors recursively to reach a contextual descriptor's KClass. Any other
 * descriptor kind yields null.
 */
val SerialDescriptor.capturedKClass: KClass<*>?
    get() = when (this) {
        is ContextDescriptor -> kClass
        is SerialDescriptorForNullable -> original.capturedKClass
        else -> null
    }

/**
 * Resolves a color attribute from the context's theme.
 * @param id the color attribute id
 * @param defaultColor the color returned if the attribute isn't found
 */
@ColorInt
fun resolveColorAttr(context: Context, id: Int, @ColorInt defaultColor: Int): Int {
    // When the attribute refers to a resource, the color is loaded from that resource id.
    // Otherwise the attribute's inline data is used as the color. If the attribute can't be
    // resolved at all, defaultColor is returned.
    val value = MaterialAttributes.resolve(context, id)
    val color = if (value != null) {
        if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    } else {
        null
    }
    return color ?: defaultColor
}

/**
 * Resolves a color from the view's theme, throwing if the attribute is missing.
 * @param attr attribute id
 * @return color integer
 */
@ColorInt
fun View.resolveViewColor(attr: Int): Int {
    val context = context
    // The view's canonical class name is passed to the resolver so that its exception can name the
    // view that asked for the attribute.
    val value = MaterialAttributes.resolveTypedValueOrThrow(this.context, attr, javaClass.canonicalName)
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}

/**
 * Looks the navigator's name up in the shared cache first. On a miss it reads the Navigator.Name
 * annotation and stores the result, so reflection runs once per class. It throws
 * IllegalArgumentException when the annotation is absent or empty.
 */
fun getNavigatorName(navigatorClass: Class<*>): String {
    val annotationNames = NavigatorProvider.annotationNames
    var name = annotationNames[navigatorClass]
    if (name == null) {
        val annotation = navigatorClass.getAnnotation(Navigator.Name::class.java)
        name = annotation?.value
        require(name != null && name.isNotEmpty()) {
            "No @Navigator.Name annotation found for ${navigatorClass.simpleName}"
        }
        annotationNames[navigatorClass] = name
    }
    // require has already rejected a null or empty name, so this assertion cannot throw.
    return name!!
}

/**
 * Returns the same serializer, but forcing it to be
 * nullable when it is not already.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> {
    // Wraps the serializer only when its descriptor isn't already nullable, so a nullable
    // serializer is never wrapped a second time.
    return if (!descriptor.isNullable) NullableSerializer(this) else this as KSerializer<T?>
}

/**
 * Reflectively accesses the internal [Window] instance from a [View].
 *
 * Returns null when the root view is not a decor view or the window field is unavailable.
 */
fun findWindowForView(sourceView: View): Window? {
    val rootView = sourceView.rootView
    // Returns null unless both lazily loaded values are present and the root view is an instance
    // of the loaded class.
    val decorViewClass = (z_2.a as Lazy<*>).value as Class<*>?
    var window: Window? = null
    if (decorViewClass != null && decorViewClass.isInstance(rootView)) {
        val windowField = (z_2.b as Lazy<*>).value as Field?
        if (windowField != null) {
            window = windowField.get(rootView) as Window
        }
    }
    return window
}

/**
 * Marked ReadOnlyComposable because it only reads composition locals and creates no state or
 * groups.
 */
@Composable
@ReadOnlyComposable
fun getLocalizedString(@StringRes stringRes: Int): String {
    // Read so that callers recompose on configuration changes.
    LocalConfiguration.current
    return LocalContext.current.resources.getString(stringRes)
}

/**
 * Extracts a 5-bit chunk, in the range 0 to 31, starting at bit shift. For index 1000, shift 0
 * gives 8 and shift 5 gives 31.
 */
fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 31

/**
 * Decodes the stored integer code. Any code other than 0 or 1 throws IllegalArgumentException.
 */
fun Int.toBackoffPolicy(): BackoffPolicy =
    when (this) {
        0 -> BackoffPolicy.EXPONENTIAL
        1 -> BackoffPolicy.LINEAR
        else ->
            throw IllegalArgumentException("Could not convert $this to BackoffPolicy")
    }

fun Int.toNetworkType(): NetworkType =
    when (this) {
        0 -> NetworkType.NOT_REQUIRED
        1 -> NetworkType.CONNECTED
        2 -> NetworkType.UNMETERED
        3 -> NetworkType.NOT_ROAMING
        4 -> NetworkType.METERED
        else -> {
            // Code 5 is accepted only on API 30 and above. On older releases it throws, like any
            // unknown code.
            if (Build.VERSION.SDK_INT < 30 || this != 5) {
                throw IllegalArgumentException("Could not convert $this to NetworkType")
            }
            NetworkType.TEMPORARILY_UNMETERED
        }
    }

/**
 * Decodes the stored integer code, using 0 for running as non-expedited work and 1 for dropping
 * the request.
 */
fun Int.toOutOfQuotaPolicy(): OutOfQuotaPolicy =
    when (this) {
        0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
        else ->
            throw IllegalArgumentException("Could not convert $this to OutOfQuotaPolicy")
    }

/**
 * Decodes the codes produced by stateToInt. Any value outside 0 to 5 throws.
 */
fun Int.toWorkInfoState(): WorkInfo.State =
    when (this) {
        0 -> WorkInfo.State.ENQUEUED
        1 -> WorkInfo.State.RUNNING
        2 -> WorkInfo.State.SUCCEEDED
        3 -> WorkInfo.State.FAILED
        4 -> WorkInfo.State.BLOCKED
        5 -> WorkInfo.State.CANCELLED
        else ->
            throw IllegalArgumentException("Could not convert $this to State")
    }

/**
 * A color value of 0 short-circuits to false. Any other color counts as light only when its
 * relative luminance is above 0.5.
 */
fun isColorLight(@ColorInt color: Int): Boolean =
    color != 0 && ColorUtils.calculateLuminance(color) > 0.5

/** Draws [overlayColor], with its alpha scaled by [overlayAlpha], over [backgroundColor]. */
@ColorInt
fun layerColors(overlayAlpha: Float, @ColorInt backgroundColor: Int, @ColorInt overlayColor: Int): Int {
    // Scales the overlay's own alpha before compositing. An overlay alpha of 200 with overlayAlpha
    // 0.5 gives round(100.0) = 100.
    val computedAlpha = Math.round(Color.alpha(overlayColor) * overlayAlpha)
    val computedOverlayColor = ColorUtils.setAlphaComponent(overlayColor, computedAlpha)
    return ColorUtils.compositeColors(computedOverlayColor, backgroundColor)
}

/** Copies [map] into a [ConcurrentHashMap], skipping entries with a null key or value. */
fun newConcurrentHashMap(map: Map<*, *>?): ConcurrentHashMap<Any, Any>? {
    // A null input returns null, while an empty map yields an empty ConcurrentHashMap.
    if (map != null) {
        val concurrentMap = ConcurrentHashMap<Any, Any>()
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            // The filter is required because ConcurrentHashMap throws NullPointerException on null
            // keys or values.
            if (key != null && value != null) {
                concurrentMap[key] = value
            }
        }
        return concurrentMap
    }
    return null
}

/**
 * Random.nextInt(from, until) excludes until, so the inclusive last value needs last + 1, which
 * can't be computed when last is Int.MAX_VALUE. That case shifts the range down by one and adds
 * one afterwards. For 5..Int.MAX_VALUE, the call draws from [4, MAX) and the result lands in
 * 5..MAX. A range covering every Int falls back to nextInt().
 */
fun nextIntInRange(random: Random, range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    return when {
        range.last < Int.MAX_VALUE -> random.nextInt(range.first, range.last + 1)
        range.first > Int.MIN_VALUE -> random.nextInt(range.first - 1, range.last) + 1
        else -> random.nextInt()
    }
}

/**
 * Uses the same overflow handling as nextIntInRange, applied to Long bounds.
 */
fun nextLongInRange(random: Random, range: LongRange): Long {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    return when {
        range.last < Long.MAX_VALUE -> random.nextLong(range.first, range.last + 1L)
        range.first > Long.MIN_VALUE -> random.nextLong(range.first - 1L, range.last) + 1L
        else -> random.nextLong()
    }
}

/** Spreads the bits of a hash code using the murmur3 mixing constants. */
fun smear(hashCode: Int): Int = Integer.rotateLeft(hashCode * -862048943, 15) * 461845907

/**
 * Inverse of toWorkInfoState. Because the when is exhaustive over the enum, adding a new state
 * will fail to compile until a code is assigned here.
 */
fun stateToInt(state: WorkInfo.State): Int =
    when (state) {
        WorkInfo.State.ENQUEUED -> 0
        WorkInfo.State.RUNNING -> 1
        WorkInfo.State.SUCCEEDED -> 2
        WorkInfo.State.FAILED -> 3
        WorkInfo.State.BLOCKED -> 4
        WorkInfo.State.CANCELLED -> 5
    }

@Composable
fun TappableButton(onTapped: () -> Unit) {
    // The padding is applied after the fixed height, so it shrinks the content area inside the
    // 80dp button rather than adding space around it.
    Button(
        onClick = onTapped,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .height(80.dp)
            .padding(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    ) {
        // The content description is null, so accessibility services announce no label for the
        // icon.
        Icon(imageVector = filledAddIcon, contentDescription = null)
    }
}

/** Writes the lowest [size] bytes of [value] in big-endian order. */
@Throws(IOException::class)
fun writeUnsignedBytes(out: OutputStream, value: Long, size: Int) {
    // Fills the array least-significant byte first, then writes it in reverse to produce
    // big-endian output. Value 0x0102 with size 3 writes 00 01 02. Bytes above size are dropped.
    var value = value
    val array = ByteArray(size)
    for (i in 0 until size) {
        array[i] = (value and 255).toByte()
        value = value shr 8
    }
    for (i in 0 until size) {
        out.write(array[size - i - 1].toInt())
    }
}

/**
 * Assembles the options for a Google ID sign-in request. The nonce, linked service id and
 * deposition scopes are left null, verified phone number isn't requested, auto-select is enabled,
 * and the caller decides whether only previously authorized accounts are offered.
 */
fun buildGoogleIdRequestBundle(filterByAuthorizedAccounts: Boolean) = Bundle().apply {
    putString(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID",
        "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    )
    putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_NONCE", null)
    putBoolean(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_FILTER_BY_AUTHORIZED_ACCOUNTS",
        filterByAuthorizedAccounts
    )
    putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_LINKED_SERVICE_ID", null)
    putStringArrayList(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN_DEPOSITION_SCOPES",
        null
    )
    putBoolean(
        "com.google.android.libraries.identity.googleid.BUNDLE_KEY_REQUEST_VERIFIED_PHONE_NUMBER",
        false
    )
    putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_AUTO_SELECT_ENABLED", true)
}

/**
 * Wraps the built-in list serializer for untyped element serializers.
 */
fun arraySerializer(elementSerializer: KSerializer<Any?>): KSerializer<List<Any?>> =
    ListSerializer(elementSerializer)

/**
 * Wraps the built-in map serializer for untyped key and value serializers.
 */
fun mapSerializer(keySerializer: KSerializer<Any?>, valueSerializer: KSerializer<Any?>): KSerializer<Map<Any?, Any?>> =
    MapSerializer(keySerializer, valueSerializer)

fun addOnBackPressedCallback(
    dispatcher: OnBackPressedDispatcher,
    owner: LifecycleOwner,
    onBackPressed: (OnBackPressedCallback) -> Unit
) {
    // The callback starts enabled and is registered against owner's lifecycle, so the dispatcher
    // removes it when owner is destroyed. The callback passes itself to onBackPressed so the
    // handler can disable or remove it.
    dispatcher.addCallback(owner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed(this)
        }
    })
}

fun <Target, ActualSelf : AbstractDateTimeFormatBuilder<Target, ActualSelf>> appendAlternativeParsing(
    builder: AbstractDateTimeFormatBuilder<Target, ActualSelf>,
    otherFormats: Array<out (ActualSelf) -> Unit>,
    primaryFormat: (ActualSelf) -> Unit
) {
    // Each alternative is built in its own empty builder before the primary one. All of them are
    // then added as a single alternatives structure on the original builder.
    val others = ArrayList<FormatStructure<Target>>(otherFormats.size)
    for (format in otherFormats) {
        val otherBuilder = builder.createEmpty()
        format(otherBuilder)
        others.add(otherBuilder.actualBuilder.build())
    }
    val mainBuilder = builder.createEmpty()
    primaryFormat(mainBuilder)
    val main = mainBuilder.actualBuilder.build()
    builder.actualBuilder.add(AlternativesParsingFormatStructure(main, others))
}

/**
 * Builds format into a separate builder and adds it as one optional structure. The onZero string
 * is passed to that structure alongside the built format.
 */
fun <Target, ActualSelf : AbstractDateTimeFormatBuilder<Target, ActualSelf>> appendOptional(
    builder: AbstractDateTimeFormatBuilder<Target, ActualSelf>,
    onZero: String,
    format: (ActualSelf) -> Unit
) {
    val actualBuilder = builder.actualBuilder
    val optionalBuilder = builder.createEmpty()
    format(optionalBuilder)
    val optional = optionalBuilder.actualBuilder.build()
    actualBuilder.add(OptionalFormatStructure(onZero, optional))
}

/**
 * Formats the message with a half-open interval, since until is exclusive.
 */
fun boundsErrorMessage(from: Number, until: Number): String =
    "Random range is empty: [$from, $until)."

/**
 * Builds the accumulated structure and wraps its list of formats in a cached structure.
 */
fun <Target, ActualSelf : AbstractDateTimeFormatBuilder<Target, ActualSelf>> buildFormatStructure(
    builder: AbstractDateTimeFormatBuilder<Target, ActualSelf>
): CachedFormatStructure<Target> =
    CachedFormatStructure(builder.actualBuilder.build().formats)

/** Deserializes content URI triggers; read errors are logged and yield the triggers read so far. */
fun byteArrayToSetOfTriggers(bytes: ByteArray): Set<Constraints.ContentUriTrigger> {
    // A LinkedHashSet keeps the triggers in stream order and drops exact duplicates.
    val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
    // Returns an empty set without opening an object stream, since an empty array has no stream
    // header to read.
    if (bytes.isEmpty()) {
        return triggers
    }
    ByteArrayInputStream(bytes).use { inputStream ->
        try {
            ObjectInputStream(inputStream).use { objectInputStream ->
                val count = objectInputStream.readInt()
                for (i in 0 until count) {
                    val uri = Uri.parse(objectInputStream.readUTF())
                    val triggeredForDescendants = objectInputStream.readBoolean()
                    triggers.add(Constraints.ContentUriTrigger(uri, triggeredForDescendants))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return triggers
}

fun <Target, ActualSelf : AbstractDateTimeFormatBuilder<Target, ActualSelf>> appendLiteral(
    builder: AbstractDateTimeFormatBuilder<Target, ActualSelf>,
    value: String
) {
    // Appends a fixed text segment to the builder's structure list.
    builder.actualBuilder.add(ConstantFormatStructure(value))
}

/** Closes [closeable], attaching any close failure to [cause] when there is one. */
fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        // With no pending failure, any exception from close propagates to the caller. With a
        // pending failure, the close exception is attached to it as suppressed so the original
        // error isn't masked.
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

/**
 * Returns 0 when no children or items exist or either edge child is missing.
 */
fun computeScrollExtent(
    state: RecyclerView.State,
    orientation: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean
): Int {
    if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling, the extent is the count of visible positions, inclusive.
            // Positions 3 and 7 give 5.
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
        }
        val extend = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)
        // With smooth scrolling, the extent is the pixel span from the start child's edge to the
        // end child's edge, capped at the space available.
        return Math.min(orientation.totalSpace, extend)
    }
    return 0
}

fun computeScrollOffset(
    state: RecyclerView.State,
    orientation: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean,
    reverseLayout: Boolean
): Int {
    if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
        val minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
        val maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
        // In a reversed layout, the items before the visible ones come after the highest position.
        // With 100 items and positions 10 to 14, that gives 100 - 14 - 1 = 85.
        val itemsBefore = if (reverseLayout) {
            Math.max(0, state.itemCount - maxPosition - 1)
        } else {
            Math.max(0, minPosition)
        }
        if (!smoothScrollbarEnabled) {
            return itemsBefore
        }
        // Estimates an average row size from the laid-out span. A span of 500 across 5 items gives
        // 100.
        val laidOutArea = Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
        val itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
        val avgSizePerRow = laidOutArea.toFloat() / itemRange
        // Adds how far the start child has scrolled past the start padding. With 10 items before,
        // rows of 100, padding 0 and a start edge of -30, the offset is 1000 + 30 = 1030.
        return Math.round(
            itemsBefore * avgSizePerRow +
                (orientation.startAfterPadding - orientation.getDecoratedStart(startChild))
        )
    }
    return 0
}

fun computeScrollRange(
    state: RecyclerView.State,
    orientation: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean
): Int {
    if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling, the range is measured in items, matching the item-based
            // extent and offset.
            return state.itemCount
        }
        val laidOutArea = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)
        val laidOutRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
        // Scales the average row size up to the full item count. 500 pixels over 5 items with 100
        // items gives 10000.
        return (laidOutArea.toFloat() / laidOutRange * state.itemCount).toInt()
    }
    return 0
}

/**
 * Uses the URL-safe alphabet with no padding or line wrapping. Null passes through as null, and
 * malformed input makes Base64.decode throw IllegalArgumentException.
 */
fun base64Decode(encoded: String?): ByteArray? {
    if (encoded == null) {
        return null
    }
    return Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}

/**
 * Uses the same flags as base64Decode, so the two functions round-trip a byte array.
 */
fun base64Encode(bytes: ByteArray?): String? {
    if (bytes == null) {
        return null
    }
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}

fun intsEqual(first: Int, second: Int): Boolean = first == second
