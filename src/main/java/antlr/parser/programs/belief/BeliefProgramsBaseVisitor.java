/*
 * Gives every belief-program visit method a default that simply descends into the node's children,
 * so a subclass overrides only the rules whose results it needs. It inherits traversal from
 * AbstractParseTreeVisitor, whose visitChildren visits children in order and by default keeps only
 * the result of the last one.
 */
package antlr.parser.programs.belief;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

public class BeliefProgramsBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements BeliefProgramsVisitor<T> {

	@Override
	public T visitProgram(BeliefProgramsParser.ProgramContext ctx) {
		// visitChildren starts from defaultResult(), null unless overridden, and replaces the
		// running value with each child's result. A node with three rule children yields the third
		// child's value, and a node with no children yields null. If the last child is a token,
		// the result is visitTerminal's value, which is also null by default.
		return visitChildren(ctx);
	}

	@Override
	public T visitConstant(BeliefProgramsParser.ConstantContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitVariable(BeliefProgramsParser.VariableContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitEquality(BeliefProgramsParser.EqualityContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitInequality(BeliefProgramsParser.InequalityContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitMixList(BeliefProgramsParser.MixListContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitAtom(BeliefProgramsParser.AtomContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitProbabilisticAtom(BeliefProgramsParser.ProbabilisticAtomContext ctx) {
		// Because the default keeps only the last child's value, an override is needed wherever a
		// result must combine several children, such as list nodes whose elements must all be
		// kept.
		return visitChildren(ctx);
	}

	@Override
	public T visitPositiveLiteral(BeliefProgramsParser.PositiveLiteralContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitNegativeLiteral(BeliefProgramsParser.NegativeLiteralContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitLiteral(BeliefProgramsParser.LiteralContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitLiteralList(BeliefProgramsParser.LiteralListContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitConstraint(BeliefProgramsParser.ConstraintContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitConstraintList(BeliefProgramsParser.ConstraintListContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitFraction(BeliefProgramsParser.FractionContext ctx) {
		return visitChildren(ctx);
	}

	@Override
	public T visitRuleDef(BeliefProgramsParser.RuleDefContext ctx) {
		return visitChildren(ctx);
	}
}
