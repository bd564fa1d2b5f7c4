/*
 * Wraps a list of operands. Equality and hashing follow the list, so two tuples match only with
 * equal operands in the same order, and an instance of another ITuple implementation never
 * matches.
 */
package tuple;

import java.util.List;
import java.util.stream.Collectors;

import queries.relational.calculus.syntax.IOperand;

/**
 * A row of operands, compared by value; printed as "(v1, v2)".
 */
public class Tuple implements ITuple {
	private final List<IOperand> content;

	public Tuple(List<IOperand> content) {
		// The list is stored as given, not copied.
		this.content = content;
	}

	@Override
	public List<IOperand> getContent() {
		return content;
	}

	@Override
	public int getSize() {
		return content.size();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Tuple && content.equals(((Tuple) o).content);
	}

	@Override
	public int hashCode() {
		return content.hashCode();
	}

	@Override
	public String toString() {
		return content.stream().map(Object::toString).collect(Collectors.joining(", ", "(", ")"));
	}
}
