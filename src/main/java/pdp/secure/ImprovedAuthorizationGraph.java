package pdp.secure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import objects.ITable;
import objects.IType;
import objects.IView;
import objects.MalformedDbObjectException;
import objects.PRIVILEGE_MODE;
import objects.constraints.ForeignKeyConstraint;
import objects.constraints.IConstraint;
import objects.implementation.AnonymousView;

import privileges.SelectPrivilege;

import queries.MalformedExpressionException;
import queries.MalformedQueryException;
import queries.operators.AndOperator;
import queries.operators.ExistentialQuantifier;
import queries.operators.OrOperator;
import queries.relational.calculus.NonBooleanQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.FalseExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.TrueExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import queries.relational.calculus.visitors.FreeVariableVisitor;
import queries.relational.calculus.visitors.IncrementalIdentifiers;
import queries.relational.calculus.visitors.ReplaceFreeVariablesVisitor;

import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.changePolicy.IPositiveGrantStatement;

import system.interfaces.IState;

import users.IUser;

import util.Pair;
import util.Util;

/**
 * Users and groups of equivalent views form the nodes. Edges encode one-step derivations between
 * views, and user edges encode grants. getConstraint turns the paths from a user to a view into a
 * boolean constraint.
 */
public class ImprovedAuthorizationGraph {

	private Set<Node> nodes;
	private Set<Edge> edges;
	// the nodes of the path that the auxiliary getConstraint is extending
	private final Set<Node> path = new HashSet<Node>();

	/*
	 * 1) Nodes of type User 2) Nodes of type Type and ExpressionNode: there is
	 * one node for each type and possible boolean expression on that type. If
	 * an expression has more variables than is cardinality, then a node is also
	 * created for each internal expression. For example, if the expression
	 * e(...) contains (at least) a quantified variable z and 2 output variables
	 * x and y, then it will still be unique node for e(...) but the user can
	 * access e(x,y) only if there exists some quantified expression of the
	 * form exists z_1, ..., z_n,x,y. e(x,y,....) (where z_i are variables in
	 * e(), except these last two). To compute e(x,y) we first need to which
	 * variables are free in e(...) and then applied a boolean visitor to test
	 * the disjunction of these expressions.
	 * 
	 * To merge two ExpressionNode is it sufficient to check whether they
	 * represent the same set of queries with the free variables uniformly
	 * labeled. Exactly the same expressions must be in the two sets * 3) Edges
	 * from User -> ExpressionNode. They are labeled by a TRUE constraints *
	 * these arises when the user is granted access to something * 4) Edges
	 * *from* an ExpressionNode. They represent derivability rules: R_1, ...,
	 * R_n |- R can be used to derive obj(R, x_1, ..., x_n) => for each
	 * expression on R we need maximum arity(R) edges * 5) Edges *to* an
	 * ExpressionNode. They represent possible derivation rules: R |- R_1, ...,
	 * R_n can be used to derive obj(R_1, x_1, ..., x_m) when obj(R, y_1, ...,
	 * y_n) * these arises when there is a foreign-key on R_i which is
	 * referencing R or when thi is a table and it is referenced by a foreign
	 * key
	 */
	abstract class Node {
		private Object obj;

		/**
		 * obj is assigned after super() because computing it needs inlineDefs, which cannot run
		 * before the superclass constructor.
		 */
		private Node() {
		}

		public Node(Object obj) {
			this.obj = obj;
		}

		public Object obj() {
			return obj;
		}

		@Override
		public String toString() {
			return obj.toString();
		}

		@Override
		public int hashCode() {
			return obj.hashCode();
		}

		/**
		 * Equality looks only at the wrapped object, not the subclass. Nodes built from equal view
		 * sets are the same node in the sets.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Node)
				return this.obj.equals(((Node) obj).obj);
			else return false;
		}
	}

	class UserNode extends Node {

		public UserNode(IUser user) {
			super(user);
		}

		@Override
		public IUser obj() {
			return (IUser) super.obj();
		}
	}

	/**
	 * The wrapped object is the set of normalized variants from inlineDefs, never the raw view.
	 * Code elsewhere takes iterator().next() as the node's representative, relying on insertion
	 * order.
	 */
	class ExpressionNode extends Node {

		public ExpressionNode(AnonymousView expr) throws MalformedExpressionException, MalformedDbObjectException,
				MalformedQueryException {
			super();
			super.obj = ImprovedAuthorizationGraph.inlineDefs(expr);
		}

		public ExpressionNode(LinkedHashSet<AnonymousView> exprs) throws MalformedExpressionException,
				MalformedDbObjectException, MalformedQueryException {
			super();
			super.obj = inlineDefs(exprs);
		}

		private LinkedHashSet<AnonymousView> inlineDefs(Set<AnonymousView> exprs) throws MalformedExpressionException,
				MalformedDbObjectException, MalformedQueryException {
			LinkedHashSet<AnonymousView> expanded = new LinkedHashSet<AnonymousView>();
			for (AnonymousView expr : exprs)
				expanded.addAll(ImprovedAuthorizationGraph.inlineDefs(expr));
			return expanded;
		}

		/**
		 * This returns the live set that hashCode and equals use. Changing it while the node is in
		 * a hash set would lose the node.
		 */
		@Override
		public LinkedHashSet<AnonymousView> obj() {
			return (LinkedHashSet<AnonymousView>) super.obj();
		}

		@Override
		public String toString() {
			// inlineDefs always adds at least one view, so next() has an element.
			return obj().iterator().next().toString();
		}
	}

	class Edge {
		private Node from;
		private Node to;
		private IExpression label;
		private Map<Variable, Variable> variables; // from -> to

		public Edge(Node from, Node to, IExpression label, Map<Variable, Variable> variables) {
			super();
			this.from = from;
			this.to = to;
			this.label = label;
			this.variables = variables;
		}

		public Node from() {
			return from;
		}

		public IExpression label() {
			return label;
		}

		public Node to() {
			return to;
		}

		public Map<Variable, Variable> variables() {
			return variables;
		}

