/*
 * Substitutes operands for the free occurrences of chosen variables in a relational calculus
 * expression and builds a new tree, leaving the input unchanged. Each compound node is handled by
 * a child visitor that gets the substitution lists and the id counter. After the child returns,
 * its counter is copied back, so generated names stay distinct across siblings and nesting levels.
 * At a quantifier, its bound variables drop out of the substitution. With clash handling on, a
 * bound variable that would capture a replacement variable is renamed. Callers read the tree from
 * getResult and the last used id from getMinValue.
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

/**
 * The result stays null while ok is false, except for true and false leaves, which are copied
 * regardless of ok.
 */
public class ReplaceFreeVariablesVisitor implements IVisitor {
	/**
	 * Parallel lists: the variable at index i of toReplace is replaced by the operand at index i
	 * of replacements.
	 */
	private List<Variable> toReplace;
	private List<IOperand> replacements;
	private IExpression result;
	/**
	 * False when the lists are null, differ in length or list a variable twice; every compound
	 * visit then leaves the result untouched.
	 */
	private boolean ok;
	private boolean replaceClashes;
	private String prefix;
	/**
	 * Holds the last id handed out; getNewIdentifier increments it before use, so the first
	 * generated name is prefix plus minimumId + 1.
	 */
	private int minimumId;

	public ReplaceFreeVariablesVisitor(List<Variable> toReplace,
			List<IOperand> replacements) {
		// Duplicates are found with equals, so two equal Variable objects count as the same
		// variable.
		if (toReplace == null || replacements == null
				|| toReplace.size() != replacements.size())
			ok = false;
		else {
			ok = true;
			// A variable may only be listed once
			for (int i = 0; i < toReplace.size(); i++)
				for (int j = 0; j < toReplace.size(); j++)
					if (i != j) {
						// The break leaves only the inner loop, but ok stays false once set.
						if (toReplace.get(i).equals(toReplace.get(j))) {
							ok = false;
							break;
						}
					}
			this.toReplace = toReplace;
			this.replacements = replacements;
		}
	}

	/**
	 * Clash renaming is switched on only when the base checks pass, replaceClashes is true and
	 * prefix is non-empty; in every other case this constructor marks the visitor not ok.
	 */
	public ReplaceFreeVariablesVisitor(List<Variable> toReplace,
			List<IOperand> replacements, boolean replaceClashes, String prefix,
			int minimumId) {
		this(toReplace, replacements);
		if (!(ok && replaceClashes && prefix != null && !prefix.isEmpty())) {
			ok = false;
			this.replaceClashes = false;
		} else {
			this.replaceClashes = true;
			this.prefix = prefix;
			this.minimumId = minimumId;
		}
	}

	/**
	 * Used for child visitors: takes the given state as is, skipping validation, so the child
	 * works on whatever list objects the caller passes.
	 */
	private ReplaceFreeVariablesVisitor(List<Variable> toReplace,
			List<IOperand> replacements, boolean ok, boolean replaceClashes,
			String prefix, int minimumId) {
		this.toReplace = toReplace;
		this.replacements = replacements;
		this.ok = ok;
		this.replaceClashes = replaceClashes;
		this.prefix = prefix;
		this.minimumId = minimumId;
	}

	@Override
	public void visit(Constant expr) {
		// Operands are read directly by the predicate and equality visits, so leaf and operator
		// nodes are not expected to be dispatched here.
		assert false;
	}

	@Override
	public void visit(Variable var) {
		assert false;
	}

	@Override
	public void visit(PredicateExpression expr) {
		if (ok) {
			// Operands are rebuilt in order; a listed variable is swapped for the replacement at
			// its index, any other operand is reused.
			List<IOperand> ops = new Vector<>();
			for (IOperand op : expr.getOperands())
				if (toReplace.contains(op))
					ops.add(replacements.get(toReplace.indexOf(op)));
				else
					ops.add(op);
			try {
				result = new PredicateExpression(expr.getType(), ops);
			} catch (MalformedExpressionException e) {
				assert false;
			}
		}
	}

