/*
 * A grab bag of static helpers covering several areas: integer ranges and value clamping, stream
 * copying and closing, kotlinx.serialization descriptor and polymorphic-serializer lookups, Room
 * transaction dispatch, UTC date parsing and ISO-8601 formatting, Compose text spans and density,
 * Sentry executor handling, and a lazily built vector icon. Most functions are independent. A few
 * call each other: reverseRangeWithStep validates through requireStepPositive, readAllBytes drains
 * through copyStream, and parseMillisDate builds its result with dateFromMillis. The only shared
 * state is the set of nullable @JvmField caches at the end of the object. getArrowBackIcon and
 * isWearDevice fill them on first use and then reuse them for the life of the process.
 */
package io.sentry.config

import actions.ExternalPages
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.LocaleList
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DensityWithConverter
import androidx.compose.ui.unit.LinearFontScaleConverter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.room.queryDispatcher
import androidx.room.transactionDispatcher
import app.fenberen.R
import app.fenberen.notes.api.Flashcard
import app.fenberen.notes.api.Folder
import appui.AppColors
import auth.AuthClients
import common.CommonUtils
import datetime.FormatBuilder
import datetime.FormatSpec
import datetime.StructuredFormat
import feedback.FeedbackDialog
import flashcards.FlashcardTexts
import flashcards.FlashcardsViewModel
import flashcards.FlashcardsViewModelFactory
import flashcards.ReportSource
import hex.HexDigitTable
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.vendor.gson.internal.bind.util.ISO8601Utils
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.ParsePosition
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.BUILTIN_SERIALIZERS
import kotlinx.serialization.internal.throwSubtypeNotRegistered
import permissions.PermissionRefreshObserver
import permissions.PermissionState
import settings.SettingsItem
import settings.SettingsTexts
import settings.SettingsViewModel

@OptIn(ExperimentalMaterial3Api::class)
object a_2 {

    /**
     * Converts a half-open bound pair into a closed IntRange. For example, (3, 7) gives 3..6 and
     * (5, 5) gives 5..4, which is empty.
     */
    @JvmStatic
    fun toIntRangeExclusive(start: Int, endExclusive: Int): IntRange {
        // Subtracting 1 from Int.MIN_VALUE would wrap around to Int.MAX_VALUE and produce a huge
        // range, so that one bound is mapped straight to the empty range.
        return if (endExclusive > Int.MIN_VALUE) {
            IntRange(start, endExclusive - 1)
        } else {
            IntRange.EMPTY
        }
    }

    /**
     * Keeps the direction of the given progression but replaces the size of its step. For example,
     * 10 downTo 1 (step -1) with newStep 3 becomes 10, 7, 4, 1, and 1..10 with newStep 3 becomes
     * 1, 4, 7, 10.
     */
    @JvmStatic
    fun reverseRangeWithStep(progression: IntProgression, newStep: Int): IntProgression {
        // A newStep of zero or below is rejected before any progression is built, with the message
        // "Step must be positive".
        requireStepPositive(newStep > 0, newStep)
        // fromClosedRange recomputes the last element for the new step, so the result can stop
        // short of the original last value.
        return if (progression.step <= 0) IntProgression.fromClosedRange(
            progression.first,
            progression.last,
            -newStep
        ) else IntProgression.fromClosedRange(progression.first, progression.last, newStep)
    }

    /**
     * Draws a uniform value from the closed range.
     */
    @JvmStatic
    fun randomIn(random: Random, range: IntRange): Int {
        try {
            return random.nextInt(range)
        } catch (e: IllegalArgumentException) {
            // The random library rejects an empty range with IllegalArgumentException. That is
            // rethrown as NoSuchElementException with the same message, matching how picking from
            // an empty collection fails.
            throw NoSuchElementException(e.message)
        }
    }

