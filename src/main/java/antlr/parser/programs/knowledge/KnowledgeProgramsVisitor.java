/*
 * Declares one visit method per KnowledgePrograms rule context, each returning a T, so a tree can
 * be evaluated bottom-up into one result. Unlike the listener, the implementer controls traversal.
 * A child is visited only if its parent's visit method calls visit or visitChildren.
 */
package antlr.parser.programs.knowledge;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface KnowledgeProgramsVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * KnowledgeProgramsBaseVisitor's default for this method returns the result of the last child
	 * visited, or null when there are none.
	 */
	T visitProgram(KnowledgeProgramsParser.ProgramContext ctx);
	T visitAtom(KnowledgeProgramsParser.AtomContext ctx);
	T visitPositiveLiteral(KnowledgeProgramsParser.PositiveLiteralContext ctx);
	T visitNegativeLiteral(KnowledgeProgramsParser.NegativeLiteralContext ctx);
	T visitLiteral(KnowledgeProgramsParser.LiteralContext ctx);
	T visitLiteralList(KnowledgeProgramsParser.LiteralListContext ctx);
	T visitConstraint(KnowledgeProgramsParser.ConstraintContext ctx);
	T visitConstraintList(KnowledgeProgramsParser.ConstraintListContext ctx);
	T visitRuleDef(KnowledgeProgramsParser.RuleDefContext ctx);
	T visitConstant(KnowledgeProgramsParser.ConstantContext ctx);
	T visitVariable(KnowledgeProgramsParser.VariableContext ctx);
	T visitEquality(KnowledgeProgramsParser.EqualityContext ctx);
	T visitInequality(KnowledgeProgramsParser.InequalityContext ctx);
	T visitMixList(KnowledgeProgramsParser.MixListContext ctx);
	T visitVariableList(KnowledgeProgramsParser.VariableListContext ctx);
	T visitVariable1(KnowledgeProgramsParser.Variable1Context ctx);
	T visitConstant1(KnowledgeProgramsParser.Constant1Context ctx);
	T visitMixList1(KnowledgeProgramsParser.MixList1Context ctx);
	/**
	 * Expression and each of the four expression kinds below it have separate methods, and each
	 * one handles only its own context type.
	 */
	T visitExpression(KnowledgeProgramsParser.ExpressionContext ctx);
	T visitQuantifiedExpression(KnowledgeProgramsParser.QuantifiedExpressionContext ctx);
	T visitEqualityExpr(KnowledgeProgramsParser.EqualityExprContext ctx);
	T visitUnaryOpExpression(KnowledgeProgramsParser.UnaryOpExpressionContext ctx);
	T visitBinaryOpExpression(KnowledgeProgramsParser.BinaryOpExpressionContext ctx);
	T visitPredicate(KnowledgeProgramsParser.PredicateContext ctx);
}
