/*
 * The recording flow's screens. RecordAudioScreen owns the view model, collects its state and
 * blocks back navigation while a recording is active. RecordAudioContent turns that state into
 * dialogs, the consent screen, or the pickers and controls. RecordingScreen chooses which prompt
 * and buttons to show for the recording state, and RecordingTimer derives the elapsed time from
 * the start, pause and total-pause timestamps. User actions flow back as view model calls, while
 * the dialog flags the view model does not hold live in local remembered state.
 */
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)

package app.fenberen.compose

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.components.FolderDropdown
import app.fenberen.components.LanguageDropdown
import app.fenberen.recorder.RecordingState
import app.fenberen.recording.RecordingViewModel
import app.fenberen.recording.RecordingViewState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import icons.checkCircleIconCache
import kotlinx.coroutines.delay
import theme.accentColor
import androidx.compose.ui.graphics.Color

/**
 * A full-screen consent page. At the top are a bold title and four checked lines from string
 * resources. At the bottom are a legal sentence with two tappable links and a Continue button that
 * calls onAccept.
 */
@Composable
fun ConsentScreen(
    onAccept: () -> Unit,
    modifier: Modifier
) {
    // Padding comes before background, so the outer 16 dp is left unpainted and the background
    // fills only the inner area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
            .background(MaterialTheme.colorScheme.background, RectangleShape)
    ) {
        // The two Columns are siblings in one Box, so they overlay: this one starts at the top,
        // and the footer below is pinned to the bottom.
        Column {
            Text(
                text = getLocalizedStringRes(R.string.consent_screen_title),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(16.dp))

            ConsentLine(text = getLocalizedStringRes(R.string.consent_screen_line_1))
            ConsentLine(text = getLocalizedStringRes(R.string.consent_screen_line_2))
            ConsentLine(text = getLocalizedStringRes(R.string.consent_screen_line_3))
            ConsentLine(text = getLocalizedStringRes(R.string.consent_screen_line_4))
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Read during composition because the tap handler runs later, outside composition,
            // where CompositionLocals cannot be read.
            val uriHandler = LocalUriHandler.current
            // Rebuilt on every composition, so the link color follows the current MaterialTheme.
            val annotatedString = buildAnnotatedString {
                append("By recording, you confirm you have permission to record in accordance with our ")
                // Clicks resolve links by looking up the "URL" annotation at the tapped offset.
                // The tag must match the one used in onClick.
                pushStringAnnotation(tag = "URL", annotation = "https://notes.example/privacy")
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colorScheme.primary,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append("Privacy Policy")
                }
                // pop() ends the annotation so the joining text between the two links is not
                // clickable.
                pop()
                append(" and ")
                // Uses the same tag as the first link, so one onClick lookup serves both.
                pushStringAnnotation(tag = "URL", annotation = "https://notes.example/tos")
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colorScheme.primary,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append("Terms of Use")
                }
                pop()
            }
            // On a tap, the handler looks up the URL-tagged annotations whose range covers the
            // tapped offset. Plain text yields an empty list, firstOrNull gives null, and nothing
            // opens. A hit passes the stored annotation string to openUri.
            ClickableText(
                text = annotatedString,
                modifier = Modifier.padding(horizontal = 32.dp),
                style = TextStyle(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                onClick = { offset ->
                    annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
                        .firstOrNull()
                        ?.let { uriHandler.openUri(it.item) }
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Calls onAccept directly; whether consent is stored is up to the caller.
            Button(
                onClick = onAccept,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
            ) {
                Text("Continue")
            }
        }
    }
}

/**
 * One consent row: the cached check icon tinted with accentColor, a 16 dp gap, then the text, with
 * 20 dp of padding around the row.
 */
