package dsp.filter;

import math.solver.PolynomialRootFinder;

import org.apache.commons.math3.complex.Complex;

/**
 * Filter design.
 */
public class FilterDesigner extends FilterCascade {

    /**
     * This is the analog prototype: poles are roots of the polynomial from besselCoefficient, and
     * every zero is at infinity.
     */
    public class TransformTable extends PoleZeroLayout {
        public int size;
        public double[] coefficients;
        public Complex[] roots;

        public TransformTable(int sizeFilter) {
            super(sizeFilter);
            this.size = sizeFilter;
            this.coefficients = new double[sizeFilter + 1];
            this.roots = new Complex[sizeFilter];
            // The prototype is normalized at angle 0 with gain 1.
            setNormal(0.0, 1.0);
        }

        /**
         * Coefficient of the analog prototype polynomial:
         * (2n - k)! / ((n - k)! * k! * 2^(n - k)).
         *
         * @param co          Index k of the coefficient.
         * @param filterOrder order n of the filter.
         * @return double containing the calculation result.
         */
        public final double besselCoefficient(int co, int filterOrder) {
            double result;
            double filterSize = 2.0 * (double) filterOrder;

            // For n = 2 this gives k=0: 24/8 = 3, k=1: 6/2 = 3, k=2: 2/2 = 1, i.e. coefficients 3,
            // 3, 1. Orders of 86 and above push the numerator past 170! and it becomes Infinity.
            result = safeFactorial((int) (filterSize - (double) co)) /
                    (safeFactorial(filterOrder - co) * safeFactorial(co)
                            * Math.pow(2.0, filterOrder - co));

            return result;
        }

        public void computeRoots() {
            reset();
            int ii;
            Complex calcROots;

            // The loop fills n + 1 coefficients, for k from 0 to n.
            for (ii = 0; ii < this.size + 1; ii++) {
                coefficients[ii] = besselCoefficient(ii, this.size);
            }

            PolynomialRootFinder rc = new PolynomialRootFinder();
            roots = rc.findRoots(coefficients, 0);

            // Every zero is placed at infinity, which the lowpass and highpass transforms map to
            // -1 and 1.
            calcROots = Complex.INF;
            int sizeTemp = this.size / 2;

            // Only the first n/2 roots are used, each one added as a conjugate pair.
            for (ii = 0; ii < sizeTemp; ii++) {
                addPoleZeroConjugatePairs(roots[ii], calcROots);
            }
            if ((this.size & 0x01) == 1) {
                // For odd order, root n/2 has its imaginary part dropped so the lone pole is real.
                add(new Complex(roots[sizeTemp].getReal()), calcROots);
            }
        }
    }

    /**
     * Designs a band-pass filter with mode 1.
     *
     * @param order filter order.
     * @param sf       sampling frequency of the signal.
     * @param f1       1st cutoff frequency.
     * @param f2       2nd cutoff frequency.
     */
    public void designBandDefault(int order, double sf, double f1, double f2) {
        designBandCore(order, sf, f1, f2, 0x01);
    }

    public final void designBandCore(int order, double sf, double f1, double f2, int mode) {
        TransformTable tf = new TransformTable(order);
        tf.computeRoots();
        // Band designs get a layout of twice the order, while lowpass and highpass use the order
        // itself.
        PoleZeroLayout filt = new PoleZeroLayout(2 * order);
        // Cutoffs are divided by the sampling rate, e.g. 5 Hz at 100 Hz becomes 0.05.
        BandPassTransform bp = new BandPassTransform(f1 / sf, f2 / sf, filt, tf);
        setLayout(filt, mode);
    }

    /**
     * Designs a band-pass filter.
     *
     * @param order filter order.
     * @param sf       sampling frequency of the signal.
     * @param f1       1st cutoff frequency.
     * @param f2       2nd cutoff frequency.
     * @param mode     mode passed to the cascade layout.
     */
    public void designBandWithMode(int order, double sf, double f1, double f2, int mode) {
        designBandCore(order, sf, f1, f2, mode);
    }

