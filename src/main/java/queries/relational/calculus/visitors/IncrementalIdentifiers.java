package queries.relational.calculus.visitors;

import pdp.secure.UniformVariableAssignmentVisitor;

/**
 * UniformVariableAssignmentVisitor under the name the access-control code uses.
 */
public class IncrementalIdentifiers extends UniformVariableAssignmentVisitor {
	public IncrementalIdentifiers() {
		super();
	}

	public IncrementalIdentifiers(int min) {
		super(min);
	}
}