    /**
     * Builds a descriptor for any kind except CLASS from just a name, a kind and type parameters.
     * A blank name or the CLASS kind fails through require.
     */
    @JvmStatic
    fun buildSerialDescriptorKind(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>
    ): SerialDescriptor {
        require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
        require(kind != StructureKind.CLASS) {
            ("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        }
        // No builder action runs on this builder, so it holds no element names and the descriptor
        // reports zero elements.
        val builder = ClassSerialDescriptorBuilder(serialName)
        return SerialDescriptorImpl(
            serialName,
            kind,
            builder.elementNames.size,
            typeParameters.toList(),
            builder
        )
    }

    /**
     * Appends a short identity tag for the object: its simple class name, then '{', then its
     * identity hash code in hex, for example "Foo{" followed by hex digits. Null appends the text
     * "null". No closing brace is written.
     */
    @JvmStatic
    fun appendObjectSummary(obj: Any?, builder: StringBuilder) {
        if (obj == null) {
            builder.append("null")
        } else {
            val klass = obj.javaClass
            var summaryName = klass.simpleName
            // Anonymous classes have an empty simple name. In that case the full name is cut after
            // its last dot, so "com.x.Outer$1" gives "Outer$1". A name with no dot, or with a dot
            // only at index 0, is kept whole.
            if (summaryName.isEmpty()) {
                summaryName = klass.name
                val index = summaryName.lastIndexOf('.')
                if (index > 0) {
                    summaryName = summaryName.substring(index + 1)
                }
            }

            builder.append(summaryName)
            builder.append('{')
            // The identity hash ignores any hashCode override, so two equal objects still print
            // different tags.
            builder.append(Integer.toHexString(System.identityHashCode(obj)))
        }
    }

    /**
     * Throws IllegalArgumentException naming the step whenever the caller's check is false. The
     * Number parameter lets one message serve Int, Long and other step types.
     */
    @JvmStatic
    fun requireStepPositive(hasStep: Boolean, step: Number) {
        if (!hasStep) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
    }

    /**
     * Closes the resource and returns the exception the caller should keep. When no earlier
     * failure exists, a close failure becomes the result. Otherwise the earlier failure wins and
     * the close failure is only logged.
     */
    @JvmStatic
    fun closeAndLogError(closeable: Closeable, filename: String, currentException: IOException?): IOException? {
        try {
            closeable.close()
        } catch (e: IOException) {
            CommonUtils.logThrowable(
                "PdfBox-Android",
                "Error closing $filename", e
            )
            // Keeping the first exception means a failure during the main work is not hidden by a
            // later failure while closing.
            if (currentException == null) {
                return e
            }
        }
        return currentException
    }

    /**
     * Null is a no-op. Only IOException is swallowed, so runtime exceptions from close still
     * propagate.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Checks that a single position in the string is a hyphen. Any other character raises
     * IllegalArgumentException quoting both the index and the character found.
     */
    @JvmStatic
    fun checkHyphenAt(startIndex: Int, string: String) {
        // An index outside the string throws from this access before the hyphen check runs.
        val charAt = string[startIndex]
        if (charAt != '-') {
            val s1 = "Expected '-' (hyphen) at index $startIndex, but was '$charAt'"
            throw IllegalArgumentException(s1)
        }
    }

    /**
     * Returns the larger value. When a comparison is false, the first argument wins: maxFloat(NaN,
     * 1f) is NaN, maxFloat(1f, NaN) is 1f, and maxFloat(-0f, 0f) is -0f.
     */
    @JvmStatic
    fun maxFloat(a: Float, b: Float): Float {
        return if (a < b) b else a
    }

    /**
     * Returns the smaller value, with the same rule that the first argument wins when the
     * comparison is false. minFloat(NaN, 1f) is NaN, while minFloat(1f, NaN) is 1f.
     */
    @JvmStatic
    fun minFloat(a: Float, b: Float): Float {
        return if (a > b) b else a
    }

    /**
     * Caps value at min, so the result is the smaller of the two. For example, minLong(10, 5) is 5
     * and minLong(3, 5) is 3.
     */
    @JvmStatic
    fun minLong(value: Long, min: Long): Long {
        return if (value > min) min else value
    }

    /**
     * Clamps value into [minimumValue, maximumValue]. Bounds given in the wrong order throw
     * IllegalArgumentException, and so does a NaN bound, because NaN <= anything is false.
     */
    @JvmStatic
    fun coerceInDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
        require(minimumValue <= maximumValue) {
            ("Cannot coerce value to an empty range: maximum " +
                    "$maximumValue is less than minimum $minimumValue.")
        }

        // A NaN value fails both comparisons and is returned unchanged. For example,
        // coerceInDouble(12.0, 0.0, 10.0) is 10.0.
        return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
    }

    @JvmStatic
    fun coerceInFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
        require(minimumValue <= maximumValue) {
            ("Cannot coerce value to an empty range: maximum " +
                    "$maximumValue is less than minimum $minimumValue.")
        }
        return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
    }