@Composable
fun ConsentLine(text: String) {
    Row(
        modifier = Modifier.padding(20.dp)
    ) {
        // The check-circle vector is built on the first composition and stored in
        // checkCircleIconCache for every later line.
        var checkCircle = checkCircleIconCache
        if (checkCircle == null) {
            // The viewport equals the 24 dp default size, so one path unit maps to one dp at
            // default size.
            checkCircle = ImageVector.Builder(
                name = "Filled.CheckCircle",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f
            ).apply {
                path(
                    fill = SolidColor(Color.Black),
                    pathFillType = PathFillType.NonZero
                ) {
                    moveTo(12.0f, 2.0f)
                    curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    close()
                    moveTo(10.0f, 17.0f)
                    lineToRelative(-5.0f, -5.0f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(10.0f, 14.17f)
                    lineToRelative(7.59f, -7.59f)
                    lineTo(19.0f, 8.0f)
                    lineToRelative(-9.0f, 9.0f)
                    close()
                }
            }.build()
            checkCircleIconCache = checkCircle
        }
        // Icon applies its tint over the path, so the black fill in the vector is replaced by
        // accentColor.
        Icon(
            imageVector = checkCircle,
            contentDescription = null,
            tint = accentColor
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Shows controls by state. IDLE shows the prompt and Start, RECORDING shows the timer and Pause,
 * and PAUSED shows the timer with Discard, Resume and Save. It holds no state, and each button
 * only calls its callback.
 */
@Composable
fun RecordingScreen(
    state: RecordingState,
    startTime: Long?,
    endTime: Long?,
    pauseDuration: Long,
    onStart: () -> Unit,
    onPause: () -> Unit,
    onCancel: () -> Unit,
    onResume: () -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 48 dp heights keep the layout from shifting while AnimatedVisibility swaps the
        // timer and buttons.
        Box(modifier = Modifier.height(48.dp), contentAlignment = Alignment.Center) {
            // Visible in both RECORDING and PAUSED, so the timer stays on screen while paused.
            androidx.compose.animation.AnimatedVisibility(
                visible = state != RecordingState.IDLE,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                RecordingTimer(state, startTime, endTime, pauseDuration, Modifier)
            }
        }

        AnimatedVisibility(
            visible = state == RecordingState.IDLE,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text("Tap to start recording")
        }

        // The three slots stack in the same place, and each state makes exactly one of them
        // visible. During a switch, the outgoing and incoming slots fade over each other.
        Box(modifier = Modifier.height(48.dp), contentAlignment = Alignment.Center) {
            androidx.compose.animation.AnimatedVisibility(
                visible = state == RecordingState.IDLE,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Button(onClick = onStart) {
                    Text("Start")
                }
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = state == RecordingState.RECORDING,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Button(onClick = onPause) {
                    Text("Pause")
                }
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = state == RecordingState.PAUSED,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Discard only calls onCancel; the caller decides whether to confirm first.
                    TextButton(onClick = onCancel) {
                        Text("Discard")
                    }
                    Button(onClick = onResume) {
                        Text("Resume")
                    }
                    Button(onClick = onFinish) {
                        Text("Save")
                    }
                }
            }
        }
    }
}

/**
 * Hosts the recording flow in a Scaffold. It gets the view model and collects its UI state.
 * Whenever the recording state is not IDLE, it disables the top bar's back arrow and swallows the
 * system back press.
 */
@Composable
fun RecordAudioScreen(navigateBack: () -> Unit, navigateHome: () -> Unit, navigateToUploading: (String) -> Unit) {
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same view
    // model survives recomposition.
    val recordingViewModel: RecordingViewModel = viewModel()

    // Collecting the StateFlow as Compose state makes every later read of value subscribe its
    // scope, so each new UI state recomposes the top bar and the content.
    val uiState = recordingViewModel.uiState.collectAsState()

    // This throws if no OnBackPressedDispatcherOwner is provided in the composition.
    val dispatcherOwner = checkNotNull(LocalOnBackPressedDispatcherOwner.current)
    val onBackDispatcher = dispatcherOwner.onBackPressedDispatcher
    // Swallows back presses while enabled.
    val backPressHandler = remember {
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
            }
        }
    }
    // The callback is registered with the current dispatcher and removed when the screen leaves
    // composition or the dispatcher changes. This keeps a stale callback from blocking back
    // navigation.
    DisposableEffect(onBackDispatcher) {
        // The dispatcher calls the most recently added enabled callback, so once enabled this one
        // takes back presses ahead of callbacks added earlier.
        onBackDispatcher.addCallback(backPressHandler)
        onDispose { backPressHandler.remove() }
    }

    LaunchedEffect(uiState.value.recordingState) {
        // The callback starts disabled. Once the recording state leaves IDLE, it swallows system
        // back presses, matching the disabled top-bar back button.
        backPressHandler.isEnabled = uiState.value.recordingState != RecordingState.IDLE
    }

    // The nested scroll connection lets the pinned app bar react to content scrolling while it
    // stays in place.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = navigateBack,
                        enabled = uiState.value.recordingState == RecordingState.IDLE
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) { padding ->
        RecordAudioContent(
            recordingViewModel,
            uiState.value,
            Modifier.padding(padding),
            navigateHome,
            navigateToUploading
        )
    }
}

