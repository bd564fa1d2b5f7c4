/*
 * Decides whether a database state authorizes a statement. authorizes is the entry point. Outside
 * a transaction it passes the statement to apprxAuthorized; inside one it accepts only the current
 * trigger's condition or action. apprxAuthorized stops cycles through the shared checking set and
 * hands off to checkApprxAuthorized. That method recurses through the policy, so a grant counts
 * only if a grant backing it is itself authorized. Revokes are judged on the state that apply
 * builds. Grants on owner-mode views fall back to determines, which tests the normalized view
 * query against the tables and views that authorized collects.
 */
package pdp.database.integrity;

import history.History;

import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

import objects.ITable;
import objects.ITrigger;
import objects.IType;
import objects.IView;
import objects.PRIVILEGE_MODE;

import pdp.IAccessControlMechanism;
import pdp.secure.NormalizeVisitor;

import privileges.CreateTriggerPrivilege;
import privileges.CreateViewPrivilege;
import privileges.DeletePrivilege;
import privileges.InsertPrivilege;
import privileges.MalformedPrivilege;
import privileges.SelectPrivilege;

import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.visitors.IncrementalIdentifiers;

import secrets.SecretPolicy;

import statements.MalformedStatementException;
import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.IStatement;
import statements.interfaces.add.IAddUser;
import statements.interfaces.changePolicy.IGrantWithOptionStatement;
import statements.interfaces.changePolicy.IPositiveGrantStatement;
import statements.interfaces.changePolicy.IRevokeStatement;
import statements.interfaces.create.ICreateTableStatement;
import statements.interfaces.create.ICreateTriggerStatement;
import statements.interfaces.create.ICreateViewStatement;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IDeleteStatement;
import statements.interfaces.update.IInsertStatement;
import statements.interfaces.update.IUpdateStatement;
import statements.modes.CHANGE_POLICY_MODE;

import system.MalformedStateException;
import system.implementation.ExecutionException;
import system.interfaces.IDatabaseEngine;
import system.interfaces.IState;
import system.interfaces.IStateFactory;

import tuple.ITuple;

import users.IUser;
import users.IUserFactory;
import users.MalformedUserException;

/**
 * Holds no state between top-level checks except the checking set. That set is empty again once
 * each outermost apprxAuthorized call returns, because every successful add is paired with a
 * remove in a finally block.
 */
public class IntegrityAccessControlFunction implements IAccessControlMechanism {

	/**
	 * Builds the trigger's concrete condition and action, the synthetic grants in authorized, and
	 * the DeterminesVisitor.
	 */
	private IStatementFactory stmtFactory;
	/**
	 * Used only through getAdmin, whose user bypasses most checks.
	 */
	private IUserFactory userFactory;
	/**
	 * Used only in apply, to compute the policy that remains after a revoke.
	 */
	private IDatabaseEngine engine;
	/**
	 * Used only in apply, to assemble the successor state.
	 */
	private IStateFactory stateFactory;
	// the statements that apprxAuthorized is checking further up the current chain of calls
	private final Set<IStatement> checking = new HashSet<IStatement>();

	/**
	 * Creates a new access control function instance
	 * 
	 * @param stmtFactory
	 *          a statement factory that is used to generate new statements
	 * @param userFactory
	 *          a user factory used to obtain the administrator
	 * @param engine
	 *          a database engine that is used to compute revocations
	 * @param stateFactory
	 *          a state factory that is used to build new states
	 */
	public IntegrityAccessControlFunction(IStatementFactory stmtFactory,
			IUserFactory userFactory, IDatabaseEngine engine, IStateFactory stateFactory) {
		this.stmtFactory = stmtFactory;
		this.userFactory = userFactory;
		this.engine = engine;
		this.stateFactory = stateFactory;
	}

