/*
 * Turns a stream of camera frames into pulse, breath rate, blood oxygen and blood pressure
 * estimates. processFrame takes one value per colour channel from each frame and buffers it. Once
 * 30 seconds have passed since the run's first frame, it finds peak frequencies in the green and
 * red buffers for pulse and breath. It derives oxygen from the red and blue spread, and blood
 * pressure from the pulse plus the weight, height, age and gender of person. Before that point
 * each frame yields an onUnstable call with random values. At the end it calls onStable or
 * onMeasureFailed and clears the buffers, so the next frame starts a fresh run.
 */
package com.lib.health.utils

import com.lib.health.bean.PersonData
import dsp.BreathPeak
import dsp.filter.SpectrumPeak
import imaging.TileStateAction
import logging.Logger2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

//transfer heartRate to sp and dp.
//sp(收缩压)和dp(舒张压)的计算
class VitalSignsCalculator {

    companion object {
        //sp(mmHg)的性别系数.
        const val MALE_FACTOR = 5.0

        const val FEMALE_FACTOR = 4.5

        private const val TAG = "VitalSignsCalculator"

        //模拟波形的周期
        private const val CYCLE = 24
    }

    /**
     * Frames per second over the run, e.g. 450 frames in 30 s gives 15.0.
     */
    private var samplingFreq = 0.0
    private var o2 = 0
    private var avgBreathRate = 0.0

    /**
     * Running channel sums that give the means at the end of a run.
     */
    private var sumBlue = 0.0
    private var sumRed = 0.0
    /**
     * Sums of squared deviations, filled only after 30 s and cleared by resetBuffers; calcO2 reads
     * them.
     */
    private var blueVariance = 0.0
    private var redVariance = 0.0
    /**
     * Pulse chosen from the green and red results before it is truncated into beats.
     */
    private var avgPulseBpm = 0.0
    private var beats = 0
    private var sp = 0

    //舒张压
    private var dp = 0

    //呼吸率
    private var breathRate = 0

    /**
     * Frames in the current run; 1 marks a run's start.
     */
    private var sampleCount = 0

    /**
     * Wall-clock milliseconds at the run's first frame, the base for elapsedSeconds.
     */
    private var startTime = 0L

    //各颜色通道的采样值
    private val redSamples = ArrayList<Double>()
    private val greenSamples = ArrayList<Double>()
    private val blueSamples = ArrayList<Double>()

    var elapsedSeconds = 0.0

    /**
     * Stays at the male value until person is assigned; the female value lowers both pressures.
     */
    private var genderFactor = MALE_FACTOR

    /**
     * Setting person also picks genderFactor, so set it before a run reaches 30 s.
     */
    var person: PersonData = PersonData()
        set(value) {
            Logger2.d(TAG, "set person: $value")
            field = value
            if (value.isFemale()) {
                genderFactor = FEMALE_FACTOR
            } else {
                genderFactor = MALE_FACTOR
            }
        }

    /**
     * A frame that arrives while another is being processed is dropped. Every exit below sets this
     * back to false, and any new return path must do the same.
     */
    private val measuring = AtomicBoolean(false)

    interface CalcCallback {

        fun onMeasureFailed()

        fun onStart()

        fun onUnstable(vitalSigns: VitalSigns)

        fun onStable(vitalSigns: VitalSigns)
    }

