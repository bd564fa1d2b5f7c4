/*
 * Decides whether a statement may run for the user being checked under a confidentiality policy,
 * by turning the statement into boolean or non-boolean queries and asking whether each is secure
 * for that user. Select statements are checked directly. Inserts and deletes must first pass the
 * view check in pec; then the query describing the action must be secure, and so must, for each
 * relevant key or foreign-key constraint, a query describing success and a query describing
 * denial. Every query goes through secure, which normalizes it, rewrites it into a top and a
 * bottom formula and evaluates both on the state through the engine. Optional timing is recorded
 * by the logger around the update checks, the query rewriting and the query execution.
 */
package pdp.secure.newPdp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import objects.ITable;
import objects.IType;
import objects.IView;
import objects.PRIVILEGE_MODE;
import objects.constraints.ForeignKeyConstraint;
import objects.constraints.IConstraint;
import objects.constraints.PrimaryKeyConstraint;
import objects.constraints.UniqueConstraint;

import pdp.IAccessControlMechanism;
import pdp.database.integrity.DeterminesVisitor;
import pdp.secure.AddAnonymousViewsVisitor;
import pdp.secure.FixedSecureResultVisitor;
import pdp.secure.NormalizeVisitor;
import pdp.secure.RemoveAnonymousViewsVisitor;

import privileges.MalformedPrivilege;
import privileges.SelectPrivilege;

import queries.MalformedExpressionException;
import queries.MalformedQueryException;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.BooleanQuery;
import queries.relational.calculus.INonBooleanQuery;
import queries.relational.calculus.IQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.EqualityExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.UnaryExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import queries.relational.calculus.visitors.IncrementalIdentifiers;

import statements.MalformedStatementException;
import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.IStatement;
import statements.interfaces.changePolicy.IChangePolicyStatement;
import statements.interfaces.changePolicy.IPositiveGrantStatement;
import statements.interfaces.select.ISelectStatement;
import statements.interfaces.update.IDeleteStatement;
import statements.interfaces.update.IInsertStatement;
import statements.interfaces.update.IUpdateStatement;
import statements.modes.CHANGE_POLICY_MODE;

import system.MalformedStateException;
import system.implementation.ExecutionException;
import system.interfaces.IDatabaseEngine;
import system.interfaces.IState;
import system.interfaces.IStateFactory;

import users.IUser;
import users.IUserFactory;
import users.MalformedUserException;

import util.Logger;
import util.Util;

/**
 * Fields are assigned only in the constructor; every check reads the system state passed in rather
 * than stored state.
 */
