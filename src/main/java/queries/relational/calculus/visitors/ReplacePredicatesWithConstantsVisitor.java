/*
 * Rewrites every predicate that has constant operands: each constant is replaced by a fresh
 * variable, tied to it by an equality, and the result is wrapped in an existential quantifier over
 * those variables. Other nodes are rebuilt around transformed children, and equalities, true and
 * false are copied. The counter current is handed to each child visitor and read back afterwards,
 * so generated names are numbered without repeats across the whole tree. Read the tree from
 * getTransformed and the last number used from getCurrent.
 */
package queries.relational.calculus.visitors;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import queries.MalformedExpressionException;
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

public class ReplacePredicatesWithConstantsVisitor implements IVisitor {
	// The current values for the new variables
	private int current;
	private String prefix;
	private IExpression transformed;

	/**
	 * value is the last number already used; the first generated variable is prefix plus value +
	 * 1.
	 */
	public ReplacePredicatesWithConstantsVisitor(String prefix, int value) {
		this.prefix = prefix;
		current = value;
	}

	@Override
	public void visit(Constant expr) {
		assert false;
	}

	@Override
	public void visit(Variable var) {
		assert false;
	}

	@Override
	public void visit(PredicateExpression expr) {
		// First transform the operands;
		List<IOperand> operands = new Vector<>();
		List<IExpression> equalities = new Vector<>();
		LinkedHashSet<Variable> variables = new LinkedHashSet<>();
		// Variables pass through unchanged; each constant occurrence, even a repeated one, gets
		// its own new variable and equality.
		for (IOperand o : expr.getOperands()) {
			if (o instanceof Variable)
				operands.add(o);
			else if (o instanceof Constant) {
				Variable newVar = getNewVariable();
				operands.add(newVar);
				variables.add(newVar);
				try {
					equalities.add(new EqualityExpression(newVar, o));
				} catch (MalformedExpressionException e) {
					assert false;
				}
			} else
				assert false; // There can be no other type of operands!
		}
		// Now check if we need to change the predicate
		try {
			PredicateExpression pred = new PredicateExpression(
					expr.getType(), operands);
			if (equalities.size() == 0) // We do not need modifications.
				transformed = pred;
			else {
				// The predicate goes last in the conjunction. Example with prefix c and current 0:
				// P(x, 3, 4) becomes exists c1, c2 (c1 = 3 and c2 = 4 and P(x, c1, c2)), and
				// current ends at 2.
				equalities.add(pred);
				PolyadicExpression and = new PolyadicExpression(
						AndOperator.getInstance(), equalities);
				transformed = new QuantifiedExpression(
						ExistentialQuantifier.getInstance(), variables, and);
			}
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(EqualityExpression expr) {
		// Just copy the expression, equality expressions cannot contain
		// predicate expressions, so they stay the same.
		try {
			transformed = expr.copy();
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		// The bound variables are kept as they are; only the body is transformed, with the counter
		// passed into the child visitor.
		int v = current;
		ReplacePredicatesWithConstantsVisitor vR = new ReplacePredicatesWithConstantsVisitor(
				prefix, v);
		expr.getExpression().accept(vR);
		v = vR.getCurrent();
		try {
			transformed = new QuantifiedExpression(expr.getQuantifier(),
					expr.getVariables(), vR.getTransformed());
			// The counter is written back only after the node is built, so if construction fails
			// it keeps its old value.
			current = v;
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(UnaryExpression expr) {
		int v = current;
		ReplacePredicatesWithConstantsVisitor vR = new ReplacePredicatesWithConstantsVisitor(
				prefix, v);
		expr.getExpression().accept(vR);
		v = vR.getCurrent();
		try {
			// A unary operator only wraps its operand, so the rebuilt node takes the child's
			// transformed tree directly.
			transformed = new UnaryExpression(expr.getOperator(),
					vR.getTransformed());
			current = v;
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(UniversalQuantifier op) {
		assert false;
	}

	@Override
	public void visit(AndOperator op) {
		assert false;
	}

	@Override
	public void visit(Equality op) {
		assert false;
	}

	@Override
	public void visit(ExistentialQuantifier op) {
		assert false;
	}

	@Override
	public void visit(NotOperator op) {
		assert false;
	}

	@Override
	public void visit(OrOperator op) {
		assert false;
	}

	@Override
	public void visit(PolyadicExpression expr) {
		// v carries the counter from each operand to the next, so the second operand's generated
		// names start after the first operand's.
		int v = current;
		List<IExpression> exprs = new Vector<>();
		for (IExpression e : expr.getExpressions()) {
			ReplacePredicatesWithConstantsVisitor vR = new ReplacePredicatesWithConstantsVisitor(
					prefix, v);
			e.accept(vR);
			exprs.add(vR.getTransformed());
			v = vR.getCurrent();
		}
		try {
			transformed = new PolyadicExpression(expr.getOperator(), exprs);
			current = v;
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(FalseExpression expr) {
		// True and false contain no predicates, so a copy is enough.
		transformed = expr.copy();
	}

	@Override
	public void visit(TrueExpression expr) {
		transformed = expr.copy();
	}

	/**
	 * Increments before naming; returns null only when the Variable constructor rejects the name.
	 */
	private Variable getNewVariable() {
		try {
			current++;
			return new Variable(prefix + current);
		} catch (MalformedExpressionException e) {
			assert false;
		}
		return null;
	}

	public int getCurrent() {
		return current;
	}

	public IExpression getTransformed() {
		return transformed;
	}
}
