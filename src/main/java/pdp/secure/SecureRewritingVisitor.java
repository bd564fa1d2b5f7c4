/*
 * Rewrites a relational-calculus formula for one user, using constraints taken from an
 * authorization graph built over the state. Each node is rewritten bottom-up by a new visitor that
 * shares the state, user and graph. Most results are wrapped by createResultingFormula, which
 * conjoins the rewriting with the negated true fixed-secure formula and the false fixed-secure
 * formula of the original node. The counter minValue is passed into each child and read back, so
 * that fresh variable names (prefix plus a number) keep increasing across the whole rewrite. If
 * the user is missing from the state or the graph cannot be built, ok is false and getTransformed
 * returns null.
 */
package pdp.secure;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import objects.ITable;
import objects.IType;
import objects.IView;
import objects.MalformedDbObjectException;
import objects.PRIVILEGE_MODE;

import privileges.SelectPrivilege;

import queries.MalformedExpressionException;
import queries.MalformedQueryException;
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
import queries.relational.calculus.visitors.ReplaceFreeVariablesVisitor;

import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.changePolicy.IPositiveGrantStatement;

import system.interfaces.IState;

import users.IUser;

import util.Pair;

public class SecureRewritingVisitor implements IVisitor {

	private IExpression transformed;
	private IState state;
	private IUser user;
	/**
	 * False when construction failed; every visit then does nothing and getTransformed yields
	 * null.
	 */
	private boolean ok;
	/**
	 * Built by the public constructor and passed by reference to every child visitor.
	 */
	private ImprovedAuthorizationGraph authGraph;
	private IStatementFactory factory;
	private String prefix;
	/**
	 * Last number used for fresh variable names; advanced by getNewIdentifier, by the constraint
	 * lookup and by the free-variable renaming.
	 */
	private int minValue;

	public SecureRewritingVisitor(IState state, IUser user, IStatementFactory factory, final String prefix, final int minValue) {
		// Only a non-null user that is registered in the given state is accepted.
		if (state != null && user != null && state.getUsers().contains(user)) {
			this.state = state;
			this.user = user;
			ok = true;
			this.prefix = prefix;
			this.minValue = minValue;
			
			try {
				authGraph = new ImprovedAuthorizationGraph(state, factory);
				// Prints the graph to standard output each time a top-level visitor is created.
				System.out.println(authGraph.toString());
			} catch (MalformedExpressionException | MalformedQueryException | MalformedDbObjectException e) {
				assert false;
				ok = false;
			}
		} else
			ok = false;
	}
	
	/**
	 * Used for child visitors: reuses the parent's graph instead of building a new one.
	 */
	private SecureRewritingVisitor(IState state, IUser user, IStatementFactory factory, ImprovedAuthorizationGraph authGraph, final String prefix, final int minValue) {
		if (state != null && user != null && state.getUsers().contains(user)) {
			this.state = state;
			this.user = user;
			ok = true;
			this.prefix = prefix;
			this.minValue = minValue;
			this.authGraph = authGraph;
			this.factory = factory;
		} else
			ok = false;
	}

	@Override
	public void visit(PredicateExpression expr) {
		if (ok)
			try {
				// An atom's rewriting is the negation of the user's constraint for that atom,
				// taken from the authorization graph.
				transformed = createResultingFormula(expr, new UnaryExpression(NotOperator.getInstance(), getConstraint(expr, user)));
			} catch (MalformedExpressionException e) {
				assert false;
			}
	}

	private IExpression getConstraint(IExpression expression, IUser user) {
		try {
			// The graph receives the current counter and returns the counter it ended at, which is
			// stored so later fresh names start after it.
			Pair<IExpression, Integer> pair = authGraph.getConstraint(expression, user, minValue);
			minValue = pair.getSecond();
			return pair.getFirst();
		} catch (MalformedQueryException | MalformedExpressionException e) {
			assert false;
			ok = false;
			return null;
		}
	}

	/**
	 * An equality's rewritten part is False, which makes the whole conjunction built by
	 * createResultingFormula False as well.
	 */
	@Override
	public void visit(EqualityExpression expr) {
		if (ok)
			transformed = createResultingFormula(expr, FalseExpression.getInstance());
	}

	/**
	 * Truth constants map straight to False, without the fixed-secure wrapping.
	 */
	@Override
	public void visit(TrueExpression expr) {
		if (ok)
			transformed = FalseExpression.getInstance();
	}