    /**
     * Same clamp for Int. For example, coerceInInt(-4, 0, 10) is 0 and coerceInInt(7, 0, 10) is 7.
     * Equal bounds always return that one bound.
     */
    @JvmStatic
    fun coerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
        require(minimumValue <= maximumValue) {
            ("Cannot coerce value to an empty range: maximum " +
                    "$maximumValue is less than minimum $minimumValue.")
        }
        return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
    }

    @JvmStatic
    fun coerceInLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
        require(minimumValue <= maximumValue) {
            ("Cannot coerce value to an empty range: maximum " +
                    "$maximumValue is less than minimum $minimumValue.")
        }
        return if (value < minimumValue) minimumValue else if (value > maximumValue) maximumValue else value
    }

    /**
     * Clamps into a closed LongRange. An empty range, such as 5..1, throws before any comparison
     * is made.
     */
    @JvmStatic
    fun coerceInLongRange(value: Long, range: LongRange): Long {
        require(!range.isEmpty()) {
            "Cannot coerce value to an empty range: $range."
        }

        return if (value < range.first) range.first else if (value > range.last) range.last else value
    }

    /**
     * Clamps using the range's own lessThanOrEquals rather than compareTo, so the float range type
     * decides how -0.0 and NaN are ordered. A range with a NaN bound counts as empty and is
     * rejected.
     */
    @JvmStatic
    fun <T : Comparable<T>> coerceInClosedFloatRange(
        value: T,
        range: ClosedFloatingPointRange<T>
    ): T {
        require(!range.isEmpty()) {
            ("Cannot coerce value to an empty range: $range.")
        }
        return when {
            // start is chosen only when value sorts strictly below it, that is, value <= start but
            // not start <= value. endInclusive is chosen by the mirrored test, and every other
            // value passes through.
            range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value) -> range.start
            range.lessThanOrEquals(range.endInclusive, value) &&
                    !range.lessThanOrEquals(value, range.endInclusive) -> range.endInclusive
            else -> value
        }
    }

    /**
     * Clamps with optional bounds, where null means no limit on that side. For example, (-3, 0,
     * null) gives 0 and (50, null, 10) gives 10.
     */
    @JvmStatic
    fun coerceInBoxed(value: Int, minimumValue: Int?, maximumValue: Int?): Int {
        if (minimumValue != null && maximumValue != null) {
            require(minimumValue <= maximumValue) {
                ("Cannot coerce value to an empty range: " +
                        "maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
        } else {
            // With only one bound present there is no order to check, so each side is tested on
            // its own.
            if (minimumValue != null && value < minimumValue) return minimumValue
            if (maximumValue != null && value > maximumValue) return maximumValue
        }
        return value
    }

    /**
     * Copies all remaining bytes in chunks of up to 4096. Neither stream is flushed or closed
     * here, so the caller owns both.
     */
    @JvmStatic
    fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(4096)
        while (true) {
            val amountRead: Int = input.read(buffer)
            // Only -1 ends the loop. A read that returns 0 writes nothing and simply reads again.
            if (-1 == amountRead) {
                break
            }
            output.write(buffer, 0, amountRead)
        }
    }

    /**
     * Reads the stream to its end into memory and returns the bytes. The input stream is not
     * closed.
     */
    @JvmStatic
    fun readAllBytes(stream: InputStream): ByteArray {
        val stream1 = ByteArrayOutputStream()
        copyStream(stream, stream1)
        return stream1.toByteArray()
    }

    // Fills dst backwards, starting with the lowest byte of value, two hex digits per byte.
    @JvmStatic
    fun writeHexLong(value: Long, dst: ByteArray, offset: Int, byteCount: Int) {
        var v = value
        // o starts just past the last output position. With offset 4 and byteCount 2 it is 8, so
        // the first byte fills indices 7 and 6 and the second fills 5 and 4.
        var o = offset + byteCount * 2
        for (i in 0..byteCount - 1) {
            // Each table entry packs both hex characters of one byte into a single value. Its
            // upper 8 bits go to the earlier index and its lower 8 bits to the later one.
            val digits = HexDigitTable.byteToLowerCaseHexDigits[(v and 0xffL).toInt()]
            dst[o - 1] = digits.toByte()
            o -= 2
            dst[o] = (digits shr 8).toByte()
            // The shift brings the next byte down. Bytes of value beyond byteCount are never
            // written.
            v = v shr 8
        }
    }

    /**
     * Builds a CLASS descriptor whose elements come from builderAction. Type parameters are copied
     * into a list.
     */
    @JvmStatic
    fun buildClassSerialDescriptor(
        serialName: String, typeParameters: Array<SerialDescriptor>,
        builderAction: (ClassSerialDescriptorBuilder) -> Unit
    ): SerialDescriptor {

        require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
        val builder = ClassSerialDescriptorBuilder(serialName)
        // The action must run before elementNames.size is read, or the descriptor would report
        // fewer elements than the builder holds.
        builderAction(builder)
        return SerialDescriptorImpl(
            serialName,
            StructureKind.CLASS,
            builder.elementNames.size,
            typeParameters.toList(),
            builder
        )
    }


    /**
     * The same as buildClassSerialDescriptor for any kind other than CLASS. CLASS is refused so
     * that class descriptors go through the dedicated builder.
     */
    @JvmStatic
    fun buildSerialDescriptorWithBuilder(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builderAction: (ClassSerialDescriptorBuilder) -> Unit
    ): SerialDescriptor {
        require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
        require(kind != StructureKind.CLASS) {
            ("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        }
        val builder = ClassSerialDescriptorBuilder(serialName)
        builderAction(builder)
        return SerialDescriptorImpl(
            serialName,
            kind,
            builder.elementNames.size,
            typeParameters.toList(),
            builder
        )
    }

    /**
     * Creates a primitive descriptor only if its name does not collide with a built-in
     * serializer's name.
     */
    @JvmStatic
    fun primitiveDescriptorSafe(serialName: String, kind: PrimitiveKind): SerialDescriptor {
        require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
        // Every built-in serializer is checked. The first descriptor with an equal serial name
        // aborts with a message naming that serializer's class.
        for (serializer in BUILTIN_SERIALIZERS.values) {
            if (serialName == serializer.descriptor.serialName) {
                throw IllegalArgumentException(
                    ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                            serialName + " there already exists " + serializer::class.simpleName +
                            ".\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                        .trimIndent()
                )
            }
        }
        // The descriptor is created only after the whole loop finds no clash.
        return kotlinx.serialization.internal.PrimitiveSerialDescriptor(serialName, kind)
    }

    /**
     * Appends the format's inner structure to the builder only when it is a StructuredFormat. Any
     * other FormatSpec leaves the builder untouched.
     */
    @JvmStatic
    fun encodeWithFormat(
        builder: FormatBuilder,
        format: FormatSpec
    ) {
        if (format is StructuredFormat) {
            builder.appendFormat(format.actualFormat)
        }
    }

    /**
     * Runs the callable on the database's transaction context.
     */
    @JvmStatic
    suspend fun <R> performTransaction(
        db: RoomDatabase,
        callable: Callable<R>
    ): R {
        // When this thread is already inside an open transaction, the callable runs directly.
        // Switching dispatchers there would move the work off the thread that holds the
        // transaction.
        if (db.isOpenInternal && db.inTransaction()) {
            return callable.call()
        }
        // A transaction dispatcher carried in the coroutine context takes precedence over the
        // database default, which keeps nested calls on the same dispatcher.
        val context = coroutineContext[TransactionElement]?.transactionDispatcher ?: db.transactionDispatcher
        return withContext(context) { callable.call() }
    }

    /**
     * Like performTransaction, but the work can be cancelled. The inTransaction flag picks the
     * transaction dispatcher or the query dispatcher when the coroutine carries none.
     */
    @JvmStatic
    suspend fun <R> performCancellableTransaction(
        db: RoomDatabase,
        inTransaction: Boolean,
        signal: CancellationSignal,
        callable: Callable<R>,
    ): R {
        if (db.isOpenInternal && db.inTransaction()) {
            return callable.call()
        }
        val context = coroutineContext[TransactionElement]?.transactionDispatcher
            ?: if (inTransaction) db.transactionDispatcher else db.queryDispatcher
        // The callable runs in a job launched on that dispatcher. Its result or exception resumes
        // the suspended caller, so failures surface as exceptions from this function.
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(context) {
                try {
                    continuation.resume(callable.call())
                } catch (exception: Throwable) {
                    continuation.resumeWithException(exception)
                }
            }
            // Cancelling the caller's coroutine cancels both the signal and the launched job. The
            // job runs in GlobalScope, so this hook is what ties it to the caller.
            continuation.invokeOnCancellation {
                signal.cancel()
                job.cancel()
            }
        }
    }

    /**
     * Looks up the subtype deserializer for klassName. throwSubtypeNotRegistered never returns, so
     * a missing or null-named subtype always ends in an exception.
     */
    @JvmStatic
    fun <T : Any> findPolymorphicDecoder(
        serializer: AbstractPolymorphicSerializer<T>,
        decoder: CompositeDecoder,
        klassName: String?
    ): DeserializationStrategy<T> {
        return serializer.findPolymorphicSerializerOrNull(decoder, klassName)
            ?: throwSubtypeNotRegistered(klassName, serializer.baseClass)
    }

    /**
     * Looks up the serializer registered for value's runtime class.
     */
    @JvmStatic
    fun <T : Any> findPolymorphicEncoder(
        serializer: AbstractPolymorphicSerializer<T>,
        encoder: Encoder,
        value: T
    ): SerializationStrategy<T> {
        return serializer.findPolymorphicSerializerOrNull(encoder, value) ?: run {
            val subClass = value::class
            val baseClass = serializer.baseClass
            // Local and anonymous classes have no simple name, so the class's toString is used in
            // the error message instead.
            throwSubtypeNotRegistered(subClass.simpleName ?: subClass.toString(), baseClass)
        }
    }

    /**
     * Returns the 24 by 24 left-pointing arrow icon, building it once and reusing it afterwards.
     */
    @JvmStatic
    fun getArrowBackIcon(): ImageVector {
        // After the first call, the cached instance is returned without building a new path.
        arrowBackIconCache?.let { return it }

        // autoMirror makes Compose flip the icon in right-to-left layouts, so the arrow points
        // back in either direction.
        val builder = ImageVector.Builder(
            name = "AutoMirrored.Filled.ArrowBack",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = true
        )
        // The path traces the arrow outline in viewport units. It starts at the right end of the
        // shaft at (20, 11), goes left to the head, draws the two diagonal edges, and returns
        // along the lower edge of the shaft to close.
        builder.path(fill = SolidColor(Color.Black)) {
            moveTo(20f, 11f)
            horizontalLineTo(7.83f)
            lineToRelative(5.59f, -5.59f)
            lineTo(12f, 4f)
            lineToRelative(-8f, 8f)
            lineToRelative(8f, 8f)
            lineToRelative(1.41f, -1.41f)
            lineTo(7.83f, 13f)
            horizontalLineTo(20f)
            verticalLineToRelative(-2f)
            close()
        }
        val icon = builder.build()
        // The cache is written without a lock. Two first calls at the same time can each build an
        // icon, and the last write is the one kept.
        arrowBackIconCache = icon
        return icon
    }

    /**
     * A Date is an instant, so the UTC calendar only matters if the calendar's fields are read.
     * The value returned is the current time.
     */
    @JvmStatic
    fun currentUtcDate(): Date {
        return Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC).time
    }

    /**
     * Converts epoch milliseconds to a Date through a UTC calendar.
     */
    @JvmStatic
    fun dateFromMillis(millis: Long): Date {
        val calendar = Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC)
        calendar.timeInMillis = millis
        return calendar.time
    }

    /**
     * Parses from the start of the string. A ParseException becomes IllegalArgumentException with
     * the timestamp in the message.
     */
    @JvmStatic
    fun parseIsoDate(timestamp: String): Date {
        try {
            val pos = ParsePosition(0)
            return ISO8601Utils.parse(timestamp, pos)
        } catch (e: ParseException) {
            throw IllegalArgumentException("timestamp is not ISO format $timestamp")
        }
    }

    /**
     * Reads the text as seconds with a fraction and converts it to milliseconds.
     */
    @JvmStatic
    fun parseMillisDate(timestamp: String): Date {
        try {
            val bd = BigDecimal(timestamp)
            // Digits past the third decimal place are truncated toward zero. For example, "1.2345"
            // becomes 1.234 and then 1234 ms, and "-1.9999" becomes -1999 ms.
            val millis = bd.setScale(3, RoundingMode.DOWN).movePointRight(3).toLong()
            return dateFromMillis(millis)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("timestamp is not millis format $timestamp")
        }
    }

    /**
     * Labels a tag by class and number. 64, 128 and 192 get their own prefixes, and every other
     * class value falls back to UNIVERSAL. For example, (128, 3) gives "[CONTEXT 3]".
     */
    @JvmStatic
    fun tagClassLabel(tagClass: Int, tagNumber: Int): String {
        val prefix = when (tagClass) {
            64 -> "[APPLICATION "
            128 -> "[CONTEXT "
            192 -> "[PRIVATE "
            else -> "[UNIVERSAL "
        }
        return "$prefix$tagNumber]"
    }

    /**
     * Formats the date as yyyy-MM-ddTHH:mm:ss.SSS in the zone held by ISO8601Utils.TIMEZONE_UTC,
     * followed by 'Z' or a signed hh:mm offset.
     */
    @JvmStatic
    fun formatIso8601(value: Date): String {
        val calendar: Calendar = GregorianCalendar(ISO8601Utils.TIMEZONE_UTC, Locale.US)
        calendar.time = value

        // The extra capacity is 1 character for 'Z' or 6 for an offset such as "+05:30". The
        // pattern text is 23 characters long, so a zero-offset result needs 24.
        val precision = if (ISO8601Utils.TIMEZONE_UTC.rawOffset == 0) 1 else 6
        val capacity = "yyyy-MM-ddThh:mm:ss.SSS".length + precision
        val result = StringBuilder(capacity)

        ISO8601Utils.padInt(result, calendar.get(Calendar.YEAR), 4)
        result.append('-')
        // Calendar months are zero-based, so 1 is added to print January as 01.
        ISO8601Utils.padInt(result, calendar.get(Calendar.MONTH) + 1, 2)
        result.append('-')
        ISO8601Utils.padInt(result, calendar.get(Calendar.DAY_OF_MONTH), 2)
        result.append('T')
        ISO8601Utils.padInt(result, calendar.get(Calendar.HOUR_OF_DAY), 2)
        result.append(':')
        ISO8601Utils.padInt(result, calendar.get(Calendar.MINUTE), 2)
        result.append(':')
        ISO8601Utils.padInt(result, calendar.get(Calendar.SECOND), 2)
        result.append('.')
        ISO8601Utils.padInt(result, calendar.get(Calendar.MILLISECOND), 3)

        // The offset is taken at this instant, so daylight saving time is included, unlike
        // rawOffset above.
        val offsetMs = ISO8601Utils.TIMEZONE_UTC.getOffset(calendar.timeInMillis)
        if (offsetMs != 0) {
            // Offsets are split into whole hours and minutes, and the sign is written separately.
            // For example, -19800000 ms gives -330 minutes, which prints as "-05:30".
            val offsetMinutes = offsetMs / 60000
            val hours = abs(offsetMinutes / 60)
            val mins = abs(offsetMinutes % 60)
            result.append(if (offsetMs >= 0) '+' else '-')
            ISO8601Utils.padInt(result, hours, 2)
            result.append(':')
            ISO8601Utils.padInt(result, mins, 2)
        } else {
            result.append('Z')
        }
        return result.toString()
    }

    /**
     * Lays out plain text as a single paragraph with one uniform style, using the given line limit
     * and constraints.
     */
    @JvmStatic
    fun createStyledParagraph(
        text: String,
        textStyle: TextStyle,
        constraints: Constraints,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        maxLines: Int,
        overflow: Int
    ): Paragraph {
        // Empty span and placeholder lists mean textStyle covers the whole string with nothing
        // embedded inline.
        val spanStyles = emptyList<AnnotatedString.Range<SpanStyle>>()
        val placeholders = emptyList<AnnotatedString.Range<Placeholder>>()
        return AndroidParagraph(
            AndroidParagraphIntrinsics(text, textStyle, spanStyles, placeholders, fontFamilyResolver, density),
            maxLines,
            TextOverflow.Clip,
            constraints
        )
    }

    // The watch feature is cached, but only the cn.google feature and the SDK level decide the result.
    @JvmStatic
    fun isWearDevice(context: Context): Boolean {
        // Each feature query runs once per process and is stored in the shared nullable fields.
        // Later calls reuse those fields, and a field only goes back to null if something writes
        // null into it.
        val packageManager: PackageManager = context.packageManager
        if (isWatchDevice == null) {
            isWatchDevice =
                packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
        }

        if (hasCnGoogleFeature == null) {
            hasCnGoogleFeature = context.packageManager.hasSystemFeature("cn.google")
        }
        return hasCnGoogleFeature == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * Builds a Compose Density from the context's display density and font scale.
     */
    @JvmStatic
    fun createDensity(context: Context): Density {
        val fontScale = context.resources.configuration.fontScale
        // When the converter factory has no nonlinear table for this scale, a linear converter is
        // used, so sp to px becomes a straight multiplication.
        return DensityWithConverter(
            context.resources.displayMetrics.density,
            fontScale,
            FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
        )
    }

    /**
     * True for code points in the seven Unicode punctuation categories. For example, '!' and '('
     * return true, while symbols such as '+' or '$' return false.
     */
    @JvmStatic
    fun isPunctuationCodePoint(codePoint: Int): Boolean {
        val type = Character.getType(codePoint)
        // getType returns an Int while the category constants are Bytes, so each constant is
        // widened before comparing.
        return type == Character.CONNECTOR_PUNCTUATION.toInt() || type == Character.DASH_PUNCTUATION.toInt() ||
            type == Character.END_PUNCTUATION.toInt() || type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
            type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() || type == Character.OTHER_PUNCTUATION.toInt() ||
            type == Character.START_PUNCTUATION.toInt()
    }

    /**
     * Stores the owner as a view tag under the back-dispatcher id, so a lookup with the same id on
     * this view finds it.
     */
    @JvmStatic
    fun setOnBackPressedDispatcherOwner(view: View, owner: OnBackPressedDispatcherOwner) {
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
    }

    /**
     * Registers a permission-refresh observer on the current lifecycle and removes it when the
     * composable leaves the composition.
     */
    @Composable
    @JvmStatic
    fun PermissionLifecycleEffect(
        permissionState: PermissionState,
        lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_RESUME
    ) {
        // The observer is rebuilt only when permissionState changes. A different lifecycleEvent on
        // a later recomposition keeps the earlier observer.
        val observer = remember(permissionState) { PermissionRefreshObserver(lifecycleEvent, permissionState) }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // When either the lifecycle or the observer changes, onDispose removes the old
        // registration before the new one is added.
        DisposableEffect(lifecycle, observer) {
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
    }

    /**
     * Colors the given span of text. Color.Unspecified adds no span, so any existing color shows
     * through.
     */
    @JvmStatic
    fun applyForegroundColor(spannable: Spannable, color: Color, start: Int, end: Int) {
        if (color != Color.Unspecified) {
            // Exclusive-exclusive flags mean text inserted at either edge of the span is not
            // colored.
            spannable.setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Adds a size span only for sp or em units. Any other unit type leaves the text size alone.
     */
    @JvmStatic
    fun applyTextSize(spannable: Spannable, fontSize: TextUnit, density: Density, start: Int, end: Int) {
        val unitType = fontSize.type
        if (unitType == TextUnitType.Sp) {
            // Sp is converted to whole pixels with the density's font scaling. For example, 16.sp
            // at density 2 and font scale 1 gives 32 px, and dip=false marks the value as pixels.
            spannable.setSpan(
                AbsoluteSizeSpan(
                    with(density) { fontSize.toPx() }.roundToInt(),
                    false
                ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (unitType == TextUnitType.Em) {
            // Em becomes a multiplier of the surrounding size. For example, 1.5.em becomes
            // RelativeSizeSpan(1.5).
            spannable.setSpan(RelativeSizeSpan(fontSize.value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Attaches a platform locale list built from the Compose locales. A null list adds no span.
     */
    @JvmStatic
    fun applyLocaleList(
        spannable: Spannable,
        locales: androidx.compose.ui.text.intl.LocaleList?,
        start: Int,
        end: Int
    ) {
        if (locales != null) {
            // Each Compose locale is mapped to its platform Locale, keeping the list's order.
            val localeList = locales.map { it.platformLocale }.toTypedArray()
            spannable.setSpan(LocaleSpan(LocaleList(*localeList)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Line height in pixels; NaN when the unit is neither sp nor em.
    @JvmStatic
    fun toPixels(lineHeight: TextUnit, contextFontSize: Float, density: Density): Float {
        val type = lineHeight.type
        val ratio: Float
        if (type == TextUnitType.Sp) {
            // Up to a font scale of 1.05, sp converts to pixels directly. Above that, the line
            // height keeps its ratio to the surrounding font size, so nonlinear font scaling
            // stretches both alike.
            if (!(density.fontScale > 1.05)) {
                return with(density) { lineHeight.toPx() }
            }
            val contextFontSizeSp = with(density) { contextFontSize.toSp() }
            // For example, with density 2, font scale 1.3 and a linear converter, a 52 px context
            // font is 20 sp. A 30.sp line height then gives a ratio of 1.5 and 78 px.
            ratio = lineHeight.value / contextFontSizeSp.value
        } else {
            if (type != TextUnitType.Em) {
                return Float.NaN
            }
            ratio = lineHeight.value
        }
        // For em units the value is the ratio itself. For example, 1.5.em with a 20 px font gives
        // 30 px.
        return ratio * contextFontSize
    }

    /**
     * Shuts the executor down and waits up to options.shutdownTimeoutMillis for running tasks.
     * Tasks still running after that are interrupted.
     */
    @JvmStatic
    fun shutdownExecutor(
        executor: ScheduledExecutorService,
        options: SentryOptions
    ) {
        // Locking on the executor serializes concurrent shutdown calls on the same instance.
        synchronized(executor) {
            if (!executor.isShutdown) {
                // Shutdown is skipped if already done, but the wait below still runs, so a second
                // caller also waits for termination.
                executor.shutdown()
            }
            try {
                val timeoutMillis: Long = options.shutdownTimeoutMillis

                if (!executor.awaitTermination(
                        timeoutMillis,
                        TimeUnit.MILLISECONDS
                    )
                ) {
                    executor.shutdownNow()
                }
            } catch (e: InterruptedException) {
                // On interrupt, the remaining tasks are stopped at once and the thread's interrupt
                // flag is set again so callers further up can still see it.
                executor.shutdownNow()
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Runs the task on the executor and logs failures through the Sentry logger instead of
     * throwing them.
     */
    @JvmStatic
    fun submitTaskSafely(
        executor: ExecutorService,
        options: SentryOptions,
        taskName: String,
        runnable: Runnable
    ) {
        val currentThread = Thread.currentThread()
        // On a thread whose name contains SentryReplayIntegration, the task runs inline and
        // synchronously. That path has no try block, so its exceptions reach the caller.
        if (currentThread.name.contains("SentryReplayIntegration")) {
            runnable.run()
            return
        }
        try {
            // Errors thrown by the task itself are caught inside the submitted lambda and logged
            // with the task name.
            executor.submit {
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    options.logger.log(SentryLevel.ERROR, "Failed to execute task $taskName", e)
                }
            }
        } catch (e: Throwable) {
            // Submission failures, such as a rejected submit on a shut-down executor, are logged
            // here and the task never runs.
            options
                .logger
                .log(
                    SentryLevel.ERROR,
                    "Failed to submit task $taskName to executor",
                    e
                )
        }
    }

    // Elements are never copied: a non-empty list fails with ClassCastException.
    @JvmStatic
    fun copyToCopyOnWriteList(list: CopyOnWriteArrayList<*>?): CopyOnWriteArrayList<Any?> {
        val copy = ArrayList<Any?>()
        if (list != null) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                iterator.next()!!.javaClass
                throw ClassCastException()
            }
        }
        // Null and empty input both yield a new, empty list.
        return CopyOnWriteArrayList(copy)
    }

    /**
     * Builds the option bundle for the identity sign-in library. It holds the server client id,
     * the auto-select flag set to true, and the token subtype.
     */
    @JvmStatic
    fun googleIdOptionBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(
            "com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID",
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        )
        // The nonce and hosted-domain filter are stored as explicit null values, so those keys are
        // present with no value.
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", null)
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER", null)
        bundle.putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true)
        bundle.putString(
            "com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE",
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL"
        )
        return bundle
    }

    /**
     * Null means the cn.google feature has not yet been queried. isWearDevice sets it on first
     * call.
     */
    @JvmField
    var hasCnGoogleFeature: Boolean? = null

    /**
     * Null until isWearDevice first queries the watch feature.
     */
    @JvmField
    var isWatchDevice: Boolean? = null

    @JvmField
    var cachedFlagC: Boolean? = null

    @JvmField
    var cachedFlagD: Boolean? = null

    /**
     * Null until getArrowBackIcon first builds the icon, then it holds that single shared
     * instance.
     */
    @JvmField
    var arrowBackIconCache: ImageVector? = null

    @JvmField
    var cachedIconF: ImageVector? = null

    @JvmField
    var cachedIconG: ImageVector? = null

    @JvmField
    var cachedIconH: ImageVector? = null
}