    /**
     * Designs a band-stop filter with mode 1.
     *
     * @param order filter order.
     * @param sf       sampling frequency of the signal.
     * @param f1       1st cutoff frequency.
     * @param f2       2nd cutoff frequency.
     */
    public void designBandAlt(int order, double sf, double f1, double f2) {
        designBandAltCore(order, sf, f1, f2, 0x01);
    }

    public final void designBandAltCore(int order, double sf, double f1, double f2, int mode) {
        TransformTable tt = new TransformTable(order);
        tt.computeRoots();
        PoleZeroLayout tf = new PoleZeroLayout(2 * order);
        BandStopTransform bpStd = new BandStopTransform(f1 / sf, f2 / sf, tf, tt);
        setLayout(tf, mode);
    }

    /**
     * Designs a band-stop filter.
     *
     * @param order filter order.
     * @param sf       sampling frequency of the signal.
     * @param f1       1st cutoff frequency.
     * @param f2       2nd cutoff frequency.
     * @param mode     mode passed to the cascade layout.
     */
    public void designBandAltWithMode(int order, double sf, double f1, double f2, int mode) {
        designBandAltCore(order, sf, f1, f2, mode);
    }

    /**
     * Designs a high-pass filter with mode 1.
     *
     * @param order filter order.
     * @param sf       Sampling frequency of the signal.
     * @param fs       Cutoff frequency.
     */
    public void designHighpassDefault(int order, double sf, double fs) {
        designHighpass(order, sf, fs, 0x01);
    }

    public final void designHighpass(int order, double sf, double fs, int mode) {
        TransformTable tf = new TransformTable(order);
        tf.computeRoots();
        PoleZeroLayout filt = new PoleZeroLayout(order);
        // The transform is built only for its side effect of filling filt.
        HighpassTransform bp = new HighpassTransform(fs / sf, filt, tf);
        setLayout(filt, mode);
    }

    /**
     * Designs a high-pass filter.
     *
     * @param order filter order.
     * @param sf       Sampling frequency of the signal.
     * @param fs       Cutoff frequency.
     * @param mode     mode passed to the cascade layout.
     */
    public void designHighpassWithMode(int order, double sf, double fs, int mode) {
        designHighpass(order, sf, fs, mode);
    }

    /**
     * Designs a low-pass filter with mode 1.
     *
     * @param order filter order.
     * @param sf       Sampling frequency of the signal.
     * @param fs       Cutoff frequency.
     */
    public void designLowpassDefault(int order, double sf, double fs) {
        designLowpass(order, sf, fs, 0x01);
    }

    /**
     * Designs a low-pass filter.
     *
     * @param order filter order.
     * @param sf       Sampling frequency of the signal.
     * @param fs       Cutoff frequency.
     * @param mode     mode passed to the cascade layout.
     */
    public void designLowpassWithMode(int order, double sf, double fs, int mode) {
        designLowpass(order, sf, fs, mode);
    }

    /**
     * 0! is 1. For negative n the loop never runs and n itself is returned.
     */
    public final double safeFactorial(int n) {
        if (n == 0) {
            return 1.0;
        }
        double result = n;
        // The result is a double, so large n overflows to Infinity instead of wrapping.
        for (double k = n - 1; k > 0.0; k -= 1.0) {
            result *= k;
        }
        return result;
    }

    public final void designLowpass(int order, double sf, double fs, int mode) {
        TransformTable tf = new TransformTable(order);
        tf.computeRoots();
        PoleZeroLayout filt = new PoleZeroLayout(order);
        // The transform writes the digital poles and zeros into filt, and only filt is used
        // afterwards.
        LowpassTransform bp = new LowpassTransform(fs / sf, filt, tf);
        setLayout(filt, mode);
    }
}
