/*
 * Builds the Settings screen: a scaffold with only a back button, an upgrade button for
 * non-premium users, and an account card of action rows. SettingsScaffold pads UpgradeScreen,
 * which reads isPremium and email from SettingsViewModel and passes the email on to
 * AccountSection. AccountSection keeps all dialog and error flags in remembered state, builds one
 * SettingsItem per action and hands them to SettingsSection, which draws each one through
 * ActionRow. Sign-out and deletion run in a coroutine tied to the section's composition, and on
 * success they leave through navigateToLogin.
 */
package settings

import actions.ExternalPages
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.quiz.requireUserDependencies
import app.fenberen.theme.AppColors
import java.util.ArrayList
import kotlinx.coroutines.launch

/** The Settings screen: the account's plan and email, and its actions. */
@OptIn(ExperimentalMaterial3Api::class)
internal object SettingsComposables {
    /**
     * Draws the title, an optional subtitle and a rounded card holding one ActionRow per item in
     * list order; a null subtitle drops its line, and an empty list leaves an empty card.
     */
    @Composable
    @JvmStatic
    fun SettingsSection(
        title: String,
        subtitle: String?,
        items: ArrayList<SettingsItem>
    ) {
        Column(modifier = Modifier) {
            Text(
                text = title,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
            )
            if (subtitle != null) {
                Text(text = subtitle, style = MaterialTheme.typography.titleSmall)
            }
            Spacer(Modifier.height(8.dp))
            // Clipping comes before the background so the fill takes the rounded shape; the other
            // order would paint square corners.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerLow)
                    .fillMaxWidth()
            ) {
                Column(modifier = Modifier) {
                    for (item in items) {
                        ActionRow(item)
                    }
                }
            }
        }
    }

    /**
     * Dialog flags live in remember, so they reset if the section leaves composition. Sign-out
     * goes from the row to one dialog, then to signOut; deletion goes from the row to the warning
     * dialog, then the confirm dialog, then deleteAccount.
     */
    @Composable
    @JvmStatic
    fun AccountSection(
        email: String,
        navigateToLogin: () -> Unit,
        navigateToContact: () -> Unit
    ) {
        // Captured at composition for the lambdas that open external pages.
        val context = LocalContext.current
        // The app graph and its auth manager are looked up once for the lifetime of this composition.
        val graph = remember { requireUserDependencies().graph }
        val authService = remember { graph.authManager }
        // The scope is cancelled when the section leaves composition, which also cancels a
        // sign-out or deletion still running.
        val scope = rememberCoroutineScope()
        val showSignOutDialog = remember { mutableStateOf(false) }
        val showDeleteDialog = remember { mutableStateOf(false) }
        // Set only from the warning dialog's confirm button, which clears showDeleteDialog in the
        // same click, so one dialog replaces the other.
        val showDeleteConfirmDialog = remember { mutableStateOf(false) }
        // Remembered, so the host keeps its queue across recompositions; SnackbarHost below
        // displays what showSnackbar posts here.
        val snackbarHostState = remember { SnackbarHostState() }
        // Set by a failed deletion and read below to show the error snackbar.
        val deleteFailed = remember { mutableStateOf(false) }

        if (showSignOutDialog.value) {
            AlertDialog(
                onDismissRequest = { showSignOutDialog.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        scope.launch {
                            // navigateToLogin runs only after signOut returns in the same
                            // coroutine; this dialog does not reset its own flag.
                            authService.signOut()
                            navigateToLogin()
                        }
                    }) {
                        Text(stringResource(R.string.sign_out_button_title))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showSignOutDialog.value = false }) {
                        // android.R.string.cancel is the platform's own Cancel label.
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = SettingsTexts.signOutTitle,
                text = SettingsTexts.signOutText
            )
        }
        if (showDeleteDialog.value) {
            // Deleting takes two dialogs: this one only opens the second, which performs the
            // deletion.
            AlertDialog(
                onDismissRequest = { showDeleteDialog.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        showDeleteDialog.value = false
                        showDeleteConfirmDialog.value = true
                    }) {
                        // The warning dialog's confirm uses the delete caption, though it only
                        // moves on to the confirm dialog.
                        Text(stringResource(R.string.delete_account_button_title))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDeleteDialog.value = false }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = SettingsTexts.deleteAccountTitle,
                text = SettingsTexts.deleteAccountText
            )
        }
        if (showDeleteConfirmDialog.value) {
            // Only this dialog performs the deletion, and it is reached solely through the warning
            // dialog's confirm button.
            AlertDialog(
                onDismissRequest = { showDeleteConfirmDialog.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        scope.launch {
                            // The confirm dialog closes either way. On failure, deleteFailed
                            // raises the snackbar below instead of navigating.
                            try {
                                authService.deleteAccount()
                                showDeleteConfirmDialog.value = false
                                navigateToLogin()
                            } catch (e: Exception) {
                                showDeleteConfirmDialog.value = false
                                // Closing the dialog and raising the flag keeps the user on
                                // Settings, where the snackbar effect below picks the flag up.
                                deleteFailed.value = true
                            }
                        }
                    }) {
                        Text(stringResource(R.string.delete_account_button_title))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDeleteConfirmDialog.value = false }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = SettingsTexts.deleteConfirmTitle,
                text = SettingsTexts.deleteConfirmText
            )
        }
        // The Box layers SnackbarHost over the column; it is composed last, so it draws on top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                val title = stringResource(R.string.account_section_title)
                // Link rows pass true and the onSurface colour, while sign-out and delete pass
                // false and the error colour, which ActionRow uses for the icon, text and chevron.
                val contactItem = SettingsItem(
                    rememberVectorPainter(Icons.Filled.Email),
                    stringResource(R.string.contact_us_button_title),
                    true,
                    MaterialTheme.colorScheme.onSurface,
                    navigateToContact
                )
                // These lambdas open outside pages with the context captured above.
                val reportItem = SettingsItem(
                    rememberVectorPainter(Icons.Filled.Flag),
                    stringResource(R.string.report_content_button_title),
                    true,
                    MaterialTheme.colorScheme.onSurface
                ) { ExternalPages.openReportContent(context) }
                val termsItem = SettingsItem(
                    rememberVectorPainter(Icons.Filled.Info),
                    stringResource(R.string.terms_of_service_button_title),
                    true,
                    MaterialTheme.colorScheme.onSurface
                ) { ExternalPages.openTermsOfService(context) }
                val privacyItem = SettingsItem(
                    rememberVectorPainter(Icons.Filled.Lock),
                    stringResource(R.string.privacy_policy_button_title),
                    true,
                    MaterialTheme.colorScheme.onSurface
                ) { ExternalPages.openPrivacyPolicy(context) }
                // The only row whose icon comes from a drawable resource rather than a material
                // vector.
                val signOutItem = SettingsItem(
                    painterResource(R.drawable.logout),
                    stringResource(R.string.sign_out_button_title),
                    false,
                    MaterialTheme.colorScheme.error
                ) { showSignOutDialog.value = true }
                // This row only opens the warning dialog; nothing is deleted until the confirm
                // dialog.
                val deleteItem = SettingsItem(
                    rememberVectorPainter(Icons.Filled.Warning),
                    stringResource(R.string.delete_account_button_title),
                    false,
                    MaterialTheme.colorScheme.error
                ) { showDeleteDialog.value = true }

                // The list order is the order in which the rows appear in the card.
                SettingsSection(
                    title = title,
                    subtitle = email,
                    items = arrayListOf(contactItem, reportItem, termsItem, privacyItem, signOutItem, deleteItem)
                )
            }
            SnackbarHost(snackbarHostState)
        }
        if (deleteFailed.value) {
            // The message is read during composition, because stringResource cannot be called
            // inside the effect.
            val message = stringResource(R.string.delete_account_error)
            // showSnackbar suspends until the snackbar is dismissed or times out, so the flag
            // stays true meanwhile, and a failure in that time shows no second snackbar.
            LaunchedEffect(deleteFailed.value) {
                snackbarHostState.showSnackbar(message)
                // Resetting the flag after the snackbar lets a later failure show it again.
                deleteFailed.value = false
            }
        }
    }

    /**
     * Reads isPremium and email from SettingsViewModel's state and recomposes on each change;
     * modifier carries the scaffold's padding.
     */
    @Composable
    @JvmStatic
    fun UpgradeScreen(
        modifier: Modifier,
        navigateToLogin: () -> Unit,
        navigateToContact: () -> Unit,
        viewModel: SettingsViewModel = viewModel()
    ) {
        // Both fields are read from the same collected value, so they come from one consistent
        // state.
        val uiState = viewModel.uiState.collectAsState()
        val isPremium = uiState.value.isPremium
        val email = uiState.value.email
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                // Premium users see no upgrade button; the account section shows for everyone.
                if (!isPremium) {
                    // The colors come from AppColors.accent, and the content from
                    // SettingsTexts.upgradeButtonLabel, a composable row lambda.
                    Button(
                        onClick = viewModel::onUpgradeButtonClick,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent),
                        content = SettingsTexts.upgradeButtonLabel
                    )
                }
                // AccountSection receives the email as the card's subtitle.
                AccountSection(email, navigateToLogin, navigateToContact)
            }
        }
    }

    /**
     * A top bar with no title and a back arrow; the scaffold's content padding goes to
     * UpgradeScreen as its modifier, so the content clears the bar.
     */
    @Composable
    @JvmStatic
    fun SettingsScaffold(
        navigateBack: () -> Unit,
        navigateToLogin: () -> Unit,
        navigateToContact: () -> Unit
    ) {
        // The pinned behavior keeps the bar fixed, while nestedScroll feeds it the content's
        // scroll.
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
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
                    scrollBehavior = scrollBehavior
                )
            }
        ) { padding ->
            UpgradeScreen(Modifier.padding(padding), navigateToLogin, navigateToContact)
        }
    }

    /**
     * One 60dp row per item: the whole row is clickable, the icon sits in a 28dp circle tinted
     * with item.color, and a chevron follows when showChevron is set.
     */
    @Composable
    @JvmStatic
    fun ActionRow(item: SettingsItem) {
        // clickable comes after height and fillMaxWidth, so the click area covers the full 60dp by
        // the row's width.
        Row(
            modifier = Modifier.height(60.dp).fillMaxWidth().clickable { item.onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh),
                contentAlignment = Alignment.Center
            ) {
                // The 16dp glyph is centered in the 28dp circle by the Box's contentAlignment.
                Icon(
                    painter = item.icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = item.color
                )
            }
            // weight(1f) gives the title all the width left by the icon and chevron, which pushes
            // the chevron to the right edge.
            Text(
                text = item.title,
                modifier = Modifier.weight(1f).padding(bottom = 2.dp),
                color = item.color,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall
            )
            // Without the chevron, the title runs to the row's end.
            if (item.showChevron) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    tint = item.color
                )
            }
        }
    }
}
