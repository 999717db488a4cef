package dsp.filter;

import com.lib.health.utils.math.DoubleFft1d;

/**
 * Method to find the dominant frequency of a signal.
 */
public class SpectrumPeak {

    /**
     * Returns the frequency of the strongest spectrum bin from index 35 up to the signal length,
     * or 0 if no such bin is found.
     *
     * @param signal    Array containing the time-domain signal samples.
     * @param length   Length of the time-domain signal.
     * @param fs       Sampling frequency.
     * @return double Peak frequency component.
     */
    public static double findPeakFrequency(Double[] signal, int
            length, double fs) {
        double resultFrequency;
        int maxFreqItem = 0;
        double maxFreq = 0.0;
        int arrayCounter;
        double modPlane;
        int minFreqItem = 35;

        // The buffer is twice the signal length, and only the first half receives samples.
        double[] fftArray = new double[2 * length];

        for (arrayCounter = 0; arrayCounter < 2 * length; arrayCounter++) {
            fftArray[arrayCounter] = 0.0;
        }
        for (arrayCounter = 0; arrayCounter < length; arrayCounter++) {
            // signal must hold at least length non-null elements, since each is unboxed.
            fftArray[arrayCounter] = signal[arrayCounter];
        }

        DoubleFft1d fft = new DoubleFft1d(length);
        fft.computeFullSpectrum(fftArray);

        for (arrayCounter = 0; arrayCounter < 2 * length; arrayCounter++) {
            // Each entry is made positive on its own, and the search compares these single
            // entries.
            fftArray[arrayCounter] = Math.abs(fftArray[arrayCounter]);
        }

        // Entries below index 35 are skipped, and only indices below length are searched.
        for (arrayCounter = minFreqItem; arrayCounter < length; arrayCounter++) {
            modPlane = fftArray[arrayCounter];
            if (maxFreq < modPlane) {
                maxFreq = modPlane;
                maxFreqItem = arrayCounter;
            }
        }

        // If no entry exceeds 0, including when length is 35 or less, the result is 0.
        if (maxFreqItem < minFreqItem) {
            maxFreqItem = 0;
        }
        // For example, index 50 with fs 100 and length 500 gives 50 * 100 / 1000 = 5.0.
        resultFrequency = maxFreqItem * fs / (2 * length);
        return resultFrequency;
    }
}
