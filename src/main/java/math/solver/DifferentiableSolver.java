/*
 * Base for solvers that need first derivatives. initialize also keeps the function in a
 * UnivariateDifferentiableFunction-typed field, and valueWithDerivative returns both the value and
 * the derivative at a point for the cost of one counted evaluation.
 */
package math.solver;

import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;
import org.apache.commons.math3.analysis.differentiation.UnivariateDifferentiableFunction;
import org.apache.commons.math3.analysis.solvers.UnivariateDifferentiableSolver;
import org.apache.commons.math3.exception.TooManyEvaluationsException;

public abstract class DifferentiableSolver extends AbstractUnivariateSolver<UnivariateDifferentiableFunction> implements UnivariateDifferentiableSolver {

    public UnivariateDifferentiableFunction differentiableFunction;

    public DifferentiableSolver(double absoluteAccuracy) {
        super(absoluteAccuracy);
    }

    public DifferentiableSolver(double relativeAccuracy, double absoluteAccuracy, double functionValueAccuracy) {
        super(relativeAccuracy, absoluteAccuracy, functionValueAccuracy);
    }

    @Override
    public void initialize(int maxEval, UnivariateDifferentiableFunction f, double min, double max, double startValue) {
        super.initialize(maxEval, f, min, max, startValue);
        this.differentiableFunction = f;
    }

    public DerivativeStructure valueWithDerivative(double point) throws TooManyEvaluationsException {
        incrementEvaluationCount();
        // A DerivativeStructure with one free parameter, order 1, index 0 and value point makes
        // point the variable, so the result carries f(point) and f'(point).
        return this.differentiableFunction.value(new DerivativeStructure(1, 1, 0, point));
    }
}
