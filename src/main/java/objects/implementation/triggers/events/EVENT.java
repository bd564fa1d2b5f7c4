package objects.implementation.triggers.events;

/**
 * The kind of update that fires a trigger.
 */
public enum EVENT {
	INSERT, DELETE
}