		@Override
		public String toString() {
			return from + " ---[ " + label + " ] " + variables + " ---> " + to;
		}

		/**
		 * All four fields take part, so edges between the same nodes with a different label or
		 * variable map are kept as separate entries.
		 */
		@Override
		public int hashCode() {
			int result = 17;
			result = 31 * result + from.hashCode();
			result = 31 * result + to.hashCode();
			result = 31 * result + label.hashCode();
			result = 31 * result + variables.hashCode();
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) return false;
			if (obj instanceof Edge) {
				if (obj == this) return true;
				return ((Edge) obj).from.equals(this.from) && ((Edge) obj).to.equals(this.to) &&
						((Edge) obj).label.equals(this.label) && ((Edge) obj).variables.equals(this.variables);
			} else return false;
		}
	}

	/**
	 * With a null state, nodes and edges stay null, and toString and getConstraint then throw
	 * NullPointerException.
	 */
	public ImprovedAuthorizationGraph(
			IState state,
			IStatementFactory factory) throws MalformedExpressionException, MalformedQueryException,
			MalformedDbObjectException {

		if (state != null) {
			this.nodes = new LinkedHashSet<Node>();
			this.edges = new LinkedHashSet<Edge>();

			// 1) create a User node for each user in the state
			for (IUser user : state.getUsers())
				nodes.add(new UserNode(user));

			// 2) creates a class node for each table and view in the schema up
			// to renaming of the free variables and assign nodes for any
			// possible assignment of a free variable to a quantified variable
			// (as an anonymous view)
			for (ITable table : state.getTables()) {
				List<IOperand> operands = new Vector<IOperand>(table.getFreeVariables());
				PredicateExpression expr = new PredicateExpression(table, operands);
				// One view per subset of quantified fields. A table with 3 fields yields 8 views,
				// from none quantified up to all quantified, which gives a boolean view with empty
				// output.
				for (Set<Variable> quantVars : Util.powerset(new LinkedHashSet<Variable>(table.getFreeVariables()))) {
					// The remaining outputs keep field order.
					Set<Variable> vars = new LinkedHashSet<Variable>(table.getFreeVariables());
					vars.removeAll(quantVars);
					NonBooleanQuery query;
					if (!quantVars.isEmpty())
						query = new NonBooleanQuery(new Vector<Variable>(vars), new QuantifiedExpression(
								ExistentialQuantifier.getInstance(),
								new LinkedHashSet<Variable>(quantVars),
								expr));
					else query = new NonBooleanQuery(new Vector<Variable>(vars), expr);
					// The id records the remaining outputs. For example, table T keeping x and y
					// gets id T_(x, y).
					AnonymousView v = createAnonymousView(table.getId(), new Vector<Variable>(vars), query);
					nodes.add(new ExpressionNode(v));
				}
			}

			for (IView table : state.getViews()) {
				List<IOperand> operands = new Vector<IOperand>(((NonBooleanQuery) table.getSelectQuery().getQuery())
						.getOutput());
				PredicateExpression expr = new PredicateExpression(table, operands);
				for (Set<Variable> quantVars : Util.powerset(new LinkedHashSet<Variable>(((NonBooleanQuery) table
						.getSelectQuery().getQuery()).getOutput()))) {
					Set<Variable> vars = new LinkedHashSet<Variable>(((NonBooleanQuery) table.getSelectQuery().getQuery())
							.getOutput());
					vars.removeAll(quantVars);
					NonBooleanQuery query;
					if (!quantVars.isEmpty())
						query = new NonBooleanQuery(new Vector<Variable>(vars), new QuantifiedExpression(
								ExistentialQuantifier.getInstance(),
								new LinkedHashSet<Variable>(quantVars),
								expr));
					else query = new NonBooleanQuery(new Vector<Variable>(vars), expr);
					AnonymousView v = createAnonymousView(table.getId(), new Vector<Variable>(vars), query);
					nodes.add(new ExpressionNode(v));
				}
			}

			// 3) merge ExpressionNodes with the same views, until no two nodes share one
			while (merge())
				;

			// 4) add edges between nodes, by applying different rules

			// 4a) "meaning" edge: add an edge for each possible instantation of
			// a quantified variable
			for (Node n : nodes) {
				// "Meaning" edges: knowing e over its outputs lets one derive e with any single
				// output existentially quantified, hence the TRUE label. Nodes with empty output
				// get no such edge.
				if (n instanceof ExpressionNode) {
					Set<AnonymousView> exprs = ((ExpressionNode) n).obj();
					AnonymousView candidate = exprs.iterator().next();
					LinkedHashSet<Variable> freeVars = new LinkedHashSet<Variable>(candidate.getSelectQuery()
							.getOutput());
					if (freeVars.size() > 0) {
						for (Variable var : freeVars) {
							LinkedHashSet<Variable> quantVar = new LinkedHashSet<Variable>();
							quantVar.add(var);
							QuantifiedExpression quantExpr = new QuantifiedExpression(ExistentialQuantifier
									.getInstance(), quantVar, candidate.getSelectQuery().getExpression());
							Set<Variable> actualFreeVars = new TreeSet<Variable>(freeVars);
							actualFreeVars.remove(var);
							NonBooleanQuery q = new NonBooleanQuery(new Vector<Variable>(actualFreeVars), quantExpr);
							Pair<ExpressionNode, Map<Variable, Variable>> res = getNodeFromExpression(q);
							for (Variable variable : freeVars) {
								if (!variable.equals(var)) res.getSecond().put(var, var);
							}
							createEdge(n, res.getFirst(), TrueExpression.getInstance(), res.getSecond());
						}
					}
				}
			}

			// 4b) "and" edge: add an edge for each conjunction
			for (Node n : nodes) {
				if (n instanceof ExpressionNode) {
					Set<AnonymousView> exprs = ((ExpressionNode) n).obj();
					AnonymousView candidate = exprs.iterator().next();
					Set<Variable> freeVars = new HashSet<Variable>(candidate.getSelectQuery().getOutput());
					for (AnonymousView view : exprs) {
						if (view.getSelectQuery().getExpression() instanceof PolyadicExpression &&
								((PolyadicExpression) view.getSelectQuery().getExpression()).getOperator() instanceof
										AndOperator) {
							for (IExpression expr : ((PolyadicExpression) view.getSelectQuery().getExpression())
									.getExpressions()) {
								// The predicate's operands and the view's output must contain the
								// same variables. Only then can the conjunct be read as the full
								// predicate on its type.
								if (expr instanceof PredicateExpression && freeVars
										.containsAll(((PredicateExpression) expr).getOperands()) &&
										((PredicateExpression) expr).getOperands().
												containsAll(freeVars)) {
									Pair<ExpressionNode, Map<Variable, Variable>> res = getNodeFromType
											(((PredicateExpression) expr).getType());
									// c0 and expr
									AnonymousView c1 = res.getFirst().obj().iterator().next();
									Map<Variable, Variable> globalMap = new HashMap<Variable, Variable>();
									// c0 -> c1
									for (int i = 0; i < c1.getCardinality(); i++) {
										Variable from = (Variable) ((PredicateExpression) expr).getOperands().get(i);
										Variable to = c1.getSelectQuery().getOutput().get(i);
										globalMap.put(from, to);
									}
									// With two conjuncts, the label is the remaining one. With
									// more, it is the AND of all the others. remove drops only the
									// first equal conjunct.
									IExpression label = null;
									if (((PolyadicExpression) view.getSelectQuery().getExpression()).getExpressions()
											.size() == 2) {
										Vector<IExpression> vect = new Vector<IExpression>(
												((PolyadicExpression) view.getSelectQuery().getExpression())
														.getExpressions());
										vect.remove(expr);
										label = vect.get(0);
									}
									else {
										Vector<IExpression> vect = new Vector<IExpression>(
												((PolyadicExpression) view.getSelectQuery().getExpression())
														.getExpressions());
										vect.remove(expr);
										try {
											label = new PolyadicExpression(AndOperator.getInstance(), vect);
										} catch (MalformedExpressionException e) {
											assert (false);
										}
									}
									FreeVariableVisitor vFree = new FreeVariableVisitor();
									label.accept(vFree);
									Set<Variable> labelFreeVars = vFree.getFreeVariables();
									for (Set<Variable> vars : Util.powerset(new HashSet<Variable>(freeVars))) {
										// Only subsets that keep every free variable of the label
										// are used, so the label stays expressible over the
										// retained outputs.
										if (vars.containsAll(labelFreeVars)) {
											// determine the actual set of
											// variables that are mapped together

											// from-node
											List<Variable> quantVarsFrom =
													new Vector<Variable>(candidate.getSelectQuery().getOutput());
											quantVarsFrom.removeAll(vars);
											IExpression fromExpr;
											if (!quantVarsFrom.isEmpty())
												fromExpr =
														new QuantifiedExpression(
																ExistentialQuantifier.getInstance(),
																new LinkedHashSet<Variable>(quantVarsFrom),
																candidate.getSelectQuery().getExpression());
											else fromExpr = candidate.getSelectQuery().getExpression();

											// determine the set of variables in
											// dest
											List<Variable> correspondingVars = new Vector<Variable>();
											for (Variable var : vars)
												correspondingVars.add(globalMap.get(var));
											// use these variables to create the
											// destination node
											List<Variable> quantVarsDest = new Vector<Variable>(c1.getSelectQuery()
													.getOutput());
											quantVarsDest.removeAll(correspondingVars);
											IExpression destExpr;
											if (!quantVarsDest.isEmpty())
												destExpr = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
														new LinkedHashSet<Variable>(quantVarsDest), c1.getSelectQuery()
														.getExpression());
											else destExpr = c1.getSelectQuery().getExpression();
											NonBooleanQuery destQuery = new NonBooleanQuery(new Vector<Variable>(
													new TreeSet<Variable>(correspondingVars)), destExpr);
											NonBooleanQuery fromQuery = new NonBooleanQuery(new Vector<Variable>(
													new TreeSet<Variable>(vars)), fromExpr);
											Pair<ExpressionNode, Map<Variable, Variable>> fromRes =
													getNodeFromExpression(fromQuery);
											Pair<ExpressionNode, Map<Variable, Variable>> destRes =
													getNodeFromExpression(destQuery);

											// recompute the globalMap between the variables of the two nodes
											Map<Variable, Variable> map = new HashMap<Variable, Variable>();
											// c0 -> c1
											for (int i = 0; i < fromQuery.getOutput().size(); i++) {
												map.put(fromRes.getSecond().get(fromQuery.getOutput().get(i)),
														destRes.getSecond().get(globalMap.get(
																fromQuery.getOutput().get(i))));
											}
											createEdge(fromRes.getFirst(), destRes.getFirst(), label, map);
										}
									}
								}
							}
						}

					}
				}
			}
			// 4c) Extract privileges from the system state
			for (Node n : nodes) {
				// Grant edges go from the user to the node of the full-arity predicate on the
				// granted object, labeled TRUE. Only select privileges granted to this user count.
				if (n instanceof UserNode) { // for each user
					for (IPositiveGrantStatement g : state.getPolicy()) { // for each privilege
						if (g.getPrivilege() instanceof SelectPrivilege && g.getTarget().equals(n.obj())) {
							Pair<ExpressionNode, Map<Variable, Variable>> res =
									getNodeFromType(((SelectPrivilege) g.getPrivilege()).getObj());
							createEdge(n, res.getFirst(), TrueExpression.getInstance(), res.getSecond());
						}
					}
				}
			}
			// 4d) foreign-key edges: add an edge from a node on a referenced
			// table to the tables referencing it, without labels
			for (Node n : nodes) {
				// Only views whose body is a bare predicate over a table take part in foreign-key
				// edges.
				if (n instanceof ExpressionNode) {
					for (AnonymousView candidate : ((ExpressionNode) n).obj()) {
						if (candidate.getSelectQuery().getExpression() instanceof PredicateExpression &&
								((PredicateExpression) candidate.getSelectQuery().getExpression())
										.getType() instanceof ITable) {
							ITable dest =
									(ITable) ((PredicateExpression) candidate.getSelectQuery().getExpression())
											.getType();
							for (ITable from : state.getTables()) {
								for (IConstraint cstr : from.getConstraints()) {
									if (cstr instanceof ForeignKeyConstraint &&
											((ForeignKeyConstraint) cstr).getDestinationTable().equals(dest)) {
										Pair<ExpressionNode, Map<Variable, Variable>> res = getNodeFromType(from);
										AnonymousView destCandidate = res.getFirst().obj().iterator().next();
										// The two lists are aligned by index: the k-th entry of
										// one is linked to the k-th entry of the other, which the
										// lookup at the varsFrom loop relies on.
										List<Variable> fkFromFields = new Vector<Variable>();
										List<Variable> fkDestFields = new Vector<Variable>();
										
										for (int i = 0; i < from.getFields().size(); i++) {
											if (((ForeignKeyConstraint) cstr).getFields().contains(from
													.getFields().get(i))) {
												fkDestFields.add(destCandidate.getSelectQuery().getOutput().get(i));
												fkFromFields.add(candidate.getSelectQuery().getOutput().get(dest
														.getFields().indexOf(((ForeignKeyConstraint) cstr).getDestinationFields()
																.get(((ForeignKeyConstraint) cstr).getFields().indexOf(from
																		.getFields().get(i))))));
											}
										}
										// Each subset of linked fields gives one edge. The empty
										// subset links two fully quantified, boolean nodes.
										for (Set<Variable> vars : Util.powerset(new HashSet<Variable>(fkDestFields))) {
											// determine the actual set of
											// variables that are mapped
											// together

											// dest-node
											List<Variable> quantVarsDest =
													new Vector<Variable>(destCandidate.
															getSelectQuery().getOutput());
											quantVarsDest.removeAll(vars);
											IExpression destExpr;
											if (!quantVarsDest.isEmpty())
												destExpr =
														new QuantifiedExpression(
																ExistentialQuantifier.getInstance(),
																new LinkedHashSet<Variable>(quantVarsDest),
																destCandidate.getSelectQuery().getExpression());
											else destExpr = destCandidate.getSelectQuery().getExpression();

											// determine the set of variables in
											// dest
											List<Variable> varsAsList =
													new Vector<Variable>(destCandidate
															.getSelectQuery().getOutput());
											varsAsList.retainAll(vars);

											// use these variables to create the
											// from-node
											List<Variable> varsFrom = new Vector<Variable>();
											for (Variable v : vars)
												varsFrom.add(fkFromFields.get(fkDestFields.indexOf(v)));

											LinkedHashSet<Variable> quantVarsFrom = new LinkedHashSet<Variable>(
													candidate.getSelectQuery().getOutput());
											quantVarsFrom.removeAll(varsFrom);
											IExpression fromExpr;
											if (!quantVarsFrom.isEmpty())
												fromExpr = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
														quantVarsFrom,
														candidate.getSelectQuery().getExpression());
											else fromExpr = candidate.getSelectQuery().getExpression();
											NonBooleanQuery destQuery = new NonBooleanQuery(new Vector<Variable>(
													new TreeSet<Variable>(varsAsList)), destExpr);
											NonBooleanQuery fromQuery = new NonBooleanQuery(new Vector<Variable>(
													new TreeSet<Variable>(varsFrom)), fromExpr);
											Pair<ExpressionNode, Map<Variable, Variable>> fromRes =
													getNodeFromExpression(fromQuery);
											Pair<ExpressionNode, Map<Variable, Variable>> destRes =
													getNodeFromExpression(destQuery);

											// compute the mapping between the variables of the two nodes
											Map<Variable, Variable> map = new HashMap<Variable, Variable>();
											// c0 -> c1
											for (int i = 0; i < fromQuery.getOutput().size(); i++) {
												map.put(fromRes.getSecond().get(fromQuery.getOutput().get(i)),
														destRes.getSecond().get(destQuery.getOutput().get(i)));
											}
											createEdge(fromRes.getFirst(), destRes.getFirst(), TrueExpression
													.getInstance(), map);
										}
									}
								}
							}
						}
					}
				}
			}
			// 4e) "or" edge: add an edge for each disjunction from right to left (a|b) => model a and b etc
			for (Node n : nodes) {
				// "Or" edges: holding a disjunct's predicate derives the disjunction. So the edge
				// runs from the disjunct type's node into this node.
				if (n instanceof ExpressionNode) {
					Set<AnonymousView> exprs = ((ExpressionNode) n).obj();
					AnonymousView candidate = exprs.iterator().next();
					Set<Variable> freeVars = new HashSet<Variable>(candidate.getSelectQuery().getOutput());
					for (AnonymousView view : exprs) {
						if (view.getSelectQuery().getExpression() instanceof PolyadicExpression &&
								((PolyadicExpression) view.getSelectQuery().getExpression()).getOperator() instanceof
										OrOperator) {
							for (IExpression expr : ((PolyadicExpression) view.getSelectQuery().getExpression())
									.getExpressions()) {
								if (expr instanceof PredicateExpression && freeVars
										.containsAll(((PredicateExpression) expr).getOperands()) &&
										((PredicateExpression) expr).getOperands()
												.containsAll(freeVars)) {
									Pair<ExpressionNode, Map<Variable, Variable>> res = getNodeFromType
											(((PredicateExpression) expr).getType());
									// c0 or expr
									AnonymousView c1 = res.getFirst().obj().iterator().next();
									Map<Variable, Variable> globalMap = new HashMap<Variable, Variable>();

									// c1 -> c0
									for (int i = 0; i < c1.getCardinality(); i++) {
										Variable from = (Variable) ((PredicateExpression) expr).getOperands().get(i);
										Variable to = c1.getSelectQuery().getOutput().get(i);
										globalMap.put(to, from);
									}

									// for each subset of free variables create the relevant edge
									for (Set<Variable> vars : Util.powerset(new HashSet<Variable>(freeVars))) {
										// The empty subset is skipped here, so no edge links two
										// boolean nodes.
										if (!vars.isEmpty()) {
											// determine the actual set of
											// variables that are mapped
											// together

											// dest-node
											List<Variable> quantVarsDest =
													new Vector<Variable>(
															candidate.getSelectQuery().getOutput());
											quantVarsDest.removeAll(vars);
											IExpression destExpr;
											if (!quantVarsDest.isEmpty())
												destExpr = new QuantifiedExpression(ExistentialQuantifier.getInstance(),
														new LinkedHashSet<Variable>(quantVarsDest),
														candidate.getSelectQuery().getExpression());
											else destExpr = candidate.getSelectQuery().getExpression();

											// determine the set of variables in
											// dest
											List<Variable> varsAsList =
													new Vector<Variable>(candidate
															.getSelectQuery().getOutput());
											varsAsList.retainAll(vars);

											// use these variables to create the
											// from-node
											LinkedHashSet<Variable> correspondingVars =
													new LinkedHashSet<Variable>();
											// Each chosen variable maps to the variable of the
											// disjunct type's representative view at the position
											// of the variable among the disjunct's operands.
											for (Variable var : vars)
												correspondingVars.add(res.getFirst().obj().iterator().next()
												.
														getSelectQuery()
														.getOutput().get(((PredicateExpression) expr).getOperands()
																.indexOf(var)));

											LinkedHashSet<Variable> quantVarsFrom = new LinkedHashSet<Variable>(c1
													.getSelectQuery().getOutput());

											quantVarsFrom.removeAll(correspondingVars);
											IExpression fromExpr;
											if (!quantVarsFrom.isEmpty())
												fromExpr =
														new QuantifiedExpression(
																ExistentialQuantifier.getInstance(),
																quantVarsFrom, c1
																.getSelectQuery().getExpression());
											else fromExpr = c1.getSelectQuery().getExpression();
											NonBooleanQuery destQuery = new NonBooleanQuery(new Vector<Variable>(
													new TreeSet<Variable>(varsAsList)), destExpr);
											NonBooleanQuery fromQuery = new NonBooleanQuery(new Vector<Variable>(
													new TreeSet<Variable>(correspondingVars)), fromExpr);
											Pair<ExpressionNode, Map<Variable, Variable>> fromRes =
													getNodeFromExpression(fromQuery);
											Pair<ExpressionNode, Map<Variable, Variable>> destRes =
													getNodeFromExpression(destQuery);

											// compute the mapping between the variables of the two nodes
											Map<Variable, Variable> map = new HashMap<Variable, Variable>();
											for (int i = 0; i < fromQuery.getOutput().size(); i++) {
												map.put(fromRes.getSecond().get(fromQuery.getOutput().get(i)),
														destRes.getSecond().get(globalMap.get(
																fromQuery.getOutput().get(i))));
											}
											createEdge(fromRes.getFirst(), destRes.getFirst(),
													TrueExpression
													.getInstance(), map);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	// merges two ExpressionNodes with the same sets of queries up to renaming
	private boolean merge() throws MalformedExpressionException, MalformedDbObjectException, MalformedQueryException {
		boolean modified = false;
		for (Node n1 : new LinkedHashSet<Node>(nodes)) { // iterate over a copy
															// to allow changes
															// during the iteration
			for (Node n2 : new LinkedHashSet<Node>(nodes)) { // same
				// A node is not paired with itself, nor is a node that an earlier merge of this pass
				// has replaced: the next pass pairs the merged node.
				if (n1 instanceof ExpressionNode && n2 instanceof ExpressionNode && !n1.equals(n2)
						&& nodes.contains(n1) && nodes.contains(n2)) {
					for (AnonymousView v1 : ((ExpressionNode) n1).obj()) {
						for (AnonymousView v2 : ((ExpressionNode) n2).obj()) {
							// same rules for computing a key
							boolean equal = false;
							UniformVariableAssignmentVisitor v = new UniformVariableAssignmentVisitor();
							v1.getSelectQuery().getExpression().accept(v);
							IExpression v1Expr = v.getRenamedExpression();
							Map<Variable, Integer> v1Map = v.getAssignment();
							v = new UniformVariableAssignmentVisitor();
							v2.getSelectQuery().getExpression().accept(v);
							IExpression v2Expr = v.getRenamedExpression();
							Map<Variable, Integer> v2Map = v.getAssignment();
							// Bodies must be equal after uniform renaming. Outputs are then
							// compared position by position through the variable correspondence,
							// so views with the same body but differently ordered outputs stay
							// apart.
							if (v1Expr.equals(v2Expr)) {
								Map<Variable, Variable> map = new HashMap<Variable, Variable>();
								// map to produce the mapping between the
								// variables on v1 - v2
								for (Variable from : v1Map.keySet()) {
									for (Variable to : v2Map.keySet()) {
										if (v2Map.get(to).equals(v1Map.get(from))) {
											map.put(from, to);
											break;
										}
									}
								}
								List<Variable> v1Vars = new Vector<Variable>();
								for (Variable var : v1.getSelectQuery().getOutput())
									v1Vars.add(map.get(var));
								List<Variable> v2Vars = v2.getSelectQuery().getOutput();
								if (v1Vars.equals(v2Vars)) equal = true;
							}
							if (equal) {
								modified = true;
								// merge the two nodes
								nodes.remove(n1);
								nodes.remove(n2);
								LinkedHashSet<AnonymousView> views = new LinkedHashSet<AnonymousView>();
								views.addAll(((ExpressionNode) n1).obj());
								views.addAll(((ExpressionNode) n2).obj());
								Node merged = new ExpressionNode(views);
								nodes.add(merged);
							}
						}
					}
				}
			}
		}
		return modified;
	}
	
	/**
	 * Self-loops are dropped, so a derivation never leads a node back to itself in one step.
	 * Repeated edges collapse in the LinkedHashSet.
	 */
	private void createEdge(Node from, Node to, IExpression label, Map<Variable, Variable> map) {
		if (!from.equals(to)) {
			Edge edge = new Edge(from, to, label, map);
			edges.add(edge);
		}
	}
	
	/**
	 * The id gets the variables in parentheses, or stays unchanged when the output is empty.
	 * Fields are named after the query's outputs. vars is indexed by output position, so it must
	 * be at least as long as the output. Null is returned only when the constructor fails with
	 * assertions disabled.
	 */
	private AnonymousView createAnonymousView(
			String id,
			List<Variable> vars,
			NonBooleanQuery query) {
		List<String> fields = new Vector<String>();
		String viewId = id;
		for (int i = 0; i < query.getOutput().size(); i++) {
			if (vars != null) {
				if (i == 0) viewId = viewId + "_(";
				else viewId = viewId + ", ";
				viewId = viewId + vars.get(i).toString();
			}
			fields.add(query.getOutput().get(i).toString());
			if (vars != null && i == query.getOutput().size() - 1) viewId = viewId + ")";
		}
		try {
			return new AnonymousView(viewId, fields, query);
		} catch (MalformedDbObjectException e) {
			assert (false);
		}
		return null;
	}
	

	/*
	 * Returns the node (and the variable mapping) for the predicate over all
	 * the fields of the given type.
	 */
	private Pair<ExpressionNode, Map<Variable, Variable>> getNodeFromType(IType type)
			throws MalformedExpressionException, MalformedQueryException {
		Vector<IOperand> operands = new Vector<IOperand>();
		Vector<Variable> variables = new Vector<Variable>();
		for (String op : type.getFields()) {
			// obtain the predicate expression
			operands.add(new Variable(op));
			variables.add(new Variable(op));
		}
		PredicateExpression pred = new PredicateExpression(type, operands);
		NonBooleanQuery q = new NonBooleanQuery(variables, pred);
		return getNodeFromExpression(q);
	}

	/*
	 * Returns the node containing a view equivalent to the given query up to
	 * renaming of variables, together with the mapping from the query's
	 * variables to the view's variables, or null if there is none.
	 */
	private Pair<ExpressionNode, Map<Variable, Variable>> getNodeFromExpression(
			NonBooleanQuery q) {
		// normalize the expression
		UniformVariableAssignmentVisitor v = new UniformVariableAssignmentVisitor();
		q.getExpression().accept(v);
		IExpression key = v.getRenamedExpression();
		IExpression old =
				null;
		int min = v.getMaximumValue();
		IExpression normalized = key;
		do {
			// Anonymous views are removed repeatedly until the expression stops changing. min
			// carries the next free identifier between passes so the variables each pass
			// introduces never collide.
			RemoveAnonymousViewsVisitor vAnonymViews = new RemoveAnonymousViewsVisitor(min);
			normalized.accept(vAnonymViews);
			old = normalized;
			normalized = vAnonymViews.getTransformed();
			min = vAnonymViews.getMinValue();
		} while (!old.equals(normalized));
		// The fixpoint is renamed uniformly once more, so the key has the same form as the renamed
		// candidate bodies it is compared against. keyMap numbers q's own variables through both
		// renamings.
		Map<Variable, Integer> firstMap = v.getAssignment();
		v = new UniformVariableAssignmentVisitor();
		normalized.accept(v);
		key = v.getRenamedExpression();
		Map<Variable, Integer> keyMap = new HashMap<Variable, Integer>();
		for (Variable var : firstMap.keySet())
			try {
				keyMap.put(var, v.getAssignment().get(
						new Variable(UniformVariableAssignmentVisitor.getPrefix() + firstMap.get(var))));
			} catch (MalformedExpressionException e) {
				assert (false);
			}
		for (Node n : nodes) {
			if (n instanceof ExpressionNode) {
				ExpressionNode node = (ExpressionNode) n;
				for (AnonymousView view : node.obj()) {
					NonBooleanQuery q1 = view.getSelectQuery();
					UniformVariableAssignmentVisitor v1 = new UniformVariableAssignmentVisitor();
					q1.getExpression().accept(v1);
					IExpression candidate = v1.getRenamedExpression();
					Map<Variable, Integer> candidateMap = v1.getAssignment();
					if (key.equals(candidate)) {
						Map<Variable, Variable> map = new HashMap<Variable, Variable>();
						// map to produce the mapping between the variables on
						// q1.output-q.output
						for (Variable from : keyMap.keySet()) {
							for (Variable to : candidateMap.keySet()) {
								if (candidateMap.get(to).equals(keyMap.get(from))) {
									map.put(from, to);
									break;
								}
							}
						}
						List<Variable> keyVars = new Vector<Variable>();
						for (Variable var : q.getOutput())
							keyVars.add(map.get(var));
						List<Variable> candidateVars = q1.getOutput();
						// A match also needs the outputs in the same order after mapping. So
						// R(x,y) with output (x,y) does not match a view R(a,b) whose output is
						// (b,a).
						if (candidateVars.equals(keyVars))
							return new Pair<ExpressionNode, Map<Variable, Variable>>(node, map);
					}
				}
			}
		}
		return null;
	}
	
	/*
	 * Traverses the graph searching for all paths reached by n starting from
	 * the existing node associated with expression. Returns a pair with a
	 * boolean expression that encodes the derivation of expression and an
	 * integer that encodes the maximum value for enumerating internal
	 * identifiers of quantified variables. The maximum value is also used when
	 * another call to this function is executed.
	 */
	public Pair<IExpression, Integer> getConstraint(
			IExpression expression,
			IUser user,
			int minValue)
			throws MalformedQueryException, MalformedExpressionException {
		Vector<IExpression> disjuncts = new Vector<IExpression>();
		FreeVariableVisitor vFree = new FreeVariableVisitor();
		expression.accept(vFree);
		// The output lists the free variables in order of first occurrence, as every node output
		// built in the constructor does, so positional comparisons line up.
		UniformVariableAssignmentVisitor vOrder = new UniformVariableAssignmentVisitor();
		expression.accept(vOrder);
		List<Variable> vars = new Vector<Variable>(vFree.getFreeVariables());
		vars.sort((a, b) -> vOrder.getAssignment().get(a) - vOrder.getAssignment().get(b));
		NonBooleanQuery q = new NonBooleanQuery(vars, expression);
		Pair<ExpressionNode, Map<Variable, Variable>> lookup = getNodeFromExpression(q);
		if (lookup == null) return new Pair<IExpression, Integer>(FalseExpression.getInstance(), minValue); // no matching node
		// otherwise you can construct the correct mapping based on these
		// variables
		Map<Variable, Variable> mapping = new HashMap<Variable, Variable>();
		for (int i = 0; i < vars.size(); i++) {
			// i-th var of var is map to the -th variable of the output of the
			// node iterator
			mapping.put(vars.get(i), lookup.getSecond().get(q.getOutput().get(i)));
		}
		for (Edge e : edges) {
			// search for a user, start a path between the source of the edge
			// and the arrived expression
			if (e.from().obj().equals(user)) {
				// adding the first edge 
				Pair<List<IExpression>, Integer> p =
						 getConstraint(
						lookup.getFirst(), 
						(ExpressionNode) e.to(), 
						e.label(), false, minValue);
				minValue = p.getSecond();
				disjuncts.addAll(p.getFirst());
			}
		}
		IExpression expr;
		// prepare the output
		if (disjuncts.size() > 1) {
			expr = new PolyadicExpression(OrOperator.getInstance(), disjuncts);
		}
		else if (disjuncts.size() == 1) {
			expr = disjuncts.get(0);
		}
		else expr = FalseExpression.getInstance(); // empty disjunction
		
		// realign the identifiers of internal variables (iteratively) to avoid
		// name clashing between disjuncts
		IncrementalIdentifiers vInc = new IncrementalIdentifiers(minValue);
		expr.accept(vInc);
		IExpression withIncrIds = vInc.getRenamedExpression();
		// lastly assigned replaced all output internal variables with the
		// variables in q to avoid name clashing 
		List<Variable> toReplace = new Vector<Variable>();
		List<IOperand> replacements = new Vector<IOperand>();
		// mapping sends each caller variable to the node variable at the same output position. The
		// incremental name of that node variable is then replaced by the caller's variable, so the
		// result speaks of the caller's free variables.
		for (Variable var : mapping.keySet()) {
			replacements.add(var);
			toReplace.add(new Variable(IncrementalIdentifiers.getPrefix() + vInc.getAssignment().get(mapping.get(var))));
		}
		ReplaceFreeVariablesVisitor vRepl =
				new ReplaceFreeVariablesVisitor(toReplace, replacements, true, IncrementalIdentifiers.getPrefix(), vInc
						.getMaximumValue());
		withIncrIds.accept(vRepl);
		IExpression replacedExpr = vRepl.getResult();
		vFree = new FreeVariableVisitor();
		replacedExpr.accept(vFree);
		Set<Variable> labelFreeVars = vFree.getFreeVariables();
		IExpression constraint;
		// Free variables left in the labels that are not among the caller's variables are
		// existentially quantified. The result then has exactly the expression's free variables.
		if (!vars.containsAll(labelFreeVars)) {
			// existentially quantify on free variables on labels that are not
			// present in output
			LinkedHashSet<Variable> quantify = new LinkedHashSet<Variable>(labelFreeVars);
			quantify.removeAll(vars);
			constraint = new QuantifiedExpression(ExistentialQuantifier.getInstance(), quantify, replacedExpr);
		}
		else constraint = replacedExpr;
		
		return new Pair<IExpression, Integer>(constraint, vRepl.getMinValue());
	}

	// auxiliary function
	private Pair<List<IExpression>, Integer> getConstraint(
			Node finalNode,
			ExpressionNode currentNode,
			IExpression currentLabel, boolean isBounded,int minValue)
			throws MalformedExpressionException {
		Vector<IExpression> v = new Vector<IExpression>();
		if (finalNode.equals(currentNode)) {
			IExpression newExpr;
			if (!isBounded) {
				// at this point any set of expressions collapsed in the same node yields the same constraint
				AnonymousView candidate = currentNode.obj().iterator().next(); 
				Vector<IExpression> conjuncts = new Vector<IExpression>();
				conjuncts.add(candidate.getSelectQuery().getExpression());
				conjuncts.add(currentLabel);
				newExpr = new PolyadicExpression(AndOperator.getInstance(), conjuncts);
			} 
			else newExpr = currentLabel;
			v.add(newExpr);
		}
		else { 
			// look for other paths
			IncrementalIdentifiers vInc = new IncrementalIdentifiers(minValue);
			currentLabel.accept(vInc);
			// Fresh identifiers for renaming start after the highest one already used in the
			// current label. min is threaded through every following rename so no two renames on
			// this edge reuse a name.
			int min = vInc.getMaximumValue();
			// A path does not return to a node it has passed, so a cycle of edges ends.
			path.add(currentNode);
			for (Edge e : edges) {
				if (e.from().equals(currentNode) && !path.contains(e.to())) {
					// rename the expression from the destination with the currentNodeLabel 
					boolean isBounded1 = isBounded; // local copy
					List<Variable> toReplace = new Vector<Variable>();
					List<IOperand> replacements = new Vector<IOperand>();
					for (Variable var : e.variables().keySet()) {
						toReplace.add(var);
						replacements.add(e.variables().get(var));
					}
					// Only free variables found in the edge map are replaced. Both the accumulated
					// label and the edge label are rewritten into the target node's variables
					// before they are conjoined.
					ReplaceFreeVariablesVisitor vRepl =
							new ReplaceFreeVariablesVisitor(toReplace, replacements, true, IncrementalIdentifiers
									.getPrefix(), min);
					currentLabel.accept(vRepl);
					IExpression renamedCurrentLabel = vRepl.getResult();
					min = vRepl.getMinValue();
					vRepl =
							new ReplaceFreeVariablesVisitor(toReplace, replacements, true, IncrementalIdentifiers
									.getPrefix(), min);
					e.label().accept(vRepl);
					min = vRepl.getMinValue();
					IExpression renamedNewLabel = vRepl.getResult();
					Vector<IExpression> conjuncts = new Vector<IExpression>();
					conjuncts.add(renamedCurrentLabel);
					conjuncts.add(renamedNewLabel);
					PolyadicExpression newExpr =
							new PolyadicExpression(AndOperator.getInstance(), conjuncts);
					FreeVariableVisitor vFree = new FreeVariableVisitor();
					newExpr.accept(vFree);
					Set<Variable> freeVarsLabel = vFree.getFreeVariables();
					// If the conjunction has more free variables than the target's cardinality,
					// some of them are only bound by the current node's body. For example, x, y
					// and z going into an arity-2 node. The body is conjoined here, and the path
					// is marked bounded so this happens at most once along it.
					if (freeVarsLabel.size() > ((LinkedHashSet<AnonymousView>) e.to().obj()).iterator().next()
							.getCardinality()
							&& !isBounded) {
						// introduce the qf body of the candidate if the target is a sub-cardinality
						AnonymousView candidate = currentNode.obj().iterator().next(); // at
																							// this
																							// point
																							// any
																							// set
																							// of
																							// queries
																							// in
																							// the
																							// node
																							// will
																							// work
																							// fine
						// now we need to rename it and put it in conjunction
						// with new expr
						IExpression candidateExp = candidate.getSelectQuery().getExpression();
						vRepl =
								new ReplaceFreeVariablesVisitor(toReplace, replacements, true, IncrementalIdentifiers
										.getPrefix(), min);
						candidateExp.accept(vRepl);
						IExpression renamedCurrentNodeExpr = vRepl.getResult();
						min = vRepl.getMinValue();
						conjuncts = new Vector<IExpression>();
						conjuncts.add(renamedCurrentNodeExpr);
						conjuncts.add(newExpr);
						newExpr =
								new PolyadicExpression(AndOperator.getInstance(), conjuncts);
						isBounded1 = true;
					}
					// recursively move on to the next step on the path
					Pair<List<IExpression>, Integer> p =
							 getConstraint(
							finalNode, 
							(ExpressionNode) e.to(), 
							newExpr, isBounded1, min);
					v.addAll(p.getFirst());
					minValue = p.getSecond();
				}
			}
			path.remove(currentNode);
		}
		return new Pair<List<IExpression>, Integer>(v, minValue);
	}
	

	@Override
	public String toString() {
		String print = "NODES:" + System.getProperty("line.separator");
		for (Node n : nodes)
			print += n + System.getProperty("line.separator");
		print += "EDGES: " + System.getProperty("line.separator");
		for (Edge e : edges)
			print += e + System.getProperty("line.separator");
		return print;
	}

	/**
	 * Expands a view into the set of all its normalization steps, so a node matches a query at any
	 * stage of expansion. Every variant keeps the input's id and fields, and only the query
	 * changes. Duplicate variants collapse by AnonymousView equality.
	 */
	private static LinkedHashSet<AnonymousView> inlineDefs(
		AnonymousView expr)
		throws MalformedExpressionException, MalformedDbObjectException,
		MalformedQueryException {
		LinkedHashSet<AnonymousView> expanded = new LinkedHashSet<AnonymousView>();
		String id = expr.getId();
		List<String> fields = expr.getFields();
		AnonymousView normalized = expr;
		AnonymousView old = null;
		// Body and output are renamed with one assignment so they keep referring to the same
		// variables. For example, if x is assigned 3, then output x becomes the prefix followed by
		// 3.
		IncrementalIdentifiers vInc = new IncrementalIdentifiers();
		normalized.getSelectQuery().getExpression().accept(vInc);
		IExpression normalizedExpr = vInc.getRenamedExpression();
		List<Variable> normalizedVars = new Vector<Variable>();
		for (Variable var : normalized.getSelectQuery().getOutput()) {
			String v = IncrementalIdentifiers.getPrefix() + vInc.getAssignment().get(var);
			normalizedVars.add(new Variable(v));
		}
		normalized =
				new AnonymousView(id, fields, new NonBooleanQuery(normalizedVars, normalizedExpr));
		// Normalization continues numbering after the highest identifier assigned so far. This
		// keeps its new variables clear of the renamed ones.
		int min = vInc.getMaximumValue();
		// INVOKER passes run until the view stops changing, and each intermediate view is kept.
		do {
			NormalizeVisitor vNorm =
					new NormalizeVisitor(IncrementalIdentifiers.getPrefix(), min,
							PRIVILEGE_MODE.INVOKER);
			normalized.getSelectQuery().getExpression().accept(vNorm);
			old = normalized;
			normalizedExpr = vNorm.getNormalizedExpression();
			normalized =
					new AnonymousView(id, fields, new NonBooleanQuery(
							normalizedVars,
							normalizedExpr));
			expanded.add(normalized);
			min = vNorm.getMaximumValue();
		} while (!old.equals(normalized));
		expanded.add(normalized);
		// Each OWNER pass is followed by INVOKER passes to a fixpoint, and every step is
		// collected, until an OWNER pass changes nothing.
		AnonymousView beforeOwner;
		do {
			NormalizeVisitor vNorm =
					new NormalizeVisitor(IncrementalIdentifiers.getPrefix(), min, PRIVILEGE_MODE.OWNER);
			normalized.getSelectQuery().getExpression().accept(vNorm);
			beforeOwner = normalized;
			normalizedExpr = vNorm.getNormalizedExpression();
			normalized =
					new AnonymousView(id, fields, new NonBooleanQuery(
							normalizedVars,
							normalizedExpr));
			do {
				vNorm =
						new NormalizeVisitor(IncrementalIdentifiers.getPrefix(), min,
								PRIVILEGE_MODE.INVOKER);
				normalized.getSelectQuery().getExpression().accept(vNorm);
				old = normalized;
				normalizedExpr = vNorm.getNormalizedExpression();
				normalized =
						new AnonymousView(id, fields, new NonBooleanQuery(
								normalizedVars,
								normalizedExpr));
				expanded.add(normalized);
				min = vNorm.getMaximumValue();
			} while (!old.equals(normalized));
			expanded.add(normalized);
			min = vNorm.getMaximumValue();
		} while (!beforeOwner.equals(normalized));
		return expanded;
	}
}
