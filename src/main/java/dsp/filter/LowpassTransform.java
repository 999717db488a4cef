/*
 * Maps an analog prototype's poles and zeros to a digital low-pass layout with the bilinear
 * transform. Conjugate pairs go in first. For an odd pole count, the pair at index count/2
 * follows. The prototype's normal frequency and gain are then copied over.
 */
package dsp.filter;

import org.apache.commons.math3.complex.Complex;

public class LowpassTransform {
    public final double prewarp;

    public LowpassTransform(double cutoffNormalized, PoleZeroLayout coeffs,
                            PoleZeroLayout tf) {
        coeffs.reset();

        // Prewarp is tan(pi*cutoff/fs); a normalised cutoff of 0.25 gives tan(pi/4) = 1.
        prewarp = Math.tan(Math.PI * cutoffNormalized);

        int biquadCount = tf.getNumPoles();
        int pairs = biquadCount / 2;

        for (int i = 0; i < pairs; i++) {
            PoleZeroPair cur = tf.getPair(i);
            coeffs.addPoleZeroConjugatePairs(
                    bilinear(cur.poles.first),
                    bilinear(cur.zeros.first)
            );
        }

        if ((biquadCount & 0x01) == 1) {
            PoleZeroPair cur = tf.getPair(pairs);
            coeffs.add(
                    bilinear(cur.poles.first),
                    bilinear(cur.zeros.first)
            );
        }

        coeffs.setNormal(tf.getNormalW(), tf.getNormalGain());
    }

    /**
     * Standard bilinear transform for poles/zeros:
     * z = (1 + sT) / (1 - sT), where s is the analog pole/zero and T is set via prewarp.
     */
    public final Complex bilinear(Complex sPlane) {
        if (sPlane.isInfinite()) {
            // An infinite analog zero maps to z = -1, the Nyquist point.
            return new Complex(-1.0, 0.0);
        }

        Complex scaled = sPlane.multiply(prewarp);
        Complex ONE = new Complex(1.0, 0.0);
        return ONE.add(scaled).divide(ONE.subtract(scaled));
    }
}
