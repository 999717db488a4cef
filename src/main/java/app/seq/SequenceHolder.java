/*
 * Wraps one volatile long, so updates to sequenceNumber become visible across threads.
 */
package app.seq;

public class SequenceHolder {

	volatile long sequenceNumber;

	public SequenceHolder(long value) {
		this.sequenceNumber = value;
	}

}
