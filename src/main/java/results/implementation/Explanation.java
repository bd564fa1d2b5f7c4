/*
 * Holds a fixed explanation text, which Shell prints after "integrity violation: " when an action
 * result reports failure.
 */
package results.implementation;

import results.explanation.IIntegrityExplanation;

/**
 * An explanation text.
 */
public class Explanation implements IIntegrityExplanation {
	private final String explanation;

	public Explanation(String explanation) {
		this.explanation = explanation;
	}

	@Override
	public String getExplanation() {
		return explanation;
	}
}
