package history;

import results.implementation.BooleanActionResult;
import statements.interfaces.select.ISelectStatement;

/**
 * One history record: a select statement and its result.
 */
public class Entry {
	private final ISelectStatement statement;
	private final BooleanActionResult result;

	public Entry(ISelectStatement statement, BooleanActionResult result) {
		this.statement = statement;
		this.result = result;
	}
}
