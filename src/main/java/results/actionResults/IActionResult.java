package results.actionResults;

import results.explanation.IIntegrityExplanation;

/**
 * The result of executing a statement.
 */
public interface IActionResult {

	boolean isFailed();

	IIntegrityExplanation getExplanation();
}