	@Override
	public void visit(FalseExpression expr) {
		if (ok)
			transformed = FalseExpression.getInstance();
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		if (ok) {
			var v = new SecureRewritingVisitor(state, user, factory, authGraph, prefix, minValue);
			expr.getExpression().accept(v);

			IExpression rw = v.getTransformed();
			try {
				var expList = new Vector<IExpression>();
				// For an existential the new body is NOT rw AND body; for any other quantifier the
				// body copy is negated as well, giving NOT rw AND NOT body.
				expList.add(new UnaryExpression(NotOperator.getInstance(), rw));
				if (expr.getQuantifier() instanceof ExistentialQuantifier)
					expList.add(expr.getExpression().copy());
				else
					expList.add(new UnaryExpression(NotOperator.getInstance(), expr.getExpression().copy()));

				// Take over the child's counter before drawing fresh names, so the new names come
				// after those the child used.
				minValue = v.minValue;

				var expression = new PolyadicExpression(AndOperator.getInstance(), expList);
				var toReplace = new Vector<Variable>(expr.getVariables());
				var replacements = new Vector<IOperand>();
				var quantVars = new LinkedHashSet<Variable>();
				// One fresh name per bound variable; e.g. with minValue 7 and two bound variables
				// the names are prefix+8 and prefix+9.
				for (var i = 0; i < toReplace.size() ; i++) {
					var newVar = new Variable(getNewIdentifier());
					replacements.add(newVar);
					quantVars.add(newVar);
				}

				//rename free variables
				var vRep = new ReplaceFreeVariablesVisitor(toReplace, replacements, true, prefix, minValue);
				// The original bound variables are free in the rebuilt body, so they are replaced
				// by the fresh names, which the existential below binds again.
				expression.accept(vRep);

				var expr2 = new QuantifiedExpression(ExistentialQuantifier.getInstance(), quantVars,vRep.getResult());
				// The result has the shape NOT EXISTS fresh(...) for either quantifier, and it is
				// then wrapped by createResultingFormula.
				transformed = createResultingFormula(expr, new UnaryExpression(NotOperator.getInstance(), expr2));
				minValue = vRep.getMinValue();
			} catch (MalformedExpressionException e) {
				assert false;
			}
		}		
	}

	/**
	 * Builds a formula saying x occurs in some table, or some owner-mode view, on which the user
	 * holds a select grant.
	 */
	private IExpression getAdomSec(IState state, IUser user, Variable x) {
		Set<IType> types = new HashSet<>();

		for (IView v : state.getViews()) 
			if (v.getMode() == PRIVILEGE_MODE.OWNER && authorized(user, v, state)) 
				types.add(v);
		
		for (ITable t : state.getTables())
			if (authorized(user, t, state)) 
				types.add(t);
		
		try {
			return getAdomOnTypes(state, x, types);
		} catch (MalformedExpressionException e) {
			assert false;
			return null;
		}
	}

	/**
	 * For each type T of cardinality n it builds EXISTS v1..vn (T(v1..vn) AND (x = v1 OR ... OR x
	 * = vn)). A unary type gives EXISTS v1 (T(v1) AND x = v1) with no Or node. The per-type
	 * formulas are joined by Or; an empty set gives False and a single type is returned without
	 * wrapping.
	 */
	private IExpression getAdomOnTypes(IState state, Variable x, Set<IType> types) throws MalformedExpressionException {
		var exprList = new Vector<IExpression>();
		for (var type : types) {
			var vars = new LinkedHashSet<Variable>();
			var operands = new Vector<IOperand>();

			for (var i = 0; i < type.getCardinality(); i++) {
				var v = new Variable(getNewIdentifier());
				operands.add(v);
				vars.add(v);
			}

			var predicate = new PredicateExpression(type, operands);
			var equalities = new Vector<IExpression>();
			for (var i = 0; i < type.getCardinality(); i++) 
				equalities.add(new EqualityExpression(x, operands.get(i)));

			IExpression disjunction;
			if (equalities.size() > 1)
				disjunction = new PolyadicExpression(OrOperator.getInstance(), equalities);
			else
				disjunction = equalities.get(0);
			
			var conjuncts = new Vector<IExpression>();
			conjuncts.add(predicate);
			conjuncts.add(disjunction);
			
			var conjunction = new PolyadicExpression(AndOperator.getInstance(), conjuncts);
			exprList.add(new QuantifiedExpression(ExistentialQuantifier.getInstance(), vars, conjunction));
		}

		if (exprList.size() == 0)
			return FalseExpression.getInstance();
		else if (exprList.size() == 1)
			return exprList.get(0);

		return new PolyadicExpression(OrOperator.getInstance(), exprList);
	}

