package queries.operators;

/**
 * Marker for a unary operator (NOT).
 */
public interface IUnaryOperator {
}