    fun processFrame(
        data: ByteArray,
        w: Int,
        h: Int,
        callback: CalcCallback
    ) {
        Logger2.d(TAG, "calc: w=$w, h=$h")

        // compareAndSet lets only one caller in at a time.
        if (!measuring.compareAndSet(false, true)) return

        //Get the current frame's value for each channel
        val gfreq = TileStateAction.extractSignal(data.clone(), w, h, 3)

        val rfreq: Double = TileStateAction.extractSignal(data.clone(), w, h, 1)
        val bfreq: Double = TileStateAction.extractSignal(data.clone(), w, h, 2)

        sumRed += rfreq
        sumBlue += bfreq

        //Store the current samples in the correspondent array
        greenSamples.add(gfreq)
        redSamples.add(rfreq)

        blueSamples.add(bfreq)


        // The first frame of each run, including one after a reset, records the start time and
        // calls onStart.
        sampleCount++
        if (sampleCount == 1) {
            startTime = System.currentTimeMillis()

            callback.onStart()
        }

        // A red value under 120 drops the whole run. resetBuffers zeroes sampleCount, so the
        // next frame counts as a new start.
        if (rfreq < 120.0) {
            sampleCount = 0; // reset current samples count
            resetBuffers()

            measuring.set(false)
            return
        }

        // The elapsed time is recomputed on every frame; the 30 s check below reads it.
        elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000.0

        if (sampleCount == 0) {
            measuring.set(false)
            return
        }

        if (elapsedSeconds >= 30 && sampleCount > 0) {
            val raw_data_red = redSamples.toTypedArray() // Red
            val raw_data_blue = blueSamples.toTypedArray() //Blue
            val raw_data_green = greenSamples.toTypedArray() // green

            // Uses the real frame rate, since frames may be dropped or arrive unevenly.
            samplingFreq = sampleCount / elapsedSeconds

            Logger2.d(
                TAG,
                "calc: counter=$sampleCount, samplingFreq=$samplingFreq"
            )

            /*Calculate heart rate frequency from the green channel*/
            val HRFreq = SpectrumPeak.findPeakFrequency(
                raw_data_green,
                sampleCount,
                samplingFreq
            )
            // Converts Hz to per minute, rounding up: 1.2 Hz gives 72.
            val bpm = ceil(HRFreq * 60)

            //计算红色
            val HR1Freq = SpectrumPeak.findPeakFrequency(
                raw_data_red,
                sampleCount,
                samplingFreq
            )
            val bpm1 = ceil(HR1Freq * 60)
            Logger2.d(
                TAG, "calc: HRFreq=$HRFreq, bpm=$bpm, " +
                        "HR1Freq=$HR1Freq, bpm1=$bpm1"
            )


            /*Calculate breath rate frequency from the green channel*/
            val RRFreq = BreathPeak.findPeakFrequency(
                raw_data_green,
                sampleCount,
                samplingFreq
            )
            // 0.25 Hz gives 15 breaths per minute.
            val breath = ceil(RRFreq * 60)

            //计算 red 波长的呼吸
            val RR1Freq = BreathPeak.findPeakFrequency(
                raw_data_red,
                sampleCount,
                samplingFreq
            )
            val breath1 = ceil(RR1Freq * 60)


            Logger2.d(
                TAG, "calc: RRFreq=$RRFreq, breath=$breath, " +
                        "RR1Freq=$RR1Freq, breath1=$breath1"
            )


            val meanr = sumRed / sampleCount
            val meanb = sumBlue / sampleCount

            Logger2.d(
                TAG, "calc: meanr=$meanr, meanb=$meanb, " +
                        "sumred=$sumRed, sumblue=$sumBlue"
            )

            // Accumulates squared deviations for calcO2, which must run after this loop.
            for (i in 0 until sampleCount - 1) {
                val deltaBlue = (raw_data_blue[i] - meanb)
                blueVariance += deltaBlue * deltaBlue
                val deltaRed = (raw_data_red[i] - meanr)
                redVariance += deltaRed * deltaRed
            }

            calcO2(meanr, meanb)

            // Picks the source. If green is in range (pulse 47–200, breath 10–20) and red also is
            // (pulse 47–200, breath 10–24), both are averaged: green 72/15 and red 80/22 give
            // 76/18.5. If only one is in range, that one is used. If neither is, the pulses are
            // averaged and the larger breath is kept. In the first branch, red must meet a pulse
            // window of 60–200.
            if (!(bpm > 47.0) || !(bpm < 200.0) || !(breath > 10.0) || !(breath < 20.0)) {
                if (!(bpm1 > 60.0) || !(bpm1 < 200.0) || !(breath1 > 10.0) || !(breath1 < 20.0)) {
                    avgPulseBpm = (bpm + bpm1) / 2
                    avgBreathRate = Math.max(breath, breath1)
                } else {
                    avgPulseBpm = bpm1;
                    avgBreathRate = breath1;
                }
            } else if (!(bpm1 > 47.0) || !(bpm1 < 200.0) || !(breath1 > 10.0) || !(breath1 < 24.0)) {
                avgPulseBpm = bpm;
                avgBreathRate = breath;
            } else {
                avgPulseBpm = (bpm + bpm1) / 2;
                avgBreathRate = (breath + breath1) / 2.0;
            }

            // A pulse of 44 becomes 48, so the pulse bound below cannot fail after this.
            if (avgPulseBpm < 45.0)
                avgPulseBpm = 48.0

            Logger2.d(
                TAG,
                "calc: bufferAvgB=$avgPulseBpm, bufferAvgBr=$avgBreathRate"
            )

            // On failure the samples are dropped and the next frame starts a new run, then the
            // caller is told.
            if (avgPulseBpm < 40.0 || avgPulseBpm > 200.0 || avgBreathRate < 10.0 || avgBreathRate > 32.0) {
                //Invalid, reset and repeat
                Logger2.d(TAG, "processData: measurement failed")
                resetBuffers()
                callback.onMeasureFailed()
                measuring.set(false)
                return
            }

            // Must come before calcBloodPressure, which reads the truncated beats; 76.5 becomes
            // 76.
            assignIntegerVitals()
            calcBloodPressure()

            // If any value is 0, no callback is made, but the buffers are still cleared.
            if (!(beats == 0 || sp == 0 || dp == 0 || o2 == 0 || breathRate == 0)) {
                callback.onStable(buildSigns(true))
            }

            resetBuffers()

            measuring.set(false)
            return
        } else {
            // Before 30 s the caller gets random values, not partial results.
            callback.onUnstable(buildSigns(false))
            measuring.set(false)
            return
        }
    }

