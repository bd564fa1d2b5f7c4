/*
 * Narrows getObject to ITrigger so callers get the trigger without a cast.
 */
package statements.interfaces.create;

import objects.ITrigger;

/**
 * Creates a trigger.
 */
public interface ICreateTriggerStatement extends ICreateStatement {

	@Override
	ITrigger getObject();
}
