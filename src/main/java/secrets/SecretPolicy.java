package secrets;

import java.util.HashSet;
import java.util.Set;

/**
 * The confidentiality policy held in the state: a set of secrets.
 */
public class SecretPolicy {
	private final Set<Secret> secrets;

	public SecretPolicy() throws MalformedPolicyException {
		secrets = new HashSet<>();
	}

	public SecretPolicy(SecretPolicy copy) {
		secrets = new HashSet<>(copy.secrets);
	}

	public void addSecret(Secret secret) {
		secrets.add(secret);
	}

	/** A copy of the secrets. */
	public Set<Secret> getSecrets() {
		return new HashSet<>(secrets);
	}
}
