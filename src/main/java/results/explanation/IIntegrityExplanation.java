package results.explanation;

/**
 * Why an integrity violation occurred.
 */
public interface IIntegrityExplanation {

	String getExplanation();
}