    /**
     * Compares the relative spread (SD over mean) of red and blue. For red 0.02 and blue 0.01, o2
     * = 100 − 5 × 2 = 90.
     */
    private fun calcO2(meanr: Double, meanb: Double) {
        // 100 − 5 × [(SD_Red ÷ AC_Red) ÷ (SD_IR ÷ AC_IR)
        //Calculate o2 from values
        val sdr = sqrt(redVariance / (sampleCount - 1)) / meanr
        val sdb = sqrt(blueVariance / (sampleCount - 1)) / meanb
        o2 = (100 - 5 * (sdr / sdb)).toInt()
    }

    /**
     * Truncates toward zero, e.g. breath 18.5 becomes 18.
     */
    private fun assignIntegerVitals() {
        beats = avgPulseBpm.toInt()
        breathRate = avgBreathRate.toInt()
    }

    /**
     * Passing false ignores the computed fields and returns random values.
     */
    private fun buildSigns(stable: Boolean): VitalSigns {
        if (!stable) {
            return simulateSigns()
        } else {
            Logger2.d(
                TAG,
                "buildSigns: beats=$beats, sp=$sp, " +
                        "dp=$dp, o2=$o2, breathRate=$breathRate"
            )
            return VitalSigns(
                beats,
                sp,
                dp,
                o2,
                breathRate,
                sampleCount,
                elapsedSeconds,
                stable
            )
        }
    }

