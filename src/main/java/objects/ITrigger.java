package objects;

import objects.implementation.triggers.events.TriggerEvent;
import statements.MalformedStatementException;
import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IUpdateStatement;
import tuple.ITuple;
import users.IUser;

/**
 * A trigger on an insert or delete event; its condition and action are instantiated for a user
 * and the tuple that fired it. Triggers are ordered by creation.
 */
public interface ITrigger extends Comparable<ITrigger> {

	String getId();

	IUser getOwner();

	PRIVILEGE_MODE getMode();

	TriggerEvent getEvent();

	ISelectStatement getConcreteCondition(IUser user, ITuple tuple, IStatementFactory factory)
			throws MalformedStatementException;

	IUpdateStatement getConcreteAction(IUser user, ITuple tuple, IStatementFactory factory)
			throws MalformedStatementException;
}