	@Override
	public void visit(EqualityExpression expr) {
		if (ok) {
			// The four branches cover which of the two operands is listed; a new
			// EqualityExpression is built even when neither is.
			if (toReplace.contains(expr.getOp1())) {
				if (toReplace.contains(expr.getOp2())) {
					try {
						result = new EqualityExpression(
								replacements.get(toReplace.indexOf(expr
										.getOp1())),
								replacements.get(toReplace.indexOf(expr
										.getOp2())));
					} catch (MalformedExpressionException e) {
						assert false;
					}
				} else {
					try {
						result = new EqualityExpression(
								replacements.get(toReplace.indexOf(expr
										.getOp1())), expr.getOp2());
					} catch (MalformedExpressionException e) {
						assert false;
					}
				}
			} else if (toReplace.contains(expr.getOp2())) {
				try {
					result = new EqualityExpression(expr.getOp1(),
							replacements.get(toReplace.indexOf(expr.getOp2())));
				} catch (MalformedExpressionException e) {
					assert false;
				}
			} else {
				try {
					result = new EqualityExpression(expr.getOp1(),
							expr.getOp2());
				} catch (MalformedExpressionException e) {
					assert false;
				}
			}
		}
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		if (ok) {
			ReplaceFreeVariablesVisitor v = null;
			// Local copies, so removing bound variables and adding clash renames here leaves the
			// lists used by the parent and siblings unchanged.
			Vector<Variable> toReplace = new Vector<>(this.toReplace);
			Vector<IOperand> replacements = new Vector<>(this.replacements);
			// A variable that the quantifier binds is not free inside it, so it is not replaced there.
			for (Variable b : expr.getVariables()) {
				int i = toReplace.indexOf(b);
				if (i >= 0) {
					toReplace.remove(i);
					replacements.remove(i);
				}
			}
			// Entries from index kept onward are clash renames added below; the bound-set loop
			// relies on this split.
			int kept = toReplace.size();
			if (replaceClashes) {
				// Iterates over a snapshot because the loop appends to replacements. Example with
				// prefix v and minimumId 0: substituting y for x in exists y P(x,y) maps y to v1,
				// the body becomes P(y,v1) and the quantifier binds v1, so the inserted y stays
				// free.
				for (IOperand var : new Vector<>(replacements))
					if (var instanceof Variable
							&& expr.getVariables().contains(var)) {
						Variable newVar = null;
						try {
							newVar = new Variable(getNewIdentifier());
						} catch (MalformedExpressionException e) {
							assert false;
						}
						toReplace.add((Variable) var);
						replacements.add(newVar);
					}
			}
			v = new ReplaceFreeVariablesVisitor(toReplace, replacements, ok,
					replaceClashes, prefix, minimumId);
			expr.getExpression().accept(v);
			// A bound variable renamed for a clash is renamed in the quantifier too.
			LinkedHashSet<Variable> bound = new LinkedHashSet<>();
			for (Variable b : expr.getVariables()) {
				int i = toReplace.indexOf(b);
				// A bound variable sits at index kept or later only if it was renamed for a clash;
				// otherwise indexOf gives -1 and the original name is kept.
				bound.add(i >= kept ? (Variable) replacements.get(i) : b);
			}
			try {
				result = new QuantifiedExpression(expr.getQuantifier(),
						bound, v.getResult());
				// Copies the child's counter back so later siblings continue after the last id
				// used in this subtree.
				minimumId = v.minimumId;
			} catch (MalformedExpressionException e) {
				assert false;
			}
		}
	}

	/**
	 * Increments before building the name: with minimumId 5 and prefix v the result is v6.
	 */
	private String getNewIdentifier() {
		minimumId++;
		return prefix + minimumId;
	}

	@Override
	public void visit(UnaryExpression expr) {
		if (ok) {
			// The same lists are passed on because a unary operator binds no variables.
			ReplaceFreeVariablesVisitor v = new ReplaceFreeVariablesVisitor(
					toReplace, replacements, ok, replaceClashes, prefix,
					minimumId);
			expr.getExpression().accept(v);
			minimumId = v.minimumId;
			try {
				result = new UnaryExpression(expr.getOperator(), v.getResult());
			} catch (MalformedExpressionException e) {
				assert false;
			}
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
		if (ok) {
			// Operands are visited left to right with the counter threaded through, so an id
			// generated in one operand is not generated again in the next.
			List<IExpression> exprs = new Vector<>();
			for (IExpression e : expr.getExpressions()) {
				ReplaceFreeVariablesVisitor v = new ReplaceFreeVariablesVisitor(
						toReplace, replacements, ok, replaceClashes, prefix,
						minimumId);
				e.accept(v);
				exprs.add(v.getResult());
				minimumId = v.minimumId;
			}
			try {
				result = new PolyadicExpression(expr.getOperator(), exprs);
			} catch (MalformedExpressionException e) {
				assert false;
			}
		}
	}

	@Override
	public void visit(FalseExpression expr) {
		// Copied even when ok is false, unlike the compound nodes.
		result = expr.copy();
	}

	@Override
	public void visit(TrueExpression expr) {
		result = expr.copy();
	}

	public IExpression getResult() {
		return result;
	}

	/**
	 * Returns the last id used, so a caller can start later renaming above it.
	 */
	public int getMinValue() {
		return minimumId;
	}

}
