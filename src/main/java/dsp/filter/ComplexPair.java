package dsp.filter;

import org.apache.commons.math3.complex.Complex;

/**
 * Class associated to complex conjugated pair calculations.
 */
public class ComplexPair {
    public Complex first;
    public Complex second;

    /**
     * Constructor of a ComplexPair element.
     *
     * @param first  Contains the 1st Complex element of the pair.
     * @param second contains the 2nd Complex element of the pair.
     */
    public ComplexPair(Complex first, Complex second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Constructor of a ComplexPair element.
     *
     * @param first First element of the complex pair.
     */
    public ComplexPair(Complex first) {
        this.first = first;
        // A single-element pair gets zero as its second element.
        this.second = new Complex(0.0, 0.0);
    }

    /**
     * Determines if a given pair is a complex-conjugated pair or not.
     *
     * @return boolean
     */
    public boolean isConjugatePair() {
        // Exact comparison, so any rounding difference between the two values makes this false.
        return second.equals(first.conjugate());
    }

    /**
     * Determines the real-valued nature of a complex pair.
     *
     * @return boolean
     */
    public boolean isRealValued() {
        // For a complex first element, being real-valued means the second is its exact conjugate.
        if (first.getImaginary() != 0.0) {
            return second.equals(first.conjugate());
        } else {
            // For real elements both must be nonzero, so a pair from the one-argument constructor
            // never qualifies.
            return second.getImaginary() == 0.0 && second.getReal() != 0.0 && first.getReal() != 0.0;
        }
    }

    /**
     * Determines if both elements of the pair are all-real
     *
     * @return boolean
     */
    public boolean isAllReal() {
        return first.getImaginary() == 0.0 && second.getImaginary() == 0.0;
    }

    public boolean hasNaN() {
        return first.isNaN() || second.isNaN();
    }
}
