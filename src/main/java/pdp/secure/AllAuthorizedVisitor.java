/*
 * Decides whether a user holds select grants on every database object that an expression refers
 * to. The constructor accepts only a non-null user registered in the state; otherwise ok stays
 * false, every visit does nothing and allAuthorized reports false. Each compound node creates a
 * child visitor per subexpression and combines the children's answers, while predicates on
 * anonymous views are resolved through the expression that defines the view. Grants are looked up
 * only in the state's policy, as direct select grants to the user.
 */
package pdp.secure;

import objects.IType;
import objects.implementation.AnonymousView;

import privileges.SelectPrivilege;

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

import statements.interfaces.changePolicy.IPositiveGrantStatement;

import system.interfaces.IState;

import users.IUser;

//returns true iff all DB objects appearing in the expression are authorized for user
public class AllAuthorizedVisitor implements IVisitor {
	
	/**
	 * True only when the user is non-null and registered in the state. Every visit checks this
	 * flag first.
	 */
	private boolean ok;
	/**
	 * The default is false, so a visitor that was never accepted or was rejected at construction
	 * reports false.
	 */
	private boolean result;
	private IState state;
	private IUser user;
	
	public AllAuthorizedVisitor(IUser user, IState state) {
		if (user != null && state.getUsers().contains(user)) {
			ok = true;
			this.user = user;
			this.state = state;
			this.result = false;
		} else {
			ok = false;
		}
	}

	@Override
	public void visit(PredicateExpression expr) {
		if (ok && expr.getType() instanceof AnonymousView) {
			// An anonymous view is no DB object: the objects in its definition are.
			AllAuthorizedVisitor v = new AllAuthorizedVisitor(user, state);
			((AnonymousView) expr.getType()).getSelectQuery().getExpression().accept(v);
			result = v.allAuthorized();
		} else if (ok) {
			// A table or view is authorized only through a grant that names it directly.
			result = authorized(state, user, expr.getType());
		}
	}

	@Override
	public void visit(EqualityExpression expr) {
		// Equalities, true and false refer to no object, so they count as authorized.
		if (ok) {
			result = true;
		}
	}

	@Override
	public void visit(QuantifiedExpression expr) {
		if (ok) {
			// Quantifiers and negations pass on the answer of their body, whatever the variables
			// or operator.
			AllAuthorizedVisitor v = new AllAuthorizedVisitor(user, state);
			expr.getExpression().accept(v);
			result = v.allAuthorized();
		}
	}

	@Override
	public void visit(UnaryExpression expr) {
		if (ok) {
			AllAuthorizedVisitor v = new AllAuthorizedVisitor(user, state);
			expr.getExpression().accept(v);
			result = v.allAuthorized();
		}
	}

	@Override
	public void visit(PolyadicExpression expr) {
		if (ok) {
			// Every child visits even after one has failed, since accept runs before the
			// conjunction is taken. The list [R, S] with R ungranted gives false.
			boolean allAuthorized = true;
			for (IExpression expression : expr.getExpressions()) {
				AllAuthorizedVisitor v = new AllAuthorizedVisitor(user, state);
				expression.accept(v);
				allAuthorized = allAuthorized && v.allAuthorized();
			}
			result = allAuthorized;
		}
	}

	@Override
	public void visit(FalseExpression expr) {
		if (ok) {
			result = true;
		}
	}

	@Override
	public void visit(TrueExpression expr) {
		if (ok) {
			result = true;
		}		
	}

	/**
	 * Scans the policy linearly and returns true at the first select grant whose target is this
	 * user and whose object equals type. Grants to other users and other privilege kinds are
	 * ignored.
	 */
	private boolean authorized(IState state, IUser user, IType type) {
		for (IPositiveGrantStatement g : state.getPolicy()) {
			if (g.getTarget().equals(user) && g.getPrivilege() instanceof SelectPrivilege) {
				if (((SelectPrivilege) g.getPrivilege()).getObj().equals(type)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Variables, constants and operators lie outside the expression nodes this visitor walks.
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
	 * Meaningful only after accept; false for a rejected user.
	 */
	public boolean allAuthorized() {
		return result;
	}
}
