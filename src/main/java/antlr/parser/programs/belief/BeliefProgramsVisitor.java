/*
 * Declares a visit method for each belief-program parse rule context, returning a value of type T.
 * BeliefProgramsBaseVisitor supplies defaults that descend into children, and implementations
 * override the methods that should build results.
 */
package antlr.parser.programs.belief;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface BeliefProgramsVisitor<T> extends ParseTreeVisitor<T> {
	T visitProgram(BeliefProgramsParser.ProgramContext ctx);

	T visitConstant(BeliefProgramsParser.ConstantContext ctx);

	T visitVariable(BeliefProgramsParser.VariableContext ctx);

	T visitEquality(BeliefProgramsParser.EqualityContext ctx);

	T visitInequality(BeliefProgramsParser.InequalityContext ctx);

	T visitMixList(BeliefProgramsParser.MixListContext ctx);

	T visitAtom(BeliefProgramsParser.AtomContext ctx);

	/**
	 * Probabilistic atoms are visited through their own method and context type, apart from plain
	 * atoms.
	 */
	T visitProbabilisticAtom(BeliefProgramsParser.ProbabilisticAtomContext ctx);

	T visitPositiveLiteral(BeliefProgramsParser.PositiveLiteralContext ctx);

	T visitNegativeLiteral(BeliefProgramsParser.NegativeLiteralContext ctx);

	T visitLiteral(BeliefProgramsParser.LiteralContext ctx);

	T visitLiteralList(BeliefProgramsParser.LiteralListContext ctx);

	T visitConstraint(BeliefProgramsParser.ConstraintContext ctx);

	T visitConstraintList(BeliefProgramsParser.ConstraintListContext ctx);

	T visitFraction(BeliefProgramsParser.FractionContext ctx);

	T visitRuleDef(BeliefProgramsParser.RuleDefContext ctx);
}
