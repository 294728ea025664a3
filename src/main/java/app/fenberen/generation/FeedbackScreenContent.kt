/*
 * Supplies reusable composable slots for the app bars, menus and dialogs of the note, flashcards,
 * quiz and transcript screens. Each property is a lambda of type @Composable () -> Unit, created
 * once when the object initializes and then passed wherever a slot parameter takes content.
 * Because stringResource runs inside each lambda, strings are looked up during composition, so
 * they follow the current configuration and locale. The object holds no state, so its properties
 * can be used in any order and from any number of call sites.
 */
package app.fenberen.generation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenberen.R
import app.fenberen.common.AppIcons

internal object FeedbackScreenContent {

    /**
     * The flashcards, quiz and transcript titles all use 28.sp bold text, so changing one without
     * the others makes the headings differ.
     */
    val flashcardsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.flashcards_screen_title), fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The auto-mirrored arrow flips under right-to-left layouts, so the back icon points the
     * correct way in either direction.
     */
    val flashcardsBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Default.ArrowBack,
            stringResource(R.string.go_back_button_content_description)
        )
    }

    val flashcardsShareIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.Share,
            stringResource(R.string.share_content_description),
        )
    }

    val noteBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Default.ArrowBack,
            stringResource(R.string.go_back_button_content_description),
        )
    }

    /**
     * The null content description leaves this icon unannounced by screen readers, and the error
     * tint gives it the error color.
     */
    val moreVertIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, null, tint = MaterialTheme.colorScheme.error)
    }

    val reportNoteText: @Composable () -> Unit = {
        Text(stringResource(R.string.report_note))
    }

    val moreHorizIcon: @Composable () -> Unit = {
        Icon(Icons.Default.MoreHoriz, null)
    }

    val noteShareIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.Share,
            stringResource(R.string.share_content_description),
        )
    }

    val deleteNoteConfirmationTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_note_confirmation_title))
    }

    val deleteNoteConfirmationMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.delete_note_confirmation_message))
    }

    val shareText: @Composable () -> Unit = {
        Text(stringResource(R.string.share_content_description))
    }

    /**
     * Unlike the other share icons, this one passes null as its description, so screen readers do
     * not announce it.
     */
    val shareIcon: @Composable () -> Unit = {
        Icon(AppIcons.Share, null)
    }

    /**
     * Uses the error color, the same tint that moreVertIcon applies to its icon.
     */
    val deleteNoteText: @Composable () -> Unit = {
        Text(
            stringResource(R.string.delete_note),
            color = MaterialTheme.colorScheme.error
        )
    }

    val quizTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.quiz_screen_title), fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }

    val quizBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Default.ArrowBack,
            stringResource(R.string.go_back_button_content_description)
        )
    }

    val quizShareIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.Share,
            stringResource(R.string.share_content_description),
        )
    }

    // Flag
    val reportIssueFlagIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // The surrounding Box centers the icon, which is fixed at 20.dp, smaller than the
            // default 24.dp icon size, and tinted with onSurface so it stays visible on surface
            // backgrounds.
            Icon(
                imageVector = Icons.Outlined.Flag,
                contentDescription = stringResource(R.string.quiz_answer_report_issue_content_description),
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }

    val urlNoteShareAlertTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.url_note_share_alert_title))
    }

    val urlNoteShareAlertBody: @Composable () -> Unit = {
        Text(stringResource(R.string.url_note_share_alert_body))
    }

    val shareTextOption: @Composable () -> Unit = {
        Text(stringResource(R.string.share_text_menu_option))
    }

    val shareUnformattedTextOption: @Composable () -> Unit = {
        Text(stringResource(R.string.share_unformatted_text_menu_option))
    }

    /**
     * Resolves the same string resource as shareTextOption, so both menu entries show identical
     * wording.
     */
    val transcriptShareTextOption: @Composable () -> Unit = {
        Text(stringResource(R.string.share_text_menu_option))
    }

    val exportAsPdfOption: @Composable () -> Unit = {
        Text(stringResource(R.string.export_as_pdf_menu_option))
    }

    /**
     * The title text is written directly in code instead of being read from a string resource like
     * the other titles.
     */
    val transcriptTitle: @Composable () -> Unit = {
        Text("Transcript", fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }

    val transcriptBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Default.ArrowBack,
            stringResource(R.string.go_back_button_content_description)
        )
    }
}
