/*
 * Holds a trigger on an insert or delete event and turns its stored condition and action template
 * into concrete statements for the tuple that fired it. The event table's free variables give the
 * positions: a variable naming field i takes the value at position i of the fired tuple. A static
 * counter stamps each instance with a creation number, and compareTo orders triggers by it.
 */
package objects.implementation.triggers;

import java.util.ArrayList;
import java.util.List;

import objects.ITrigger;
import objects.MalformedDbObjectException;
import objects.PRIVILEGE_MODE;
import objects.implementation.triggers.events.TriggerEvent;
import queries.MalformedQueryException;
import queries.relational.calculus.BooleanQuery;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Variable;
import queries.relational.calculus.visitors.ReplaceFreeVariablesVisitor;
import statements.MalformedStatementException;
import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IInsertStatement;
import statements.interfaces.update.IUpdateStatement;
import tuple.ITuple;
import tuple.Tuple;
import users.IUser;

/**
 * A trigger whose condition and action template refer to the event tuple through variables
 * named after the event table's fields. Equal by id; ordered by creation.
 */
public class Trigger implements ITrigger {
	/**
	 * Shared by all instances and incremented once for each trigger that passes the null check.
	 */
	private static long created = 0;

	private final long order;
	private final String id;
	private final IUser owner;
	private final PRIVILEGE_MODE mode;
	private final TriggerEvent event;
	private final BooleanQuery condition;
	private final IUpdateStatement action;

	public Trigger(String id, IUser owner, PRIVILEGE_MODE mode, TriggerEvent event,
			BooleanQuery condition, IUpdateStatement action) throws MalformedDbObjectException {
		if (id == null || owner == null || mode == null || event == null || condition == null
				|| action == null)
			throw new MalformedDbObjectException(
					"Trigger needs an id, owner, mode, event, condition and action.");
		this.id = id;
		this.owner = owner;
		this.mode = mode;
		this.event = event;
		this.condition = condition;
		this.action = action;
		// Assigned last, so a trigger rejected by the null check does not consume a number.
		order = created++;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public IUser getOwner() {
		return owner;
	}

	@Override
	public PRIVILEGE_MODE getMode() {
		return mode;
	}

	@Override
	public TriggerEvent getEvent() {
		return event;
	}

	/** The condition with the event table's field variables replaced by the tuple's values. */
	@Override
	public ISelectStatement getConcreteCondition(IUser user, ITuple tuple,
			IStatementFactory factory) throws MalformedStatementException {
		// The visitor pairs each field variable of the event table with the tuple value at the
		// same index, and getResult yields the rewritten expression.
		ReplaceFreeVariablesVisitor v = new ReplaceFreeVariablesVisitor(
				event.getRelationSchema().getFreeVariables(), tuple.getContent());
		condition.getExpression().accept(v);
		try {
			// A query error from the rewritten expression is reported as a statement error.
			return factory.createSelectStatement(user, new BooleanQuery(v.getResult()));
		} catch (MalformedQueryException e) {
			throw new MalformedStatementException(e.getMessage());
		}
	}

	/** The action template with each variable replaced by the tuple's value of that field. */
	@Override
	public IUpdateStatement getConcreteAction(IUser user, ITuple tuple,
			IStatementFactory factory) throws MalformedStatementException {
		List<Variable> fields = event.getRelationSchema().getFreeVariables();
		List<IOperand> content = new ArrayList<>();
		// For example, event table T(a, b) fired by (1, 2) with action template insert into U(b,
		// 'x') gives insert into U(2, 'x'); constants are copied as they are.
		for (IOperand op : action.getTuple().getContent()) {
			if (op instanceof Variable) {
				// indexOf relies on Variable equality to match the action's variable to the field
				// of the same name.
				int i = fields.indexOf(op);
				if (i < 0)
					throw new MalformedStatementException("Trigger action uses an unknown field " + op);
				content.add(tuple.getContent().get(i));
			} else
				content.add(op);
		}
		// The concrete statement keeps the template's kind and target table; only the tuple
		// changes.
		if (action instanceof IInsertStatement)
			return factory.createInsertStatement(user, action.getRelationSchema(), new Tuple(content));
		return factory.createDeleteStatement(user, action.getRelationSchema(), new Tuple(content));
	}

	@Override
	public int compareTo(ITrigger o) {
		// Triggers with the same id compare as 0, matching equals; otherwise the earlier-created
		// trigger sorts first.
		return id.equals(o.getId()) ? 0 : Long.compare(order, ((Trigger) o).order);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Trigger && id.equals(((Trigger) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
