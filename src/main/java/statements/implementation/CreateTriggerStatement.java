package statements.implementation;

import objects.ITrigger;

import statements.MalformedStatementException;
import statements.interfaces.TranslationException;
import statements.interfaces.create.ICreateTriggerStatement;

import users.IUser;

/**
 * Creates a trigger. Triggers live in the state only, so there is no SQL for it.
 */
public class CreateTriggerStatement extends AbstractStatement implements ICreateTriggerStatement {

	private final ITrigger trigger;

	public CreateTriggerStatement(IUser invoker, ITrigger trigger)
			throws MalformedStatementException {
		super(invoker, trigger);
		this.trigger = trigger;
	}

	@Override
	public ITrigger getObject() {
		return trigger;
	}

	@Override
	public String toSQL() throws TranslationException {
		throw new TranslationException("A trigger is kept in the state and has no SQL.");
	}
}
