/*
 * Walks a relational-calculus parse tree and assembles the matching statement through the
 * statement factory, turning sub-trees into expressions, operands, constraints and privileges
 * along the way. visitCommand must run first, because it resolves the invoker that every statement
 * built afterwards is attributed to. Names are resolved against the state's users, tables and
 * views by linear search. Each piece is built inside build, which lets runtime failures such as
 * unknown names through and wraps checked ones. Expression nodes are reached through
 * visitExpression, which dispatches to the labelled alternative under it.
 */
package antlr.parser.relational.calculus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;

import objects.IType;
import objects.ITable;
import objects.IView;
import objects.PRIVILEGE_MODE;
import objects.constraints.ForeignKeyConstraint;
import objects.constraints.IConstraint;
import objects.constraints.PrimaryKeyConstraint;
import objects.constraints.UniqueConstraint;
import objects.implementation.Table;
import objects.implementation.View;
import objects.implementation.triggers.Trigger;
import objects.implementation.triggers.events.EVENT;
import objects.implementation.triggers.events.TriggerEvent;

import privileges.CreateTriggerPrivilege;
import privileges.CreateViewPrivilege;
import privileges.DeletePrivilege;
import privileges.IPrivilege;
import privileges.InsertPrivilege;
import privileges.SelectPrivilege;

import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.BooleanQuery;
import queries.relational.calculus.NonBooleanQuery;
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

import secrets.Secret;

import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.IStatement;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IUpdateStatement;
import statements.modes.CHANGE_POLICY_MODE;

import system.interfaces.IState;

import tuple.ITuple;
import tuple.Tuple;

import users.IUser;
import users.User;

/**
 * Turns a parsed command into a statement, looking the invoker and every table, view and user it
 * names up in the given state. An unknown name raises an IllegalArgumentException that says what
 * is unknown; a malformed object raises an IllegalStateException.
 */
public class CommandTranslator extends RelationalCalculusBaseVisitor<Object> {
	/**
	 * The source of every name lookup; it is queried again for each name that is resolved.
	 */
	private final IState state;
	private final IStatementFactory factory;
	/**
	 * Set by visitCommand and read by every statement builder; it is null until a command has been
	 * visited and is overwritten by each later command.
	 */
	private IUser invoker;

	public CommandTranslator(IState state, IStatementFactory factory) {
		this.state = state;
		this.factory = factory;
	}

	/**
	 * Returns the statement of the command.
	 */
	@Override
	public IStatement visitCommand(RelationalCalculusParser.CommandContext ctx) {
		// The invoker is resolved before the statement is visited because every builder below
		// passes it to the factory; an unknown user name fails here with an
		// IllegalArgumentException.
		invoker = user(ctx.ID().getText());
		return (IStatement) visit(ctx.statement());
	}

	@Override
	public Object visitBooleanSelect(RelationalCalculusParser.BooleanSelectContext ctx) {
		// Wraps the translated expression in a BooleanQuery; no variable list is read.
		return build(() -> factory.createSelectStatement(invoker, new BooleanQuery(visitExpression(ctx.expression()))));
	}

	@Override
	public ISelectStatement visitNonBooleanSelect(RelationalCalculusParser.NonBooleanSelectContext ctx) {
		// The var list gives the query's answer variables in written order, paired with the
		// translated formula.
		return build(() -> factory.createSelectStatement(invoker,
				new NonBooleanQuery(variables(ctx.varList()), visitExpression(ctx.expression()))));
	}

	@Override
	public Object visitCreate_trigger(RelationalCalculusParser.Create_triggerContext ctx) {
		return build(() -> {
			ITable table = table(ctx.event().ID().getText());
			// Any first token other than INSERT yields a DELETE event.
			EVENT event = ctx.event().getStart().getText().equals("INSERT") ? EVENT.INSERT : EVENT.DELETE;
			// When no insert sub-tree is present the delete one is used; the chosen sub-tree is
			// visited and its statement becomes the trigger's action template.
			ParseTree action = ctx.insert() != null ? ctx.insert() : ctx.delete();
			// The trigger is owned by the invoker. Its event table was looked up before the
			// condition is translated, so an unknown table fails first.
			return factory.createCreateTriggerStatement(invoker, new Trigger(ctx.ID().getText(), invoker,
					mode(ctx.privilegeMode()), new TriggerEvent(event, table),
					new BooleanQuery(visitExpression(ctx.expression())), (IUpdateStatement) visit(action)));
		});
	}

