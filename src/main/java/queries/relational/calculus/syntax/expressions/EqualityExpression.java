/*
 * Binary formula comparing two operands; it is order-sensitive, so x = y and y = x are unequal,
 * and SqlTranslator emits it as a parenthesised SQL comparison of the two rendered operands.
 */
package queries.relational.calculus.syntax.expressions;

import java.util.Objects;

import queries.MalformedExpressionException;
import queries.relational.calculus.syntax.IExpression;
import queries.relational.calculus.syntax.IOperand;
import queries.relational.calculus.visitors.IVisitor;

/**
 * The equality o1 = o2.
 */
public class EqualityExpression implements IExpression {
	private final IOperand op1;
	private final IOperand op2;

	public EqualityExpression(IOperand op1, IOperand op2) throws MalformedExpressionException {
		if (op1 == null || op2 == null)
			throw new MalformedExpressionException("Equality with a null operand");
		this.op1 = op1;
		this.op2 = op2;
	}

	public IOperand getOp1() {
		return op1;
	}

	public IOperand getOp2() {
		return op2;
	}

	@Override
	public void accept(IVisitor v) {
		v.visit(this);
	}

	@Override
	public EqualityExpression copy() throws MalformedExpressionException {
		// Deep copy: both operands are copied, so the result shares no operand object with this
		// node.
		return new EqualityExpression(op1.copy(), op2.copy());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EqualityExpression && op1.equals(((EqualityExpression) o).op1)
				&& op2.equals(((EqualityExpression) o).op2);
	}

	@Override
	public int hashCode() {
		// Including the = marker makes the hash differ from a plain hash of the two operands.
		return Objects.hash("=", op1, op2);
	}

	@Override
	public String toString() {
		return op1 + " = " + op2;
	}
}
