/*
 * Builds MySqlStates and sets a new savepoint through the connection manager for each one, so
 * every state built here marks a point in the database content. setConnectionManager must be
 * called before the first createNewState; until then the manager field is null.
 */
package system.mysql;

import database.mysql.MySqlConnectionManager;

import history.History;

import java.util.Set;
import java.util.SortedSet;

import objects.ITable;
import objects.ITrigger;
import objects.IView;

import secrets.SecretPolicy;

import statements.interfaces.changePolicy.IPositiveGrantStatement;

import system.MalformedStateException;
import system.implementation.ExecutionException;
import system.interfaces.IState;
import system.interfaces.IStateFactory;

import tuple.ITuple;

import users.IUser;

/**
 * Builds MySqlStates, each marked by a new savepoint set through the connection manager.
 */
public class MySqlStateFactory implements IStateFactory {
	private MySqlConnectionManager manager;

	public void setConnectionManager(MySqlConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public MySqlState createNewState(Set<IUser> users, Set<ITable> tables,
			Set<IPositiveGrantStatement> policy, Set<IView> views, Set<ITrigger> triggers,
			SecretPolicy secretPolicy, History history, IUser invoker, IState rollbackState,
			SortedSet<ITrigger> scheduledTriggers, ITuple tuple, ITrigger currentTrigger)
			throws MalformedStateException {
		try {
			return new MySqlState(users, tables, policy, views, triggers, secretPolicy, history,
					invoker, rollbackState, scheduledTriggers, tuple, currentTrigger,
					manager.setSavepoint());
		} catch (ExecutionException e) {
			// Only the message of the ExecutionException is kept; its cause is not attached to the
			// MalformedStateException.
			throw new MalformedStateException(e.getMessage());
		}
	}
}
