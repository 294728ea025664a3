/*
 * Holds a text size packed into one long, where bits 32..39 pick the unit type and the low 32 bits
 * hold the float value. The static helpers split those two fields back out, and describePacked
 * turns them into "Unspecified", "N.sp", "N.em" or "Invalid".
 */
package app.layout.units;

import androidx.compose.ui.unit.TextUnitKt;

public final class PackedTextSize {
    public final long packedValue;
    /**
     * Unit codes kept already shifted into bits 32 and up (0, 1<<32, 2<<32), so unitTypeOf's
     * result compares directly with the constants in describePacked.
     */
    public static final long[] unitTypes = new long[]{0L, 4294967296L, 8589934592L};
    // Unit type 0 ("Unspecified") with a NaN value
    public static final long UNSPECIFIED = TextUnitKt.pack(0L, Float.NaN);

    public PackedTextSize(long packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PackedTextSize) && this.packedValue == ((PackedTextSize) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describePacked(this.packedValue);
    }

    public static final boolean equalsPacked(long first, long second) {
        return first == second;
    }

    // The unit type is stored in bits 32..39
    public static final long unitTypeOf(long packed) {
        // The mask keeps the single byte at bits 32..39, and the shift turns it into an array
        // index; only bytes 0 to 2 have an entry, so any larger byte throws
        // ArrayIndexOutOfBoundsException.
        return unitTypes[(int) ((packed & 1095216660480L) >>> 32)];
    }

    // The value is stored as float bits in the low 32 bits
    public static final float valueOf(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static String describePacked(long packed) {
        long unitTypeOf = unitTypeOf(packed);
        // Example: unit byte 1 with low bits holding 14.0f yields 4294967296L here and prints
        // "14.0.sp".
        return unitTypeOf == 0L ? "Unspecified" : unitTypeOf == 4294967296L ? valueOf(packed) + ".sp" : unitTypeOf == 8589934592L ? valueOf(packed) + ".em" : "Invalid";
    }
}
