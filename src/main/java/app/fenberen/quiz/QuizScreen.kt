/*
 * Shows a note's quiz: a spinner while loading, then a horizontal pager with one page per question
 * and a button per choice. Each page's taps go through a remembered AnswerQuestionAction to the
 * view model, and the results come back as each question's attempt, which colors the buttons.
 * Whenever the state holds bottomSheetQuestionIndex, a sheet for that question is shown; closing
 * it writes null back into the view model's mutable state.
 */
package app.fenberen.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.generation.NoteViewModelFactory
import app.fenberen.generation.AnswerQuestionAction
import app.fenberen.generation.QuizViewModel
import app.fenberen.generation.QuestionViewState
import kotlinx.coroutines.launch

/**
 * The quiz of a note: a pager of its questions with four choices each. The first choice tapped is
 * recorded and marked right or wrong; the question's sheet then offers the next question, a chat
 * about this one and a report.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizScreen(
    noteId: String,
    navigateBack: () -> Unit,
    navigateToContact: () -> Unit,
    navigateToChat: (String) -> Unit,
) {
    val extras = MutableCreationExtras()
    // The note id reaches the view model only through these extras when viewModel creates it;
    // later calls for the same owner return the existing instance, so a different noteId is not
    // applied there.
    extras[NoteViewModelFactory.quizKey] = noteId
    val viewModel: QuizViewModel = viewModel(factory = NoteViewModelFactory(1), extras = extras)
    // Reading value during composition recomposes the screen on every state change.
    val state = viewModel.uiState.collectAsState().value
    // The page count follows the question list, so an empty list gives a pager with no pages.
    val pagerState = rememberPagerState(pageCount = { state.questions.size })
    val scope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.quiz_screen_title), fontSize = 28.sp, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(navigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.go_back_button_content_description)) }
                },
            )
        },
    ) { padding ->
        if (state.isLoading) {
            Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            // Pages are zero-based and shown one-based: page 0 of 5 reads "1 of 5". The action is
            // remembered per page, so recompositions pass the same object.
            HorizontalPager(pagerState, Modifier.padding(padding).fillMaxSize(), verticalAlignment = Alignment.Top) { page ->
                PagerItemContent(page + 1, state.questions.size, state.questions[page], remember(viewModel, page) { AnswerQuestionAction(page, viewModel) })
            }
        }
    }
    // With no index the composable returns here, so the sheet leaves composition.
    val sheetIndex = state.bottomSheetQuestionIndex ?: return
    // Reads uiState.value when called rather than the captured state, so fields changed since this
    // composition are kept.
    val closeSheet = { viewModel.mutableUiState.value = viewModel.uiState.value.copy(bottomSheetQuestionIndex = null) }
    // Swiping the sheet away or tapping outside it takes the same close path.
    ModalBottomSheet(onDismissRequest = closeSheet) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Next wraps from the last question back to the first.
            Button({
                // Counts from the visible page, not sheetIndex: with 5 questions, page 4 gives (4
                // + 1) % 5 = 0. The scroll runs on the screen's scope, so it goes on after
                // closeSheet removes the sheet.
                scope.launch { pagerState.animateScrollToPage((pagerState.currentPage + 1) % state.questions.size) }
                closeSheet()
            }, Modifier.fillMaxWidth()) { Text("Next") }
            // Sends the text of the question at sheetIndex, which need not be the visible page.
            OutlinedButton({ navigateToChat(state.questions[sheetIndex].question.question) }, Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.chat_button_caption))
            }
            // No question data goes with the report.
            TextButton(navigateToContact, Modifier.fillMaxWidth()) {
                Icon(Icons.Outlined.Flag, stringResource(R.string.quiz_answer_report_issue_content_description))
                Text(stringResource(R.string.report_an_issue_button_caption))
            }
        }
    }
}

/** One page: "position of count", the question and its choices; onAnswer takes the choice index. */
@Composable
fun PagerItemContent(position: Int, count: Int, item: QuestionViewState, onAnswer: (Any?) -> Any?) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("$position of $count", color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(item.question.question, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        item.question.choices.forEachIndexed { index, choice ->
            val attempt = item.attempt
            // Once answered, the right choice is green and a wrong pick red.
            val mark = when {
                // Example: correct answer 2 and choice 0 mark index 2 true and index 0 false;
                // choosing 2 marks only index 2, since the correct check comes first.
                attempt == null -> null
                index == attempt.correctAnswerIndex -> true
                index == attempt.choiceIndex -> false
                else -> null
            }
            // The buttons stay clickable after an answer; what a later tap does is up to onAnswer.
            ColoredTextButton(choice, { onAnswer(index) }, mark)
        }
    }
}

/** A choice: plain until answered, then marked right (true) or wrong (false). */
@Composable
fun ColoredTextButton(text: String, onClick: () -> Unit, mark: Boolean?) {
    // Marked states use fixed colors regardless of theme; unmarked buttons follow the theme.
    val container = when (mark) {
        true -> Color(0xFF2E7D32)
        false -> Color(0xFFC62828)
        null -> MaterialTheme.colorScheme.secondaryContainer
    }
    val content = if (mark == null) MaterialTheme.colorScheme.onSecondaryContainer else Color.White
    Button(onClick, Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(container, content)) {
        // weight(1f) gives the text the row's spare width, pushing any icon to the end.
        Text(text, Modifier.weight(1f))
        when (mark) {
            // The icon descriptions are fixed English strings, not string resources.
            true -> Icon(Icons.Filled.Check, "Correct")
            false -> Icon(Icons.Filled.Close, "Wrong")
            null -> {}
        }
    }
}
