package queries.operators;

/**
 * Marker for a quantifier (EXISTS, FORALL).
 */
public interface IQuantifier {
}