	@Override
	public Object visitCreate_view(RelationalCalculusParser.Create_viewContext ctx) {
		// Calls visitNonBooleanSelect directly to get a typed select statement for the definition;
		// the view's own var list, not the select's answer variables, names its fields.
		return build(() -> factory.createCreateViewStatement(invoker, new View(ctx.ID().getText(), invoker,
				mode(ctx.privilegeMode()), names(ctx.varList()), visitNonBooleanSelect(ctx.nonBooleanSelect()))));
	}

	@Override
	public Object visitCreate_table(RelationalCalculusParser.Create_tableContext ctx) {
		return build(() -> {
			List<IConstraint> constraints = new ArrayList<IConstraint>();
			// The constraint list is optional; without it the table gets an empty list rather than
			// null, which the Table constructor would reject.
			if (ctx.constraintList() != null)
				for (RelationalCalculusParser.ConstraintContext c : ctx.constraintList().constraint())
					constraints.add((IConstraint) visit(c));
			return factory.createCreateTableStatement(invoker,
					new Table(ctx.ID().getText(), names(ctx.varList()), constraints));
		});
	}

	@Override
	public IConstraint visitConstraint(RelationalCalculusParser.ConstraintContext ctx) {
		// The first token picks the kind: PRIMARY, UNIQUE, or else a foreign key.
		String kind = ctx.getStart().getText();
		if (kind.equals("PRIMARY"))
			return new PrimaryKeyConstraint(names(ctx.varList(0)));
		if (kind.equals("UNIQUE"))
			return new UniqueConstraint(names(ctx.varList(0)));
		// For a foreign key, the first var list holds the local fields and the second the
		// referenced table's fields, matched by position; the referenced table must already exist
		// in the state.
		return new ForeignKeyConstraint(names(ctx.varList(0)), table(ctx.ID().getText()),
				names(ctx.varList(1)));
	}

	@Override
	public Object visitAdd_user(RelationalCalculusParser.Add_userContext ctx) {
		// Builds a fresh user from the given name rather than looking one up in the state.
		return build(() -> factory.createAddUserStatement(invoker, new User(ctx.ID().getText())));
	}

	@Override
	public Object visitInsert(RelationalCalculusParser.InsertContext ctx) {
		return build(() -> factory.createInsertStatement(invoker, table(ctx.ID().getText()), tuple(ctx.tuple())));
	}

	@Override
	public Object visitDelete(RelationalCalculusParser.DeleteContext ctx) {
		return build(() -> factory.createDeleteStatement(invoker, table(ctx.ID().getText()), tuple(ctx.tuple())));
	}

	@Override
	public Object visitGrant(RelationalCalculusParser.GrantContext ctx) {
		// Grant, grant with option and revoke all go through changePolicy and differ only in the
		// mode.
		return changePolicy(CHANGE_POLICY_MODE.GRANT, ctx.privilege(), ctx.ID());
	}

	@Override
	public Object visitGrant_with_option(RelationalCalculusParser.Grant_with_optionContext ctx) {
		return changePolicy(CHANGE_POLICY_MODE.GRANT_WITH_OPTION, ctx.privilege(), ctx.ID());
	}

	@Override
	public Object visitRevoke(RelationalCalculusParser.RevokeContext ctx) {
		return changePolicy(CHANGE_POLICY_MODE.REVOKE, ctx.privilege(), ctx.ID());
	}

