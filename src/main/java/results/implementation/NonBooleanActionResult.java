/*
 * Carries the answer tuples of a non-boolean query along with a failure flag and an explanation.
 * Shell sorts the tuple texts and prints them followed by their count.
 */
package results.implementation;

import java.util.Set;

import results.actionResults.IActionResult;
import results.explanation.IIntegrityExplanation;
import tuple.ITuple;

/**
 * The answer tuples of a non-boolean query, with a failure flag and an explanation.
 */
public class NonBooleanActionResult implements IActionResult {
	private final Set<ITuple> tuples;
	private final boolean failed;
	private final IIntegrityExplanation explanation;

	public NonBooleanActionResult(Set<ITuple> tuples, boolean failed,
			IIntegrityExplanation explanation) throws MalformedResultException {
		// Only the tuple set is required; failed and explanation are stored exactly as given.
		if (tuples == null)
			throw new MalformedResultException("A non-boolean result needs its tuples.");
		this.tuples = tuples;
		this.failed = failed;
		this.explanation = explanation;
	}

	/**
	 * Returns the stored set itself, not a copy. An empty set makes Shell print "0 tuples".
	 */
	public Set<ITuple> getTuples() {
		return tuples;
	}

	@Override
	public boolean isFailed() {
		return failed;
	}

	@Override
	public IIntegrityExplanation getExplanation() {
		return explanation;
	}
}
