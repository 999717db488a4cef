/*
 * Computes n-point Gauss–Legendre nodes and weights on [-1, 1] in BigDecimal arithmetic at the
 * precision of mathContext. Each rule is built from the (n-1)-point rule fetched through getRule,
 * whose nodes bracket the new roots. Each negative root of P[n] is found by bisection on values
 * from the three-term Legendre recurrence, then mirrored to the positive side with the same
 * weight. Odd rules add a node at zero whose weight comes from P[n-1](0).
 */
package math.integrate;

import java.math.BigDecimal;
import java.math.MathContext;

import math.util.Pair2;

import org.apache.commons.math3.exception.DimensionMismatchException;

public class BigLegendreGaussRule extends AbstractRuleFactory<BigDecimal> {

	/** {@link MathContext} used for the computations. */
	public final MathContext mathContext;
	/** Minus 1 computed with mathContext precision. */
	public final BigDecimal minusOne;
	/** Two computed with mathContext precision. */
	public final BigDecimal two;
	/** One half computed with mathContext precision. */
	public final BigDecimal half;

	public BigLegendreGaussRule() {
		// DECIMAL128 gives 34 significant digits with HALF_EVEN rounding for the operations below.
		this(MathContext.DECIMAL128);
	}

	public BigLegendreGaussRule(MathContext mathContext) {
		this.mathContext = mathContext;
		two = new BigDecimal("2", mathContext);
		minusOne = new BigDecimal("-1", mathContext);
		half = new BigDecimal("0.5", mathContext);
	}