/**
 * Renders everything under the top bar for one UI state snapshot. First come the navigation and
 * permission effects and three dialogs. Then it shows either the consent screen or the language
 * and folder pickers with the recording controls.
 */
@Composable
fun RecordAudioContent(
    recordingViewModel: RecordingViewModel,
    uiState: RecordingViewState,
    modifier: Modifier,
    navigateHome: () -> Unit,
    navigateToUploading: (String) -> Unit
) {
    val permissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO)
    // Local flags kept with remember, so they last only while this composable stays in
    // composition; the phone-call dialog follows view model state instead.
    val showDiscardDialog = remember { mutableStateOf(false) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // The constant key runs this once per entry into composition. An IDLE state that already has a
    // start time sends the user Home immediately.
    LaunchedEffect(false) {
        if (uiState.recordingState == RecordingState.IDLE && uiState.recordingStartTime != null) {
            navigateHome()
        }
    }
    // Requests the microphone permission once per entry into composition if it is not yet granted.
    // The result is only consulted later, when Start reads permissionState.status.
    LaunchedEffect(Unit) {
        if (!permissionState.status.isGranted) {
            permissionState.launchPermissionRequest()
        }
    }
    // The effect reruns whenever uploadId changes, and a non-null id is handed to
    // navigateToUploading.
    LaunchedEffect(uiState.navigateToUploadingId) {
        uiState.navigateToUploadingId?.let { navigateToUploading(it) }
    }

    // Confirm hides the dialog and then discards. Dismissing or tapping Cancel only hides it and
    // leaves the paused recording untouched.
    if (showDiscardDialog.value) {
        AlertDialog(
            onDismissRequest = { showDiscardDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDiscardDialog.value = false
                    recordingViewModel.discardRecording()
                }) {
                    Text("Discard")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDiscardDialog.value = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Discard recording?") },
            text = { Text("This recording will be deleted.") }
        )
    }

    // Confirm opens this app's details page in system settings, where the user can grant the
    // permission. The page is targeted by a package URI built from the context's package name.
    if (showPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showPermissionDialog.value = false
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        )
                    )
                }) {
                    Text("Open settings")
                }
            },
            dismissButton = {
                TextButton(onClick = { showPermissionDialog.value = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Microphone permission required") },
            text = { Text("Allow microphone access in settings to record.") }
        )
    }

    // Shown while the view model's flag is set. Both dismissal paths call dismissPhoneCallError,
    // so the dialog only closes once a new state arrives with that flag cleared.
    if (uiState.showPhoneCallError) {
        AlertDialog(
            onDismissRequest = recordingViewModel::dismissPhoneCallError,
            confirmButton = {
                TextButton(onClick = recordingViewModel::dismissPhoneCallError) {
                    Text("OK")
                }
            },
            title = { Text("Recording interrupted") },
            text = { Text("The recording was paused because of a phone call.") }
        )
    }

    // The dialogs above are composed before this early return, so they can appear over the consent
    // screen. The effects above also stay active. Only the pickers and recording controls wait for
    // consent.
    if (uiState.showConsentScreen) {
        ConsentScreen(onAccept = recordingViewModel::acceptConsent, modifier = modifier)
        return
    }

    // The pickers sit at the top of the Box, and the recording controls are aligned to its bottom
    // center.
    Box(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Text(
                getLocalizedStringRes(R.string.audio_language_picker_title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Selections go straight to setLanguage; the dropdown rebuilds its text when a later
            // state carries a different language.
            LanguageDropdown(uiState.language, recordingViewModel::setLanguage, Modifier.fillMaxWidth())
            // The folder picker and its heading appear only when showFoldersSelector is set;
            // otherwise only the language picker shows.
            if (uiState.showFoldersSelector) {
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    getLocalizedStringRes(R.string.folder_picker_title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // A null uiState.folder shows the all-notes label in the field.
                FolderDropdown(
                    uiState.folders,
                    uiState.folder,
                    recordingViewModel::setFolder,
                    Modifier.fillMaxWidth()
                )
            }
        }

        // endTime receives recordingPauseTime, which the timer treats as the start of a running
        // pause.
        RecordingScreen(
            state = uiState.recordingState,
            startTime = uiState.recordingStartTime,
            endTime = uiState.recordingPauseTime,
            pauseDuration = uiState.totalPauseDuration,
            onStart = {
                if (permissionState.status.isGranted) {
                    // Start is forwarded to the view model only when the permission is granted at
                    // the moment of the tap.
                    recordingViewModel.startRecording()
                } else {
                    // Without permission, Start shows the settings dialog rather than a new system
                    // request.
                    showPermissionDialog.value = true
                }
            },
            onPause = recordingViewModel::pauseRecording,
            onCancel = { showDiscardDialog.value = true },
            onResume = recordingViewModel::resumeRecording,
            onFinish = recordingViewModel::saveRecording,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
        )
    }
}

/**
 * Shows a colored dot and the elapsed time as minutes:seconds. The time is recomputed from
 * startTime, endTime and pauseDuration on each tick rather than counted, so pauses are reflected
 * from those values alone.
 */
@Composable
fun RecordingTimer(
    state: RecordingState,
    startTime: Long?,
    endTime: Long?,
    pauseDuration: Long,
    modifier: Modifier
) {
    // Seeded with the time of first composition. The loop below replaces it every second, and each
    // write recomposes the timer.
    var currentTime by remember { mutableStateOf(System.currentTimeMillis()) }

    // The timer refreshes once per second and is cancelled when the timer leaves composition. The
    // first update comes one second after the remembered initial time.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            currentTime = System.currentTimeMillis()
        }
    }

    val elapsedTime = if (startTime != null) {
        // Elapsed time is wall time since start, minus the total of earlier pauses, minus the
        // running pause when endTime is set. For example, with start 0, pauseDuration 10000,
        // endTime 50000 and now 70000, the result is 70000 - 10000 - 20000 = 40000 ms, shown as
        // 0:40. While paused, the value stays fixed even as currentTime ticks.
        var time = currentTime - startTime - pauseDuration
        if (endTime != null) {
            // Subtracting currentTime - endTime cancels currentTime and leaves endTime - startTime
            // - pauseDuration, so the result no longer depends on the tick.
            time -= currentTime - endTime
        }
        time
    } else {
        // With no start time, the timer shows 0:00.
        0L
    }

    // Integer division drops the remainder, so 59999 ms is 59 seconds, shown as 0:59.
    val seconds = elapsedTime / 1000
    // Minutes are neither capped at 59 nor padded: 3725 seconds gives 62 minutes and 5 seconds,
    // shown as 62:05.
    val minutes = (seconds / 60).toInt()
    val remainingSeconds = (seconds % 60).toInt()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The when has no else branch, so it covers every RecordingState value, and a new state
        // needs a branch here. Only RECORDING uses the error color.
        val dotColor = when (state) {
            RecordingState.IDLE -> MaterialTheme.colorScheme.onSurface
            RecordingState.RECORDING -> MaterialTheme.colorScheme.error
            RecordingState.PAUSED -> MaterialTheme.colorScheme.onSurface
        }
        Box(
            modifier = Modifier
                .size(12.dp)
                .background(dotColor, CircleShape)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Only the seconds are zero-padded to two digits, so 2 minutes and 5 seconds shows as
        // 2:05.
        Text(
            "$minutes:%02d".format(remainingSeconds),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace
        )
    }
}