	/**
	 * Returns true if a given state authorizes a given statement. When the
	 * provided state is in transaction, only the condition and the action of
	 * the current trigger are considered.
	 * 
	 * @param statement
	 *          a given statement
	 * @param systemState
	 *          a given state
	 * @return true if a given state authorizes a given statement
	 */
	@Override
	public boolean authorizes(IStatement statement, IState systemState)
			throws ExecutionException {
		try {
			if (!systemState.isTransaction())
				return apprxAuthorized(systemState, statement);
			// The condition built for the invoker is accepted without any policy check, so
			// evaluating a trigger's condition never fails for lack of privileges.
			if (systemState
					.getCurrentTrigger()
					.getConcreteCondition(systemState.getInvoker(),
							systemState.getTuple(), stmtFactory)
					.equals(statement)) {
				return true;
			}
			// In owner mode the statement must equal the action built for the trigger's owner, and
			// only the owner's privileges are then checked.
			if (systemState.getCurrentTrigger().getMode() == PRIVILEGE_MODE.OWNER
					&& systemState
							.getCurrentTrigger()
							.getConcreteAction(systemState.getCurrentTrigger().getOwner(),
									systemState.getTuple(), stmtFactory).equals(statement)) {
				// The action is rebuilt here with the same arguments as in the test above, so this
				// checks the very statement that matched.
				return apprxAuthorized(
						systemState,
						systemState
								.getCurrentTrigger()
								.getConcreteAction(systemState.getCurrentTrigger().getOwner(),
										systemState.getTuple(), stmtFactory));
			}

			// In invoker mode the match is against the action built for the invoker. Both the
			// owner's and the invoker's versions must be authorized: if either check fails, the
			// statement is refused.
			if (systemState.getCurrentTrigger().getMode() == PRIVILEGE_MODE.INVOKER
					&& systemState
							.getCurrentTrigger()
							.getConcreteAction(systemState.getInvoker(),
									systemState.getTuple(), stmtFactory).equals(statement)) {
				return apprxAuthorized(
						systemState,
						systemState
								.getCurrentTrigger()
								.getConcreteAction(systemState.getCurrentTrigger().getOwner(),
										systemState.getTuple(), stmtFactory))
						&& apprxAuthorized(
								systemState,
								systemState
										.getCurrentTrigger()
										.getConcreteAction(systemState.getInvoker(),
												systemState.getTuple(), stmtFactory));
			}
			// Inside a transaction, a statement equal to neither the condition nor the matching
			// action is refused, even if the policy would allow it outside.
			return false;
		} catch (MalformedStatementException e) {
			throw new ExecutionException(e);
		}
	}

	/**
	 * Returns the state that results from applying the given statement to the
	 * given state.
	 * 
	 * @param systemState
	 *          the state to which the statement is applied
	 * @param statement
	 *          a given statement
	 * @throws ExecutionException
	 *           if the statement is not supported or the new state is malformed
	 */
	private IState apply(IState systemState, IStatement statement)
			throws ExecutionException {
		// All parts of the state are read up front so that the new state carries every unchanged
		// part across; only the collection matching the statement's kind is altered below.
		Set<IUser> users = systemState.getUsers();
		Set<ITable> tables = systemState.getTables();
		Set<IPositiveGrantStatement> policy = systemState.getPolicy();
		Set<IView> views = systemState.getViews();
		Set<ITrigger> triggers = systemState.getTriggers();
		IUser invoker = systemState.getInvoker();
		IState rollbackState = systemState.getRollbackState();
		SortedSet<ITrigger> scheduledTriggers = systemState.getScheduledTriggers();
		ITuple tuple = systemState.getTuple();
		History history = systemState.getHistory();
		SecretPolicy secretPolicy = systemState.getSecretPolicy();

		// Selects and updates leave users, schema and policy untouched, so the same state object
		// comes back and no new state is built.
		if (statement instanceof ISelectStatement
				|| statement instanceof IUpdateStatement) {
			return systemState;
		}
		if (statement instanceof IPositiveGrantStatement) {
			policy.add((IPositiveGrantStatement) statement);
		} else if (statement instanceof IRevokeStatement) {
			// Unlike a grant, a revoke replaces the policy with the set the engine computes, since
			// removing one grant may also remove others.
			policy = engine.revoke(policy, (IRevokeStatement) statement);
		} else if (statement instanceof ICreateTriggerStatement) {
			triggers.add(((ICreateTriggerStatement) statement).getObject());
		} else if (statement instanceof ICreateTableStatement) {
			tables.add(((ICreateTableStatement) statement).getObject());
		} else if (statement instanceof ICreateViewStatement) {
			views.add(((ICreateViewStatement) statement).getObject());
		} else if (statement instanceof IAddUser) {
			users.add(((IAddUser) statement).getUser());
		} else {
			// Any statement kind not listed here ends the check with an exception rather than a
			// default state.
			throw new ExecutionException("This statement is not supported.");
		}
		try {
			// Everything except the altered collection is passed through unchanged; the last
			// argument is always null here.
			return stateFactory.createNewState(users, tables, policy, views, triggers, secretPolicy,
					history, invoker, rollbackState, scheduledTriggers, tuple, null);
		} catch (MalformedStateException e) {
			throw new ExecutionException(e);
		}
	}

