/*
 * Rewrites a relational calculus formula for one user so that predicates over types the user may
 * not select are replaced by constants. A polarity flag decides which constant is used and flips
 * under each negation. The public constructor checks the user against the state and builds a map
 * that links each owner-mode view defined by a single predicate to that predicate's type, in both
 * directions. Nested visitors made by the private constructor share that map, user and state.
 * Quantified and polyadic nodes recurse, are copied after a whole-subtree check, or collapse to a
 * constant, depending on operator and polarity.
 */
package pdp.secure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import objects.ITable;
import objects.IType;
import objects.IView;
import objects.PRIVILEGE_MODE;
import objects.implementation.AnonymousView;

import privileges.SelectPrivilege;

import queries.MalformedExpressionException;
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
import queries.relational.calculus.visitors.IncrementalIdentifiers;

import statements.interfaces.changePolicy.IPositiveGrantStatement;

import system.interfaces.IState;

import users.IUser;

public class FixedSecureResultVisitor implements IVisitor {
	
	/**
	 * False when the user or state is null or the user is not among the state's users; every visit
	 * then does nothing and getFormula returns null.
	 */
	private boolean ok;

	/**
	 * Polarity of the current subterm: true turns a dropped predicate into FalseExpression and
	 * false turns it into TrueExpression; the operand of a UnaryExpression gets the opposite
	 * value.
	 */
	private boolean value;
	
	/**
	 * Result of the last visit; parent visitors read it directly from their child visitors.
	 */
	private IExpression expression;
	
	private IState state;
	
	private IUser user;
	
	/**
	 * Symmetric: if view V's set holds type T, then T's set holds V, and each side also takes in
	 * the set the other has collected.
	 */
	private Map<IType, Set<IType>> equivalent;
	
	public FixedSecureResultVisitor(IUser user, IState state, boolean value) {
		// Invalid input leaves user, state and equivalent null; the ok check at the top of each
		// visit keeps them from being read.
		if (user == null || state == null || !state.getUsers().contains(user)) {
			ok = false;
		} else {
			ok = true;
			this.user = user;
			this.state = state;
			this.value = value;
			
			Map<IType, Set<IType>> oldEquivalent = null;
			Map<IType, Set<IType>> equivalent = new HashMap<IType, Set<IType>>();
			
			// Owner-mode views defined by a single predicate are equivalent to that predicate's type;
			// repeat until the equivalence map stops changing.
			do {
				// The sets are copied too: the loop below adds to them in place.
				if (equivalent != null) {
					oldEquivalent = new HashMap<IType, Set<IType>>();
					for (Map.Entry<IType, Set<IType>> e : equivalent.entrySet())
						oldEquivalent.put(e.getKey(), new HashSet<IType>(e.getValue()));
				}
				// For a view V defined as P(...), P's type and that type's current set are added
				// to V's set, and then the mirror step runs. At the fixed point, a chain such as
				// V1 over V2 over table R ends with V1, V2 and R sharing one set.
				for (IView v : state.getViews())
					if (v.getMode() == PRIVILEGE_MODE.OWNER && v.getSelectQuery().getQuery().getExpression() instanceof PredicateExpression) {
						if (equivalent.containsKey(v)) {
							equivalent.get(v).add(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType());
							if (equivalent.containsKey(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType()))
								equivalent.get(v).addAll(equivalent.get(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType()));
						} else {
							Set<IType> types = new HashSet<IType>();
							types.add(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType());
							equivalent.put(v, types);
						}
						
						if (equivalent.containsKey(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType())) {
							equivalent.get(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType()).add(v);
							if (equivalent.containsKey(v))
								equivalent.get(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType()).addAll(equivalent.get(v));
						} else {
							Set<IType> types = new HashSet<IType>();
							types.add(v);
							equivalent.put(((PredicateExpression) v.getSelectQuery().getQuery().getExpression()).getType(), types);
						}
						
					}
			} while (!equivalent.equals(oldEquivalent));
			// Stored only after a pass that changes nothing, so later lookups see the closed
			// relation.
			this.equivalent = equivalent;
		}
	}
	
	/**
	 * Builds visitors for subterms: it skips validation and the equivalence computation and shares
	 * the parent's map, which nothing here changes after construction.
	 */
	private FixedSecureResultVisitor(IUser user, IState state, boolean value,
			Map<IType, Set<IType>> equivalent) {
		this.user = user;
		this.state = state;
		this.value = value;
		this.equivalent = equivalent;
		ok = true;
	}

	/**
	 * Authorized predicates are kept and the others become the constant for the current polarity.
	 * Example: visiting ¬R(x) at value true, with R not selectable, makes a child visitor at value
	 * false, so R(x) becomes TrueExpression and the result is ¬true.
	 */
	@Override
	public void visit(PredicateExpression expr) {
		if (ok) {
			if (authorized(expr.getType()))
				try {
					expression = expr.copy();
				} catch (MalformedExpressionException e) {
					assert(false);
				}
			else if (value)
				expression = FalseExpression.getInstance();
			else if (!value)
				expression = TrueExpression.getInstance();
		}
	}

