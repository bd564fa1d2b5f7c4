/*
 * Builds an authorization graph once at construction and then derives, for a user and a type, the
 * condition under which the user may read that type. The nodes are the state's tables plus
 * normalized copies of its owner-mode views. Type edges run from a view to an object its
 * definition reads, labelled with the extra condition on that object, and user edges come from
 * select grants and are labelled true. getConstraint starts from every type granted to the user,
 * follows the type edges down to the requested type and ORs the conjunction of labels along each
 * path. If state is null, every collection stays null.
 */
package pdp.secure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import objects.ITable;
import objects.IType;
import objects.IView;
import objects.MalformedDbObjectException;
import objects.PRIVILEGE_MODE;
import objects.implementation.View;

import privileges.SelectPrivilege;

import queries.MalformedExpressionException;
import queries.MalformedQueryException;
import queries.operators.AndOperator;
import queries.operators.OrOperator;
import queries.relational.calculus.NonBooleanQuery;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.syntax.expressions.FalseExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.TrueExpression;
import queries.relational.calculus.syntax.expressions.Variable;
import queries.relational.calculus.visitors.IncrementalIdentifiers;
import queries.relational.calculus.visitors.ReplaceFreeVariablesVisitor;

import statements.MalformedStatementException;
import statements.abstractImplementation.IStatementFactory;
import statements.interfaces.changePolicy.IPositiveGrantStatement;
import statements.interfaces.select.ISelectStatement;

import system.interfaces.IState;

import users.IUser;

import util.Pair;

public class AuthorizationGraph {

	/**
	 * Holds the tables and the normalized owner-mode views. Views in other modes are not added.
	 */
	private Set<IType> typeNodes;
	/**
	 * Each pair is (view, object read by the view's definition).
	 */
	private Set<Pair<IType, IType>> typeEdges;
	private Set<Pair<IUser, IType>> userEdges;
	/**
	 * Each label is the condition a view adds on top of its target, written in the target's
	 * variable names.
	 */
	private Map<Pair<IType, IType>, IExpression> typeEdgeLabels;
	/**
	 * Every label is the constant true.
	 */
	private Map<Pair<IUser, IType>, IExpression> userEdgeLabels;
	
