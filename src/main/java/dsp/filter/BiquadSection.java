/*
 * Filters one sample at a time as a direct-form II biquad. It keeps two delay values, and reset
 * zeroes them.
 */
package dsp.filter;

public class BiquadSection extends SectionState {
    public double delay1;
    public double delay2;

    public BiquadSection() {
        reset();
    }

    @Override
    public double process(double input, BiquadCoefficients coeffs) {
        // Null coefficients pass the input through and leave the delays unchanged.
        if (coeffs == null) {
            return input;
        }

        double a1 = coeffs.a1;
        double d1 = delay1;
        double a2 = coeffs.a2;
        double d2 = delay2;

        double w = input - a1 * d1 - a2 * d2;
        double y = coeffs.b0 * w + coeffs.b1 * d1 + coeffs.b2 * d2;

        delay2 = d1;
        delay1 = w;
        return y;
    }

    @Override
    public void reset() {
        delay1 = 0.0;
        delay2 = 0.0;
    }
}
