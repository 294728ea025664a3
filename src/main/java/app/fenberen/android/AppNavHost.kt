/*
 * Declares the type-safe Compose navigation graph: each Routes class maps to one destination
 * composable, and most destinations receive navController to drive their own moves. Per-route
 * transitions come from shared transition objects or inline fades and slides, and a route or
 * direction left without one falls back to the host defaults. Sign-in link handling is set up
 * before the graph, and the splash destination chooses between login and home from
 * splashViewModel's state. Adding a route needs both a Routes class and a composable entry here,
 * or navigating to it fails.
 */
package app.fenberen.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.fenberen.android.Routes.Chat
import app.fenberen.android.Routes.Contact
import app.fenberen.android.Routes.CreateTextNote
import app.fenberen.android.Routes.CreateUrlNote
import app.fenberen.android.Routes.Flashcards
import app.fenberen.android.Routes.Folders
import app.fenberen.android.Routes.Home
import app.fenberen.android.Routes.Login
import app.fenberen.android.Routes.MoveNotes
import app.fenberen.android.Routes.NoteDetails
import app.fenberen.android.Routes.Quiz
import app.fenberen.android.Routes.Record
import app.fenberen.android.Routes.Settings
import app.fenberen.android.Routes.SplashscreenRouting
import app.fenberen.android.Routes.Transcript
import app.fenberen.android.Routes.Translate
import app.fenberen.android.Routes.UploadFile
import app.fenberen.android.Routes.Uploading
import splash.SplashViewModel
import androidx.compose.material3.MaterialTheme

/**
 * Holds the whole navigation graph; every launch starts at SplashscreenRouting, and every other
 * route is reached from there.
 */
@Composable
internal fun AppNavHost(navController: NavHostController, splashViewModel: SplashViewModel) {
    // Given the same controller and splash view model as the splash route, so link handling and
    // splash routing act on one navigation state.
    SignInLinkEffect(navController, splashViewModel)
    // Because the start destination is splash, a cold start always composes SplashScreen first;
    // the themed background shows behind screens while transitions run.
    NavHost(
        navController = navController,
        startDestination = SplashscreenRouting,
        modifier = Modifier.background(color = MaterialTheme.colorScheme.background),
    ) {
        // clearAllScreensGoLogin, for an expired session, opens Login without a code in place of
        // every screen.
        composable<SplashscreenRouting> { SplashScreen(destinationLogic = ::destinationLogic, splashViewModel = splashViewModel, goLogin = { navController.navigate(Login(splashViewModel.stateHolder.value.authCode)) }, goHome = { uploadId -> navController.navigateHome(uploadId) }, clearAllScreensGoLogin = { navController.navigate(Login(), ClearAllScreensNavOptions(navController)) }) }
        // Login's route carries an optional code, which goLogin fills from the splash state's
        // authCode; the content comes from an object bound to navController rather than a trailing
        // lambda.
        composable<Login>(content = LoginRouteDestination(navController))
        // HomeScreen reads its folderId from the back-stack entry it is composed in.
        composable<Home> { HomeScreen(navController) }
        // A null exitTransition falls back to the NavHost default when another screen is pushed
        // over note details.
        composable<NoteDetails>(
            enterTransition = NonTopLevelEnterTransition,
            exitTransition = null,
            popEnterTransition = NonTopLevelEnterTransition,
            popExitTransition = NonTopLevelExitTransition,
        ) {
            // Note details decodes its note id from the current back-stack entry.
            NoteDetailsComposable(
                navController
                )
        }
        // Quiz and Flashcards use one pair for push and pop, so opening and closing animate alike.
        composable<Quiz>(
            enterTransition = FromNoteDetailsEnterTransition,
            exitTransition = ToNoteDetailsExitTransition,
            popEnterTransition = FromNoteDetailsEnterTransition,
            popExitTransition = ToNoteDetailsExitTransition
        ) {
            // FromNoteDetailsEnterTransition returns null unless the screen being left is
            // NoteDetails, so entering Quiz from anywhere else uses the default enter.
            QuizComposable(navController)
        }
        composable<Flashcards>(
            enterTransition = FromNoteDetailsEnterTransition,
            exitTransition = ToNoteDetailsExitTransition,
            popEnterTransition = FromNoteDetailsEnterTransition,
            popExitTransition = ToNoteDetailsExitTransition
        ) {
            // FlashcardsComposable decodes Routes.Flashcards from the entry composing it.
            FlashcardsComposable(navController)
        }
        // Like NoteDetails, leaving Settings forward uses the host's default exit.
        composable<Settings>(
            enterTransition = FromHomeEnterTransition,
            exitTransition = null,
            popEnterTransition = FromHomeEnterTransition,
            popExitTransition = ToHomeExitTransition
        ) {
            // FromHomeEnterTransition applies only when Home is the screen being left; arriving
            // from any other screen uses the default enter.
            SettingsScreen(
                navController = navController,
            )
        }
        // Contact applies the non-top-level pair in all four directions, including the exit when
        // another screen is pushed over it.
        composable<Contact>(
            enterTransition = NonTopLevelEnterTransition,
            exitTransition = NonTopLevelExitTransition,
            popEnterTransition = NonTopLevelEnterTransition,
            popExitTransition = NonTopLevelExitTransition,
        ) {
            ContactComposable(navController)
        }
        // Routes without transition arguments, like this one, animate with the NavHost defaults.
        composable<Record> {
            // RecordScreen gets only the controller and handles its own navigation.
            RecordScreen(navController)
        }
        composable<UploadFile> {
            // UploadFileScreen gets only the controller and handles its own navigation.
            UploadFileScreen(navController)
        }
        // As with Login, the content is an object built with navController.
        composable<Uploading>(content = UploadingRouteDestination(navController))
        // Transcript cross-fades both ways, pushed or popped, over fadingAnimationDuration.
        composable<Transcript>(
            enterTransition = { fadeIn(animationSpec = tween(fadingAnimationDuration)) },
            exitTransition = { fadeOut(animationSpec = tween(fadingAnimationDuration)) },
            popEnterTransition = { fadeIn(animationSpec = tween(fadingAnimationDuration)) },
            popExitTransition = { fadeOut(animationSpec = tween(fadingAnimationDuration)) }) {
            // The pushed and popped fades both last fadingAnimationDuration, so a round trip takes
            // twice that.
            TranscriptRouteDestination(
                navController,
            )
        }
        // Chat sets no exitTransition, so a screen pushed over it uses the host default; the
        // slides reuse fadingAnimationDuration.
        composable<Chat>(
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(fadingAnimationDuration)) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(fadingAnimationDuration)) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(fadingAnimationDuration)) }
        ) {
            // A push slides in from the right edge moving left; a pop slides out to the right.
            ChatRouteDestination(navController)
        }
        // Same slide-in-left, slide-out-right pattern as Chat.
        composable<Translate>(
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(fadingAnimationDuration)) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(fadingAnimationDuration)) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(fadingAnimationDuration)) }
        ) {
            // TranslateComposable gets only the controller and reads its own route arguments.
            TranslateComposable(navController)
        }
        // These four routes use default transitions and pass on only the controller; each screen
        // reads its own arguments.
        composable<CreateUrlNote> { CreateUrlNoteScreen(navController) }
        composable<CreateTextNote> { CreateTextNoteScreen(navController) }
        composable<Folders> { FoldersScreen(navController) }
        composable<MoveNotes> { MoveNotesScreen(navController) }
    }
}
