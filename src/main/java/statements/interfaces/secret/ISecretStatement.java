/*
 * Exposes the declared secret of a statement, as distinct from its invoker.
 */
package statements.interfaces.secret;

import secrets.Secret;

import statements.interfaces.IStatement;

/**
 * Declares a secret.
 */
public interface ISecretStatement extends IStatement {

	Secret getSecret();
}
