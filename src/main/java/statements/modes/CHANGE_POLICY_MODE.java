package statements.modes;

/**
 * Kind of a change-policy statement.
 */
public enum CHANGE_POLICY_MODE {
	GRANT, GRANT_WITH_OPTION, REVOKE
}
