/*
 * Single shared constant formula; the private constructor leaves one instance, so the inherited
 * identity equals already compares by value and copy can return this. SqlTranslator renders it as
 * (1=0).
 */
package queries.relational.calculus.syntax.expressions;

import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.visitors.IVisitor;

/**
 * The constant formula FALSE (a singleton).
 */
public class FalseExpression implements IExpression {
	private static final FalseExpression instance = new FalseExpression();

	private FalseExpression() {
	}

	public static FalseExpression getInstance() {
		return instance;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public FalseExpression copy() {
		return this;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		return "FALSE";
	}
}
