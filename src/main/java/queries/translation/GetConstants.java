/*
 * Gathers each constant operand of a formula, used to build the active domain. It descends through
 * predicates, equalities, negations, connectives and quantifiers with the same instance, so found
 * constants accumulate in one ordered set across calls; use a fresh instance per formula if
 * results must not mix.
 */
package queries.translation;

import java.util.LinkedHashSet;
import java.util.Set;

import queries.operators.AndOperator;
import queries.operators.Equality;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.EqualityExpression;
import queries.relational.calculus.syntax.expressions.FalseExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.TrueExpression;
import queries.relational.calculus.syntax.expressions.UnaryExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import queries.relational.calculus.visitors.IVisitor;

/**
 * Collects the constants of an expression (for the active domain), in order of first occurrence.
 */
public class GetConstants implements IVisitor {
	/**
	 * Constants are equal by value, so R('a', x) AND x = 'a' yields a single 'a'; order is first
	 * occurrence.
	 */
	private final Set<Constant> constants = new LinkedHashSet<>();

	public Set<Constant> getConstants() {
		return constants;
	}

	@Override
	public void visit(Constant expr) {
		constants.add(expr);
	}

	/**
	 * Variables are not constants and add nothing.
	 */
	@Override
	public void visit(Variable var) {
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		// Binding does not affect constants, so the body is visited directly without a scoped
		// child visitor.
		expr.getExpression().accept(this);
	}

	@Override
	public void visit(PredicateExpression expr) {
		for (IOperand o : expr.getOperands())
			o.accept(this);
	}

	@Override
	public void visit(EqualityExpression expr) {
		expr.getOp1().accept(this);
		expr.getOp2().accept(this);
	}

	@Override
	public void visit(UnaryExpression expr) {
		expr.getExpression().accept(this);
	}

	@Override
	public void visit(PolyadicExpression expr) {
		for (IExpression e : expr.getExpressions())
			e.accept(this);
	}

	/**
	 * Constant formulas and operator markers contain no operands.
	 */
	@Override public void visit(TrueExpression expr) { }
	@Override public void visit(FalseExpression expr) { }
	@Override public void visit(AndOperator op) { }
	@Override public void visit(OrOperator op) { }
	@Override public void visit(NotOperator op) { }
	@Override public void visit(Equality op) { }
	@Override public void visit(ExistentialQuantifier op) { }
	@Override public void visit(UniversalQuantifier op) { }
}
