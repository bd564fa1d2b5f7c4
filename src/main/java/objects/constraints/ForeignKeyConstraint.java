package objects.constraints;

import java.util.List;

import objects.ITable;

/**
 * A foreign key from fields of the owning table to the index-aligned fields of a destination
 * table.
 */
public class ForeignKeyConstraint implements IConstraint {
	private final List<String> fields;
	private final ITable destinationTable;
	private final List<String> destinationFields;

	public ForeignKeyConstraint(List<String> fields, ITable destinationTable,
			List<String> destinationFields) {
		this.fields = fields;
		this.destinationTable = destinationTable;
		this.destinationFields = destinationFields;
	}

	public List<String> getFields() {
		return fields;
	}

	public ITable getDestinationTable() {
		return destinationTable;
	}

	public List<String> getDestinationFields() {
		return destinationFields;
	}
}
