package objects.constraints;

/**
 * An integrity constraint of a table.
 */
public interface IConstraint {
}
