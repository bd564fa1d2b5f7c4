/*
 * Wraps a view to be created. It exposes the view as its object and builds the SQL text through
 * SqlTranslator.
 */
package statements.implementation;

import objects.IView;

import queries.translation.SqlTranslator;

import statements.MalformedStatementException;
import statements.interfaces.TranslationException;
import statements.interfaces.create.ICreateViewStatement;

import users.IUser;

/**
 * Creates a view.
 */
public class CreateViewStatement extends AbstractStatement implements ICreateViewStatement {

	private final IView view;

	public CreateViewStatement(IUser invoker, IView view) throws MalformedStatementException {
		super(invoker, view);
		this.view = view;
	}

	@Override
	public IView getObject() {
		return view;
	}

	@Override
	public String toSQL() throws TranslationException {
		// Delegates to SqlTranslator, which gets only the view; any TranslationException it raises
		// propagates.
		return SqlTranslator.createView(view);
	}
}
