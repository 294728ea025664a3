package app.layout.units

import fontscale.FontScaleConverter
import graphics.ColorUtils

internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    /**
     * Throws IllegalStateException for any unit but Sp, since the converter maps only Sp.
     */
    override fun toPx(textUnit: TextUnit): Float {
        // 4294967296L is the packed unit type for Sp
        check(textUnit.type == TextUnitType(4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertSpToPx(textUnit.value)
    }

    /**
     * Tagged with the same Sp type that toPx checks, so the result can go back through toPx.
     */
    override fun toSp(value: Float): TextUnit {
        return ColorUtils.packTextUnit(4294967296L, converter.convertPxToSp(value))
    }
}
