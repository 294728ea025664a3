/*
 * Wraps TopAppBar so the folder screens share one bar; with no title argument, the title slot
 * renders an empty Text.
 */
package app.fenberen.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Top bar of the folder screens: the title and a back arrow that pops the back stack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FoldersTopBar(navController: NavController, title: String = "") {
    // The back arrow calls popBackStack and discards its Boolean result, so a tap when nothing can
    // be popped has no visible effect.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
