package queries.operators;

/**
 * Marker for a polyadic operator (AND, OR).
 */
public interface IPolyadicOperator {
}
