/*
 * Double-dispatch interface: each node's accept calls visit(this), and Java picks the overload
 * from that node's static type, so each concrete node class has its own method here.
 * Implementations choose traversal themselves, as FreeVariableVisitor and GetConstants do by
 * calling accept on children.
 */
package queries.relational.calculus.visitors;

import queries.operators.AndOperator;
import queries.operators.Equality;
import queries.operators.ExistentialQuantifier;
import queries.operators.NotOperator;
import queries.operators.OrOperator;
import queries.operators.UniversalQuantifier;
import queries.relational.calculus.syntax.expressions.Constant;
import queries.relational.calculus.syntax.expressions.EqualityExpression;
import queries.relational.calculus.syntax.expressions.FalseExpression;
import queries.relational.calculus.syntax.expressions.PolyadicExpression;
import queries.relational.calculus.syntax.expressions.PredicateExpression;
import queries.relational.calculus.syntax.expressions.QuantifiedExpression;
import queries.relational.calculus.syntax.expressions.TrueExpression;
import queries.relational.calculus.syntax.expressions.UnaryExpression;
import queries.relational.calculus.syntax.expressions.Variable;

/**
 * Visitor over calculus nodes. A node's accept only calls visit(this); visitors recurse themselves.
 */
public interface IVisitor {
	/**
	 * Adding a node class means adding an overload here and implementing it in every visitor.
	 */
	void visit(Constant expr);

	void visit(Variable var);

	void visit(PredicateExpression expr);

	void visit(EqualityExpression expr);

	void visit(QuantifiedExpression expr);

	void visit(UnaryExpression expr);

	void visit(PolyadicExpression expr);

	void visit(TrueExpression expr);

	void visit(FalseExpression expr);

	/**
	 * Overloads for the operator singletons; the shown visitors implement them as no-ops because
	 * markers hold no operands.
	 */
	void visit(AndOperator op);

	void visit(OrOperator op);

	void visit(NotOperator op);

	void visit(Equality op);

	void visit(ExistentialQuantifier op);

	void visit(UniversalQuantifier op);
}
