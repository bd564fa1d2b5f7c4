package statements.interfaces;

/**
 * Thrown when a statement cannot be translated into SQL.
 */
public class TranslationException extends Exception {

	private static final long serialVersionUID = 1L;

	public TranslationException(String message) {
		super(message);
	}
}
