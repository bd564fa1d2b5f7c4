/*
 * Declares one visit method for each knowledge-program parse rule context, each returning a value
 * of the caller-chosen type T, so a tree can be folded into a single result. Unlike the listener,
 * an implementation controls descent itself: a node's children are visited only if its visit
 * method calls back into the visitor for them.
 */
package antlr.parser.knowledgeProgram;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface knowledgeProgramsVisitor<T> extends ParseTreeVisitor<T> {
	T visitAtom(knowledgeProgramsParser.AtomContext ctx);

	T visitPositiveLiteral(knowledgeProgramsParser.PositiveLiteralContext ctx);

	T visitNegativeLiteral(knowledgeProgramsParser.NegativeLiteralContext ctx);

	T visitLiteral(knowledgeProgramsParser.LiteralContext ctx);

	T visitLiteralList(knowledgeProgramsParser.LiteralListContext ctx);

	T visitConstraint(knowledgeProgramsParser.ConstraintContext ctx);

	T visitConstraintList(knowledgeProgramsParser.ConstraintListContext ctx);

	T visitFraction(knowledgeProgramsParser.FractionContext ctx);

	T visitRuleDef(knowledgeProgramsParser.RuleDefContext ctx);

	T visitProgram(knowledgeProgramsParser.ProgramContext ctx);

	T visitConstant(knowledgeProgramsParser.ConstantContext ctx);

	T visitVariable(knowledgeProgramsParser.VariableContext ctx);

	T visitEquality(knowledgeProgramsParser.EqualityContext ctx);

	T visitInequality(knowledgeProgramsParser.InequalityContext ctx);

	T visitTuple(knowledgeProgramsParser.TupleContext ctx);

	T visitMixList(knowledgeProgramsParser.MixListContext ctx);

	T visitVariableList(knowledgeProgramsParser.VariableListContext ctx);

	T visitExpression(knowledgeProgramsParser.ExpressionContext ctx);

	/**
	 * Each expression form has its own method and its own context type, so handling written for
	 * one form does not apply to the others.
	 */
	T visitQuantifiedExpression(knowledgeProgramsParser.QuantifiedExpressionContext ctx);

	T visitUnaryOpExpression(knowledgeProgramsParser.UnaryOpExpressionContext ctx);

	T visitBinaryOpExpression(knowledgeProgramsParser.BinaryOpExpressionContext ctx);

	T visitPredicate(knowledgeProgramsParser.PredicateContext ctx);
}
