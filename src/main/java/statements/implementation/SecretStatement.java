/*
 * Wraps a secret that an invoker declares. The secret is stored as part of the content, so
 * equality follows Secret's value comparison.
 */
package statements.implementation;

import secrets.Secret;

import statements.MalformedStatementException;
import statements.interfaces.secret.ISecretStatement;

import users.IUser;

/**
 * Declares a secret.
 */
public class SecretStatement extends AbstractStatement implements ISecretStatement {

	private final Secret secret;

	public SecretStatement(IUser invoker, Secret secret) throws MalformedStatementException {
		// Passing the secret to the superclass means a null secret is rejected.
		super(invoker, secret);
		this.secret = secret;
	}

	@Override
	public Secret getSecret() {
		return secret;
	}
}
