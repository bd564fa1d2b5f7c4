package objects;

import java.util.List;

/**
 * A schema object that predicates range over: a table, a view or an anonymous view.
 */
public interface IType {

	String getId();

	List<String> getFields();

	int getCardinality();
}