	/**
	 * Returns true if a given state approximately authorizes a given statement.
	 * In other words, this function is a partial implementation of the access
	 * control function.
	 * 
	 * @param systemState
	 *          the state in which the statement is checked
	 * @param statement
	 *          a given statement
	 * @return true if the state approximately authorizes the statement
	 * @throws ExecutionException
	 */
	private boolean apprxAuthorized(IState systemState, IStatement statement)
			throws ExecutionException {
		// A grant that is already being checked further up the same chain does not authorize
		// itself, so a cycle of grants with grant option ends.
		if (!checking.add(statement))
			return false;
		try {
			// The remove in finally runs even when the check throws, so a failed check cannot
			// leave a statement marked as in progress for later calls.
			return checkApprxAuthorized(systemState, statement);
		} finally {
			checking.remove(statement);
		}
	}

	/**
	 * The check of apprxAuthorized for a statement that is not already being checked.
	 */
	private boolean checkApprxAuthorized(IState systemState, IStatement statement)
			throws ExecutionException {
		try {
			Set<IPositiveGrantStatement> policy = systemState.getPolicy();
			// For a non-admin invoker, an update that is neither an insert nor a delete finds no
			// matching grant in the loop and is refused.
			if (statement instanceof IUpdateStatement) {
				if (statement.getInvoker().equals(userFactory.getAdmin())) {
					return true;
				}

				for (IPositiveGrantStatement p : policy) {
					if (statement instanceof IInsertStatement) {
						// The grant must target the invoker, carry an insert privilege on the
						// exact relation schema being inserted into, and itself be authorized in
						// the same state.
						if (p.getTarget().equals(statement.getInvoker())
								&& p.getPrivilege() instanceof InsertPrivilege
								&& ((InsertPrivilege) p.getPrivilege()).getObj().equals(
										((IInsertStatement) statement).getRelationSchema())) {
							if (apprxAuthorized(systemState, p)) {
								return true;
							}
						}
					}
					if (statement instanceof IDeleteStatement
							&& p.getTarget().equals(statement.getInvoker())
							&& p.getPrivilege() instanceof DeletePrivilege
							&& ((DeletePrivilege) p.getPrivilege()).getObj().equals(
									((IDeleteStatement) statement).getRelationSchema())) {
						// A matching but unauthorized grant does not end the loop; another grant
						// may still authorize the delete.
						if (apprxAuthorized(systemState, p)) {
							return true;
						}
					}
				}
				return false;
			} else if (statement instanceof ICreateTriggerStatement) {
				if (statement.getInvoker().equals(userFactory.getAdmin())) {
					return true;
				}
				for (IPositiveGrantStatement p : policy) {
					// The privilege is matched against the relation schema of the event the
					// trigger listens to, not against the trigger itself.
					if (p.getTarget().equals(statement.getInvoker())
							&& p.getPrivilege() instanceof CreateTriggerPrivilege
							&& ((CreateTriggerPrivilege) p.getPrivilege()).getObj().equals(
									((ICreateTriggerStatement) statement).getObject().getEvent()
											.getRelationSchema())) {
						if (apprxAuthorized(systemState, p)) {
							return true;
						}
					}
				}
				return false;
			} else if (statement instanceof ICreateTableStatement) {
				if (statement.getInvoker().equals(userFactory.getAdmin())) {
					return true;
				}
				return false;
			} else if (statement instanceof ICreateViewStatement) {
				if (statement.getInvoker().equals(userFactory.getAdmin())) {
					return true;
				}
				for (IPositiveGrantStatement p : policy) {
					// Unlike the other privileges, no object is compared here: any authorized
					// create-view grant to the invoker is enough.
					if (p.getTarget().equals(statement.getInvoker())
							&& p.getPrivilege() instanceof CreateViewPrivilege) {
						if (apprxAuthorized(systemState, p)) {
							return true;
						}
					}
				}
				return false;
			} else if (statement instanceof IAddUser) {
				// Only the administrator may add users; no grant can give this right.
				return statement.getInvoker().equals(userFactory.getAdmin());
			} else if (statement instanceof ISelectStatement) {
				// Selects are always allowed at this level.
				return true;
			} else if (statement instanceof IRevokeStatement) {
				// The revoke is judged on the state after it takes effect. For example, if
				// revoking g1 leaves g2 whose grantor's only authorization came from g1, g2 fails
				// in the new state and the revoke is refused.
				IState apply = apply(systemState, statement);
				// the revoke is allowed when every grant of the resulting policy is still authorized
				for (IPositiveGrantStatement p : apply.getPolicy()) {
					if (!apprxAuthorized(apply, p)) {
						return false;
					}
				}
				return true;
			} else if (statement instanceof IPositiveGrantStatement) {
				// A grant is authorized if its issuer holds an authorized grant with option for
				// the same privilege. The checking guard makes a cycle such as g1 backing g2
				// backing g1 fail instead of recurse forever.
				for (IPositiveGrantStatement g : systemState.getPolicy()) {
					if (g instanceof IGrantWithOptionStatement
							&& g.getPrivilege().equals(
									((IPositiveGrantStatement) statement).getPrivilege())
							&& g.getTarget().equals(statement.getInvoker()) && apprxAuthorized(systemState, g)) {
						return true;
					}
				}
				// A view run with invoker privileges can be granted freely by its owner, since
				// each reader is checked with their own rights.
				if (((IPositiveGrantStatement) statement).getPrivilege() instanceof SelectPrivilege
						&& ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj() instanceof IView
						&& ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj()).getMode() == PRIVILEGE_MODE.INVOKER
						&& statement.getInvoker().equals(
								((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
										.getPrivilege()).getObj()).getOwner())) {
					return true;
				} else if (statement.getInvoker().equals(userFactory.getAdmin())
						&& (((IPositiveGrantStatement) statement).getPrivilege() instanceof InsertPrivilege
								|| ((IPositiveGrantStatement) statement).getPrivilege() instanceof DeletePrivilege
								|| ((IPositiveGrantStatement) statement).getPrivilege() instanceof CreateTriggerPrivilege
								|| ((IPositiveGrantStatement) statement).getPrivilege() instanceof CreateViewPrivilege
								|| (((IPositiveGrantStatement) statement).getPrivilege() instanceof SelectPrivilege && ((SelectPrivilege) ((IPositiveGrantStatement) statement)
										.getPrivilege()).getObj() instanceof ITable) || (((IPositiveGrantStatement) statement)
								.getPrivilege() instanceof SelectPrivilege
								&& ((SelectPrivilege) ((IPositiveGrantStatement) statement)
										.getPrivilege()).getObj() instanceof IView && ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj()).getMode() == PRIVILEGE_MODE.OWNER
								&& ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
										.getPrivilege()).getObj()).getOwner().equals(userFactory.getAdmin())))) {
					return true;
				} else if (((IPositiveGrantStatement) statement).getPrivilege() instanceof SelectPrivilege
						&& ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj() instanceof IView
						&& ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj()).getMode() == PRIVILEGE_MODE.OWNER
						&& statement.getInvoker().equals(
								((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
										.getPrivilege()).getObj()).getOwner())) {
					// Collects the tables and owner-mode views the view's owner holds select on
					// with grant option. determines then decides whether these suffice for the
					// view's query.
					Set<IType> types = authorized(systemState.getTables(),
							CHANGE_POLICY_MODE.GRANT_WITH_OPTION, ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
									.getPrivilege()).getObj()).getOwner(), systemState);
					types.addAll(authorized(systemState.getViews(),
							CHANGE_POLICY_MODE.GRANT_WITH_OPTION, ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
									.getPrivilege()).getObj()).getOwner(), systemState));
					return determines(types,
							((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
									.getPrivilege()).getObj()).getSelectQuery());
				} else if (((IPositiveGrantStatement) statement).getPrivilege() instanceof SelectPrivilege
						&& ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj() instanceof IView
						&& ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj()).getMode() == PRIVILEGE_MODE.OWNER
						&& statement.getInvoker().equals(userFactory.getAdmin())
						&& !((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
								.getPrivilege()).getObj()).getOwner().equals(
								userFactory.getAdmin())) {
					// When the administrator grants select on another user's owner-mode view, the
					// owner's plain grants also count, because authorized is asked for GRANT
					// rather than GRANT_WITH_OPTION.
					Set<IType> types = authorized(systemState.getTables(),
							CHANGE_POLICY_MODE.GRANT, ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
									.getPrivilege()).getObj()).getOwner(), systemState);
					types.addAll(authorized(systemState.getViews(),
							CHANGE_POLICY_MODE.GRANT, ((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
									.getPrivilege()).getObj()).getOwner(), systemState));
					return determines(types,
							((IView) ((SelectPrivilege) ((IPositiveGrantStatement) statement)
									.getPrivilege()).getObj()).getSelectQuery());
				} else {
					// Any other privilege, for example select on an invoker-mode view not owned by
					// the invoker, is refused when no grant with option backs it.
					return false;
				}
			} else {
				return false;
			}
		} catch (MalformedUserException | MalformedPrivilege
				| MalformedStatementException e) {
			throw new ExecutionException(e);
		}
	}

	private boolean determines(Set<IType> types, ISelectStatement query) {
		// First renames the query's identifiers; min is the highest number used, so later
		// normalization can number new identifiers above it without clashing.
		IExpression expression = query.getQuery().getExpression();
		IncrementalIdentifiers vInc = new IncrementalIdentifiers();
		expression.accept(vInc);
		int min = vInc.getMaximumValue();
		IExpression old = null;
		IExpression normalized = vInc.getRenamedExpression();
		// normalize alternately in invoker and owner mode until a fixpoint is reached
		do {
			// Each pass normalizes in invoker mode, then owner mode, passing the highest number
			// used forward. The loop ends once a full pass leaves the expression equal to its
			// input.
			NormalizeVisitor vNorm = new NormalizeVisitor(
					IncrementalIdentifiers.getPrefix(), min, PRIVILEGE_MODE.INVOKER);
			normalized.accept(vNorm);
			IExpression ex = vNorm.getNormalizedExpression();
			vNorm = new NormalizeVisitor(IncrementalIdentifiers.getPrefix(),
					vNorm.getMaximumValue(), PRIVILEGE_MODE.OWNER);
			ex.accept(vNorm);
			old = normalized;
			normalized = vNorm.getNormalizedExpression();
			min = vNorm.getMaximumValue();
		} while (!old.equals(normalized));
		// The visitor judges the fully normalized expression against the given set of tables and
		// views, and its result is the answer.
		DeterminesVisitor vDet = new DeterminesVisitor(types, stmtFactory);
		normalized.accept(vDet);
		return vDet.getResult();
	}

	/**
	 * Returns a new mutable set of the given tables and owner-mode views on which user holds an
	 * authorized select grant of mode grantMode or with grant option. Callers add to the returned
	 * set.
	 */
	private Set<IType> authorized(Set<? extends IType> types,
			CHANGE_POLICY_MODE grantMode, IUser user, IState state)
			throws MalformedUserException, MalformedPrivilege, ExecutionException,
			MalformedStatementException {
		Set<IType> authorized = new HashSet<IType>();
		// For the administrator, candidate grants are built rather than searched for in the
		// policy, since the administrator's rights need not appear there.
		if (user.equals(userFactory.getAdmin())) {
			for (IType t : types) {
				if (t instanceof ITable
						|| (t instanceof IView && ((IView) t).getMode() == PRIVILEGE_MODE.OWNER)) {
					SelectPrivilege priv = new SelectPrivilege(t);
					// Being a set, it holds both GRANT and GRANT_WITH_OPTION when grantMode is
					// GRANT, giving two statements per user, but only one when grantMode is
					// GRANT_WITH_OPTION.
					Set<CHANGE_POLICY_MODE> modalities = new HashSet<CHANGE_POLICY_MODE>();
					modalities.add(grantMode);
					modalities.add(CHANGE_POLICY_MODE.GRANT_WITH_OPTION);
					for (CHANGE_POLICY_MODE mode : modalities) {
						for (IUser u : state.getUsers()) {
							IPositiveGrantStatement g = (IPositiveGrantStatement) stmtFactory
									.createChangePolicyStatement(u, mode, priv, user);
							// No break follows a success, so later users and modes are still
							// checked. Adding the same table again leaves the set unchanged.
							if (apprxAuthorized(state, g)) {
								authorized.add(t);
							}
						}
					}
				}
			}
		} else {
			// Invoker-mode views and any type that is neither table nor view are skipped in both
			// branches and never returned.
			for (IType t : types) {
				if (t instanceof ITable
						|| (t instanceof IView && ((IView) t).getMode() == PRIVILEGE_MODE.OWNER)) {
					SelectPrivilege priv = new SelectPrivilege(t);
					for (IPositiveGrantStatement g : state.getPolicy()) {
						// Privileges are compared by equality, so the grant must be on exactly
						// this table or view. The break stops after the first authorized match,
						// because one is enough.
						if (g.getPrivilege().equals(priv)
								&& g.getTarget().equals(user)
								&& (g.getMode() == CHANGE_POLICY_MODE.GRANT_WITH_OPTION || g
										.getMode() == grantMode)) {
							if (apprxAuthorized(state, g)) {
								authorized.add(t);
								break;
							}
						}
					}
				}
			}
		}
		return authorized;
	}

}