public class ConfidentialityAccessControlFunction implements
		IAccessControlMechanism {

	/**
	 * Builds the select statements that run rewritten formulas as the admin, and the grant
	 * statements of the reduced policy in pec.
	 */
	private IStatementFactory stmtFactory;
	/**
	 * Supplies the admin user, who passes authorizes unchecked and in whose name all internal
	 * selects and grants are made.
	 */
	private IUserFactory userFactory;
	/**
	 * Materializes non-boolean queries into expressions and evaluates the rewritten top and bottom
	 * formulas.
	 */
	private IDatabaseEngine engine;
	/**
	 * Creates the hypothetical states pec uses to re-check views under a policy without the
	 * updated table.
	 */
	private IStateFactory stateFactory;
	/**
	 * Constant switch; while true, secure wraps predicates in anonymous views before the top and
	 * bottom rewriting and strips them again afterwards.
	 */
	private static final boolean anonymousViews = true;
	/**
	 * May be null; every use is guarded by logging, so measures are taken only when a logger was
	 * given.
	 */
	private Logger logger;
	private boolean logging;

	public ConfidentialityAccessControlFunction(IStatementFactory stmtFactory,
			IUserFactory userFactory, IDatabaseEngine engine,
			IStateFactory stateFactory, Logger logger) {
		this.stmtFactory = stmtFactory;
		this.userFactory = userFactory;
		this.engine = engine;
		this.stateFactory = stateFactory;
		// logging mirrors whether a logger was passed, so later calls need only test the flag.
		if(logger!=null){
			logging = true;
		}
		else{
			logging = false;
		}
		this.logger = logger;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pdp.IAccessControlMechanism#authorizes(statements.interfaces.IStatement,
	 * system.interfaces.IState)
	 */
	@Override
	public boolean authorizes(IStatement statement, IState systemState)
			throws ExecutionException {
		try {
			IUser user = null;
			// Inside a transaction the state's invoker is the user being checked, not the
			// statement's own invoker.
			if (systemState.isTransaction()) {
				user = systemState.getInvoker();
			} else {
				user = statement.getInvoker();
			}
			// The admin is authorized for every statement without any query being evaluated.
			if (user.equals(userFactory.getAdmin())) {
				return true;
			}
			// A select is authorized exactly when its query is secure for the user in the current
			// state.
			if (statement instanceof ISelectStatement) {
				return secure(user,
						((ISelectStatement) statement).getQuery(), systemState);
			} else if (statement instanceof IInsertStatement
					|| statement instanceof IDeleteStatement) {
				// pec must pass before any query is built; if it fails, the update is refused
				// without running the security queries.
				if (pec((IUpdateStatement) statement, systemState, user)) {
					// For an insert this asks whether the tuple is absent, for a delete whether it
					// is present.
					boolean secure = secure(user, fromAction((IUpdateStatement) statement), systemState);
					// Each constraint the update could trip adds a success query and a denial
					// query, and the update is authorized only if the action query and all of
					// these are secure. Both queries are evaluated for every constraint, even
					// after one has failed.
					for (IConstraint c : getConstraints((IUpdateStatement) statement, systemState)) {
						boolean secureFs = secure(user, fromSuccess((IUpdateStatement) statement, c, systemState), systemState);
						boolean secureFd = secure(user, fromDeny((IUpdateStatement) statement, c, systemState), systemState);
						secure = secure && secureFs && secureFd;
					}
					return secure;
				} else {
					return false;
				}
			} else if (statement instanceof IChangePolicyStatement) {
				// Only a positive grant of a select privilege whose target is the user being
				// checked is restricted: it passes only when that user already holds select on the
				// object. Every other policy change, and any other statement kind, is authorized.
				if (statement instanceof IPositiveGrantStatement) {
					if (((IChangePolicyStatement) statement).getPrivilege() instanceof SelectPrivilege) {
						if (((IChangePolicyStatement) statement).getTarget()
								.equals(user)) {
							return authorizedTypes(systemState, user)
									.contains(
											((SelectPrivilege) ((IChangePolicyStatement) statement)
													.getPrivilege()).getObj());
						} else {
							return true;
						}
					} else {
						return true;
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} catch (MalformedUserException | MalformedQueryException
				| MalformedExpressionException | MalformedStatementException
				| MalformedPrivilege | MalformedStateException e) {
			// A malformed user, query, expression, statement, privilege or state is printed to
			// standard error and treated as a refusal; an ExecutionException raised by secure
			// still propagates.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Builds a boolean query that is true when the update would be rejected by constraint c. For
	 * an insert with a primary key or unique constraint, it asks whether a row shares the key but
	 * differs elsewhere. For an insert with a foreign key, it asks whether no referenced row
	 * matches. For a delete with a foreign key, it combines a check for a referencing row with a
	 * universal formula over the deleted table.
	 */
	private IQuery fromDeny(IUpdateStatement statement, IConstraint c,
			IState systemState) throws MalformedExpressionException,
			MalformedQueryException {
		if (statement instanceof IInsertStatement) {
			if (c instanceof PrimaryKeyConstraint
					|| c instanceof UniqueConstraint) {
				// Operands fill the predicate position by position: key fields take the inserted
				// values, other fields take the table's free variables, which are existentially
				// bound and each gets a disjunct saying it differs from the inserted value.
				List<IOperand> operands = new Vector<IOperand>();
				List<Variable> vars = statement.getRelationSchema()
						.getFreeVariables();
				LinkedHashSet<Variable> quantifiedVars = new LinkedHashSet<Variable>();
				List<IExpression> disjuncts = new Vector<IExpression>();
				for (int i = 0; i < statement.getRelationSchema().getFields()
						.size(); i++) {
					if (c instanceof PrimaryKeyConstraint
							&& ((PrimaryKeyConstraint) c).getFields().contains(
									statement.getRelationSchema().getFields()
											.get(i))) {
						operands.add(statement.getTuple().getContent().get(i));
					} else if (c instanceof UniqueConstraint
							&& ((UniqueConstraint) c).getFields().contains(
									statement.getRelationSchema().getFields()
											.get(i))) {
						operands.add(statement.getTuple().getContent().get(i));
					} else {
						operands.add(vars.get(i));
						quantifiedVars.add(vars.get(i));
						disjuncts.add(new UnaryExpression(NotOperator
								.getInstance(), new EqualityExpression(
								vars.get(i), statement.getTuple()
										.getContent().get(i))));
					}
				}
				// For R(a,b) with key a and inserted tuple (1,2), the loop gives operands [1, y],
				// quantifies y and yields exists y: R(1,y) and not y=2.
				PredicateExpression pred = new PredicateExpression(statement
						.getRelationSchema(), operands);
				IExpression expr1 = null;
				if (disjuncts.size() > 1) {
					expr1 = new PolyadicExpression(OrOperator.getInstance(),
							disjuncts);
				} else if (disjuncts.size() == 1) {
					expr1 = disjuncts.get(0);
				}
				IExpression expr;
				List<IExpression> exprs = new Vector<IExpression>();
				exprs.add(pred);
				if (expr1 != null) {
					exprs.add(expr1);
				}
				if (exprs.size() > 1) {
					expr = new PolyadicExpression(AndOperator.getInstance(),
							exprs);
				} else {
					expr = pred;
				}
				IExpression result;
				// When every field belongs to the key there is no disjunct and no quantifier, so
				// the query reduces to R applied to the inserted tuple.
				if (!quantifiedVars.isEmpty()) {
					result = new QuantifiedExpression(ExistentialQuantifier
							.getInstance(), quantifiedVars, expr);
				} else {
					result = expr;
				}
				return new BooleanQuery(result);
			} else if (c instanceof ForeignKeyConstraint) {
				// For a foreign key the query ranges over the referenced table: for every row,
				// either the row is absent or it differs from an inserted value on some referenced
				// field, so it holds when nothing matches the reference.
				ForeignKeyConstraint fk = (ForeignKeyConstraint) c;
				List<Variable> vars = fk.getDestinationTable()
						.getFreeVariables();
				List<IExpression> disjuncts = new Vector<IExpression>();
				for (int i = 0; i < statement.getRelationSchema().getFields()
						.size(); i++) {
					if (fk.getFields().contains(
							statement.getRelationSchema().getFields().get(i))) {
						// A referencing field maps to the referenced field at the same position in
						// the constraint's two field lists, and the referenced table's variable is
						// found by comparing its identifier with that field name; the last match
						// wins.
						String correspondingField = fk.getDestinationFields()
								.get(
										fk.getFields().indexOf(
												statement.getRelationSchema()
														.getFields().get(i)));
						Variable var = null;
						for (Variable v : vars) {
							if (v.getIdentifier().equals(correspondingField)) {
								var = v;
							}
						}
						IOperand value = statement.getTuple()
								.getContent().get(i);
						disjuncts.add(new UnaryExpression(NotOperator
								.getInstance(), new EqualityExpression(var,
								value)));
					}
				}
				// The predicate over all referenced-table variables is negated and added as one
				// more disjunct before the universal quantifier binds every variable.
				PredicateExpression pred = new PredicateExpression(fk
						.getDestinationTable(), new Vector<IOperand>(vars));
				disjuncts.add(new UnaryExpression(NotOperator.getInstance(),
						pred));
				IExpression expr;
				if (disjuncts.size() > 1) {
					expr = new PolyadicExpression(OrOperator.getInstance(),
							disjuncts);
				} else {
					expr = pred;
				}
				QuantifiedExpression result = new QuantifiedExpression(
						UniversalQuantifier.getInstance(),
						new LinkedHashSet<Variable>(vars), expr);
				return new BooleanQuery(result);
			}
		} else if (statement instanceof IDeleteStatement) {
			if (c instanceof ForeignKeyConstraint) {
				ForeignKeyConstraint fk = (ForeignKeyConstraint) c;
				// The referencing table is the first table in the state whose constraints contain
				// this foreign key; the loop stops at the first hit.
				ITable sourceTable = null;
				for (ITable t : systemState.getTables()) {
					if (t.getConstraints().contains(fk)) {
						sourceTable = t;
						break;
					}
				}
				List<Variable> vars = sourceTable.getFreeVariables();
				LinkedHashSet<Variable> quantifiedVars = new LinkedHashSet<Variable>();
				// Keys are referencing-field names and values are the deleted tuple's values of
				// the matching referenced fields, so the referencing predicate below is fixed on
				// those positions and free elsewhere.
				Map<String, IOperand> map = new HashMap<String, IOperand>();
				List<IOperand> operands = new Vector<IOperand>();
				for (int i = 0; i < statement.getRelationSchema().getFields()
						.size(); i++) {
					if (fk.getDestinationFields().contains(
							statement.getRelationSchema().getFields().get(i))) {
						String correspondingField = fk.getFields().get(
								fk.getDestinationFields().indexOf(
										statement.getRelationSchema()
												.getFields().get(i)));
						IOperand value = statement.getTuple()
								.getContent().get(i);
						map.put(correspondingField, value);
					}
				}
				for (Variable var : vars) {
					if (map.containsKey(var.getIdentifier())) {
						operands.add(map.get(var.getIdentifier()));
					} else {
						quantifiedVars.add(var);
						operands.add(var);
					}
				}
				// exist holds when some referencing row carries the deleted values; its unfixed
				// variables are bound existentially.
				PredicateExpression pred = new PredicateExpression(sourceTable,
						operands);
				IExpression exist;
				if (!quantifiedVars.isEmpty()) {
					exist = new QuantifiedExpression(ExistentialQuantifier
							.getInstance(), quantifiedVars, pred);
				} else {
					exist = pred;
				}
				// The second part ranges over the deleted table: referenced fields keep the
				// deleted values, other fields become variables, each with a disjunct saying it
				// differs from the deleted value, next to the negated predicate.
				List<IOperand> operands2 = new Vector<IOperand>();
				List<IExpression> disjuncts = new Vector<IExpression>();
				LinkedHashSet<Variable> variables = new LinkedHashSet<Variable>();
				for (int i = 0; i < statement.getRelationSchema().getFields()
						.size(); i++) {
					if (fk.getDestinationFields().contains(
							statement.getRelationSchema().getFields().get(i))) {
						IOperand value = statement.getTuple()
								.getContent().get(i);
						operands2.add(value);
					} else {
						IOperand value = statement.getTuple()
								.getContent().get(i);
						IOperand var = statement.getRelationSchema().getFreeVariables().get(i);
						operands2.add(var);
						variables.add((Variable) var);
						EqualityExpression eq = new EqualityExpression(var,
								value);
						UnaryExpression not = new UnaryExpression(
								NotOperator.getInstance(), eq);
						disjuncts.add(not);
					}
				}
				PredicateExpression pred2 = new PredicateExpression(fk
						.getDestinationTable(), operands2);
				UnaryExpression not = new UnaryExpression(NotOperator
						.getInstance(), pred2);
				disjuncts.add(not);
				IExpression or;
				if (disjuncts.size() > 1) {
					or = new PolyadicExpression(OrOperator.getInstance(),
							disjuncts);
				} else {
					or = disjuncts.get(0);
				}
				IExpression forall;
				if (!variables.isEmpty()) {
					forall = new QuantifiedExpression(UniversalQuantifier
							.getInstance(), variables, or);
				} else {
					forall = or;
				}
				// Both parts must hold for the denial query to be true, so they are joined with
				// and, universal part first.
				List<IExpression> conjuncts = new Vector<IExpression>();
				conjuncts.add(forall);
				conjuncts.add(exist);
				PolyadicExpression result = new PolyadicExpression(
						AndOperator.getInstance(), conjuncts);
				return new BooleanQuery(result);
			} else {
				assert false;
			}
		} else {
			assert false;
		}
		return null;
	}

	/**
	 * Builds a boolean query that is true when the update would satisfy constraint c, the
	 * counterpart of fromDeny. An insert with a key constraint gets the negated conflict formula.
	 * An insert with a foreign key gets a query for a referenced row with the inserted values. A
	 * delete with a foreign key holds if no row references the deleted values, or if another row
	 * of the deleted table shares them.
	 */
	private IQuery fromSuccess(IUpdateStatement statement, IConstraint c,
			IState systemState) throws MalformedExpressionException,
			MalformedQueryException {
		if (statement instanceof IInsertStatement) {
			if (c instanceof PrimaryKeyConstraint
					|| c instanceof UniqueConstraint) {
				List<IOperand> operands = new Vector<IOperand>();
				List<Variable> vars = statement.getRelationSchema()
						.getFreeVariables();
				LinkedHashSet<Variable> quantifiedVars = new LinkedHashSet<Variable>();
				List<IExpression> disjuncts = new Vector<IExpression>();
				for (int i = 0; i < statement.getRelationSchema().getFields()
						.size(); i++) {
					if (c instanceof PrimaryKeyConstraint
							&& ((PrimaryKeyConstraint) c).getFields().contains(
									statement.getRelationSchema().getFields()
											.get(i))) {
						operands.add(statement.getTuple().getContent().get(i));
					} else if (c instanceof UniqueConstraint
							&& ((UniqueConstraint) c).getFields().contains(
									statement.getRelationSchema().getFields()
											.get(i))) {
						operands.add(statement.getTuple().getContent().get(i));
					} else {
						operands.add(vars.get(i));
						quantifiedVars.add(vars.get(i));
						disjuncts.add(new UnaryExpression(NotOperator
								.getInstance(), new EqualityExpression(
								vars.get(i), statement.getTuple()
										.getContent().get(i))));
					}
				}
				PredicateExpression pred = new PredicateExpression(statement
						.getRelationSchema(), operands);
				IExpression expr1 = null;
				if (disjuncts.size() > 1) {
					expr1 = new PolyadicExpression(OrOperator.getInstance(),
							disjuncts);
				} else if (disjuncts.size() == 1) {
					expr1 = disjuncts.get(0);
				}
				IExpression expr;
				List<IExpression> exprs = new Vector<IExpression>();
				exprs.add(pred);
				if (expr1 != null) {
					exprs.add(expr1);
				}
				if (exprs.size() > 1) {
					expr = new PolyadicExpression(AndOperator.getInstance(),
							exprs);
				} else {
					expr = pred;
				}
				IExpression quantExpr;
				if (!quantifiedVars.isEmpty()) {
					quantExpr = new QuantifiedExpression(ExistentialQuantifier
							.getInstance(), quantifiedVars, expr);
				} else {
					quantExpr = expr;
				}
				// Negating the conflict formula gives, for R(a,b) with key a and tuple (1,2), not
				// exists y: R(1,y) and not y=2.
				UnaryExpression result = new UnaryExpression(NotOperator
						.getInstance(), quantExpr);
				return new BooleanQuery(result);
			} else if (c instanceof ForeignKeyConstraint) {
				ForeignKeyConstraint fk = (ForeignKeyConstraint) c;
				List<Variable> vars = fk.getDestinationTable()
						.getFreeVariables();
				// Maps a referenced-field name to the inserted value of the matching referencing
				// field; referenced-table variables named in it are replaced by those values, and
				// the rest stay free and are bound existentially.
				Map<String, IOperand> map = new HashMap<String, IOperand>();
				for (int i = 0; i < statement.getRelationSchema().getFields()
						.size(); i++) {
					if (fk.getFields().contains(
							statement.getRelationSchema().getFields().get(i))) {
						String correspondingField = fk.getDestinationFields()
								.get(
										fk.getFields().indexOf(
												statement.getRelationSchema()
														.getFields().get(i)));
						map.put(correspondingField, statement.getTuple()
								.getContent().get(i));
					}
				}
				List<IOperand> operands = new Vector<IOperand>();
				LinkedHashSet<Variable> quantifiedVars = new LinkedHashSet<Variable>();
				for (Variable var : vars) {
					if (map.containsKey(var.getIdentifier())) {
						operands.add(map.get(var.getIdentifier()));
					} else {
						quantifiedVars.add(var);
						operands.add(var);
					}
				}
				PredicateExpression pred = new PredicateExpression(fk
						.getDestinationTable(), operands);
				IExpression result;
				// If every referenced-table field is fixed, the query is the bare predicate on the
				// inserted values with no quantifier.
				if (!quantifiedVars.isEmpty()) {
					result = new QuantifiedExpression(ExistentialQuantifier
							.getInstance(), new LinkedHashSet<Variable>(
							quantifiedVars), pred);
				} else {
					result = pred;
				}
				return new BooleanQuery(result);
			}
		} else if (statement instanceof IDeleteStatement) {
			if (c instanceof ForeignKeyConstraint) {
				ForeignKeyConstraint fk = (ForeignKeyConstraint) c;
				// Same lookup as in fromDeny: the first table whose constraints contain the
				// foreign key.
				ITable sourceTable = null;
				for (ITable t : systemState.getTables()) {
					if (t.getConstraints().contains(fk)) {
						sourceTable = t;
						break;
					}
				}
				List<Variable> vars = sourceTable.getFreeVariables();

				// univ states that every row of the referencing table is absent or differs from
				// the deleted tuple on some referencing field, so it holds when no row still
				// references the deleted values.
				List<IExpression> disjuncts = new Vector<IExpression>();
				for (int i = 0; i < statement.getRelationSchema().getFields()
						.size(); i++) {
					if (fk.getDestinationFields().contains(
							statement.getRelationSchema().getFields().get(i))) {
						String correspondingField = fk.getFields().get(
								fk.getDestinationFields().indexOf(
										statement.getRelationSchema()
												.getFields().get(i)));
						Variable var = null;
						for (Variable v : vars) {
							if (v.getIdentifier().equals(correspondingField)) {
								var = v;
							}
						}
						IOperand value = statement.getTuple()
								.getContent().get(i);
						disjuncts.add(new UnaryExpression(NotOperator
								.getInstance(), new EqualityExpression(var,
								value)));
					}
				}
				PredicateExpression pred = new PredicateExpression(sourceTable,
						new Vector<IOperand>(vars));
				disjuncts.add(new UnaryExpression(NotOperator.getInstance(),
						pred));
				IExpression expr;
				if (disjuncts.size() > 1) {
					expr = new PolyadicExpression(OrOperator.getInstance(),
							disjuncts);
				} else {
					expr = disjuncts.get(0);
				}
				QuantifiedExpression univ = new QuantifiedExpression(
						UniversalQuantifier.getInstance(),
						new LinkedHashSet<Variable>(vars), expr);

				// The second part looks for a row of the deleted table that shares the referenced
				// values and differs from the deleted tuple on some other field. Referenced-table
				// positions index the deleted tuple directly, matching getConstraints, which only
				// selects foreign keys whose referenced table is the deleted table.
				ITable destinationTable = fk.getDestinationTable();
				List<IOperand> operands1 = new Vector<IOperand>();
				LinkedHashSet<Variable> vars1 = new LinkedHashSet<Variable>();
				List<IExpression> disjuncts1 = new Vector<IExpression>();
				for (int i = 0; i < destinationTable.getFields().size(); i++) {
					if (fk.getDestinationFields().contains(
							destinationTable.getFields().get(i))) {
						IOperand value = statement.getTuple()
								.getContent().get(i);
						operands1.add(value);
					} else {
						Variable var = destinationTable
								.getFreeVariables().get(i);
						IOperand value = statement.getTuple()
								.getContent().get(i);
						operands1.add(var);
						vars1.add(var);
						EqualityExpression eq = new EqualityExpression(var,
								value);
						UnaryExpression not = new UnaryExpression(
								NotOperator.getInstance(), eq);
						disjuncts1.add(not);
					}
				}
				PredicateExpression pred1 = new PredicateExpression(
						destinationTable, operands1);
				IExpression disj1 = null;
				if (disjuncts1.size() > 1) {
					disj1 = new PolyadicExpression(OrOperator.getInstance(),
							disjuncts1);
				} else if (disjuncts1.size() == 1) {
					disj1 = disjuncts1.get(0);
				}
				IExpression conj;
				List<IExpression> conjuncts = new Vector<IExpression>();
				conjuncts.add(pred1);
				if (disj1 != null) {
					conjuncts.add(disj1);
				}
				if (conjuncts.size() > 1) {
					conj = new PolyadicExpression(AndOperator.getInstance(),
							conjuncts);
				} else {
					conj = pred1;
				}
				IExpression exist;
				if (!vars1.isEmpty()) {
					exist = new QuantifiedExpression(ExistentialQuantifier
							.getInstance(), vars1, conj);
				} else {
					exist = conj;
				}
				// Either branch lets the delete succeed, so the two parts are joined with or.
				List<IExpression> disjuncts2 = new Vector<IExpression>();
				disjuncts2.add(univ);
				disjuncts2.add(exist);
				PolyadicExpression result = new PolyadicExpression(
						OrOperator.getInstance(), disjuncts2);
				return new BooleanQuery(result);
			} else {
				assert false;
			}
		} else {
			assert false;
		}
		return null;
	}

	/**
	 * Collects the constraints an update can trip. An insert gets its table's own primary key,
	 * unique and foreign key constraints; a delete gets every foreign key, in any table of the
	 * state, that references the deleted table. Other constraint kinds are left out, and an empty
	 * result leaves only the action query to check.
	 */
	private List<IConstraint> getConstraints(IUpdateStatement statement,
			IState systemState) {
		Vector<IConstraint> cstrs = new Vector<IConstraint>();
		if (statement instanceof IInsertStatement) {
			for (IConstraint c : statement.getRelationSchema()
					.getConstraints()) {
				if (c instanceof PrimaryKeyConstraint
						|| c instanceof UniqueConstraint
						|| c instanceof ForeignKeyConstraint) {
					cstrs.add(c);
				}
			}
		} else if (statement instanceof IDeleteStatement) {
			for (ITable t : systemState.getTables()) {
				for (IConstraint c : t.getConstraints()) {
					if (c instanceof ForeignKeyConstraint
							&& ((ForeignKeyConstraint) c)
									.getDestinationTable().equals(
											statement.getRelationSchema())) {
						cstrs.add(c);
					}
				}
			}
		} else {
			assert false;
		}
		return cstrs;
	}

	/**
	 * Boolean query over the target table applied to the statement's tuple: negated for an insert,
	 * so it asks whether the tuple is absent, and plain for a delete, so it asks whether it is
	 * present.
	 */
	private IQuery fromAction(IUpdateStatement statement)
			throws MalformedQueryException, MalformedExpressionException {
		IQuery query = null;
		if (statement instanceof IInsertStatement) {
			query = new BooleanQuery(new UnaryExpression(NotOperator
					.getInstance(), new PredicateExpression(statement
					.getRelationSchema(), statement.getTuple().getContent())));
		} else if (statement instanceof IDeleteStatement) {
			query = new BooleanQuery(new PredicateExpression(statement
					.getRelationSchema(), statement.getTuple().getContent()));
		} else {
			assert false;
		}
		return query;
	}

	/**
	 * First pass: for every view the user may select, if the tables that determine it include the
	 * updated table, all of those tables must be authorized too; if every view passes, the result
	 * is true at once. Otherwise each authorized view is re-checked with secure in a state whose
	 * policy grants only the user's other authorized tables, and all must be secure.
	 */
	private boolean pec(IUpdateStatement statement, IState systemState,
			IUser user) throws ExecutionException,
			MalformedStatementException, MalformedUserException,
			MalformedPrivilege, MalformedStateException {
		if(logging){
			logger.startMeasure(Logger.TimeProperty.CONFIDENTIALITY_ADDITIONAL_CHECKS);
		}
		// With select on view V and tables T1 and T2, if determines(V) is {T1, T3} and the update
		// targets T1, T3 is unauthorized and the first pass fails; the second pass then checks V
		// under a policy granting only T2.
		boolean ok = true;
		for (IView view : systemState.getViews()) {
			// authorizedTypes rebuilds its set from the policy on each call in these loops.
			if (authorizedTypes(systemState, user).contains(view)) {
				Set<ITable> det = determines(view, systemState);
				if (det.contains(statement.getRelationSchema())) {
					for (ITable type : det) {
						if (!authorizedTypes(systemState, user).contains(type)) {
							// One failing view is enough; the loop keeps running, but ok cannot
							// become true again in this pass.
							ok = false;
						}
					}
				}
			}
		}
		// Returning here closes the timing measure, because the second pass is skipped.
		if (ok) {
			if(logging){
				logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_ADDITIONAL_CHECKS);
			}
			return true;
		} else {
			ok = true;
		}
		// re-check each authorized view against a policy without the updated table
		for (IView view : systemState.getViews()) {
			if (authorizedTypes(systemState, user).contains(view)) {
				// The policy is rebuilt for each view: admin-issued select grants to the user on
				// every authorized table except the updated one, so grants on views are not
				// carried over.
				Set<IPositiveGrantStatement> newPolicy = new HashSet<IPositiveGrantStatement>();
				for (ITable table : systemState.getTables()) {
					if (authorizedTypes(systemState, user).contains(table)
							&& !table.equals(statement.getRelationSchema())) {
						newPolicy
								.add((IPositiveGrantStatement) stmtFactory
										.createChangePolicyStatement(
												userFactory.getAdmin(),
												CHANGE_POLICY_MODE.GRANT,
												new SelectPrivilege(
														table), user));
					}
				}
				// Everything in the state except the policy is passed through unchanged, so the
				// view query is judged against the same data.
				IState newState = stateFactory.createNewState(systemState
						.getUsers(), systemState.getTables(), newPolicy,
						systemState.getViews(), systemState.getTriggers(),
						systemState.getSecretPolicy(), systemState.getHistory(),
						systemState.getInvoker(),
						systemState.getRollbackState(), systemState
								.getScheduledTriggers(), systemState
								.getTuple(), systemState.getCurrentTrigger());
				// ok accumulates over all authorized views, and secure is still called for every
				// view after one has failed.
				ok = ok && (secure(user, view.getSelectQuery().getQuery(),
						newState));
			}
		}
		if(logging){
			logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_ADDITIONAL_CHECKS);
		}
		if (ok) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Returns the first subset of the state's tables, in powerset order, that
	 * syntactically determines the normalized view definition, or null if
	 * none does.
	 */
	private Set<ITable> determines(IView view, IState systemState) {
		Set<ITable> tables = systemState.getTables();
		IExpression expression = view.getSelectQuery().getQuery()
				.getExpression();
		// Identifiers are renamed to numbered ones so the normalizer can create fresh names above
		// the largest value in use.
		IncrementalIdentifiers vInc = new IncrementalIdentifiers();
		expression.accept(vInc);
		expression = vInc.getRenamedExpression();
		NormalizeVisitor vNorm = new NormalizeVisitor(IncrementalIdentifiers
				.getPrefix(), vInc.getMaximumValue(),
				PRIVILEGE_MODE.INVOKER);
		// Unlike in secure, normalization runs once here rather than until a fixed point.
		expression.accept(vNorm);
		expression = vNorm.getNormalizedExpression();
		// Each subset gets a fresh DeterminesVisitor, and the scan stops at the first subset for
		// which it reports true.
		List<Set<ITable>> pw = Util.powerset(tables);
		for (Set<ITable> t : pw) {
			DeterminesVisitor vDet = new DeterminesVisitor(t, stmtFactory);
			expression.accept(vDet);
			if (vDet.getResult()) {
				return t;
			}
		}
		return null;

	}

	/*
	 * Decides whether the query is secure for the user in the given state:
	 * the query's expression is normalized and rewritten into a top and a
	 * bottom formula; it is secure if the top formula holds or the bottom
	 * formula does not.
	 */
	private boolean secure(IUser user, IQuery query, IState state)
			throws ExecutionException {
		try {
			if(logging){
				// Rewriting time is recorded under the non-boolean or boolean property according
				// to the query kind; the measure stays open until both formulas are built.
				if(query instanceof INonBooleanQuery){
					logger.startMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_REWRITING);
				}
				else{
					logger.startMeasure(Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_REWRITING);
				}
			}
			IExpression expression = null;
			// A non-boolean query is first materialized by the engine, as a select issued by the
			// admin, into an expression over the current state; a boolean query already carries
			// one.
			if (query instanceof INonBooleanQuery) {
				ISelectStatement select = stmtFactory.createSelectStatement(
						userFactory.getAdmin(), query);
				if(logging){
					logger.startMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_MATERIALIZATION);
				}
				expression = engine.materializeQuery(select, state)
						.getExpression();
				if(logging){
					logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_MATERIALIZATION);
				}
			} else {
				expression = query.getExpression();
			}

			IncrementalIdentifiers vInc = new IncrementalIdentifiers();
			expression.accept(vInc);
			// min seeds the normalizer with the largest identifier number so its fresh variables
			// do not clash, and it is refreshed from the visitor after each round.
			int min = vInc.getMaximumValue();
			NormalizeVisitor vNorm = null;
			IExpression old = null;
			IExpression normalized = vInc.getRenamedExpression();
			// normalize until the expression no longer changes
			do {
				vNorm = new NormalizeVisitor(IncrementalIdentifiers.getPrefix(),
						min, PRIVILEGE_MODE.INVOKER);
				normalized.accept(vNorm);
				old = normalized;
				normalized = vNorm.getNormalizedExpression();
				min = vNorm.getMaximumValue();
			} while (!old.equals(normalized));
			old = null;
			// add anonymous views to all predicates
			if (anonymousViews) {
				do {
					AddAnonymousViewsVisitor vAnonymViews = new AddAnonymousViewsVisitor();
					normalized.accept(vAnonymViews);
					old = normalized;
					normalized = vAnonymViews.getTransformed();
				} while (!old.equals(normalized));
			}
			// check security
			FixedSecureResultVisitor top = new FixedSecureResultVisitor(user,
					state, true);
			FixedSecureResultVisitor bottom = new FixedSecureResultVisitor(
					user, state, false);
			normalized.accept(top);
			normalized.accept(bottom);
			IExpression rewrittenTop = top.getFormula();
			IExpression rewrittenBottom = bottom.getFormula();

			// Each rewritten formula is renamed on its own, and its maximum identifier seeds the
			// removal of anonymous views for that formula.
			vInc = new IncrementalIdentifiers();
			rewrittenTop.accept(vInc);
			rewrittenTop = vInc.getRenamedExpression();
			int minTop = vInc.getMaximumValue();
			vInc = new IncrementalIdentifiers();
			rewrittenBottom.accept(vInc);
			int minBottom = vInc.getMaximumValue();
			rewrittenBottom = vInc.getRenamedExpression();
			old = null;
			min = minTop;
			normalized = rewrittenTop;
			// Removal repeats until a pass leaves the formula unchanged, carrying the visitor's
			// min value into the next round.
			do {
				RemoveAnonymousViewsVisitor vAnonymViews = new RemoveAnonymousViewsVisitor(
						min);
				normalized.accept(vAnonymViews);
				old = normalized;
				normalized = vAnonymViews.getTransformed();
				min = vAnonymViews.getMinValue();
			} while (!old.equals(normalized));
			rewrittenTop = normalized;
			old = null;
			min = minBottom;
			normalized = rewrittenBottom;
			do {
				RemoveAnonymousViewsVisitor vAnonymViews = new RemoveAnonymousViewsVisitor(
						min);
				normalized.accept(vAnonymViews);
				old = normalized;
				normalized = vAnonymViews.getTransformed();
				min = vAnonymViews.getMinValue();
			} while (!old.equals(normalized));
			rewrittenBottom = normalized;
			// Both formulas run as boolean selects issued by the admin, like the materializing
			// select above.
			ISelectStatement selectTop = stmtFactory.createSelectStatement(
					userFactory.getAdmin(), new BooleanQuery(rewrittenTop));
			ISelectStatement selectBottom = stmtFactory.createSelectStatement(
					userFactory.getAdmin(), new BooleanQuery(rewrittenBottom));

			if(logging){
				if(query instanceof INonBooleanQuery){
					logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_REWRITING);
				}
				else{
					logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_REWRITING);
				}
			}
			if(logging){
				if(query instanceof INonBooleanQuery){
					logger.startMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_EXECUTION);
				}
				else{
					logger.startMeasure(Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_EXECUTION);
				}
			}
			// If the top formula holds, the query is secure and the bottom formula is never
			// evaluated; otherwise it is secure only when the bottom formula is false. On each
			// exit, when logging, the execution measure matching the query kind is closed.
			if (engine.evaluate(selectTop, state)) {
				if(logging){
					if(query instanceof INonBooleanQuery){
						logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_EXECUTION);
						return true;	
					}
					else{
						logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_EXECUTION);
					}
				}
				return true;
			} else {
				if (!engine.evaluate(selectBottom, state)) {
					if(logging){
						if(query instanceof INonBooleanQuery){
							logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_EXECUTION);
							return true;	
						}
						else{
							logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_EXECUTION);
						}
					}
					
					return true;
				}
			}
			if(logging){
				if(query instanceof INonBooleanQuery){
					logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_NON_BOOLEAN_QUERY_EXECUTION);
				}
				else{
					logger.endMeasure(Logger.TimeProperty.CONFIDENTIALITY_BOOLEAN_QUERY_EXECUTION);
				}
			}
			return false;
		} catch (MalformedQueryException | MalformedStatementException
				| MalformedUserException e) {
			throw new ExecutionException(e);
		}

	}

	/**
	 * Collects the objects of every select grant in the policy whose target is the user; other
	 * privileges and other users are ignored, and an empty policy yields an empty set. A new set
	 * is built on each call, so callers may change it freely; authorizes uses it for self-grants
	 * and pec uses it for views and tables.
	 */
	public Set<IType> authorizedTypes(IState state, IUser user) {
		Set<IType> auth = new HashSet<IType>();
		for (IPositiveGrantStatement g : state.getPolicy()) {
			if (g.getTarget().equals(user)) {
				if (g.getPrivilege() instanceof SelectPrivilege) {
					auth.add(((SelectPrivilege) g.getPrivilege()).getObj());
				}
			}
		}
		return auth;
	}

}
