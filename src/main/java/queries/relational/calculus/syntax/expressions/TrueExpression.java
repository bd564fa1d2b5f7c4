/*
 * Single shared constant formula; the private constructor leaves one instance, so the inherited
 * identity equals already compares by value and copy can return this. SqlTranslator renders it as
 * (1=1).
 */
package queries.relational.calculus.syntax.expressions;

import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.visitors.IVisitor;

/**
 * The constant formula TRUE (a singleton).
 */
public class TrueExpression implements IExpression {
	private static final TrueExpression instance = new TrueExpression();

	private TrueExpression() {
	}

	public static TrueExpression getInstance() {
		return instance;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public TrueExpression copy() {
		return this;
	}

	@Override
	public int hashCode() {
		return 1;
	}

	@Override
	public String toString() {
		return "TRUE";
	}
}
