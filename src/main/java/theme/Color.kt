package theme

import androidx.compose.ui.graphics.Color

// The colour of links in running text (the login screen's terms and privacy links).
val LinkColor = Color(0xFF007AFF)
