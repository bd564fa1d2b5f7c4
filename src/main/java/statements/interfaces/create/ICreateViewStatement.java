/*
 * Narrows getObject to IView so callers get the view without a cast.
 */
package statements.interfaces.create;

import objects.IView;

/**
 * Creates a view.
 */
public interface ICreateViewStatement extends ICreateStatement {

	@Override
	IView getObject();
}
