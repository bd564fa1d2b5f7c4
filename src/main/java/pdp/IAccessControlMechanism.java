package pdp;

import statements.interfaces.IStatement;
import system.implementation.ExecutionException;
import system.interfaces.IState;

/**
 * An access-control mechanism: decides whether a state authorizes a statement.
 */
public interface IAccessControlMechanism {

	boolean authorizes(IStatement statement, IState systemState) throws ExecutionException;
}
