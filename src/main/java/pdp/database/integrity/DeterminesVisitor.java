/*
 * Walks an expression and clears its result when a predicate ranges over a type outside the given
 * set that cannot be traced back to it. A view outside the set is checked by running a fresh
 * visitor over its defining expression, so determination follows chains of views down to members
 * of the set. The result starts true and is only ever cleared, so one visitor gives the answer for
 * the whole expression it was applied to.
 */
package pdp.database.integrity;

import java.util.Set;

import objects.IType;
import objects.IView;

import queries.operators.AndOperator;
import queries.operators.Equality;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.syntax.IExpression;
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

import statements.abstractImplementation.IStatementFactory;

/**
 * Decides whether an expression is determined by a set of types: every predicate ranges over a
 * type of the set, or over a view whose own definition is determined by the set.
 */
public class DeterminesVisitor implements IVisitor {

	private final Set<? extends IType> types;
	private final IStatementFactory factory;
	/**
	 * Stays true until a predicate fails and is never set back, so predicates that are determined
	 * later cannot undo an earlier failure.
	 */
	private boolean result = true;

	public DeterminesVisitor(Set<? extends IType> types, IStatementFactory factory) {
		this.types = types;
		this.factory = factory;
	}

	public boolean getResult() {
		return result;
	}

	@Override
	public void visit(PredicateExpression expr) {
		IType type = expr.getType();
		// Membership uses the types' equals, which for Table and View compares ids only.
		if (types.contains(type))
			return;
		if (type instanceof IView) {
			// A separate visitor keeps the view's verdict apart until it is combined. With set
			// {T}, a predicate over view V defined over T is determined, while one over view W
			// defined over a table U outside the set is not.
			DeterminesVisitor v = new DeterminesVisitor(types, factory);
			((IView) type).getSelectQuery().getQuery().getExpression().accept(v);
			result = result && v.getResult();
		} else
			result = false;
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		// The bound variables do not matter here; only the predicates in the body do.
		expr.getExpression().accept(this);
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

	// Equalities, TRUE and FALSE name no type and are always determined; operands and operators
	// are not visited.

	@Override
	public void visit(EqualityExpression expr) {
	}

	@Override
	public void visit(TrueExpression expr) {
	}

	@Override
	public void visit(FalseExpression expr) {
	}

	@Override
	public void visit(Constant c) {
	}

	@Override
	public void visit(Variable v) {
	}

	@Override
	public void visit(AndOperator op) {
	}

	@Override
	public void visit(OrOperator op) {
	}

	@Override
	public void visit(NotOperator op) {
	}

	@Override
	public void visit(Equality op) {
	}

	@Override
	public void visit(ExistentialQuantifier op) {
	}

	@Override
	public void visit(UniversalQuantifier op) {
	}
}
