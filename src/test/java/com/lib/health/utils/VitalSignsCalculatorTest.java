package com.lib.health.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VitalSignsCalculatorTest {

    private static final int W = 8;
    private static final int H = 8;

    /**
     * An NV21 frame of one colour, as the lit lens under a finger gives: brightness follows a pulse
     * of 1.2 Hz and breathing of 0.25 Hz; v sets how red it is (188: red mean 217, blue 81).
     */
    private static byte[] frame(double seconds, int v) {
        double y = 120 + 6 * Math.sin(2 * Math.PI * 1.2 * seconds) + 3 * Math.sin(2 * Math.PI * 0.25 * seconds);
        byte[] data = new byte[W * H * 3 / 2];
        for (int i = 0; i < W * H; i++) data[i] = (byte) Math.round(y);
        for (int i = W * H; i < data.length; i += 2) {
            data[i] = (byte) v;
            data[i + 1] = (byte) 108;
        }
        return data;
    }

    private static final class Recorder implements VitalSignsCalculator.CalcCallback {
        int starts;
        int unstable;
        int failed;
        VitalSigns stable;

        @Override public void onMeasureFailed() { failed++; }
        @Override public void onStart() { starts++; }
        @Override public void onUnstable(VitalSigns vitalSigns) { unstable++; }
        @Override public void onStable(VitalSigns vitalSigns) { stable = vitalSigns; }
    }

    /** Hands the calculator a frame every 33 ms of real time (the calculator reads the wall clock). */
    private static int feed(VitalSignsCalculator calculator, Recorder recorder, int frames, int v) throws InterruptedException {
        long start = System.currentTimeMillis();
        int fed = 0;
        while (fed < frames && recorder.stable == null) {
            calculator.processFrame(frame((System.currentTimeMillis() - start) / 1000.0, v), W, H, recorder);
            fed++;
            Thread.sleep(33);
        }
        return fed;
    }

    @Test
    public void thirtySecondsOfFramesGiveHeartRateOxygenBreathAndPressure() throws InterruptedException {
        VitalSignsCalculator calculator = new VitalSignsCalculator();
        Recorder recorder = new Recorder();
        int fed = feed(calculator, recorder, 2000, 188);

        VitalSigns signs = recorder.stable;
        assertEquals(1, recorder.starts);
        assertEquals(0, recorder.failed);
        // Every frame is a sample: the re-entry guard drops none.
        assertEquals(fed, signs.getCounter());
        assertEquals(fed - 1, recorder.unstable);
        assertTrue(signs.getTime() >= 30);
        assertEquals(72, signs.getBeats(), 2);
        assertEquals(15, signs.getBreathRate(), 1);
        // The same pulse on red (mean 217) and blue (mean 81): 100 - 5 * 81 / 217.
        assertEquals(98, signs.getO2());
        // Blood pressure from the pulse for the default person (male, 30 years, 65 kg, 170 cm).
        assertTrue(signs.getDp() >= 78 && signs.getDp() <= 80);
        assertTrue(signs.getSp() >= 122 && signs.getSp() <= 136);
    }

    @Test
    public void aDarkFrameStartsTheRunOver() throws InterruptedException {
        VitalSignsCalculator calculator = new VitalSignsCalculator();
        Recorder recorder = new Recorder();
        feed(calculator, recorder, 10, 188);
        // Red mean under 120: no finger on the lens.
        calculator.processFrame(frame(0, 100), W, H, recorder);
        assertEquals(1, recorder.starts);
        feed(calculator, recorder, 1, 188);
        assertEquals(2, recorder.starts);
    }
}
