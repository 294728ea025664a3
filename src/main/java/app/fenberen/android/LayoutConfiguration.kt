/*
 * Window size class made available to composables through a composition local.
 */
package app.fenberen.android

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.staticCompositionLocalOf

/** The window's size class, for screens that lay out by it. */
data class LayoutConfiguration(val windowSizeClass: WindowSizeClass)

/**
 * Null when no provider sets it; changing the value recomposes the whole provided subtree.
 */
val LocalLayoutConfiguration = staticCompositionLocalOf<LayoutConfiguration?> { null }
