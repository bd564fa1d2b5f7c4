package objects.constraints;

import java.util.List;

/**
 * A primary key over some fields of a table.
 */
public class PrimaryKeyConstraint implements IConstraint {
	private final List<String> fields;

	public PrimaryKeyConstraint(List<String> fields) {
		this.fields = fields;
	}

	public List<String> getFields() {
		return fields;
	}
}
