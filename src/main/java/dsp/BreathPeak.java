package dsp;

import com.lib.health.utils.math.DoubleFft1d;

/** Dominant frequency of a signal in the breathing band, the band below the one SpectrumPeak searches. */
public class BreathPeak {

    /**
     * Like SpectrumPeak.findPeakFrequency, searching spectrum entries 10 to 34: over 30 s of samples
     * entry i is i breaths a minute. Returns 0 when no entry exceeds 0.
     */
    public static double findPeakFrequency(Double[] signal, int length, double fs) {
        int minItem = 10;
        int maxItem = Math.min(35, length);
        double[] fftArray = new double[2 * length];
        for (int i = 0; i < length; i++) {
            fftArray[i] = signal[i];
        }
        new DoubleFft1d(length).computeFullSpectrum(fftArray);
        int peak = 0;
        double max = 0.0;
        for (int i = minItem; i < maxItem; i++) {
            double v = Math.abs(fftArray[i]);
            if (max < v) {
                max = v;
                peak = i;
            }
        }
        return peak * fs / (2 * length);
    }
}
