/*
 * Turns calculus formulas into nested SQL where each variable is an alias over the __ADOM__ view
 * whose value column holds its binding. toSQL checks free variables, builds the SELECT and passes
 * the body to expr, which recurses through node kinds and hands atoms to predicate; domain builds
 * FROM lists and op renders operands. The other public methods produce INSERT, DELETE, CREATE
 * TABLE and CREATE VIEW text from schema objects and tuples, with createView going through toSQL.
 */
package queries.translation;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

import objects.IType;
import objects.ITable;
import objects.IView;
import objects.constraints.ForeignKeyConstraint;
import objects.constraints.IConstraint;
import objects.constraints.PrimaryKeyConstraint;
import objects.constraints.UniqueConstraint;
import objects.implementation.AnonymousView;
import queries.operators.ExistentialQuantifier;
import queries.relational.calculus.INonBooleanQuery;
import queries.relational.calculus.IQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.EqualityExpression;
import queries.relational.calculus.syntax.expressions.FalseExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.TrueExpression;
import queries.relational.calculus.syntax.expressions.UnaryExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import queries.relational.calculus.visitors.FreeVariableVisitor;
import statements.interfaces.TranslationException;
import tuple.ITuple;

/**
 * Translates calculus queries and schema/update statements into SQL. Variables range over the active
 * domain view __ADOM__(value); a variable x is rendered as x.value and a constant as its literal.
 */
public class SqlTranslator {
	/**
	 * Name of the active-domain view whose value column each variable alias reads.
	 */
	private static final String ADOM = "__ADOM__";

	private SqlTranslator() {
	}

	/**
	 * A boolean query gives one row 'true' or 'false'; a non-boolean one the distinct answer tuples.
	 */
	public static String toSQL(IQuery query) throws TranslationException {
		// Free variables are computed once and used both to reject open boolean queries and to
		// check output coverage.
		FreeVariableVisitor v = new FreeVariableVisitor();
		query.getExpression().accept(v);
		if (!(query instanceof INonBooleanQuery)) {
			if (!v.getFreeVariables().isEmpty())
				throw new TranslationException("Free variables in a boolean query: " + v.getFreeVariables());
			return "SELECT CASE WHEN " + expr(query.getExpression()) + " THEN 'true' ELSE 'false' END";
		}
		List<Variable> output = ((INonBooleanQuery) query).getOutput();
		// Output may contain variables absent from the body; each still ranges over the whole
		// active domain. Example: {x | R(x)} with R's field a gives SELECT DISTINCT x.value FROM
		// __ADOM__ x WHERE EXISTS (SELECT * FROM R WHERE R.a = x.value).
		if (output.isEmpty() || !output.containsAll(v.getFreeVariables()))
			throw new TranslationException("Output variables must be non-empty and cover the free variables: " + query);
		StringJoiner select = new StringJoiner(", ", "SELECT DISTINCT ", "");
		for (Variable x : output)
			select.add(op(x));
		// The set removes duplicate output variables so each alias appears once in FROM, while the
		// SELECT list still repeats them.
		return select + " FROM " + domain(new LinkedHashSet<>(output)) + " WHERE " + expr(query.getExpression());
	}

	public static String insert(ITable table, ITuple tuple) throws TranslationException {
		StringJoiner values = new StringJoiner(", ", "INSERT INTO " + table.getId() + " VALUES (", ")");
		// Each tuple element must be a Constant; values follow tuple order and their count is not
		// matched to the table's fields here.
		for (IOperand o : tuple.getContent())
			values.add(constant(o));
		return values.toString();
	}

	public static String delete(ITable table, ITuple tuple) throws TranslationException {
		List<String> fields = table.getFields();
		List<IOperand> content = tuple.getContent();
		StringJoiner where = new StringJoiner(" AND ", "DELETE FROM " + table.getId() + " WHERE ", "");
		// Fields and tuple elements pair by index: a shorter tuple makes content.get throw
		// IndexOutOfBoundsException, and extra elements are ignored.
		for (int i = 0; i < fields.size(); i++)
			where.add(fields.get(i) + " = " + constant(content.get(i)));
		return where.toString();
	}

