package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** One dot of the loading row: a solid circle (placeholder art). */
val LoadingDot: ImageVector = ImageVector.Builder(
    name = "LoadingDot", defaultWidth = 8.dp, defaultHeight = 8.dp, viewportWidth = 8f, viewportHeight = 8f
).path(fill = SolidColor(Color(0xFF0033A1))) {
    moveTo(4f, 0f)
    arcTo(4f, 4f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 4f, y1 = 8f)
    arcTo(4f, 4f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 4f, y1 = 0f)
    close()
}.build()
