package objects.constraints;

import java.util.List;

/**
 * A unique key over some fields of a table.
 */
public class UniqueConstraint implements IConstraint {
	private final List<String> fields;

	public UniqueConstraint(List<String> fields) {
		this.fields = fields;
	}

	public List<String> getFields() {
		return fields;
	}
}
