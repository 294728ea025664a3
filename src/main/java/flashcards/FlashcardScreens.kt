/*
 * Flashcard UI for a note, built from the outside in. NoteDetailScreen owns the top bar and the
 * report dialog. FlashcardListScreen gets FlashcardsViewModel through NoteViewModelFactory and
 * shows either the load error or the pager. Each page is a FlipCard that draws FlashcardFace for
 * the front or the back. Cards come from the view model's uiState, while flip state lives per card
 * in composition and not in the view model.
 */
package flashcards

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.generation.FlashcardsViewModel
import app.fenberen.generation.NoteViewModelFactory
import app.fenberen.notes.api.Flashcard
import app.fenberen.theme.AppColors
import feedback.FeedbackDialog
import app.fenberen.components.PageIndicator

/**
 * The flashcards screen of a note: the bar with back and report, a pager of cards that flip when
 * tapped, the page dots and the contact button.
 */
@OptIn(ExperimentalMaterial3Api::class)
object FlashcardScreens {
    /**
     * Lays out one side of a card: the centered bold text, and below it, when asked, a hint that
     * tapping flips the card.
     */
    @Composable
    @JvmStatic
    fun FlashcardFace(
        text: String,
        showFlipHint: Boolean,
        modifier: Modifier
    ) {
        Column(modifier = modifier) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            // FlipCard passes true for the front and false for the back, so the hint shows only
            // before the card is flipped.
            if (showFlipHint) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.tap_to_flip_card_message),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Loads a note's cards through its own view model and shows them one per page.
     */
    @Composable
    @JvmStatic
    fun FlashcardListScreen(
        noteId: String,
        modifier: Modifier,
        navigateToContact: () -> Unit,
    ) {
        val factory = NoteViewModelFactory(0)
        // New extras are built on each composition, but viewModel() uses them only when it first
        // creates the instance, so a stored view model keeps the note id it was created with.
        val extras = MutableCreationExtras()
        // The note id reaches the factory through the creation extras under flashcardsKey.
        extras[NoteViewModelFactory.flashcardsKey] = noteId
        val viewModel: FlashcardsViewModel = viewModel(factory = factory, extras = extras)
        // cards and error are read from the current uiState, and a new emission recomposes with
        // fresh values of both.
        val flashcards = viewModel.uiState.collectAsState().value.cards
        val error = viewModel.uiState.collectAsState().value.error
        if (error != null) {
            // The load failed: its message, and a retry that clears it and loads the cards again.
            Column(modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(error)
                TextButton(onClick = viewModel::retry) { Text(stringResource(R.string.retry_button_text)) }
            }
            // Returning here skips the pager entirely, so no pager state is remembered until the
            // error clears.
            return
        }
        // pageCount is a lambda so the pager follows the current list size.
        val pagerState = rememberPagerState(pageCount = { flashcards.size })
        Column(
            modifier = modifier
                .background(MaterialTheme.colorScheme.surfaceContainerLow)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each page indexes flashcards directly. The pager asks only for pages below
            // pageCount, which tracks the list size.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) { page ->
                FlipCard(flashcards[page])
            }
            // The current page and the total drive the dots. AppColors.accent and the theme's
            // primary are passed as the indicator's two colors.
            PageIndicator(
                pagerState.currentPage,
                flashcards.size,
                AppColors.accent,
                MaterialTheme.colorScheme.primary
            )
            TextButton(onClick = navigateToContact, content = FlashcardTexts.contactButtonLabel)
        }
    }

    @Composable
    @JvmStatic
    fun NoteDetailScreen(
        noteId: String,
        navigateBack: () -> Unit,
        navigateToContact: () -> Unit
    ) {
        // With pinned behavior the bar never scrolls away. It only changes its container color
        // when content scrolls beneath it, fed by the nestedScroll below.
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
        // Survives recomposition but not leaving the screen; false keeps the report dialog hidden.
        val showFeedback = remember { mutableStateOf(false) }
        Scaffold(
            modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = navigateBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = { showFeedback.value = true }) {
                            // The flag action only opens the report dialog, and the report itself
                            // is sent from FeedbackDialog.
                            Icon(Icons.Filled.Flag, contentDescription = null)
                        }
                    },
                    scrollBehavior = scrollBehavior
                )
            }
        ) { padding ->
            FlashcardListScreen(noteId, Modifier.padding(padding), navigateToContact)
        }
        // The feedback dialog is shown over the scaffold while the flag is set, and closing it
        // clears the flag.
        if (showFeedback.value) {
            // FlashcardsNavigation tags reports started from this bar. A null onSent means nothing
            // runs after a successful send beyond closing the dialog.
            FeedbackDialog(noteId, ReportSource.FlashcardsNavigation, { showFeedback.value = false }, null)
        }
    }

    /**
     * Tapping toggles flipped, animateFloatAsState eases the rotation between 0 and 180 degrees,
     * and graphicsLayer turns the whole card by that angle.
     */
    @Composable
    @JvmStatic
    fun FlipCard(flashcard: Flashcard) {
        // Per-card flip state, kept in composition rather than in the view model.
        val flipped = remember { mutableStateOf(false) }
        // A tap in mid-animation reverses toward the new target from the current angle, because
        // animateFloatAsState retargets instead of restarting.
        val rotation = animateFloatAsState(
            targetValue = if (flipped.value) 180f else 0f,
            animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
            label = "card_rotation"
        )
        // Clicks use no interaction source and no indication, so tapping the rotating card shows
        // no ripple.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(400.dp)
                .graphicsLayer { rotationY = rotation.value }
                .clickable(interactionSource = null, indication = null) { flipped.value = !flipped.value },
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest)
        ) {
            // The face swaps once the rotation passes 90 degrees, where the card is edge-on.
            // Because of the easing curve, this point is not halfway through the 400 ms animation.
            if (rotation.value <= 90f) {
                // Example: at 60 degrees the front still shows. At 120 the back shows, itself
                // turned 180, so its total of 300 degrees acts like -60 and faces the viewer.
                FlashcardFace(flashcard.front, true, Modifier.fillMaxSize().padding(24.dp))
            } else {
                // The back face gets its own 180-degree turn. Combined with the card's 180
                // degrees, this makes the answer read unmirrored.
                FlashcardFace(
                    flashcard.back,
                    false,
                    Modifier.fillMaxSize().graphicsLayer { rotationY = 180f }.padding(24.dp)
                )
            }
        }
    }
}
