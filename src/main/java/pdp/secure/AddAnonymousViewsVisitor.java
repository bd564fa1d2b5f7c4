/*
 * Rewrites a relational calculus expression tree into a new tree in which existentially quantified
 * subexpressions are turned into predicates on anonymous views. Each visit method handles one node
 * kind: for every child it creates a fresh visitor, lets that visitor accept the child and reads
 * back its transformed field, so state is never shared between levels. The caller reads the result
 * through getTransformed after accept returns. Variables, constants and operators are not expected
 * as visit targets and only reach an assertion.
 */
package pdp.secure;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import objects.MalformedDbObjectException;
import objects.implementation.AnonymousView;

import queries.MalformedExpressionException;
import queries.MalformedQueryException;
import queries.operators.AndOperator;
import queries.operators.Equality;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.NonBooleanQuery;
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
import queries.relational.calculus.visitors.FreeVariableVisitor;
import queries.relational.calculus.visitors.IVisitor;

//Replaces existentially quantified subexpressions by anonymous views over their free variables:
//a) <True>, <False>, predicates and equalities are kept as they are
//b) \exists x_1, ..., x_n : P(...) becomes a predicate on an anonymous view over the free operands of P
//c) for \exists x_1, ..., x_n : <polyadic expression>, the quantifier of the first variable that affects only some operands is pushed to these operands
//d) nested existential quantifiers are merged
//e) all other expressions are processed recursively
public class AddAnonymousViewsVisitor implements IVisitor {
	
	/**
	 * Result of the most recent visit; it stays null until accept has run, and also stays null
	 * when a constructor exception is caught while assertions are disabled.
	 */
	private IExpression transformed;

	@Override
	public void visit(PredicateExpression expr) {
		transformed = expr;
	}

