/*
 * Base for solvers that use the older DifferentiableUnivariateFunction. initialize asks the
 * function for its derivative once per solve, and evaluateDerivative evaluates that derivative and
 * charges the same counter as computeValue.
 */
package math.solver;

import org.apache.commons.math3.analysis.DifferentiableUnivariateFunction;
import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.solvers.DifferentiableUnivariateSolver;
import org.apache.commons.math3.exception.TooManyEvaluationsException;

@Deprecated
public abstract class LegacyDifferentiableSolver extends AbstractUnivariateSolver<DifferentiableUnivariateFunction> implements DifferentiableUnivariateSolver {

    public UnivariateFunction derivative;

    public LegacyDifferentiableSolver(double absoluteAccuracy) {
        super(absoluteAccuracy);
    }

    public LegacyDifferentiableSolver(double relativeAccuracy, double absoluteAccuracy, double functionValueAccuracy) {
        super(relativeAccuracy, absoluteAccuracy, functionValueAccuracy);
    }

    @Override
    public void initialize(int maxEval, DifferentiableUnivariateFunction f, double min, double max, double startValue) {
        super.initialize(maxEval, f, min, max, startValue);
        // Called after super.initialize, so the derivative is fetched once per solve and replaces
        // the one from any earlier run.
        this.derivative = f.derivative();
    }

    public double evaluateDerivative(double point) throws TooManyEvaluationsException {
        // Each derivative evaluation uses up one of the maxEval evaluations, just as a function
        // evaluation does.
        incrementEvaluationCount();
        return this.derivative.value(point);
    }
}
