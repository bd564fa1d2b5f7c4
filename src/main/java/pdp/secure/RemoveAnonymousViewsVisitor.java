/*
 * Inlines anonymous views in a relational-calculus formula. Each predicate over an AnonymousView
 * is replaced by the body of that view's select query. The body's variables are renamed to
 * numbered identifiers, and its output variables are replaced by the predicate's operands.
 * Composite nodes are rebuilt around their rewritten children, and minValue is passed through
 * every step so numbering continues where the previous subformula stopped. Callers construct it
 * with a starting number, call accept, then read getTransformed and getMinValue.
 */
package pdp.secure;

import java.util.List;
import java.util.Vector;

import objects.implementation.AnonymousView;

import queries.MalformedExpressionException;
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
import queries.relational.calculus.visitors.IVisitor;
import queries.relational.calculus.visitors.IncrementalIdentifiers;
import queries.relational.calculus.visitors.ReplaceFreeVariablesVisitor;

public class RemoveAnonymousViewsVisitor implements IVisitor {
	/**
	 * Result of the last visit; since a new visitor is made for each child, this holds the
	 * rewriting of a single node.
	 */
	private IExpression transformed;
	/**
	 * Numbering floor handed to the renaming visitors; after each inlining it takes the value the
	 * substitution reports, so the next view continues from there.
	 */
	private int minValue;
	
	public RemoveAnonymousViewsVisitor(int minValue) {
		this.minValue = minValue;
	}
	
	@Override
	public void visit(PredicateExpression expr) {
		// Predicates over any type other than an anonymous view are kept unchanged.
		if (!(expr.getType() instanceof AnonymousView))
			transformed = expr;
		else {
			NonBooleanQuery q = ((AnonymousView) expr.getType()).getSelectQuery();
			// The query body is renamed with numbering seeded from minValue, so the inlined copy
			// uses numbered identifiers rather than the names written in the view.
			var vInc = new IncrementalIdentifiers(minValue);
			
			q.getExpression().accept(vInc);
			var e1 = vInc.getRenamedExpression();
			
			List<IOperand> replacements = new Vector<>();
			List<Variable> toReplace = new Vector<>();
			
			// Pairs output column i with operand i. The output variable's number from the renaming
			// map is turned back into its renamed name, e.g. an output numbered 5 becomes
			// prefix+5, and that name is then replaced by the predicate's operand i.
			for (int i = 0; i <expr.getType().getCardinality(); i++) {
				try {
					toReplace.add(new Variable(IncrementalIdentifiers.getPrefix() + vInc.getAssignment().get(q.getOutput().get(i))));
				} catch (MalformedExpressionException e) {
					assert false;
				}
				replacements.add(expr.getOperands().get(i));
			}
			
			// Substitution numbering is seeded with the renaming visitor's maximum, so any names
			// it creates come after those already in e1.
			var vRepl = new ReplaceFreeVariablesVisitor(toReplace, replacements, true, IncrementalIdentifiers.getPrefix(), vInc.getMaximumValue());
			e1.accept(vRepl);
			
			minValue = vRepl.getMinValue();
			transformed = vRepl.getResult();
		}
	}

	@Override
	public void visit(EqualityExpression expr) {
		transformed = expr;
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		// The body is visited by a new visitor seeded with the current counter, and the counter is
		// read back so later nodes keep numbering upward.
		var v = new RemoveAnonymousViewsVisitor(minValue);
		expr.getExpression().accept(v);
		try {
			transformed = new QuantifiedExpression(expr.getQuantifier(), expr.getVariables(), v.transformed);
			minValue = v.minValue;
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(UnaryExpression expr) {
		var v = new RemoveAnonymousViewsVisitor(minValue);
		expr.getExpression().accept(v);
		try {
			transformed = new UnaryExpression(expr.getOperator(), v.transformed);
			minValue = v.minValue;
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	/**
	 * Operands and operators are only reached through their parent expressions, so visiting one
	 * directly is treated as impossible.
	 */
	@Override public void visit(Variable var) { assert false; }
	@Override public void visit(Constant expr) { assert false; }
	@Override public void visit(AndOperator op) { assert false; }
	@Override public void visit(Equality op) { assert false; }
	@Override public void visit(ExistentialQuantifier op) { assert false; }
	@Override public void visit(NotOperator op) { assert false; }
	@Override public void visit(OrOperator op) { assert false; }
	@Override public void visit(UniversalQuantifier op) { assert false; }

	@Override
	public void visit(PolyadicExpression expr) {
		List<IExpression> exprs = new Vector<>();
		// Each child starts from the counter left by the previous child, so a second inlined view
		// numbers its identifiers after the first.
		for (IExpression ex : expr.getExpressions()) {
			var v = new RemoveAnonymousViewsVisitor(minValue);
			ex.accept(v);
			exprs.add(v.transformed);
			minValue = v.minValue;
		}
		try {
			transformed = new PolyadicExpression(expr.getOperator(), exprs);
		} catch (MalformedExpressionException e) {
			assert false;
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

	public IExpression getTransformed() {
		return transformed;
	}

	public int getMinValue() {
		return minValue;
	}
}