	public static String createTable(ITable table) throws TranslationException {
		StringJoiner cols = new StringJoiner(", ", "CREATE TABLE " + table.getId() + " (", ") ENGINE InnoDB");
		// Every column is VARCHAR(200); constraints follow the columns in the same parenthesised
		// list.
		for (String f : table.getFields())
			cols.add(f + " VARCHAR(200)");
		// Any constraint kind other than primary key, unique or foreign key aborts translation
		// with a TranslationException.
		for (IConstraint c : table.getConstraints()) {
			if (c instanceof PrimaryKeyConstraint)
				cols.add("PRIMARY KEY (" + String.join(", ", ((PrimaryKeyConstraint) c).getFields()) + ")");
			else if (c instanceof UniqueConstraint)
				cols.add("UNIQUE (" + String.join(", ", ((UniqueConstraint) c).getFields()) + ")");
			else if (c instanceof ForeignKeyConstraint) {
				ForeignKeyConstraint fk = (ForeignKeyConstraint) c;
				cols.add("FOREIGN KEY (" + String.join(", ", fk.getFields()) + ") REFERENCES "
						+ fk.getDestinationTable().getId() + " (" + String.join(", ", fk.getDestinationFields()) + ")");
			} else
				throw new TranslationException("Unknown constraint " + c);
		}
		return cols.toString();
	}

	public static String createView(IView view) throws TranslationException {
		return "CREATE VIEW " + view.getId() + " (" + String.join(", ", view.getFields()) + ") AS "
				+ toSQL(view.getSelectQuery().getQuery());
	}

	/**
	 * Each case is wrapped in parentheses so nested results keep their grouping when joined by
	 * AND, OR or NOT.
	 */
	private static String expr(IExpression e) throws TranslationException {
		if (e instanceof TrueExpression)
			return "(1=1)";
		if (e instanceof FalseExpression)
			return "(1=0)";
		if (e instanceof EqualityExpression)
			return "(" + op(((EqualityExpression) e).getOp1()) + " = " + op(((EqualityExpression) e).getOp2()) + ")";
		if (e instanceof UnaryExpression)
			return "(NOT " + expr(((UnaryExpression) e).getExpression()) + ")";
		if (e instanceof PolyadicExpression) {
			PolyadicExpression p = (PolyadicExpression) e;
			StringJoiner j = new StringJoiner(" " + p.getOperator() + " ", "(", ")");
			for (IExpression sub : p.getExpressions())
				j.add(expr(sub));
			return j.toString();
		}
		if (e instanceof QuantifiedExpression) {
			QuantifiedExpression q = (QuantifiedExpression) e;
			// With no bound variables the quantifier adds nothing, and the body is translated
			// alone.
			if (q.getVariables().isEmpty())
				return expr(q.getExpression());
			String from = "SELECT * FROM " + domain(q.getVariables()) + " WHERE ";
			if (q.getQuantifier() instanceof ExistentialQuantifier)
				return "(EXISTS (" + from + expr(q.getExpression()) + "))";
			// FORALL x. e becomes "no x in the active domain makes e false": NOT EXISTS (SELECT *
			// FROM __ADOM__ x WHERE NOT e). Variables of outer scopes appear as references to
			// enclosing aliases.
			return "(NOT EXISTS (" + from + "NOT " + expr(q.getExpression()) + "))";
		}
		if (e instanceof PredicateExpression)
			return predicate((PredicateExpression) e);
		throw new TranslationException("Cannot translate " + e);
	}

	private static String predicate(PredicateExpression p) throws TranslationException {
		IType t = p.getType();
		// Anonymous views, and operand counts that differ from the type's field count, are
		// rejected.
		if (t instanceof AnonymousView || t.getFields().size() != p.getOperands().size())
			throw new TranslationException("Cannot translate the predicate " + p);
		StringJoiner where = new StringJoiner(" AND ", "EXISTS (SELECT * FROM " + t.getId() + " WHERE ", ")");
		where.setEmptyValue("EXISTS (SELECT * FROM " + t.getId() + ")");
		// Example: T with fields f, g over (x, 'a') gives EXISTS (SELECT * FROM T WHERE T.f =
		// x.value AND T.g = 'a'); zero fields give EXISTS (SELECT * FROM T), true when T has rows.
		for (int i = 0; i < t.getFields().size(); i++)
			where.add(t.getId() + "." + t.getFields().get(i) + " = " + op(p.getOperands().get(i)));
		return where.toString();
	}

	/** "__ADOM__ x1, __ADOM__ x2, ..." for the FROM clause. */
	private static String domain(Set<Variable> vars) {
		StringJoiner j = new StringJoiner(", ");
		// The set's iteration order fixes alias order; an empty set gives an empty string, which
		// both callers rule out by earlier checks.
		for (Variable x : vars)
			j.add(ADOM + " " + x.getIdentifier());
		return j.toString();
	}

	private static String op(IOperand o) {
		// Any operand that is not a Variable is printed by toString, which for a Constant is its
		// quoted literal.
		return o instanceof Variable ? ((Variable) o).getIdentifier() + ".value" : o.toString();
	}

	private static String constant(IOperand o) throws TranslationException {
		// Variables are rejected because INSERT and DELETE need concrete values.
		if (!(o instanceof Constant))
			throw new TranslationException("Not a constant: " + o);
		return o.toString();
	}
}
