/*
 * Renames every variable in a formula to x_ followed by a number, assigned in order of first
 * occurrence; constants are copied unchanged. A map from original variables to numbers and a
 * counter are carried through the tree. Each child is visited by a new visitor holding a copy of
 * the map and the counter, and the child's additions and counter are merged back afterwards.
 * Quantifiers drop their bound variables from the map before and after their body, so one name
 * bound in two places gets two numbers. After accept, the getters give the renamed formula, the
 * last number used and the final map.
 */
package pdp.secure;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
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
import queries.relational.calculus.visitors.IVisitor;

public class UniformVariableAssignmentVisitor implements IVisitor { 
	/**
	 * Static and shared by every instance; also returned by getPrefix.
	 */
	private static String prefix = "x_";
	private Map<Variable, Integer> assignment;
	/**
	 * Last number handed out; the next new variable gets current+1.
	 */
	private int current;

	private IExpression transformed;

	public UniformVariableAssignmentVisitor() {
		assignment = new HashMap<>();
		current = 0;
	}
	
	/**
	 * Numbering starts above min, e.g. min 4 makes x_5 the first name.
	 */
	public UniformVariableAssignmentVisitor(int min) {
		assignment = new HashMap<>();
		current = min;
	}

	private UniformVariableAssignmentVisitor(Map<Variable, Integer> assignment, int current) {
		// The map is copied, so a child's removals of bound variables don't reach the parent; the
		// caller merges the child's additions back.
		this.assignment = new HashMap<>(assignment);
		this.current = current;
	}

	@Override
	public void visit(PredicateExpression expr) {
		try {
			var newOperands = new Vector<IOperand>();
			for (IOperand o : expr.getOperands()) {
				if (o instanceof Constant)
					newOperands.add(o.copy());
				else if (o instanceof Variable) 
					newOperands.add(getVariable((Variable) o));
				else
					assert false;
			}
			transformed = new PredicateExpression(expr.getType(), newOperands);
		} catch (MalformedExpressionException e1) {
			assert false;
		}
	}

	/**
	 * Gives a variable the next number the first time it is seen and reuses that number
	 * afterwards, e.g. R(a, b, a) from an empty map becomes R(x_1, x_2, x_1).
	 */
	private Variable getVariable(Variable v) throws MalformedExpressionException {
		if (!assignment.containsKey(v)) {
			current++;
			assignment.put(v, current);
		}

		return new Variable(prefix + assignment.get(v).toString());
	}


	@Override
	public void visit(EqualityExpression expr) {
		try {
			IOperand op1 = null, op2 = null;

			if (expr.getOp1() instanceof Constant)
				op1 = expr.getOp1().copy();
			else if (expr.getOp1() instanceof Variable)
				op1 = getVariable((Variable)expr.getOp1());
			else
				assert false;

			if (expr.getOp2() instanceof Constant)
				op2 = expr.getOp2().copy();
			else if (expr.getOp2() instanceof Variable)
				op2 = getVariable((Variable)expr.getOp2());
			else
				assert false;

			transformed = new EqualityExpression(op1, op2);
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(FalseExpression expr) {
		transformed = expr.copy();
	}

	@Override
	public void visit(TrueExpression expr) {
		transformed = expr.copy();
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		try {
			var newVars = new LinkedHashSet<Variable>();
			
			// Drop outer numbers for the bound names, so bound occurrences in the body get new
			// numbers instead of sharing one with an outer variable of the same name.
			for (var v : expr.getVariables()) 
				assignment.remove(v);

			var v = new UniformVariableAssignmentVisitor(assignment, current);
			expr.getExpression().accept(v);

			assignment.putAll(v.assignment);
			current = v.current;

			// A bound variable that occurs in the body keeps the number it got there; an unused
			// one gets a new number. Removing it afterwards gives any later occurrence outside the
			// quantifier a new number. E.g. EXISTS y R(x, y) from an empty map gives EXISTS x_2
			// R(x_1, x_2) with current 2.
			for (var var : expr.getVariables()) {
				newVars.add(getVariable(var));
				assignment.remove(var);
			}

			transformed = new QuantifiedExpression(expr.getQuantifier(), newVars, v.transformed);
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	@Override
	public void visit(UnaryExpression expr) {
		// The operand is renamed by a child visitor, and its map additions and counter are merged
		// back afterwards.
		final var v = new UniformVariableAssignmentVisitor(assignment, current);
		expr.getExpression().accept(v);

		try {
			transformed = new UnaryExpression(expr.getOperator(), v.transformed);
		} catch (MalformedExpressionException e) {
			assert false;
		}
		assignment.putAll(v.assignment);
		current = v.current;
	}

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
		var newExprs = new Vector<IExpression>();

		// Local counter passed from child to child, so the second child continues numbering after
		// the first; it is written back to the field after the loop.
		var current = this.current;
		for (var e : expr.getExpressions()) {
			var v = new UniformVariableAssignmentVisitor(assignment, current);
			e.accept(v);
			newExprs.add(v.transformed);
			current = v.current;
			assignment.putAll(v.assignment);
		}

		this.current = current;

		try {
			transformed = new PolyadicExpression(expr.getOperator(), newExprs);
		} catch (MalformedExpressionException e) {
			assert false;
		}
	}

	public IExpression getRenamedExpression() {
		return transformed;
	}

	public int getMaximumValue() {
		return current;
	}

	public static String getPrefix() {
		return prefix;
	}

	/**
	 * Returns the visitor's own map, not a copy.
	 */
	public Map<Variable, Integer> getAssignment() {
		return assignment;
	}
}
