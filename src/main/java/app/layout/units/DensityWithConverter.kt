package app.layout.units

import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.*

internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    /**
     * Throws IllegalStateException for any unit but Sp, since the converter maps only Sp.
     */
    override fun TextUnit.toDp(): Dp {
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return Dp(converter.convertSpToDp(value))
    }

    /**
     * Tagged with the same Sp type that toDp checks, so the result can go back through toDp.
     */
    override fun Dp.toSp(): TextUnit {
        return TextUnit(converter.convertDpToSp(value), TextUnitType.Sp)
    }
}