	/**
	 * Equalities name no relation, so they are kept at either polarity.
	 */
	@Override
	public void visit(EqualityExpression expr) {
		if (ok) {
			try {
				expression = expr.copy();
			} catch (MalformedExpressionException e) {
				assert(false);
			}
		}
	}

	/**
	 * ∃ at false polarity and ∀ at true polarity recurse only when boundByAuthorized holds for
	 * every quantified variable; the body is then rewritten at the same polarity and requantified
	 * over the same variables. If a variable is unbound they become TrueExpression (∃) or
	 * FalseExpression (∀). ∃ at true and ∀ at false keep the whole node only if allAuthorized
	 * accepts the body; otherwise they become the polarity's constant.
	 */
	@Override
	public void visit(QuantifiedExpression expr) {
		if (ok) {
			if (expr.getQuantifier() instanceof ExistentialQuantifier) {
				if (!value) {
					if (boundByAuthorized(expr.getVariables(), expr.getExpression())) {
						FixedSecureResultVisitor v = new FixedSecureResultVisitor(user, state, value, equivalent);
						expr.getExpression().accept(v);
						try {
							expression = new QuantifiedExpression(expr.getQuantifier(), expr.getVariables(), v.expression);
						} catch (MalformedExpressionException e) {
							assert(false);
						}
					} else
						expression = TrueExpression.getInstance();
				} else if (value) {
					if (allAuthorized(expr.getExpression()))
						try {
							expression = expr.copy();
						} catch (MalformedExpressionException e) {
							assert(false);
						}
					else
						expression = FalseExpression.getInstance();
				}
			} else if (expr.getQuantifier() instanceof UniversalQuantifier) {
				if (value) {
					if (boundByAuthorized(expr.getVariables(), expr.getExpression())) {
						FixedSecureResultVisitor v = new FixedSecureResultVisitor(user, state, value, equivalent);
						expr.getExpression().accept(v);
						try {
							expression = new QuantifiedExpression(expr.getQuantifier(), expr.getVariables(), v.expression);
						} catch (MalformedExpressionException e) {
							assert(false);
						}
					} else
						expression = FalseExpression.getInstance();
				} else if (!value) {
					if (allAuthorized(expr.getExpression()))
						try {
							expression = expr.copy();
						} catch (MalformedExpressionException e) {
							assert(false);
						}
					else
						expression = TrueExpression.getInstance();
				}
			} else
				assert(false);
		}
	}

	/**
	 * True when IsBoundByAuthorizedPredicateVisitor finds each variable bound by a predicate over
	 * one of the collected types. An empty variable set gives true, and the loop stops at the
	 * first unbound variable.
	 */
	private boolean boundByAuthorized(Set<Variable> variables,
			IExpression expression) {
		boolean bound = true;
		Set<IType> types = new HashSet<IType>();
		// Authorized tables count together with their equivalents; authorized views count only in
		// owner mode.
		for (ITable t : state.getTables())
			if (authorized(t)) {
				types.add(t);
				if (equivalent.containsKey(t))
					types.addAll(equivalent.get(t));
			}
		for (IView v : state.getViews())
			if (authorized(v) && v.getMode() == PRIVILEGE_MODE.OWNER) {
				types.add(v);
				if (equivalent.containsKey(v))
					types.addAll(equivalent.get(v));
			}
		for (Variable var : variables) {
			IsBoundByAuthorizedPredicateVisitor v = new IsBoundByAuthorizedPredicateVisitor(var, types);
			expression.accept(v);
			if (!v.getResult()) {
				bound = false;
				break;
			}
		}
		return bound;
	}

	/**
	 * The operand is rewritten at the opposite polarity and then wrapped again in the original
	 * operator.
	 */
	@Override
	public void visit(UnaryExpression expr) {
		if (ok) {
			FixedSecureResultVisitor v = new FixedSecureResultVisitor(user, state, !value, equivalent);
			expr.getExpression().accept(v);
			try {
				expression = new UnaryExpression(expr.getOperator(), v.expression);
			} catch (MalformedExpressionException e) {
				assert(false);
			}
		}
	}