    /**
     * The upper bounds are exclusive, e.g. beats 60–119. fakeWave follows sampleCount mod 24: 0
     * gives 0.0; 4 and 5 give the last red value scaled by 0.75–0.85 and 0.85–1.0; 6 gives minus
     * half the last green value; 7 gives the last green value; 8 gives the last blue value; any
     * other step gives a random 0–10. last() is safe here because processFrame has just added a
     * sample.
     */
    private fun simulateSigns(): VitalSigns {
        val beats = Random.nextInt(60, 120)
        val sp = Random.nextInt(60, 160)
        val dp = Random.nextInt(50, 100)
        val o2 = Random.nextInt(90, 105)
        val breath = Random.nextInt(9, 18)
        val num = sampleCount % CYCLE
        val time = elapsedSeconds
        return if (num == 0) {
            //形成跳跃点
            VitalSigns(beats, sp, dp, o2, breath, sampleCount, time, false)
        } else if (num == 4) {
            val fakeSin = redSamples.last() * Random.nextDouble(0.75, 0.85)
            VitalSigns(beats, sp, dp, o2, breath, sampleCount, time, false, fakeSin)
        } else if (num == 5) {

            val fakeSin = redSamples.last() * Random.nextDouble(0.85, 1.0)
            VitalSigns(beats, sp, dp, o2, breath, sampleCount, time, false, fakeSin)
        } else if (num == 6) {
            //形成跳跃点
            val fakeSin = -greenSamples.last() * 0.5
            VitalSigns(beats, sp, dp, o2, breath, sampleCount, time, false, fakeSin)
        } else if (num == 7) {
            val fakeSin = greenSamples.last()
            VitalSigns(beats, sp, dp, o2, breath, sampleCount, time, false, fakeSin)
        } else if (num == 8) {
            val fakeSin = blueSamples.last()
            VitalSigns(beats, sp, dp, o2, breath, sampleCount, time, false, fakeSin)
        } else {
            val fakeSin = Random.nextDouble(0.0, 10.0)
            VitalSigns(beats, sp, dp, o2, breath, sampleCount, time, false, fakeSin)
        }
    }

    /**
     * Only the first matching rule applies: age 30 with sp 140 loses 5–14. Age exactly 50 matches
     * neither of the last two rules.
     */
    private fun adjustSpByAge() {
        if (person.age < 35 && sp > 130) {
            sp -= Random.nextInt(5, 15)
            return
        }
        if (person.age < 50 && sp > 145) {
            sp -= Random.nextInt(4, 11)
            return
        }
        if (person.age > 50 && sp > 155) {
            sp -= Random.nextInt(4, 11)
        }
    }

    /**
     * p2 is body surface area from weight and height. i2 is 92.5 for the male factor and 83.25 for
     * the female one.
     */
    private fun calcBloodPressure() {
        val p1 =
            (364.5 - 1.23 * beats)
        //体表面积
        val p2 = (person.weight.pow(0.425) * 0.007184 * person.height.pow(0.725))
        val i1 = (((p1 - 35) * .25 + -6.6 - beats * .62 + p2 * 40.4 - person.age * .51) /
                (person.weight * .013 - person.age * .007 - beats * .004 + 1.307))
        val i2 = genderFactor * 18.5
        sp = (1.2 * i1 + i2).toInt()
        Logger2.d(TAG, "calcBloodPressure: sp=$sp")

        adjustSpByAge()

        // genderFactor*18.5
        dp = (i2 - i1 / 3).toInt()
    }

    /**
     * Clears the samples and the per-run sums, but keeps the last beats, sp, dp, o2 and
     * breathRate. startTime is set again on the next first frame. Callers can also use this to
     * abort a run.
     */
    fun resetBuffers() {
        redSamples.clear()
        greenSamples.clear()
        blueSamples.clear()

        sampleCount = 0
        sumRed = 0.0
        sumBlue = 0.0
        blueVariance = 0.0
        redVariance = 0.0
        elapsedSeconds = 0.0
        samplingFreq = 0.0
        avgPulseBpm = 0.0
        avgBreathRate = 0.0
    }

}
