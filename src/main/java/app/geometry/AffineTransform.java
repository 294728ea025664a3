/*
 * Holds a 2x3 affine matrix as six doubles, laid out as toString prints it: [[scaleX, skewX,
 * translateX], [skewY, scaleY, translateY]]. transform maps a point as x' = x·scaleX + y·skewX +
 * translateX and y' = x·skewY + y·scaleY + translateY. scaleByThousand rewrites the matrix in
 * place.
 */
package app.geometry;

import java.io.Serializable;

/**
 * Affine Transformation.
 */
public final class AffineTransform implements Cloneable, Serializable {

    public double scaleX, scaleY, translateX, translateY, skewX, skewY;

    public AffineTransform() {
        this.scaleX = 1;
        this.scaleY = 1;
        this.translateX = 0;
        this.translateY = 0;
        this.skewY = 0;
        this.skewX = 0;
    }

    /**
     * Concatenates a uniform scale of 1000 onto this transform; the translation stays as it is.
     */
    public final void scaleByThousand() {
        AffineTransform scale = new AffineTransform();
        scale.scaleX = 1000.0;
        scale.scaleY = 1000.0;
        scale.translateY = 0.0;
        scale.translateX = 0.0;
        scale.skewX = 0.0;
        scale.skewY = 0.0;
        // The product is this matrix times the scale, so the scale applies first: each linear
        // entry is multiplied by 1000 and the translation column adds only zeros. Example: scaleX
        // 2, skewX 0.5 and translateX 3 become 2000, 500 and 3.
        double m00 = this.scaleX;
        double m01 = this.skewX;
        // These zero products keep the full matrix multiply. They differ from 0.0 only when an
        // entry is infinite or NaN, and then they yield NaN.
        double m01Zero = 0.0 * m01;
        double m10 = this.skewY;
        double m11 = this.scaleY;
        double m11Zero = 0.0 * m11;
        double newM10 = m11Zero + 1000.0 * m10;
        double m00Zero = m00 * 0.0;
        double newM01 = m01 * 1000.0 + m00Zero;
        double m10Zero = 0.0 * m10;
        double newM11 = m11 * 1000.0 + m10Zero;
        double newM02 = m01Zero + m00Zero + translateX;
        double newM12 = m11Zero + m10Zero + translateY;
        AffineTransform result = new AffineTransform(0);
        double newM00 = result.scaleX = 1000.0 * m00 + m01Zero;
        result.skewY = newM10;
        result.skewX = newM01;
        result.scaleY = newM11;
        result.translateX = newM02;
        result.translateY = newM12;
        this.scaleX = newM00;
        this.skewY = newM10;
        this.skewX = newM01;
        this.scaleY = newM11;
        this.translateX = newM02;
        this.translateY = newM12;
    }

    /**
     * Transform the original point <code>orig</code> into <code>point</code>.
     *
     * @param orig the original point to be transformed.
     * @param point the destination point to hold the resulting
     * (transformed) point.
     */
    public final void transform(float[] orig, float[] point) {
        // Both coordinates are read before either is written, so orig and point may be the same
        // array; each array needs at least two elements.
        float origin0 = orig[0];
        float origin1 = orig[1];
        point[0] = (float)(((double)origin0 * scaleX) + ((double)origin1 * skewX) +
                (double)translateX);
        point[1] = (float)(((double)origin0 * skewY) + ((double)origin1 * scaleY) +
                (double)translateY);
    }

    /**
     * Leaves all six fields at 0.0 rather than the identity and never reads its argument;
     * scaleByThousand sets every field afterwards.
     */
    public AffineTransform(int ignored) {
    }

    @Override
    public final Object clone() {
        try {
            // All fields are primitives, so the shallow copy shares no state with this object.
            return super.clone();
        } catch (CloneNotSupportedException cannotHappen) {
            throw new InternalError();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof AffineTransform other) {
            // The comparisons use exact ==, so 0.0 equals -0.0, and a NaN entry makes two distinct
            // objects unequal even when their fields are identical.
            return (this.scaleX == other.scaleX && this.skewX == other.skewX && this.translateX == other.translateX && this.skewY == other.skewY &&
                    this.scaleY == other.scaleY && this.translateY == other.translateY);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so transforms that equals matches hash alike.
        return java.util.Arrays.hashCode(new double[] {scaleX + 0.0, skewX + 0.0, translateX + 0.0, skewY + 0.0, scaleY + 0.0, translateY + 0.0});
    }

    @Override
    public final String toString() {
        return AffineTransform.class.getName() + "[[" + scaleX + ", " + skewX + ", " +
                translateX + "], [" + skewY + ", " + scaleY + ", " + translateY + "]]";
    }
}
