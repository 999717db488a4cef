/*
 * Applies a quadrature rule whose points and weights are held by the superclass, relying on the
 * points being symmetric about zero. Only the first half of the points is read; each is paired
 * with its negative, both values share its weight, and odd counts add a middle term at 0. The
 * Pair2 constructor unpacks the pair into the point and weight arrays.
 */
package math.integrate;

import math.util.Pair2;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NonMonotonicSequenceException;

public class SymmetricWeightedRule extends AbstractQuadratureRule {
    public SymmetricWeightedRule(double[] points, double[] weights) throws NonMonotonicSequenceException, DimensionMismatchException {
        super(points, weights);
    }

    public SymmetricWeightedRule(Pair2<double[], double[]> rule) throws NonMonotonicSequenceException {
        this(rule.getFirst(), rule.getSecond());
    }

    @Override
    public double integrate(UnivariateFunction f) {
        int numPoints = getNumPoints();
        // A one-point rule is evaluated at 0.0 rather than at getPoint(0).
        if (numPoints == 1) {
            return getWeight(0) * f.value(0.0d);
        }
        int iMax = numPoints / 2;
        double ci = 0.0d;
        double sum = 0.0d;
        // Compensated (Kahan) summation over symmetric point pairs.
        for (int i = 0; i < iMax; i++) {
            double x = getPoint(i);
            double weight = getWeight(i);
            // Values at −x come from negating the point, not from reading index n−1−i; with the
            // 2-point Legendre rule, f(x) = x² gives (1/3 + 1/3)·1 = 2/3.
            double ai = (f.value(x) + f.value(-x)) * weight;
            double yi = ai - ci;
            double bi = sum + yi;
            ci = (bi - sum) - yi;
            sum = bi;
        }
        if (numPoints % 2 != 0) {
            // The middle term for odd counts uses the point 0.0 and also folds in the leftover
            // compensation ci.
            sum += getWeight(iMax) * f.value(0.0d) - ci;
        }
        return sum;
    }
}
