package com.lib.health.utils.math

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** Discrete Fourier transform of n real samples. */
class DoubleFft1d(private val n: Int) {

    /**
     * In place: a holds n real samples in a[0 until n] (a.size >= 2n); on return a[2k] and
     * a[2k + 1] are the real and imaginary parts of frequency bin k, for k in 0 until n.
     */
    fun computeFullSpectrum(a: DoubleArray) {
        val input = a.copyOf(n)
        for (k in 0 until n) {
            var re = 0.0
            var im = 0.0
            for (t in 0 until n) {
                val angle = 2 * PI * ((k.toLong() * t) % n) / n
                re += input[t] * cos(angle)
                im -= input[t] * sin(angle)
            }
            a[2 * k] = re
            a[2 * k + 1] = im
        }
    }
}
