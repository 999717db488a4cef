/*
 * Base for one-variable root solvers. All three solve overloads pass through initialize, which
 * stores the function, bounds, start value and an evaluation counter, and then call the subclass's
 * doSolve. Subclasses read the stored values through the getters and evaluate the function only
 * through computeValue, which charges each call to the counter. Every solve overwrites these
 * per-run fields, so an instance holds the state of one solve at a time. The three accuracies are
 * fixed at construction.
 */
package math.solver;

import mathutil.TileRecord;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.solvers.BaseUnivariateSolver;
import org.apache.commons.math3.exception.MaxCountExceededException;
import org.apache.commons.math3.exception.NoBracketingException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.NumberIsTooLargeException;
import org.apache.commons.math3.exception.TooManyEvaluationsException;
import org.apache.commons.math3.util.IntegerSequence;

public abstract class AbstractUnivariateSolver<FUNC extends UnivariateFunction> implements BaseUnivariateSolver<FUNC> {

    public static final double DEFAULT_ABSOLUTE_ACCURACY = 1.0E-14d;
    public static final double DEFAULT_RELATIVE_ACCURACY = 1.0E-15d;
    public final double absoluteAccuracy;
    /**
     * Read by getEvaluations and getMaxEvaluations; initialize replaces it with a counter built
     * from that call's maxEval.
     */
    public IntegerSequence.Incrementor evaluations;
    public FUNC function;
    public final double functionValueAccuracy;
    public double lowerBound;
    public final double relativeAccuracy;
    public double startValue;
    public double upperBound;

    public AbstractUnivariateSolver(double absoluteAccuracy) {
        // Sets the relative accuracy to 1e-14 and the function-value accuracy to 1e-15.
        this(1.0E-14d, absoluteAccuracy, 1.0E-15d);
    }

    public AbstractUnivariateSolver(double relativeAccuracy, double absoluteAccuracy) {
        this(relativeAccuracy, absoluteAccuracy, 1.0E-15d);
    }

    public AbstractUnivariateSolver(double relativeAccuracy, double absoluteAccuracy, double functionValueAccuracy) {
        this.absoluteAccuracy = absoluteAccuracy;
        this.relativeAccuracy = relativeAccuracy;
        this.functionValueAccuracy = functionValueAccuracy;
        this.evaluations = IntegerSequence.Incrementor.OooO0OO();
    }

    @Override
    public double solve(int maxEval, FUNC f, double min, double max) {
        // The start value is the interval midpoint; for example, min 0 and max 4 give a start of
        // 2.
        return solve(maxEval, f, min, max, min + (0.5d * (max - min)));
    }

    @Override
    public double solve(int maxEval, FUNC f, double startValue) throws TooManyEvaluationsException, NoBracketingException {
        // Both bounds are passed as NaN, so in this overload only the start value gives doSolve a
        // location.
        return solve(maxEval, f, Double.NaN, Double.NaN, startValue);
    }

    @Override
    public double solve(int maxEval, FUNC f, double min, double max, double startValue) throws TooManyEvaluationsException, NoBracketingException {
        // initialize must run first, because doSolve reads the function, bounds and start value it
        // stores.
        initialize(maxEval, f, min, max, startValue);
        return doSolve();
    }

    public void initialize(int maxEval, FUNC f, double min, double max, double start) throws NullArgumentException {
        TileRecord.checkNotNull(f);
        this.lowerBound = min;
        this.upperBound = max;
        this.startValue = start;
        this.function = f;
        this.evaluations = this.evaluations.OooOO0(maxEval).OooOO0O(0);
    }

    public double computeValue(double point) throws TooManyEvaluationsException {
        // The count is raised before the function is called, so once the limit is hit the
        // exception is thrown and point is never evaluated.
        incrementEvaluationCount();
        return this.function.value(point);
    }

    public abstract double doSolve() throws TooManyEvaluationsException, NoBracketingException;

    public double getUpperBound() {
        return this.upperBound;
    }

    public double getLowerBound() {
        return this.lowerBound;
    }

    public void incrementEvaluationCount() throws TooManyEvaluationsException {
        try {
            this.evaluations.OooO0o();
        } catch (MaxCountExceededException e) {
            // Rethrown as TooManyEvaluationsException with the same limit, which is the exception
            // type the solve methods declare.
            throw new TooManyEvaluationsException(e.getMax());
        }
    }

    public double getStartValue() {
        return this.startValue;
    }

    public boolean isBracketing(double lower, double upper) {
        // Uses the function stored by initialize; before the first initialize that field is null.
        // The same holds for verifyBracketing.
        return UnivariateSolverUtils.isBracketing(this.function, lower, upper);
    }

    public boolean isSequence(double start, double mid, double end) {
        return UnivariateSolverUtils.isSequence(start, mid, end);
    }

    public void verifyBracketing(double lower, double upper) throws NullArgumentException, NoBracketingException {
        UnivariateSolverUtils.verifyBracketing(this.function, lower, upper);
    }

    public void verifyInterval(double lower, double upper) throws NumberIsTooLargeException {
        UnivariateSolverUtils.verifyInterval(lower, upper);
    }

    public void verifySequence(double lower, double initial, double upper) throws NumberIsTooLargeException {
        UnivariateSolverUtils.verifySequence(lower, initial, upper);
    }

    @Override
    public double getAbsoluteAccuracy() {
        return this.absoluteAccuracy;
    }

    @Override
    public int getEvaluations() {
        return this.evaluations.OooO0Oo();
    }

    @Override
    public double getFunctionValueAccuracy() {
        return this.functionValueAccuracy;
    }

    @Override
    public int getMaxEvaluations() {
        return this.evaluations.OooO0o0();
    }

    @Override
    public double getRelativeAccuracy() {
        return this.relativeAccuracy;
    }
}