	public AuthorizationGraph(IState state, IStatementFactory factory) {
		if (state != null) {
			// Running highest identifier number, handed to each renaming and normalizing step so
			// that fresh variable names of different views do not collide.
			int min = 0;
			typeNodes = new HashSet<IType>(state.getTables());
			userEdges = new HashSet<Pair<IUser, IType>>();
			typeEdges = new HashSet<Pair<IType, IType>>();
			typeEdgeLabels = new HashMap<Pair<IType, IType>, IExpression>();
			userEdgeLabels = new HashMap<Pair<IUser, IType>, IExpression>();
			for (IView view : state.getViews()) {
				if (view.getMode() == PRIVILEGE_MODE.OWNER) {
					IExpression old = null;
					IExpression normalized = view.getSelectQuery().getQuery().getExpression();
					IncrementalIdentifiers vInc = new IncrementalIdentifiers(min);
					normalized.accept(vInc);
					min = vInc.getMaximumValue();
					normalized = vInc.getRenamedExpression();
					List<Variable> vars = new Vector<Variable>();
					// The output variables are mapped through the same assignment as the body, so
					// they keep matching the renamed variables.
					for (Variable v : ((NonBooleanQuery) view.getSelectQuery().getQuery()).getOutput()) {
						try {
							vars.add(new Variable(IncrementalIdentifiers.getPrefix() + vInc.getAssignment().get(v)));
						} catch (MalformedExpressionException e1) {
							assert(false);
						}
					}
					// Normalization repeats until one pass leaves the expression equal to its
					// input.
					do {
						NormalizeVisitor vNorm = new NormalizeVisitor(IncrementalIdentifiers.getPrefix(), min, PRIVILEGE_MODE.INVOKER);
						normalized.accept(vNorm);
						old = normalized;
						normalized = vNorm.getNormalizedExpression();
						min = vNorm.getMaximumValue();				
					} while (!old.equals(normalized));
					try {
						// The normalized view keeps the id, owner, mode and fields, and gets a
						// select statement over the renamed output and the normalized body.
						ISelectStatement stmt = factory.createSelectStatement(view.getSelectQuery().getInvoker(), new NonBooleanQuery(vars, normalized));
						IView normalizedView = new View(view.getId(), view.getOwner(), view.getMode(), view.getFields(), stmt);
						typeNodes.add(normalizedView);
					} catch (MalformedStatementException | MalformedQueryException | MalformedDbObjectException e) {
						assert(false);
					}
				}
			}
			for (IType n : typeNodes) {
				if (n instanceof IView) {
					// A view that is a single predicate gets an unconditional edge to that
					// predicate's type, and that type must already be a node.
					if (((IView) n).getSelectQuery().getQuery().getExpression() instanceof PredicateExpression) {
						if (typeNodes.contains(((PredicateExpression) ((IView) n).getSelectQuery().getQuery().getExpression()).getType())) {
							Pair<IType, IType> edge = new Pair<IType, IType>(n, ((PredicateExpression) ((IView) n).getSelectQuery().getQuery().getExpression()).getType());
							typeEdges.add(edge);
							IExpression label = TrueExpression.getInstance();
							typeEdgeLabels.put(edge, label);
						} else {
							assert(false);
						}
					} else if (((IView) n).getSelectQuery().getQuery().getExpression() instanceof PolyadicExpression) {
						PolyadicExpression expr = (PolyadicExpression) ((IView) n).getSelectQuery().getQuery().getExpression();
						if (expr.getOperator() instanceof AndOperator) {
							for (IExpression e : expr.getExpressions()) {
								if (e instanceof PredicateExpression) {
									List<Variable> output = ((NonBooleanQuery) ((IView) n).getSelectQuery().getQuery()).getOutput();
									// The two containsAll checks compare the operands and the
									// output as sets, so only a conjunct over exactly the view's
									// output variables gets an edge.
									if (output.containsAll(((PredicateExpression) e).getOperands()) && ((PredicateExpression) e).getOperands().containsAll(output)) {
										List<Variable> toReplace = output;
										List<IOperand> replacements = new Vector<IOperand>();
										if (((PredicateExpression) e).getType() instanceof IView) {
											for (Variable v : ((NonBooleanQuery) ((IView) ((PredicateExpression) e).getType()).getSelectQuery().getQuery()).getOutput()) {
												replacements.add(v);
											}
										} else if (((PredicateExpression) e).getType() instanceof ITable) {
											for (Variable v : ((ITable) ((PredicateExpression) e).getType()).getFreeVariables()) {
												replacements.add(v);
											}
										} else {
											assert(false);
										}
										Pair<IType, IType> edge = new Pair<IType, IType>(n, ((PredicateExpression) e).getType());
										typeEdges.add(edge);
										IExpression label = null;
										// With two conjuncts the label is the remaining one. With
										// more, it is the AND of all the others. For V(x, y) :=
										// R(x, y) ∧ x = y, the edge (V, R) is labelled x = y,
										// renamed to R's variables.
										if (expr.getExpressions().size() == 2) {
											Vector<IExpression> vect = new Vector<IExpression>(expr.getExpressions());
											vect.remove(e);
											label = vect.get(0);
										} else {
											Vector<IExpression> vect = new Vector<IExpression>(expr.getExpressions());
											vect.remove(e);
											try {
												label = new PolyadicExpression(AndOperator.getInstance(), vect);
											} catch (MalformedExpressionException e1) {
												assert(false);
											}
										}
										// The label is rewritten from the view's output variables
										// to the target's output or free variables.
										ReplaceFreeVariablesVisitor v = new ReplaceFreeVariablesVisitor(toReplace, replacements, true, IncrementalIdentifiers.getPrefix(), min);
										label.accept(v);
										typeEdgeLabels.put(edge, v.getResult());
										min = v.getMinValue();
									}
								}
							}
						}
					}
				}
			}
			// Every select grant becomes a user edge; other privileges are ignored.
			for (IPositiveGrantStatement g : state.getPolicy()) {
				if (g.getPrivilege() instanceof SelectPrivilege) {
					Pair<IUser, IType> edge = new Pair<IUser, IType>(g.getTarget(), ((SelectPrivilege) g.getPrivilege()).getObj());
					userEdges.add(edge);
					userEdgeLabels.put(edge, TrueExpression.getInstance());
				}
			}
		}
	}
	
