/*
 * Decides whether one variable is bound by a predicate whose type is in a given set. The answer is
 * built bottom-up: a predicate binds when it names the variable and its type is in the set. A
 * conjunction binds when any operand binds and a disjunction only when all of them do, while
 * negations and constants never bind. Each subterm is judged by a fresh visitor and read through
 * getResult.
 */
package pdp.secure;

import java.util.HashSet;
import java.util.Set;

import objects.IType;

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

public class IsBoundByAuthorizedPredicateVisitor implements IVisitor {

	private boolean result;
	
	private boolean ok;
	
	private Variable var;
	
	private Set<IType> types;
	
	/**
	 * Set to true by the constructor; in this mode a lone equality binds nothing.
	 */
	private boolean strict;

	public IsBoundByAuthorizedPredicateVisitor(Variable var,
			Set<IType> types) {
		this.strict = true;
		// With a null argument ok stays false and getResult reports false.
		if (var == null || types == null)
			ok = false;
		else {
			ok = true;
			this.var = var;
			this.types = types;
			result = false;
		}
	}

	@Override
	public void visit(PredicateExpression expr) {
		if (ok && expr.getOperands().contains(var) && types.contains(expr.getType()))
			result = true;
	}

	@Override
	public void visit(EqualityExpression expr) {
		if (!strict) {
			if (expr.getOp1() instanceof Variable && expr.getOp2() instanceof Constant && expr.getOp1().equals(var))
				result = true;
			else if (expr.getOp2() instanceof Variable && expr.getOp1() instanceof Constant && expr.getOp2().equals(var))
				result = true;
		}
	}

	/**
	 * The assertion requires that the inner quantifier does not rebind the variable; the body's
	 * verdict becomes this node's result.
	 */
	@Override
	public void visit(QuantifiedExpression expr) {
		if (ok) {
			assert(!expr.getVariables().contains(var));
			IsBoundByAuthorizedPredicateVisitor v = new IsBoundByAuthorizedPredicateVisitor(var, types);
			expr.getExpression().accept(v);
			result = v.getResult();
		}
	}

	/**
	 * A variable that occurs only under a negation is not counted as bound.
	 */
	@Override
	public void visit(UnaryExpression expr) {
		if (ok)
			result = false;
	}

	@Override
	public void visit(PolyadicExpression expr) {
		if (ok) {
			// Example, with R in types and S not: x is unbound in R(x) ∨ S(x) because S(x) fails,
			// but bound in R(x) ∧ S(x) through R(x). An empty disjunction gives true and an empty
			// conjunction gives false.
			if (expr.getOperator() instanceof OrOperator) {
				boolean isBound = true;
				for (IExpression e : expr.getExpressions()) {
					IsBoundByAuthorizedPredicateVisitor v = new IsBoundByAuthorizedPredicateVisitor(var, types);
					e.accept(v);
					isBound = isBound && v.getResult();
					if (!isBound)
						break;
				}
				result = isBound;
			} else if (expr.getOperator() instanceof AndOperator) {
				Set<Variable> toCheck = new HashSet<Variable>();
				toCheck.add(var);
				if (!strict) {
					for (IExpression e : expr.getExpressions()) {
						if (e instanceof EqualityExpression
								&& ((EqualityExpression) e).getOp1() instanceof Variable
								&& ((EqualityExpression) e).getOp2() instanceof Variable
								&& (toCheck.contains(((EqualityExpression) e).getOp1()) || toCheck.contains(((EqualityExpression) e).getOp2())))
							toCheck.add((Variable) ((EqualityExpression) e).getOp1());
					}
				}
				boolean isBound = false;
				for (IExpression e : expr.getExpressions()) {
					// Equalities between two variables are skipped. The inner loop variable
					// shadows the field and walks toCheck, which in strict mode holds only the
					// field's variable.
					boolean isEqualityVariables = e instanceof EqualityExpression && ((EqualityExpression) e).getOp1() instanceof Variable && ((EqualityExpression) e).getOp2() instanceof Variable;
					if (!isEqualityVariables)
						for (Variable var : toCheck) {
							IsBoundByAuthorizedPredicateVisitor v = new IsBoundByAuthorizedPredicateVisitor(var, types);
							e.accept(v);
							isBound = isBound || v.getResult();
							if (isBound)
								break;
						}
				}
				result = isBound;
			} else {
				assert(false);
			}
		}
	}

	/**
	 * Constants bind no variable.
	 */
	@Override
	public void visit(FalseExpression expr) {
		if (ok)
			result = false;
	}

	@Override
	public void visit(TrueExpression expr) {
		if (ok)
			result = false;
	}

	/**
	 * Leaf and operator nodes are handled inside their parents, so direct visits only assert.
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
	
	public boolean getResult() {
		return result;
	}

}