	/**
	 * ∧ at false polarity and ∨ at true polarity rewrite each operand with a fresh visitor at the
	 * same polarity and keep their order. ∧ at true and ∨ at false keep the node only when every
	 * operand passes allAuthorized; otherwise they become FalseExpression or TrueExpression
	 * respectively.
	 */
	@Override
	public void visit(PolyadicExpression expr) {
		if (ok) {
			if (expr.getOperator() instanceof AndOperator) {
				if (!value) {
					List<IExpression> exprs = new Vector<IExpression>();
					for (IExpression e : expr.getExpressions()) {
						FixedSecureResultVisitor v = new FixedSecureResultVisitor (user, state, value, equivalent);
						e.accept(v);
						exprs.add(v.expression);
						
					}
					try {
						expression = new PolyadicExpression(expr.getOperator(), exprs);
					} catch (MalformedExpressionException e) {
						assert(false);
					}
				} else if (value) {
					boolean authorized = true;
					for (IExpression e : expr.getExpressions())
						if (!allAuthorized(e)) {
							authorized = false;
							break;
						}
					if (authorized)
						try {
							expression = expr.copy();
						} catch (MalformedExpressionException e) {
							assert(false) ;
						}
					else
						expression = FalseExpression.getInstance();
				}
			} else if (expr.getOperator() instanceof OrOperator) {
				if (value) {
					List<IExpression> exprs = new Vector<IExpression>();
					for (IExpression e : expr.getExpressions()) {
						FixedSecureResultVisitor v = new FixedSecureResultVisitor (user, state, value, equivalent);
						e.accept(v);
						exprs.add(v.expression);
						
					}
					try {
						expression = new PolyadicExpression(expr.getOperator(), exprs);
					} catch (MalformedExpressionException e) {
						assert(false);
					}
				} else if (!value) {
					boolean authorized = true;
					for (IExpression e : expr.getExpressions())
						if (!allAuthorized(e)) {
							authorized = false;
							break;
						}
					if (authorized)
						try {
							expression = expr.copy();
						} catch (MalformedExpressionException e) {
							assert(false);
						}
					else
						expression = TrueExpression.getInstance();
				}
			} else {
				assert(false);
			}
		}
	}

	/**
	 * Runs AllAuthorizedVisitor for this user and state over the subtree and returns its verdict.
	 */
	private boolean allAuthorized(IExpression e) {
		AllAuthorizedVisitor v = new AllAuthorizedVisitor(user, state);
		e.accept(v);
		return v.allAuthorized();
	}

	/**
	 * Scans the policy for select grants whose target is this user. A grant counts when its object
	 * is the type itself or the object's equivalence set contains the type.
	 */
	private boolean authorized(IType type) {
		for (IPositiveGrantStatement g : state.getPolicy())
			if (g.getTarget().equals(user)
					&& g.getPrivilege() instanceof SelectPrivilege) {
				if (((SelectPrivilege) g.getPrivilege()).getObj().equals(type))
					return true;
				if (equivalent.containsKey(((SelectPrivilege) g.getPrivilege()).getObj())
						&& equivalent.get(((SelectPrivilege) g.getPrivilege()).getObj()).contains(type))
					return true;
				// For an anonymous view, its identifiers are numbered and nested anonymous views
				// are inlined. If the result is ∃ over a single predicate, the answer is that of
				// the predicate's type, and it is returned at the first matching grant that
				// reaches this step.
				if (type instanceof AnonymousView) {
					// Inline nested anonymous views until the definition no longer changes
					IncrementalIdentifiers vInc = new IncrementalIdentifiers();
					((AnonymousView) type).getSelectQuery().getExpression().accept(vInc);
					IExpression rewritten = vInc.getRenamedExpression();
					IExpression old = null;
					// The value reported by IncrementalIdentifiers seeds
					// RemoveAnonymousViewsVisitor, and each pass hands its counter on to the next.
					int min = vInc.getMaximumValue();
					IExpression normalized = rewritten;
					do {
						RemoveAnonymousViewsVisitor vAnonymViews = new RemoveAnonymousViewsVisitor(min);
						normalized.accept(vAnonymViews);
						old = normalized;
						normalized = vAnonymViews.getTransformed();
						min = vAnonymViews.getMinValue();
					} while (!old.equals(normalized));
					rewritten = normalized;
					if (rewritten instanceof QuantifiedExpression && ((QuantifiedExpression) rewritten).getQuantifier() instanceof ExistentialQuantifier && (((QuantifiedExpression) rewritten).getExpression() instanceof PredicateExpression))
						return authorized(((PredicateExpression) ((QuantifiedExpression) rewritten).getExpression()).getType());
				}
			}
		// An empty policy, or no grant that matches, gives false.
		return false;
	}

	/**
	 * Constants are copied unchanged at either polarity.
	 */
	@Override
	public void visit(FalseExpression expr) {
		if (ok)
			expression = expr.copy();
	}

	@Override
	public void visit(TrueExpression expr) {
		if (ok)
			expression = expr.copy();
	}

	/**
	 * Variables, constants and operators are reached only through parent nodes, which are copied
	 * or rebuilt whole, so these visits only assert.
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
	 * Null when ok is false or before any expression has been visited.
	 */
	public IExpression getFormula() {
		return expression;
	}

}
