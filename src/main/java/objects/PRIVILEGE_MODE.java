package objects;

/**
 * Whether a view or trigger runs with its owner's or its invoker's rights.
 */
public enum PRIVILEGE_MODE {
	OWNER, INVOKER
}
