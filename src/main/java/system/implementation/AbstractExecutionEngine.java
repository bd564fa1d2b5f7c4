/*
 * Turns a statement and the state it runs in into a result paired with the next state. Selects,
 * inserts and deletes go to the subclass overloads. Every other supported statement takes the
 * state's collections, adds to or filters one of them, and passes all twelve components to the
 * state factory. Table and view creation also reaches the database through executeCreateOnDatabase
 * before the new state is built.
 */
package system.implementation;

import java.util.HashSet;
import java.util.Set;

import objects.ITable;
import objects.ITrigger;
import objects.IView;

import results.actionResults.IActionResult;
import results.implementation.BooleanActionResult;
import results.implementation.MalformedResultException;

import secrets.SecretPolicy;

import statements.interfaces.IStatement;
import statements.interfaces.add.IAddUser;
import statements.interfaces.changePolicy.IPositiveGrantStatement;
import statements.interfaces.changePolicy.IRevokeStatement;
import statements.interfaces.create.ICreateStatement;
import statements.interfaces.create.ICreateTableStatement;
import statements.interfaces.create.ICreateTriggerStatement;
import statements.interfaces.create.ICreateViewStatement;
import statements.interfaces.secret.ISecretStatement;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IDeleteStatement;
import statements.interfaces.update.IInsertStatement;

import system.MalformedStateException;
import system.interfaces.IDatabaseEngine;
import system.interfaces.IState;
import system.interfaces.IStateFactory;

import users.IUser;

import util.Pair;

/**
 * Executes statements: creates, grants, revokes, new users and secrets change the state here;
 * selects, inserts and deletes, and the database side of creates, are left to the subclass.
 */
public abstract class AbstractExecutionEngine implements IDatabaseEngine {
	/**
	 * Builds every state this class returns for the statements it handles itself.
	 */
	private final IStateFactory stateFactory;

	public AbstractExecutionEngine(IStateFactory stateFactory) {
		this.stateFactory = stateFactory;
	}

	public abstract Pair<IActionResult, IState> execute(ISelectStatement stmt, IState state)
			throws ExecutionException;

	public abstract Pair<IActionResult, IState> execute(IInsertStatement stmt, IState state)
			throws ExecutionException;

	public abstract Pair<IActionResult, IState> execute(IDeleteStatement stmt, IState state)
			throws ExecutionException;

	public abstract IState getInitialState() throws ExecutionException;

	public abstract IState rollbackTo(IState state) throws ExecutionException;

	public abstract void close() throws ExecutionException;

	/**
	 * Creates the table or view of the statement in the database; the state is the one before
	 * the creation.
	 */
	protected abstract void executeCreateOnDatabase(ICreateStatement stmt, IState state)
			throws ExecutionException;

	/**
	 * Executes any statement and returns its result with the new state.
	 */
	public Pair<IActionResult, IState> execute(IStatement stmt, IState state)
			throws ExecutionException {
		// The three query and update types are checked first, so for them no state component is
		// read here and the subclass alone decides the new state.
		if (stmt instanceof ISelectStatement)
			return execute((ISelectStatement) stmt, state);
		if (stmt instanceof IInsertStatement)
			return execute((IInsertStatement) stmt, state);
		if (stmt instanceof IDeleteStatement)
			return execute((IDeleteStatement) stmt, state);
		// Adding to these sets leaves the given state unchanged as long as its getters return
		// copies, as IState requires.
		Set<IUser> users = state.getUsers();
		Set<ITable> tables = state.getTables();
		Set<IPositiveGrantStatement> policy = state.getPolicy();
		Set<IView> views = state.getViews();
		Set<ITrigger> triggers = state.getTriggers();
		SecretPolicy secretPolicy = state.getSecretPolicy();
		// The database side runs first; if it throws, no set is passed on and no new state is
		// built.
		if (stmt instanceof ICreateTableStatement || stmt instanceof ICreateViewStatement)
			executeCreateOnDatabase((ICreateStatement) stmt, state);
		if (stmt instanceof ICreateTableStatement)
			tables.add(((ICreateTableStatement) stmt).getObject());
		else if (stmt instanceof ICreateViewStatement)
			views.add(((ICreateViewStatement) stmt).getObject());
		else if (stmt instanceof ICreateTriggerStatement)
			triggers.add(((ICreateTriggerStatement) stmt).getObject());
		else if (stmt instanceof IPositiveGrantStatement)
			policy.add((IPositiveGrantStatement) stmt);
		else if (stmt instanceof IRevokeStatement)
			policy = revoke(policy, (IRevokeStatement) stmt);
		else if (stmt instanceof IAddUser)
			users.add(((IAddUser) stmt).getUser());
		else if (stmt instanceof ISecretStatement) {
			// A new SecretPolicy is built from the old one and the secret is added to that,
			// instead of to the object the state returned, which MySqlState hands out without
			// copying.
			secretPolicy = new SecretPolicy(secretPolicy);
			secretPolicy.addSecret(((ISecretStatement) stmt).getSecret());
		} else
			throw new ExecutionException("This statement is not supported.");
		try {
			// History, invoker, rollback state, scheduled triggers, tuple and current trigger pass
			// through unchanged, so a create or grant run inside a trigger keeps that trigger's
			// context.
			IState newState = stateFactory.createNewState(users, tables, policy, views, triggers,
					secretPolicy, state.getHistory(), state.getInvoker(), state.getRollbackState(),
					state.getScheduledTriggers(), state.getTuple(), state.getCurrentTrigger());
			// Every statement handled in this method yields the same fixed boolean result.
			return new Pair<IActionResult, IState>(new BooleanActionResult(true, false, null),
					newState);
		} catch (MalformedStateException | MalformedResultException e) {
			// Factory failures and result failures are both rethrown as ExecutionException, the
			// only checked exception that callers of execute see.
			throw new ExecutionException(e);
		}
	}

	/**
	 * Returns a new policy without the grants of the revoked privilege to the revoke's target.
	 */
	@Override
	public Set<IPositiveGrantStatement> revoke(Set<IPositiveGrantStatement> policy,
			IRevokeStatement revoke) {
		// The given policy set is only read; the grants that are kept are copied into this new
		// set.
		Set<IPositiveGrantStatement> result = new HashSet<IPositiveGrantStatement>();
		// A grant is dropped only when both its privilege and its target equal the revoke's.
		// Revoking a privilege from one user keeps that privilege for other users and keeps that
		// user's other privileges. An empty policy gives an empty result.
		for (IPositiveGrantStatement grant : policy)
			if (!grant.getPrivilege().equals(revoke.getPrivilege())
					|| !grant.getTarget().equals(revoke.getTarget()))
				result.add(grant);
		return result;
	}
}