	@Override
	public Pair2<BigDecimal[], BigDecimal[]> computeRule(int numberOfPoints) throws DimensionMismatchException {
		// The one-point rule puts its node at 0 with weight 2, the length of [-1, 1], and every
		// larger rule is built on top of it.
		if (numberOfPoints == 1) { // Break recursion.
			return new Pair2<BigDecimal[], BigDecimal[]>(new BigDecimal[] { BigDecimal.ZERO }, new BigDecimal[] { two });
		}

		// Get previous rule.
		BigDecimal[] previousPoints = getRule(numberOfPoints - 1).getFirst();

		// Compute next rule.
		BigDecimal[] points = new BigDecimal[numberOfPoints];
		BigDecimal[] weights = new BigDecimal[numberOfPoints];

		// Find i-th root of P[numberOfPoints] by bracketing.
		int iMax = numberOfPoints / 2;
		for (int i = 0; i < iMax; i++) {
			// Roots of P[n] interlace those of P[n-1], so the i-th negative root lies between
			// previousPoints[i-1] and previousPoints[i], with -1 as the left end when i is 0.
			BigDecimal a = (i == 0) ? minusOne : previousPoints[i - 1];
			// With only one negative root (2 or 3 points) the right end is 1, so the search covers
			// all of [-1, 1]; for 3 points the first midpoint 0 is itself a root, and the sign
			// test then keeps the left half.
			BigDecimal b = (iMax == 1) ? BigDecimal.ONE : previousPoints[i];

			// Compute P[numberOfPoints](a) and P[numberOfPoints](b)
			BigDecimal pma = BigDecimal.ONE;
			BigDecimal pa = a;
			BigDecimal pmb = BigDecimal.ONE;
			BigDecimal pb = b;
			// Bonnet's recurrence (k+1)P[k+1] = (2k+1)·x·P[k] − k·P[k-1], started from P[0] = 1
			// and P[1] = x, leaves pa = P[n](a) and pma = P[n-1](a); for n=2 and a=-1, k=1 gives
			// pa = (3·1 − 1)/2 = 1.
			for (int k = 1; k < numberOfPoints; k++) {
				BigDecimal k2p1 = new BigDecimal((2 * k) + 1, mathContext);
				BigDecimal kBigDecimal = new BigDecimal(k, mathContext);
				BigDecimal kp1 = new BigDecimal(k + 1, mathContext);
				BigDecimal ppa = ((k2p1.multiply(a, mathContext).multiply(pa, mathContext))
					.subtract(kBigDecimal.multiply(pma, mathContext), mathContext))
					.divide(kp1, mathContext);
				BigDecimal ppb = ((k2p1.multiply(b, mathContext).multiply(pb, mathContext))
					.subtract(kBigDecimal.multiply(pmb, mathContext), mathContext))
					.divide(kp1, mathContext);
				pma = pa;
				pa = ppa;
				pmb = pb;
				pb = ppb;
			}

			boolean done = false;
			BigDecimal x = (a.add(b, mathContext)).multiply(half, mathContext);
			BigDecimal pmx = BigDecimal.ONE;
			BigDecimal px = x;
			do {
				// The stop test comes before re-evaluation, so the pass that sets done still
				// computes px = P[n](x) and pmx = P[n-1](x) at the final x for the weight; it
				// stops once the bracket is within ten units in the last place of x.
				done = b.subtract(a, mathContext).compareTo(x.ulp().multiply(BigDecimal.TEN, mathContext)) <= 0;

				pmx = BigDecimal.ONE;
				px = x;
				for (int k = 1; k < numberOfPoints; k++) {
					BigDecimal k2p1 = new BigDecimal((2 * k) + 1, mathContext);
					BigDecimal kBigDecimal = new BigDecimal(k, mathContext);
					BigDecimal kp1 = new BigDecimal(k + 1, mathContext);
					BigDecimal ppx = ((k2p1.multiply(x, mathContext).multiply(px, mathContext))
						.subtract(kBigDecimal.multiply(pmx, mathContext), mathContext))
						.divide(kp1, mathContext);
					pmx = px;
					px = ppx;
				}

				if (!done) {
					// A sign product of at most zero means P[n] changes sign or vanishes between a
					// and x, so the root stays in [a, x]; otherwise it lies in [x, b], and pa
					// takes px so it still holds P[n](a) without another recurrence pass.
					if (pa.signum() * px.signum() <= 0) {
						b = x;
					} else {
						a = x;
						pa = px;
					}
					x = (a.add(b, mathContext)).multiply(half, mathContext);
				}
			} while (!done);

			// Deduce value and weight at x.
			BigDecimal numberOfPointsBigDecimal = new BigDecimal(numberOfPoints, mathContext);
			// d = n·(P[n-1](x) − x·P[n](x)) equals (1 − x²)·P'[n](x), so w = 2(1 − x²)/d² is the
			// Gauss weight 2/((1 − x²)·P'[n](x)²); for n=2 and x = −1/√3, d = 2x, d² = 4/3 and w =
			// 2·(2/3)/(4/3) = 1.
			BigDecimal d = numberOfPointsBigDecimal.multiply((pmx.subtract(x.multiply(px, mathContext), mathContext)));
			BigDecimal d2 = d.pow(2, mathContext);
			BigDecimal x2 = x.pow(2, mathContext);
			BigDecimal w = two.multiply(BigDecimal.ONE.subtract(x2, mathContext), mathContext).divide(d2, mathContext);

			// Store result.
			points[i] = x;
			weights[i] = w;
			// The roots are symmetric about zero, so the negative root goes at index i and its
			// mirror at n−1−i with the same weight; negative roots fill the front of the arrays
			// and positive ones the back.
			points[(numberOfPoints - i) - 1] = x.negate(mathContext);
			weights[(numberOfPoints - i) - 1] = w;
		}

		// Add middle point for odd rules.
		if ((numberOfPoints % 2) != 0) {
			BigDecimal pmx = BigDecimal.ONE;
			// For odd n this product of −i/(i+1) over odd i below n equals P[n-1](0); for n=3 it
			// gives −1/2.
			for (int i = 1; i < numberOfPoints; i += 2) {
				BigDecimal iBigDecimal = new BigDecimal(i, mathContext);
				BigDecimal ip1 = new BigDecimal(i + 1, mathContext);
				pmx = (pmx.multiply(iBigDecimal, mathContext)).divide(ip1, mathContext).negate(mathContext);
			}
			BigDecimal numberOfPointsBigDecimal = new BigDecimal(numberOfPoints, mathContext);
			// At x = 0 the weight formula reduces to 2/(n·P[n-1](0))²; for n=3 that is 2/(9/4) =
			// 8/9, stored at the middle index iMax.
			BigDecimal d = ((pmx).multiply(numberOfPointsBigDecimal, mathContext)).pow(2, mathContext);
			BigDecimal w = two.divide(d, mathContext);
			points[iMax] = BigDecimal.ZERO;
			weights[iMax] = w;
		}

		return new Pair2<BigDecimal[], BigDecimal[]>(points, weights);
	}

}
