/*
 * Computes n-point Gauss–Legendre nodes and weights on [-1, 1] in double precision, building each
 * rule from the (n-1)-point rule returned by getRule. Each negative root of P[n] is bisected
 * inside the bracket formed by neighbouring previous nodes, then mirrored with an equal weight;
 * odd rules add a node at zero.
 */
package math.integrate;

import math.util.Pair2;

import org.apache.commons.math3.exception.DimensionMismatchException;

/**
 * Evaluate Legendre-Gauss rules.
 *
 */
public class LegendreGaussRule extends AbstractRuleFactory<Double> {

	/**
	 * Compute rule.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Pair2<Double[], Double[]> computeRule(int numberOfPoints) throws DimensionMismatchException {
		if (numberOfPoints == 1) { // Break recursion.
			return new Pair2<Double[], Double[]>(new Double[] { 0.0 }, new Double[] { 2.0 });
		}

		// Get previous rule.
		Double[] previousPoints = getRule(numberOfPoints - 1).getFirst();

		// Compute next rule.
		Double[] points = new Double[numberOfPoints];
		Double[] weights = new Double[numberOfPoints];

		// Find i-th root of P[numberOfPoints] by bracketing.
		int iMax = numberOfPoints / 2;
		for (int i = 0; i < iMax; i++) {
			// -1 is the left end for the first root; when only one negative root exists (2 or 3
			// points) the bracket is all of [-1, 1].
			double a = (i == 0) ? -1 : previousPoints[i - 1];
			double b = (iMax == 1) ? 1 : previousPoints[i];

			// Compute P[numberOfPoints](a)
			double pma = 1;
			double pa = a;
			for (int k = 1; k < numberOfPoints; k++) {
				double ppa = ((2 * k + 1) * a * pa - k * pma) / (k + 1);
				pma = pa;
				pa = ppa;
			}

			double x = (a + b) * 0.5;
			double pmx = 1;
			double px = x;
			boolean done = false;
			do {
				// Bisection stops once the bracket is no wider than one ulp of x, and that last
				// pass still evaluates P[n] and P[n-1] at x for the weight.
				done = (b - a) <= Math.ulp(x);

				pmx = 1;
				px = x;
				for (int k = 1; k < numberOfPoints; k++) {
					double ppx = ((2 * k + 1) * x * px - k * pmx) / (k + 1);
					pmx = px;
					px = ppx;
				}

				if (!done) {
					if (pa * px <= 0) {
						b = x;
					} else {
						a = x;
						pa = px;
					}
					x = (a + b) * 0.5;
				}
			} while (!done);

			// Deduce value and weight at x.
			double d = numberOfPoints * (pmx - x * px);
			// With d = n·(P[n-1](x) − x·P[n](x)) the weight is 2(1 − x²)/d²; for the 2-point rule,
			// x ≈ −0.57735 gives d² = 4/3 and w = 1.
			double w = 2 * (1 - x * x) / (d * d);

			// Store result.
			points[i] = x;
			weights[i] = w;
			points[(numberOfPoints - i) - 1] = -x;
			weights[(numberOfPoints - i) - 1] = w;
		}

		// Add middle point for odd rules.
		if (numberOfPoints % 2 != 0) {
			double pmx = 1;
			for (int i = 1; i < numberOfPoints; i += 2) {
				// Yields P[n-1](0) for odd n, for example −1/2 when n=3, which makes the middle
				// weight 2/(3·(−1/2))² = 8/9.
				pmx = -i * pmx / (i + 1);
			}
			double d = numberOfPoints * pmx;
			points[iMax] = 0d;
			weights[iMax] = 2 / (d * d);
		}

		return new Pair2<Double[], Double[]>(points, weights);
	}

}