	@Override
	public void visit(EqualityExpression expr) {
		transformed = expr;
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		// A universal quantifier is kept with its variables, and only its body is rewritten.
		if (expr.getQuantifier() instanceof UniversalQuantifier) {
			AddAnonymousViewsVisitor v = new AddAnonymousViewsVisitor();
			expr.getExpression().accept(v);
			try {
				transformed = new QuantifiedExpression(expr.getQuantifier(), expr.getVariables(), v.transformed);				
			} catch (MalformedExpressionException e) {
				assert(false);
			}
		} else if (expr.getQuantifier() instanceof ExistentialQuantifier) {
			// Case b. Each variable not bound by this quantifier becomes a field of the view, in
			// operand order. For \exists y : R(x, y) where R has fields a, b, the view has field
			// a, output x and id "R_(a)".
			if (expr.getExpression() instanceof PredicateExpression) {
				List<String> fields = new Vector<String>();
				List<Variable> freeVars = new Vector<Variable>();
				List<IOperand> operands = new Vector<IOperand>();
				// Constants and operands bound by this quantifier are left out, so the view's
				// arity equals the number of free variable occurrences. R(x, x) with x free yields
				// fields a, b and the output [x, x].
				for (int i = 0; i < ((PredicateExpression) expr.getExpression()).getOperands().size(); i++) {
					if (((PredicateExpression) expr.getExpression()).getOperands().get(i) instanceof Variable
							&& !expr.getVariables().contains(((PredicateExpression) expr.getExpression()).getOperands().get(i))) {
						fields.add(((PredicateExpression) expr.getExpression()).getType().getFields().get(i));
						freeVars.add((Variable) ((PredicateExpression) expr.getExpression()).getOperands().get(i));
						operands.add(((PredicateExpression) expr.getExpression()).getOperands().get(i));
					}
				}
				try {
					// The brackets of the list's string form are swapped for parentheses, so
					// fields [a, b] give the id "R_(a, b)". The view's query outputs the free
					// variables and has the whole quantified expression as its body, so the view
					// is defined by the expression it replaces.
					AnonymousView v = new AnonymousView(((PredicateExpression) expr.getExpression()).getType().getId() + "_" + fields.toString().replace("[", "(").replace("]", ")"), fields, new NonBooleanQuery(freeVars, expr));
					// The new predicate takes the same free variable operands, so it can stand
					// where the quantified expression stood.
					transformed = new PredicateExpression(v, operands);
				} catch (MalformedDbObjectException | MalformedQueryException | MalformedExpressionException e) {
					assert(false);
				}
			} else if (expr.getExpression() instanceof PolyadicExpression) {	
				// Children are rewritten first, so the quantifier is pushed into operands that are
				// already transformed.
				List<IExpression> exprs = new Vector<IExpression>();
				for (IExpression e : ((PolyadicExpression) expr.getExpression()).getExpressions()) {
					AddAnonymousViewsVisitor vAdd = new AddAnonymousViewsVisitor();
					e.accept(vAdd);
					exprs.add(vAdd.getTransformed());
				}
				IExpression result = null;	
				// Variables are tried in their set order; for each one, the rewritten children in
				// which it occurs free are collected.
				for (Variable var : expr.getVariables()) {
					List<IExpression> affectedBy = new Vector<IExpression>();
					for (IExpression e : exprs) {
						FreeVariableVisitor vFree = new FreeVariableVisitor();
						e.accept(vFree);
						if (vFree.getFreeVariables().contains(var)) {
							affectedBy.add(e);
						}
					}
					// Pushing gains nothing when no child mentions the variable or when every
					// child does. affectedBy keeps the order of exprs, so the two lists are equal
					// only in that second case.
					if (affectedBy.isEmpty() || affectedBy.equals(exprs)) {
						continue;
					}
					LinkedHashSet<Variable> vars = new LinkedHashSet<Variable>();
					vars.add(var);
					IExpression subExpr = null;
					// Two or more affected children are regrouped under the original operator; a
					// single one stands alone.
					if (affectedBy.size() > 1) {
						try {
							subExpr = new PolyadicExpression(((PolyadicExpression) expr.getExpression()).getOperator(), affectedBy);
						} catch (MalformedExpressionException e) {
							assert(false);
						}
					} else {
						subExpr = affectedBy.get(0);
					}
					QuantifiedExpression q = null;
					try {
						// The new inner quantifier binds only var. Its body is already rewritten
						// and is not visited again here.
						q = new QuantifiedExpression(ExistentialQuantifier.getInstance(), vars, subExpr);
					} catch (MalformedExpressionException e) {
						assert(false);
					}
					// The pushed quantifier comes first, followed by the unaffected children in
					// their original order. For \exists x, y : P(x) ∧ Q(y), x affects only P(x),
					// and the result is \exists y : (\exists x : P(x)) ∧ Q(y).
					List<IExpression> exs = new Vector<IExpression>();
					exs.add(q);
					for (IExpression e : exprs) {
						if (!affectedBy.contains(e)) {
							exs.add(e);
						}
					}
					IExpression subExpr1 = null;
					try {
						subExpr1 = new PolyadicExpression(((PolyadicExpression) expr.getExpression()).getOperator(), exs);
					} catch (MalformedExpressionException e1) {
						assert(false);
					}
					// The outer quantifier keeps every variable except the pushed one.
					LinkedHashSet<Variable> vars1 = new LinkedHashSet<Variable>(expr.getVariables());
					vars1.remove(var);
					try {
						result = new QuantifiedExpression(ExistentialQuantifier.getInstance(), vars1, subExpr1);
					} catch (MalformedExpressionException e) {
						assert(false);
					}
					// At most one variable is pushed per visit.
					break;
				}	
				// No variable could be pushed, so the quantifier is kept over the rewritten body.
				if (result == null) {
					AddAnonymousViewsVisitor v = new AddAnonymousViewsVisitor();
					expr.getExpression().accept(v);
					try {
						transformed = new QuantifiedExpression(expr.getQuantifier(), expr.getVariables(), v.transformed);
					} catch (MalformedExpressionException e) {
						assert(false);
					}
					return;
				}
				transformed = result;
				return;
			} else if (expr.getExpression() instanceof QuantifiedExpression && ((QuantifiedExpression) expr.getExpression()).getQuantifier() instanceof ExistentialQuantifier) {
				try {
					// The variable set comes from a copy of expr rather than from expr, so the
					// addAll below does not act on expr's own set.
					QuantifiedExpression exprCopy = expr.copy();
					QuantifiedExpression nestedCopy = (QuantifiedExpression) exprCopy.getExpression();
					LinkedHashSet<Variable> newVars = expr.copy().getVariables();
					// The outer variables come first and the inner ones follow. \exists x :
					// \exists y : R(x, y, z) becomes \exists x, y : R(x, y, z); the predicate body
					// stays as it is.
					newVars.addAll(nestedCopy.getVariables());
					AddAnonymousViewsVisitor v = new AddAnonymousViewsVisitor();
					nestedCopy.getExpression().accept(v);
					transformed = new QuantifiedExpression(ExistentialQuantifier.getInstance(), newVars, v.getTransformed());	
				} catch (MalformedExpressionException e) {
					assert(false);
				}
			} else {
				// Any other existential body, such as a negation or a universal quantifier, is
				// rewritten and the quantifier is kept.
				AddAnonymousViewsVisitor v = new AddAnonymousViewsVisitor();
				expr.getExpression().accept(v);
				try {
					transformed = new QuantifiedExpression(expr.getQuantifier(), expr.getVariables(), v.transformed);
				} catch (MalformedExpressionException e) {
					assert(false);
				}
			}
		}	
	}

	@Override
	public void visit(UnaryExpression expr) {
		// The operator is kept and only the operand is rewritten.
		AddAnonymousViewsVisitor v = new AddAnonymousViewsVisitor();
		expr.getExpression().accept(v);
		try {
			transformed = new UnaryExpression(expr.getOperator(), v.transformed);
		} catch (MalformedExpressionException e) {
			assert(false);
		}
	}

	/**
	 * Only expression nodes are walked, so reaching a variable, a constant or an operator trips
	 * the assertion.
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

	@Override
	public void visit(PolyadicExpression expr) {
		// Outside an existential quantifier, a polyadic expression is rebuilt with the same
		// operator over its independently rewritten children.
		List<IExpression> exprs = new Vector<IExpression>();
		for (IExpression ex : expr.getExpressions()) {
			AddAnonymousViewsVisitor v = new AddAnonymousViewsVisitor();
			ex.accept(v);
			exprs.add(v.transformed);
		}
		try {
			transformed = new PolyadicExpression(expr.getOperator(), exprs);
		} catch (MalformedExpressionException e) {
			assert(false);
		}	
	}

	@Override
	public void visit(FalseExpression expr) {
		transformed = expr;
	}

	@Override
	public void visit(TrueExpression expr) {
		transformed = expr;
	}
	
	/**
	 * Meaningful only after the expression has accepted this visitor.
	 */
	public IExpression getTransformed() {
		return transformed;
	}

}