	/**
	 * Increments before use, so a counter of 7 yields prefix+8 and is left at 8.
	 */
	private String getNewIdentifier() {
		minValue++;
		return prefix + minValue;
	}

	/**
	 * True only if the policy holds a grant whose target is this user and whose privilege is a
	 * select on exactly this object; grants with other privilege kinds are skipped.
	 */
	private boolean authorized(IUser user, IType type, IState state) {
		for (IPositiveGrantStatement g : state.getPolicy())
			if (g.getTarget().equals(user) && g.getPrivilege() instanceof SelectPrivilege  &&
					((SelectPrivilege) g.getPrivilege()).getObj().equals(type))
				return true;

		return false;
	}

	@Override
	public void visit(UnaryExpression expr) {
		if (ok) {
			var v = new SecureRewritingVisitor(state, user, factory, authGraph, prefix, minValue);
			expr.getExpression().accept(v);
			// The rewritten child is passed as it is, and createResultingFormula pairs it with the
			// fixed-secure formulas of the whole unary node.
			transformed = createResultingFormula(expr, v.getTransformed());
			minValue = v.minValue;
		}
	}

	private IExpression createResultingFormula(IExpression originalFormula, IExpression rewrittenFormula) {
		try {
			// Runs the fixed-secure visitor twice over the original node, once with true and once
			// with false; the result is rewritten AND NOT trueFixed AND falseFixed.
			FixedSecureResultVisitor v = new FixedSecureResultVisitor(user, state, true);
			originalFormula.accept(v);
			IExpression trueFixedSec = v.getFormula();
						
			v = new FixedSecureResultVisitor(user,state, false);
			originalFormula.accept(v);
			IExpression falseFixedSec = v.getFormula();
					
			List<IExpression> conjuncts = new Vector<>();
			conjuncts.add(rewrittenFormula);
			conjuncts.add(new UnaryExpression(NotOperator.getInstance(), trueFixedSec));
			conjuncts.add(falseFixedSec);
			return new PolyadicExpression(AndOperator.getInstance(), conjuncts);
		} catch (MalformedExpressionException e) {
			assert false;
			return null;
		}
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
		if (ok) {
			// Children are split into the first one and the rest. The rest keeps the original
			// operator when it has more than one member, so an n-ary node is handled as a
			// right-nested binary one. The split expects at least two children.
			final Vector<IExpression> expList = new Vector<>();
			for (var i = 1; i < expr.getExpressions().size(); i++)
				expList.add(expr.getExpressions().get(i));

			IExpression subExpr = null;

			try {
				if (expList.size() > 1)
					subExpr = new PolyadicExpression(expr.getOperator(), expList);
				else
					subExpr = expList.get(0);
			} catch (MalformedExpressionException e) {
				assert false;
			}

			var v = new SecureRewritingVisitor(state, user, factory, authGraph, prefix, minValue);
			expr.getExpressions().get(0).accept(v);

			final IExpression rw1 = v.getTransformed();

			// The second visitor starts from the first one's final counter, and its own final
			// counter becomes this visitor's.
			v = new SecureRewritingVisitor(state, user, factory, authGraph, prefix, v.minValue);
			subExpr.accept(v);

			final IExpression rw2 = v.getTransformed();

			var expList1 = new Vector<IExpression>();

			try {
				expList1.add(rw1.copy());
				expList1.add(rw2.copy());
				// The two rewritten halves are joined with Or whatever the original operator was;
				// e.g. A AND B AND C gives rw(A) OR rw(B AND C) before wrapping.
				final PolyadicExpression expr1 = new PolyadicExpression(OrOperator.getInstance(), expList1);
				transformed = createResultingFormula(expr, expr1);
				minValue = v.minValue;
			} catch (MalformedExpressionException e) {
				assert false;
			}
		}
	}

	public IExpression getTransformed() {
		// Null when the visitor could not be set up.
		if (ok)
			return transformed;

		return null;
	}
}
