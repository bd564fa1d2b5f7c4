/*
 * Gives every KnowledgeProgramsListener callback an empty body, so a subclass overrides only the
 * rules it needs and inherits no-ops for the rest. When ParseTreeWalker walks a tree with such a
 * listener, it calls a node's enter method before descending into its children and the matching
 * exit method after all of them. State built in an enter method is therefore complete by the
 * matching exit. No field is declared here, so any state a listener keeps lives in the subclass
 * and is shared across the whole walk.
 */
package antlr.parser.programs.knowledge;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

public class KnowledgeProgramsBaseListener implements KnowledgeProgramsListener {
	/**
	 * If the walk starts at a ProgramContext, enterProgram is the first rule-specific callback and
	 * exitProgram the last, with every callback for nodes below it in between.
	 */
	@Override public void enterProgram(KnowledgeProgramsParser.ProgramContext ctx) { }
	@Override public void exitProgram(KnowledgeProgramsParser.ProgramContext ctx) { }
	@Override public void enterAtom(KnowledgeProgramsParser.AtomContext ctx) { }
	@Override public void exitAtom(KnowledgeProgramsParser.AtomContext ctx) { }
	/**
	 * Each context type has its own pair. Overriding the positive-literal pair does not change
	 * what happens for NegativeLiteral or Literal nodes, and the reverse also holds.
	 */
	@Override public void enterPositiveLiteral(KnowledgeProgramsParser.PositiveLiteralContext ctx) { }
	@Override public void exitPositiveLiteral(KnowledgeProgramsParser.PositiveLiteralContext ctx) { }
	@Override public void enterNegativeLiteral(KnowledgeProgramsParser.NegativeLiteralContext ctx) { }
	@Override public void exitNegativeLiteral(KnowledgeProgramsParser.NegativeLiteralContext ctx) { }
	@Override public void enterLiteral(KnowledgeProgramsParser.LiteralContext ctx) { }
	@Override public void exitLiteral(KnowledgeProgramsParser.LiteralContext ctx) { }
	@Override public void enterLiteralList(KnowledgeProgramsParser.LiteralListContext ctx) { }
	@Override public void exitLiteralList(KnowledgeProgramsParser.LiteralListContext ctx) { }
	@Override public void enterConstraint(KnowledgeProgramsParser.ConstraintContext ctx) { }
	@Override public void exitConstraint(KnowledgeProgramsParser.ConstraintContext ctx) { }
	@Override public void enterConstraintList(KnowledgeProgramsParser.ConstraintListContext ctx) { }
	@Override public void exitConstraintList(KnowledgeProgramsParser.ConstraintListContext ctx) { }
	@Override public void enterRuleDef(KnowledgeProgramsParser.RuleDefContext ctx) { }
	@Override public void exitRuleDef(KnowledgeProgramsParser.RuleDefContext ctx) { }
	@Override public void enterConstant(KnowledgeProgramsParser.ConstantContext ctx) { }
	@Override public void exitConstant(KnowledgeProgramsParser.ConstantContext ctx) { }
	@Override public void enterVariable(KnowledgeProgramsParser.VariableContext ctx) { }
	@Override public void exitVariable(KnowledgeProgramsParser.VariableContext ctx) { }
	@Override public void enterEquality(KnowledgeProgramsParser.EqualityContext ctx) { }
	@Override public void exitEquality(KnowledgeProgramsParser.EqualityContext ctx) { }
	@Override public void enterInequality(KnowledgeProgramsParser.InequalityContext ctx) { }
	@Override public void exitInequality(KnowledgeProgramsParser.InequalityContext ctx) { }
	@Override public void enterMixList(KnowledgeProgramsParser.MixListContext ctx) { }
	@Override public void exitMixList(KnowledgeProgramsParser.MixListContext ctx) { }
	@Override public void enterVariableList(KnowledgeProgramsParser.VariableListContext ctx) { }
	@Override public void exitVariableList(KnowledgeProgramsParser.VariableListContext ctx) { }
	/**
	 * Variable1, Constant1 and MixList1 have callbacks separate from Variable, Constant and
	 * MixList. Overriding one of a pair leaves nodes of the other context type on the empty
	 * default.
	 */
	@Override public void enterVariable1(KnowledgeProgramsParser.Variable1Context ctx) { }
	@Override public void exitVariable1(KnowledgeProgramsParser.Variable1Context ctx) { }
	@Override public void enterConstant1(KnowledgeProgramsParser.Constant1Context ctx) { }
	@Override public void exitConstant1(KnowledgeProgramsParser.Constant1Context ctx) { }
	@Override public void enterMixList1(KnowledgeProgramsParser.MixList1Context ctx) { }
	@Override public void exitMixList1(KnowledgeProgramsParser.MixList1Context ctx) { }
	@Override public void enterExpression(KnowledgeProgramsParser.ExpressionContext ctx) { }
	@Override public void exitExpression(KnowledgeProgramsParser.ExpressionContext ctx) { }
	/**
	 * An exit override for any of these expression kinds runs after all sub-expressions have been
	 * entered and exited. That makes exit the place to combine child results.
	 */
	@Override public void enterQuantifiedExpression(KnowledgeProgramsParser.QuantifiedExpressionContext ctx) { }
	@Override public void exitQuantifiedExpression(KnowledgeProgramsParser.QuantifiedExpressionContext ctx) { }
	@Override public void enterEqualityExpr(KnowledgeProgramsParser.EqualityExprContext ctx) { }
	@Override public void exitEqualityExpr(KnowledgeProgramsParser.EqualityExprContext ctx) { }
	@Override public void enterUnaryOpExpression(KnowledgeProgramsParser.UnaryOpExpressionContext ctx) { }
	@Override public void exitUnaryOpExpression(KnowledgeProgramsParser.UnaryOpExpressionContext ctx) { }
	@Override public void enterBinaryOpExpression(KnowledgeProgramsParser.BinaryOpExpressionContext ctx) { }
	@Override public void exitBinaryOpExpression(KnowledgeProgramsParser.BinaryOpExpressionContext ctx) { }
	@Override public void enterPredicate(KnowledgeProgramsParser.PredicateContext ctx) { }
	@Override public void exitPredicate(KnowledgeProgramsParser.PredicateContext ctx) { }

	/**
	 * ParseTreeWalker calls enterEveryRule for each rule node before that rule's specific enter
	 * method, and exitEveryRule after its specific exit method. Overriding these two hooks every
	 * rule at once.
	 */
	@Override public void enterEveryRule(ParserRuleContext ctx) { }
	@Override public void exitEveryRule(ParserRuleContext ctx) { }
	/**
	 * visitTerminal receives each token leaf, and visitErrorNode each node the parser inserted
	 * during error recovery. Both are empty here, so tokens and syntax errors pass silently unless
	 * a subclass overrides them.
	 */
	@Override public void visitTerminal(TerminalNode node) { }
	@Override public void visitErrorNode(ErrorNode node) { }
}
