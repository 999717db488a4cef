package dsp.filter;

import org.apache.commons.math3.complex.Complex;

/**
 * Class for the calculation of high-pass IIR filter coefficients using frequencies transform
 * using bilinear design.
 */
public class HighpassTransform {

    public double prewarp;

    /**
     * Constructor.
     *
     * @param digitalNorm Cutoff frequency divided by the sampling frequency.
     * @param tgt       Layout receiving the transformed poles and zeros.
     * @param src        Analog prototype layout.
     */
    public HighpassTransform(double digitalNorm, PoleZeroLayout tgt,
                             PoleZeroLayout src) {
        tgt.reset();
        // Prewarp is the cotangent cot(pi * cutoff / sampling rate), so a cutoff of 0.25 gives 1.
        prewarp = 1.0 / Math.tan(Math.PI * digitalNorm);
        int count = src.getNumPoles();
        int half = count / 2;

        for (int i = 0; i < half; ++i) {
            PoleZeroPair section = src.getPair(i);
            tgt.addPoleZeroConjugatePairs(
                    bilinear(section.poles.first),
                    bilinear(section.zeros.first));
        }

        if ((count & 1) == 1) {
            PoleZeroPair section = src.getPair(half);
            tgt.add(
                    bilinear(section.poles.first),
                    bilinear(section.zeros.first));
        }

        double initialAngle = src.getNormalW();
        // The normalization angle is mirrored to match the negated mapping, so a prototype normal
        // at 0 becomes pi.
        tgt.setNormal(Math.PI - initialAngle, src.getNormalGain());
    }

    /**
     * Bilinear transformation of a Complex descriptor.
     *
     * @param comp Complex value.
     * @return Bilinear-transformed Complex value.
     */
    public final Complex bilinear(Complex comp) {

        // An analog zero at infinity maps to z = 1, the DC point.
        if (comp.isInfinite()) {
            return new Complex(1.0, 0.0);
        }

        Complex ss = comp.multiply(prewarp);
        // This is the lowpass mapping (1 + sT) / (1 - sT) negated, which moves each frequency w to
        // pi - w.
        return new Complex(-1.0).multiply(new Complex(1.0).add(ss))
                .divide(new Complex(1.0).subtract(ss));
    }
}