	@Override
	public Object visitSecret(RelationalCalculusParser.SecretContext ctx) {
		// The named user is looked up in the state. The fraction's two integers are passed as
		// written, so 1/3 gives 1 and 3; a non-numeric or oversized integer raises
		// NumberFormatException, which build passes on.
		return build(() -> factory.createSecretStatement(invoker, new Secret(user(ctx.ID().getText()),
				new BooleanQuery(visitExpression(ctx.expression())),
				Integer.parseInt(ctx.fraction().INT(0).getText()),
				Integer.parseInt(ctx.fraction().INT(1).getText()))));
	}

	@Override
	public IPrivilege visitPrivilege(RelationalCalculusParser.PrivilegeContext ctx) {
		return build(() -> {
			// SELECT ranges over a table or a view, so it resolves through type; INSERT and DELETE
			// accept only tables. Any other form is told apart by whether a name follows: with one
			// it is the create-trigger privilege on that table, without one the create-view
			// privilege.
			String kind = ctx.getStart().getText();
			if (kind.equals("SELECT"))
				return new SelectPrivilege(type(ctx.ID().getText()));
			if (kind.equals("INSERT"))
				return new InsertPrivilege(table(ctx.ID().getText()));
			if (kind.equals("DELETE"))
				return new DeletePrivilege(table(ctx.ID().getText()));
			if (ctx.ID() != null)
				return new CreateTriggerPrivilege(table(ctx.ID().getText()));
			return new CreateViewPrivilege();
		});
	}

	@Override
	public IExpression visitExpression(RelationalCalculusParser.ExpressionContext ctx) {
		// A lone terminal child is a boolean literal, and any text other than TRUE yields FALSE.
		// Otherwise the first child is a labelled alternative, which is visited to get its
		// expression.
		if (ctx.getChildCount() == 1 && ctx.getChild(0) instanceof TerminalNode)
			return ctx.getText().equals("TRUE") ? TrueExpression.getInstance() : FalseExpression.getInstance();
		return (IExpression) visit(ctx.getChild(0));
	}

	@Override
	public Object visitQuantifiedExpression(RelationalCalculusParser.QuantifiedExpressionContext ctx) {
		// EXISTS selects the existential quantifier and anything else the universal one. The bound
		// variables go into a LinkedHashSet, which keeps written order and merges repeats as
		// Variable's equality defines them.
		return build(() -> new QuantifiedExpression(ctx.getStart().getText().equals("EXISTS")
				? ExistentialQuantifier.getInstance() : UniversalQuantifier.getInstance(),
				new LinkedHashSet<Variable>(variables(ctx.varList())), visitExpression(ctx.expression())));
	}

	@Override
	public Object visitUnaryOpExpression(RelationalCalculusParser.UnaryOpExpressionContext ctx) {
		return build(() -> new UnaryExpression(NotOperator.getInstance(), visitExpression(ctx.expression())));
	}

	@Override
	public Object visitPolyadicAndExpression(RelationalCalculusParser.PolyadicAndExpressionContext ctx) {
		// Keeps every operand expression the parser collected under this node, in order.
		return build(() -> new PolyadicExpression(AndOperator.getInstance(), expressions(ctx.expression())));
	}

	@Override
	public Object visitPolyadicOrExpression(RelationalCalculusParser.PolyadicOrExpressionContext ctx) {
		return build(() -> new PolyadicExpression(OrOperator.getInstance(), expressions(ctx.expression())));
	}

	@Override
	public Object visitPredicate(RelationalCalculusParser.PredicateContext ctx) {
		// The predicate's name is resolved through type, so a view shadows a table with the same
		// id. Its operands come from the mixed list of variables and constants.
		return build(() -> new PredicateExpression(type(ctx.ID().getText()), operands(ctx.mixList())));
	}

	@Override
	public Object visitEquality(RelationalCalculusParser.EqualityContext ctx) {
		// Child 1 is the equality sign; children 0 and 2 are the operands.
		return build(() -> new EqualityExpression(operand(ctx.getChild(0)), operand(ctx.getChild(2))));
	}

