package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The check-circle icon of the consent lines, built on first use. */
var checkCircleIconCache: ImageVector? = null
