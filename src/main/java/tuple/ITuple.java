package tuple;

import java.util.List;

import queries.relational.calculus.syntax.IOperand;

/**
 * A row of operands (constants, or variables in trigger templates).
 */
public interface ITuple {

	List<IOperand> getContent();

	int getSize();
}