	@Override
	public Object visitConstant(RelationalCalculusParser.ConstantContext ctx) {
		String text = ctx.getText();
		// A non-string constant keeps its text. A string loses its outer quotes and each doubled
		// quote collapses to one, so 'it''s' becomes it's.
		return build(() -> new Constant(ctx.STRING() == null ? text
				: text.substring(1, text.length() - 1).replace("''", "'")));
	}

	private Object changePolicy(CHANGE_POLICY_MODE mode, RelationalCalculusParser.PrivilegeContext privilege,
			TerminalNode target) {
		// Java evaluates arguments left to right, so the privilege is translated before the target
		// user is looked up, and an unknown table in the privilege is reported first.
		return build(() -> factory.createChangePolicyStatement(invoker, mode, visitPrivilege(privilege),
				user(target.getText())));
	}

	/**
	 * A part of a statement, built by code that may throw a checked exception.
	 */
	private interface Builder<T> {
		T build() throws Exception;
	}

	/**
	 * Builds a part; an unknown name is passed on, any other failure is wrapped.
	 */
	private static <T> T build(Builder<T> builder) {
		// Every RuntimeException, including the IllegalArgumentException of an unknown name, is
		// rethrown unchanged. Checked exceptions, such as those for malformed objects, become an
		// IllegalStateException with the original as its cause.
		try {
			return builder.build();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private List<IExpression> expressions(List<RelationalCalculusParser.ExpressionContext> contexts) {
		List<IExpression> result = new Vector<IExpression>();
		for (RelationalCalculusParser.ExpressionContext ctx : contexts)
			result.add(visitExpression(ctx));
		return result;
	}

	private PRIVILEGE_MODE mode(RelationalCalculusParser.PrivilegeModeContext ctx) {
		return ctx.getText().equals("OWNER") ? PRIVILEGE_MODE.OWNER : PRIVILEGE_MODE.INVOKER;
	}

	/**
	 * Reads each identifier's text in order; duplicates are kept.
	 */
	private List<String> names(RelationalCalculusParser.VarListContext ctx) {
		List<String> names = new ArrayList<String>();
		for (TerminalNode id : ctx.ID())
			names.add(id.getText());
		return names;
	}

	private List<Variable> variables(RelationalCalculusParser.VarListContext ctx) {
		// Variable construction may throw a checked exception, which is why this goes through
		// build.
		return build(() -> {
			List<Variable> variables = new Vector<Variable>();
			for (String name : names(ctx))
				variables.add(new Variable(name));
			return variables;
		});
	}

	private ITuple tuple(RelationalCalculusParser.TupleContext ctx) {
		return new Tuple(operands(ctx.mixList()));
	}

	private List<IOperand> operands(RelationalCalculusParser.MixListContext ctx) {
		List<IOperand> operands = new Vector<IOperand>();
		// Commas are separate children of the mixed list and are skipped; every other child
		// becomes one operand, in order.
		for (ParseTree child : ctx.children)
			if (!child.getText().equals(","))
				operands.add(operand(child));
		return operands;
	}

	private IOperand operand(ParseTree node) {
		// A bare identifier is a variable; any other node, such as a constant, is visited for its
		// operand.
		if (node instanceof TerminalNode)
			return build(() -> new Variable(node.getText()));
		return (IOperand) visit(node);
	}

	private IUser user(String name) {
		// Returns the first user whose name matches exactly, case included.
		for (IUser user : state.getUsers())
			if (user.getName().equals(name))
				return user;
		throw new IllegalArgumentException("unknown user: " + name);
	}

	private ITable table(String id) {
		for (ITable table : state.getTables())
			if (table.getId().equals(id))
				return table;
		throw new IllegalArgumentException("unknown table: " + id);
	}

	private IType type(String id) {
		// Views are searched first, so a view and a table with the same id resolve to the view;
		// with no view match the table lookup runs and may throw.
		for (IView view : state.getViews())
			if (view.getId().equals(id))
				return view;
		return table(id);
	}
}
