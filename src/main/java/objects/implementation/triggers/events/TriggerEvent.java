package objects.implementation.triggers.events;

import objects.ITable;

/**
 * A trigger event: an insert into or a delete from a table.
 */
public class TriggerEvent {
	private final EVENT event;
	private final ITable table;

	public TriggerEvent(EVENT event, ITable table) {
		this.event = event;
		this.table = table;
	}

	public EVENT getEvent() {
		return event;
	}

	public ITable getRelationSchema() {
		return table;
	}
}
