package statements.interfaces.changePolicy;

import statements.modes.CHANGE_POLICY_MODE;

/**
 * A grant of a privilege to a target user, with or without grant option.
 */
public interface IPositiveGrantStatement extends IChangePolicyStatement {

	CHANGE_POLICY_MODE getMode();
}
