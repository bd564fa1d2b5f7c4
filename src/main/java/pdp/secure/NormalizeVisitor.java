/*
 * Expands view references in a formula. Each predicate over a view of the chosen privilege mode,
 * or over an anonymous view, is replaced by that view's defining expression, with the output
 * variables mapped to the predicate's operands. Composite nodes are rebuilt from children visited
 * by fresh visitors. A counter given to ReplaceFreeVariablesVisitor along with the prefix is
 * threaded through the children in visiting order. Expanded definitions are not visited again in
 * the same pass; the caller reads the formula from getNormalizedExpression and the final counter
 * from getMaximumValue.
 */
package pdp.secure;

import java.util.Vector;

import objects.IView;
import objects.PRIVILEGE_MODE;
import objects.implementation.AnonymousView;

import queries.MalformedExpressionException;
import queries.operators.AndOperator;
import queries.operators.Equality;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.INonBooleanQuery;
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
import queries.relational.calculus.visitors.ReplaceFreeVariablesVisitor;

public class NormalizeVisitor implements IVisitor {

	private IExpression normalized;
	
	private boolean ok;

	private String prefix;

	/**
	 * Passed to each ReplaceFreeVariablesVisitor and updated from its result, so later expansions
	 * continue from the value earlier ones reached.
	 */
	private int minValue;
	
	private PRIVILEGE_MODE mode;

	public NormalizeVisitor(String prefix, int minValue, PRIVILEGE_MODE mode) {
		// A null or empty prefix, or a null mode, makes every visit a no-op and leaves the result
		// null.
		if (prefix == null || prefix.isEmpty() || mode == null)
			ok = false;
		else {
			ok = true;
			this.prefix = prefix;
			this.minValue = minValue;
			this.mode = mode;
		}
	}

	@Override
	public void visit(PredicateExpression expr) {
		if (ok) {
			// Replace views of the given mode and anonymous views by their definitions
			if ((expr.getType() instanceof IView && ((IView) expr.getType()).getMode() == mode) || expr.getType() instanceof AnonymousView) {
				INonBooleanQuery definition = (INonBooleanQuery) ((IView) expr.getType()).getSelectQuery().getQuery();
				// Pairs the definition's output variables with this predicate's operands and
				// passes in the prefix and current counter; the counter it reports afterwards
				// replaces minValue.
				ReplaceFreeVariablesVisitor v = new ReplaceFreeVariablesVisitor(definition.getOutput(), expr.getOperands(), true, prefix, minValue);
				definition.getExpression().accept(v);
				normalized = v.getResult();
				minValue = v.getMinValue();
			} else {
				try {
					normalized = expr.copy();
				} catch (MalformedExpressionException e) {
					assert(false);
				}
			}
		}
	}

	@Override
	public void visit(EqualityExpression expr) {
		// Rebuilt from the copy() results of both operands rather than through expr.copy().
		if (ok) {
			try {
				normalized = new EqualityExpression(expr.getOp1().copy(), expr.getOp2().copy());
			} catch (MalformedExpressionException e) {
				assert(false);
			}
		}
	}

	@Override
	public void visit(FalseExpression expr) {
		if (ok)
			normalized = expr.copy();
	}

	@Override
	public void visit(TrueExpression expr) {
		if (ok)
			normalized = expr.copy();
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		// The body is normalized by a fresh visitor that starts at the current counter; its final
		// counter is adopted only once the new node has been built.
		if (ok) {
			NormalizeVisitor v = new NormalizeVisitor(prefix, minValue, mode);
			expr.getExpression().accept(v);
			try {
				normalized = new QuantifiedExpression(expr.getQuantifier(), expr.getVariables(), v.getNormalizedExpression());
				minValue = v.minValue;
			} catch (MalformedExpressionException e) {
				assert(false);
			}
			
		}
	}

	/**
	 * The rebuilt node always uses NotOperator.getInstance(), not the original operator object.
	 */
	@Override
	public void visit(UnaryExpression expr) {
		if (ok) {
			NormalizeVisitor v = new NormalizeVisitor(prefix, minValue, mode);
			expr.getExpression().accept(v);
			try {
				normalized = new UnaryExpression(NotOperator.getInstance(), v.getNormalizedExpression());
				minValue = v.minValue;
			} catch (MalformedExpressionException e) {
				assert(false);
			}
		}
	}

	/**
	 * Leaf and operator nodes are reached only inside their parents, so direct visits only assert.
	 */
	@Override
	public void visit(Variable var) {
		assert(false);
	}

	@Override
	public void visit(Constant expr) {
		assert(false);
	}

	@Override
	public void visit(AndOperator op) {
		assert(false);
	}

	@Override
	public void visit(Equality op) {
		assert(false);
	}

	@Override
	public void visit(ExistentialQuantifier op) {
		assert(false);
	}

	@Override
	public void visit(NotOperator op) {
		assert(false);
	}

	@Override
	public void visit(OrOperator op) {
		assert(false);
	}

	@Override
	public void visit(UniversalQuantifier op) {
		assert(false);
	}

	/**
	 * Operands are expanded left to right, and each starts at the counter the previous one ended
	 * with. An operand that yields null sets ok to false, so no node is built, normalized keeps
	 * its earlier value and later visits do nothing.
	 */
	@Override
	public void visit(PolyadicExpression expr) {
		if (ok) {
			Vector<IExpression> exprList = new Vector<IExpression>();
			for (IExpression e : expr.getExpressions()) {
				NormalizeVisitor v = new NormalizeVisitor(prefix, minValue, mode);
				e.accept(v);
				if (v.getNormalizedExpression() != null)
					exprList.add(v.getNormalizedExpression());
				else
					ok = false;
				minValue = v.minValue;
			}
			if (ok)
				try {
					normalized = new PolyadicExpression(expr.getOperator(), exprList);
				} catch (MalformedExpressionException e) {
					assert(false);
				}
		}
	}

	public IExpression getNormalizedExpression() {
		return normalized;
	}
	
	/**
	 * Returns the counter reached after visiting, so a further pass can start from it.
	 */
	public int getMaximumValue() {
		return minValue;
	}

}
