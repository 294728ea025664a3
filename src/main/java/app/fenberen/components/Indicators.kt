/*
 * Two small stateless indicators: a centered row of circular dots for paging, and a full-width
 * linear bar for progress. Both draw only from their arguments, so a caller moves the dot or the
 * fill by recomposing them with new values.
 */
package app.fenberen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One dot per page; the current page's dot in activeColor, the others in inactiveColor.
 */
@Composable
@JvmName("PageIndicator")
fun PageIndicator(current: Int, total: Int, activeColor: Color, inactiveColor: Color) {
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.Center) {
        // A total of 0 or less draws no dots, and a current outside 0 until total leaves every dot
        // inactive. Each dot is 8 dp with 4 dp of padding per side, so 5 pages need 80 dp plus the
        // row's 16 dp of horizontal padding.
        for (page in 0 until total) {
            Box(
                Modifier.padding(4.dp).size(8.dp)
                    .background(if (page == current) activeColor else inactiveColor, CircleShape)
            )
        }
    }
}

/**
 * A full-width bar filled to fraction (0 to 1) in color.
 */
@Composable
@JvmName("ProgressBar")
fun ProgressBar(color: Color, fraction: Float) {
    // Passing fraction through a lambda lets the indicator read it when it draws.
    LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth(), color = color)
}
