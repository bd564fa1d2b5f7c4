/*
 * Holds one system state: references to its sets and context, plus the database savepoint taken
 * when it was built. The set getters copy into a new HashSet, or a TreeSet for scheduled triggers,
 * so callers such as the execution engine can add to the result without changing this state. The
 * other getters return what was stored.
 */
package system.mysql;

import history.History;

import java.sql.Savepoint;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import objects.ITable;
import objects.ITrigger;
import objects.IView;

import secrets.SecretPolicy;

import statements.interfaces.changePolicy.IPositiveGrantStatement;

import system.interfaces.IState;

import tuple.ITuple;

import users.IUser;

/**
 * A system state whose database content is marked by a MySQL savepoint. The getters return fresh
 * copies of the sets.
 */
public class MySqlState implements IState {
	private final Set<IUser> users;
	private final Set<ITable> tables;
	private final Set<IPositiveGrantStatement> policy;
	private final Set<IView> views;
	private final Set<ITrigger> triggers;
	private final SecretPolicy secretPolicy;
	private final History history;
	private final IUser invoker;
	private final IState rollbackState;
	private final SortedSet<ITrigger> scheduledTriggers;
	private final ITuple tuple;
	private final ITrigger currentTrigger;
	private final Savepoint savePoint;

	/**
	 * Stores the given sets as they are, without copying, so changes made to them after
	 * construction show up in this state.
	 */
	public MySqlState(Set<IUser> users, Set<ITable> tables, Set<IPositiveGrantStatement> policy,
			Set<IView> views, Set<ITrigger> triggers, SecretPolicy secretPolicy, History history,
			IUser invoker, IState rollbackState, SortedSet<ITrigger> scheduledTriggers, ITuple tuple,
			ITrigger currentTrigger, Savepoint savePoint) {
		this.users = users;
		this.tables = tables;
		this.policy = policy;
		this.views = views;
		this.triggers = triggers;
		this.secretPolicy = secretPolicy;
		this.history = history;
		this.invoker = invoker;
		this.rollbackState = rollbackState;
		this.scheduledTriggers = scheduledTriggers;
		this.tuple = tuple;
		this.currentTrigger = currentTrigger;
		this.savePoint = savePoint;
	}

	@Override
	public boolean isTransaction() {
		// A state built with a null current trigger, such as one outside any trigger run, is not a
		// transaction.
		return currentTrigger != null;
	}

	@Override
	public IUser getInvoker() {
		return invoker;
	}

	@Override
	public Set<IUser> getUsers() {
		return new HashSet<IUser>(users);
	}

	@Override
	public Set<ITable> getTables() {
		return new HashSet<ITable>(tables);
	}

	@Override
	public Set<IPositiveGrantStatement> getPolicy() {
		return new HashSet<IPositiveGrantStatement>(policy);
	}

	@Override
	public Set<IView> getViews() {
		return new HashSet<IView>(views);
	}

	@Override
	public Set<ITrigger> getTriggers() {
		return new HashSet<ITrigger>(triggers);
	}

	@Override
	public IState getRollbackState() {
		return rollbackState;
	}

	@Override
	public SortedSet<ITrigger> getScheduledTriggers() {
		// A TreeSet built from a SortedSet uses that set's comparator, so the copy keeps the
		// scheduled triggers in the same order.
		return new TreeSet<ITrigger>(scheduledTriggers);
	}

	@Override
	public ITuple getTuple() {
		return tuple;
	}

	@Override
	public History getHistory() {
		return history;
	}

	@Override
	public SecretPolicy getSecretPolicy() {
		// Returned without copying; the execution engine builds a new SecretPolicy before adding a
		// secret.
		return secretPolicy;
	}

	@Override
	public ITrigger getCurrentTrigger() {
		return currentTrigger;
	}

	/**
	 * The savepoint the factory set when this state was built; no method of this class reads it.
	 */
	public Savepoint getSavePoint() {
		return savePoint;
	}
}
