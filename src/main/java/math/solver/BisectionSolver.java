/*
 * Finds a root by repeated bisection of the stored bounds and stops once the interval width
 * reaches the absolute accuracy. The midpoint of the last interval is the answer.
 */
package math.solver;

import mathutil.DefaultConstructorMarker;

import org.apache.commons.math3.exception.TooManyEvaluationsException;

public class BisectionSolver extends AbstractBracketingSolver {

    public static final double DEFAULT_ABSOLUTE_ACCURACY = 1.0E-6d;

    public BisectionSolver() {
        this(1.0E-6d);
    }

    public BisectionSolver(double absoluteAccuracy) {
        super(absoluteAccuracy);
    }

    public BisectionSolver(double relativeAccuracy, double absoluteAccuracy) {
        super(relativeAccuracy, absoluteAccuracy);
    }

    @Override
    public double doSolve() throws TooManyEvaluationsException {
        double min = getLowerBound();
        double max = getUpperBound();
        verifyInterval(min, max);
        double absoluteAccuracy = getAbsoluteAccuracy();
        double m;
        // Halve the interval, keeping the half whose ends have opposite signs.
        do {
            m = UnivariateSolverUtils.midpoint(min, max);
            // f(min) is recomputed on every pass, so each pass uses two evaluations of the maxEval
            // budget.
            double yMin = computeValue(min);
            // A product of zero or NaN fails this test and moves max. For example, with f(x)=x-1
            // on [0,4], m=2 gives f(0)*f(2)=-1, so max becomes 2; then m=1 gives a product of 0,
            // so max becomes 1.
            if(computeValue(m) * yMin > 0.0D) {
                min = m;
            } else {
                max = m;
            }
        } while(!(DefaultConstructorMarker.abs(max - min) <= absoluteAccuracy));
        return UnivariateSolverUtils.midpoint(min, max);
    }
}
