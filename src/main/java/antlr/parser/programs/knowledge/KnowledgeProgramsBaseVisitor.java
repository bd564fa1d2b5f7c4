/*
 * Supplies a default for each KnowledgeProgramsVisitor method that just descends into the node's
 * children, so a subclass overrides only the rules whose value it needs. Results flow upward: each
 * visit returns a T. AbstractParseTreeVisitor.visitChildren visits children in order, starting
 * from defaultResult(), which is null. By default it keeps the result of the last child visited.
 */
package antlr.parser.programs.knowledge;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * Because visitChildren keeps only the last child's result, a rule that is not overridden passes
 * up just its final child's value. A node with no children yields null. Override aggregateResult
 * or the specific visit method to combine child values.
 */
public class KnowledgeProgramsBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements KnowledgeProgramsVisitor<T> {
	/**
	 * Example: if a ProgramContext has three children whose visits return x, y and z, visitProgram
	 * returns z unless overridden.
	 */
	@Override public T visitProgram(KnowledgeProgramsParser.ProgramContext ctx) { return visitChildren(ctx); }
	@Override public T visitAtom(KnowledgeProgramsParser.AtomContext ctx) { return visitChildren(ctx); }
	@Override public T visitPositiveLiteral(KnowledgeProgramsParser.PositiveLiteralContext ctx) { return visitChildren(ctx); }
	@Override public T visitNegativeLiteral(KnowledgeProgramsParser.NegativeLiteralContext ctx) { return visitChildren(ctx); }
	@Override public T visitLiteral(KnowledgeProgramsParser.LiteralContext ctx) { return visitChildren(ctx); }
	@Override public T visitLiteralList(KnowledgeProgramsParser.LiteralListContext ctx) { return visitChildren(ctx); }
	@Override public T visitConstraint(KnowledgeProgramsParser.ConstraintContext ctx) { return visitChildren(ctx); }
	@Override public T visitConstraintList(KnowledgeProgramsParser.ConstraintListContext ctx) { return visitChildren(ctx); }
	@Override public T visitRuleDef(KnowledgeProgramsParser.RuleDefContext ctx) { return visitChildren(ctx); }
	@Override public T visitConstant(KnowledgeProgramsParser.ConstantContext ctx) { return visitChildren(ctx); }
	@Override public T visitVariable(KnowledgeProgramsParser.VariableContext ctx) { return visitChildren(ctx); }
	@Override public T visitEquality(KnowledgeProgramsParser.EqualityContext ctx) { return visitChildren(ctx); }
	@Override public T visitInequality(KnowledgeProgramsParser.InequalityContext ctx) { return visitChildren(ctx); }
	@Override public T visitMixList(KnowledgeProgramsParser.MixListContext ctx) { return visitChildren(ctx); }
	@Override public T visitVariableList(KnowledgeProgramsParser.VariableListContext ctx) { return visitChildren(ctx); }
	@Override public T visitVariable1(KnowledgeProgramsParser.Variable1Context ctx) { return visitChildren(ctx); }
	@Override public T visitConstant1(KnowledgeProgramsParser.Constant1Context ctx) { return visitChildren(ctx); }
	@Override public T visitMixList1(KnowledgeProgramsParser.MixList1Context ctx) { return visitChildren(ctx); }
	/**
	 * Overriding visitExpression changes only nodes passed to visitExpression. The other
	 * expression methods keep their default of descending into children.
	 */
	@Override public T visitExpression(KnowledgeProgramsParser.ExpressionContext ctx) { return visitChildren(ctx); }
	@Override public T visitQuantifiedExpression(KnowledgeProgramsParser.QuantifiedExpressionContext ctx) { return visitChildren(ctx); }
	@Override public T visitEqualityExpr(KnowledgeProgramsParser.EqualityExprContext ctx) { return visitChildren(ctx); }
	@Override public T visitUnaryOpExpression(KnowledgeProgramsParser.UnaryOpExpressionContext ctx) { return visitChildren(ctx); }
	@Override public T visitBinaryOpExpression(KnowledgeProgramsParser.BinaryOpExpressionContext ctx) { return visitChildren(ctx); }
	/**
	 * A subclass that overrides visitPredicate without calling visitChildren or visit stops
	 * traversal at predicate nodes, and their children are never visited.
	 */
	@Override public T visitPredicate(KnowledgeProgramsParser.PredicateContext ctx) { return visitChildren(ctx); }
}
