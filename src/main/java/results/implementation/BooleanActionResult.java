/*
 * Carries the outcome of a boolean statement. Shell reads the truth value only for a select that
 * succeeded, and prints the explanation when the failed flag is set.
 */
package results.implementation;

import results.actionResults.IActionResult;
import results.explanation.IIntegrityExplanation;

/**
 * A boolean result with a failure flag and, when failed, an explanation.
 */
public class BooleanActionResult implements IActionResult {
	private final boolean result;
	/**
	 * When true, Shell prints the explanation and never reads result.
	 */
	private final boolean failed;
	private final IIntegrityExplanation explanation;

	public BooleanActionResult(boolean result, boolean failed, IIntegrityExplanation explanation)
			throws MalformedResultException {
		this.result = result;
		this.failed = failed;
		this.explanation = explanation;
	}

	public boolean getResult() {
		return result;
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
