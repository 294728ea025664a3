/*
 * Packs a two-component velocity into one long, with x's raw float bits in the high 32 bits and
 * y's in the low 32. Static helpers read each component, rebuild a packed value, and add, subtract
 * or scale component by component, always repacking through pack with mask 0. describe formats the
 * result as "(x, y) px/sec".
 */
package app.layout.units;

public final class PackedVelocity {

    public final long packedValue;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PackedVelocity) && packedValue == ((PackedVelocity) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return describe(packedValue);
    }

    public static String describe(long packed) {
        return "(" + getX(packed) + ", " + getY(packed) + ") " + "px/sec";
    }

    public PackedVelocity(long packedValue) {
        this.packedValue = packedValue;
    }

    // Bit 1 of the mask keeps x from the packed value, bit 2 keeps y
    public static final long pack(long packed, float x, float y, int keepMask) {
        if ((keepMask & 1) != 0) {
            x = Float.intBitsToFloat((int) (packed >> 32));
        }
        if ((keepMask & 2) != 0) {
            y = Float.intBitsToFloat((int) (packed & 4294967295L));
        }
        // y's int is widened with sign extension, so it is masked to 32 bits; without the mask a
        // negative y would fill the high half and overwrite x.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(y)) & 4294967295L);
    }

    public static final float getX(long packed) {
        // An arithmetic shift is enough here because the cast to int drops the sign-extended upper
        // bits.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static final long minus(long packed, long other) {
        return pack(packed, Float.intBitsToFloat((int) (packed >> 32)) - Float.intBitsToFloat((int) (other >> 32)), Float.intBitsToFloat((int) (packed & 4294967295L)) - Float.intBitsToFloat((int) (other & 4294967295L)), 0);
    }

    public static final long plus(long packed, long other) {
        return pack(packed, Float.intBitsToFloat((int) (other >> 32)) + Float.intBitsToFloat((int) (packed >> 32)), Float.intBitsToFloat((int) (other & 4294967295L)) + Float.intBitsToFloat((int) (packed & 4294967295L)), 0);
    }

    public static final long times(long packedVelocity, float other) {
        return pack(packedVelocity, Float.intBitsToFloat((int) (packedVelocity >> 32)) * other, Float.intBitsToFloat((int) (packedVelocity & 4294967295L)) * other, 0);
    }
}
