/*
 * Hosts MoveNotes in a scaffold with a back arrow and view-model-driven top-bar actions. The view
 * model is created with the route's folder id, and the screen pops itself once the state reports a
 * successful move. Both the content and the actions receive the State object itself, so they read
 * its current value when they run.
 */
package app.fenberen.android

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.fenberen.home.MoveNotesScreenContent
import app.fenberen.home.MoveNotesTopBarActions
import app.fenberen.home.MoveNotesViewModel

/**
 * The MoveNotes route: every note with a check box, those in the folder checked. Moving saves the
 * difference to the folder and goes back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoveNotesScreen(navController: NavHostController) {
    // Requires a current back-stack entry and throws without one; the route is decoded once and
    // kept.
    val route = remember { navController.currentBackStackEntry!!.toRoute<Routes.MoveNotes>() }
    // The factory runs only when this owner has no view model yet, so the folderId is read at
    // first creation.
    val viewModel = viewModel { MoveNotesViewModel(route.folderId) }
    val state = viewModel.uiState.collectAsState()
    // Keyed on moveSuccess, so the pop happens when the flag changes to true, not on every
    // recomposition.
    LaunchedEffect(state.value.moveSuccess) {
        if (state.value.moveSuccess) {
            navController.popBackStack()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = { MoveNotesTopBarActions(viewModel, state) },
            )
        },
    ) { innerPadding ->
        MoveNotesScreenContent(innerPadding, viewModel, state)
    }
}
