/*
 * Base for polynomial root solvers. initialize runs the generic setup and then keeps the same
 * function in a PolynomialFunction-typed field, so subclasses can read its coefficients without
 * casting.
 */
package math.solver;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.analysis.solvers.PolynomialSolver;

public abstract class AbstractPolynomialSolver extends AbstractUnivariateSolver<PolynomialFunction> implements PolynomialSolver {

    public PolynomialFunction polynomial;

    public AbstractPolynomialSolver(double absoluteAccuracy) {
        super(absoluteAccuracy);
    }

    public AbstractPolynomialSolver(double relativeAccuracy, double absoluteAccuracy) {
        super(relativeAccuracy, absoluteAccuracy);
    }

    public AbstractPolynomialSolver(double relativeAccuracy, double absoluteAccuracy, double functionValueAccuracy) {
        super(relativeAccuracy, absoluteAccuracy, functionValueAccuracy);
    }

    @Override
    public void initialize(int maxEval, PolynomialFunction f, double min, double max, double start) {
        super.initialize(maxEval, f, min, max, start);
        this.polynomial = f;
    }

    /**
     * polynomial stays null until the first initialize call, so calling this earlier throws
     * NullPointerException.
     */
    public double[] getCoefficients() {
        return this.polynomial.getCoefficients();
    }
}