	public IExpression getConstraint(IType type, IUser user) {
		// Each granted type of the user contributes the conditions of its paths to type.
		Vector<IExpression> disjuncts = new Vector<IExpression>();
		for (Pair<IUser, IType> p : userEdges) {
			if (p.getFirst().equals(user)) {
				disjuncts.addAll(getConstraint(type, p.getSecond(), userEdgeLabels.get(p)));
			}
		}
		try {
			// Several conditions are ORed, one is returned alone, and none gives false, meaning no
			// path grants access.
			if (disjuncts.size() > 1) {
				return new PolyadicExpression(OrOperator.getInstance(), disjuncts);
			} else if (disjuncts.size() == 1) {
				return disjuncts.get(0); 
			} else {
				return FalseExpression.getInstance();
			}
		} catch (MalformedExpressionException e) {
			assert(false);
		}
		return null;
	}
	
	//collects the conjoined edge labels of all paths from type to toReach
	private List<IExpression> getConstraint(IType toReach, IType type, IExpression iExpression) {
		Vector<IExpression> v = new Vector<IExpression>();
		// The requested type has been reached, so the accumulated condition is one complete path.
		if (type.equals(toReach)) {	
			v.add(iExpression);
		} else {
			IncrementalIdentifiers vInc = new IncrementalIdentifiers();
			iExpression.accept(vInc);
			// Fresh variable numbers start above those already used in the accumulated condition.
			int min = vInc.getMaximumValue();
			for (Pair<IType, IType> p : typeEdges) {
				if (p.getFirst().equals(type)) {
					Vector<IExpression> v1 = new Vector<IExpression>();
					IExpression expr = iExpression;
					// Only views have outgoing edges. The accumulated condition is moved from the
					// view's output variables to the requested type's variables.
					if (type instanceof IView) {
						List<Variable> toReplace = ((NonBooleanQuery) ((IView) type).getSelectQuery().getQuery()).getOutput();
						List<IOperand> replacements = new Vector<IOperand>();
						// A requested type that is neither a table nor a view leaves the
						// replacements empty.
						if (toReach instanceof ITable) {
							for (Variable var : ((ITable) toReach).getFreeVariables()) {
								replacements.add(var);
							}
						} else if (toReach instanceof IView) {
							for (Variable var : ((NonBooleanQuery) ((IView) toReach).getSelectQuery().getQuery()).getOutput()) {
								replacements.add(var);
							}
						} 
						ReplaceFreeVariablesVisitor vRepl = new ReplaceFreeVariablesVisitor(toReplace, replacements, true, IncrementalIdentifiers.getPrefix(), min);
						iExpression.accept(vRepl);					
						expr = vRepl.getResult();
						min = vRepl.getMinValue();
					}
					v1.add(expr);
					// The accumulated condition comes first, then the edge label. For a grant on V
					// and a request for R, the path gives true AND x = y.
					v1.add(typeEdgeLabels.get(p));				
					PolyadicExpression newExpr = null;
					try {
						newExpr = new PolyadicExpression(AndOperator.getInstance(), v1);
					} catch (MalformedExpressionException e) {
						assert(false);
					}
					v.addAll(getConstraint(toReach, p.getSecond(), newExpr));
				}
			}
		}
		return v;
	}
}
