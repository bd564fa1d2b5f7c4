/*
 * Checks the five generated grammars against small inputs. Each test builds a lexer and parser
 * through one helper that counts errors, parses a sample and asserts no error. It then walks the
 * tree with a listener and runs a visitor, checking how often chosen rules were entered or exited.
 * The listener and visitor share one counter array, so each visitor assertion includes the
 * listener's first count.
 */
package antlr.parser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import antlr.parser.beliefProgram.*;
import antlr.parser.knowledgeProgram.*;
import antlr.parser.programs.belief.*;
import antlr.parser.programs.knowledge.*;
import antlr.parser.relational.calculus.*;
import java.util.function.Function;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.jupiter.api.Test;

/** Parses a sample with each of the five grammars and counts the callbacks of the project's listener and visitor for it. */
class GrammarsTest {

	/**
	 * Counts lexer and parser errors for the current test. JUnit Jupiter's default lifecycle makes
	 * a new instance per test method, so each test starts at zero.
	 */
	private int errors;

	private <P extends Parser> P parser(Lexer lexer, Function<TokenStream, P> make) {
		BaseErrorListener counter = new BaseErrorListener() {
			@Override
			public void syntaxError(Recognizer<?, ?> r, Object o, int line, int pos, String msg, RecognitionException e) {
				errors++;
			}
		};
		// The default console listener is replaced before the token stream is made, so every lexer
		// error from the first token on is counted and nothing is printed.
		lexer.removeErrorListeners();
		lexer.addErrorListener(counter);
		P parser = make.apply(new CommonTokenStream(lexer));
		// The parser gets the same counter, so errors sums lexical and syntax errors.
		parser.removeErrorListeners();
		parser.addErrorListener(counter);
		return parser;
	}

	@Test
	void relationalCalculus() {
		var tree = parser(new RelationalCalculusLexer(CharStreams.fromString(
				"alice: SELECT {x, y | EXISTS z. (P(x, z) AND D(z, y))}")), RelationalCalculusParser::new).command();
		assertEquals(0, errors);
		int[] n = new int[4];
		ParseTreeWalker.DEFAULT.walk(new RelationalCalculusBaseListener() {
			@Override public void enterNonBooleanSelect(RelationalCalculusParser.NonBooleanSelectContext c) { n[0]++; }
			@Override public void enterQuantifiedExpression(RelationalCalculusParser.QuantifiedExpressionContext c) { n[1]++; }
			@Override public void enterPolyadicAndExpression(RelationalCalculusParser.PolyadicAndExpressionContext c) { n[2]++; }
			@Override public void exitPredicate(RelationalCalculusParser.PredicateContext c) { n[3]++; }
		}, tree);
		// The two predicates, P(x, z) and D(z, y), give two exits; the single EXISTS and the
		// single AND give one entry each.
		assertArrayEquals(new int[] {1, 1, 1, 2}, n);
		new RelationalCalculusBaseVisitor<Void>() {
			@Override public Void visitVarList(RelationalCalculusParser.VarListContext c) { n[0]++; return visitChildren(c); }
		}.visit(tree);
		// n[0] is 1 from the listener, so 3 means the visitor met two VarList nodes.
		assertEquals(3, n[0]);
	}

	@Test
	void malformedCommandIsASyntaxError() {
		// The set body after the bar is empty. The default error strategy reports the error and
		// recovers rather than throwing, so the test only checks the count.
		parser(new RelationalCalculusLexer(CharStreams.fromString("admin: SELECT {x | }")), RelationalCalculusParser::new).command();
		assertTrue(errors > 0);
	}

	@Test
	void knowledgePrograms() {
		var tree = parser(new KnowledgeProgramsLexer(CharStreams.fromString(
				"R(x) :- P(x, 'a'), NOT Q(x), x != 1.\nFORALL x. (NOT R(x) OR EXISTS y. P(x, y)).\n:- R(x), x = 'b'.")),
				KnowledgeProgramsParser::new).program();
		assertEquals(0, errors);
		int[] n = new int[4];
		ParseTreeWalker.DEFAULT.walk(new KnowledgeProgramsBaseListener() {
			@Override public void enterRuleDef(KnowledgeProgramsParser.RuleDefContext c) { n[0]++; }
			@Override public void enterNegativeLiteral(KnowledgeProgramsParser.NegativeLiteralContext c) { n[1]++; }
			@Override public void enterQuantifiedExpression(KnowledgeProgramsParser.QuantifiedExpressionContext c) { n[2]++; }
			@Override public void exitConstraint(KnowledgeProgramsParser.ConstraintContext c) { n[3]++; }
		}, tree);
		// The two quantified expressions are FORALL x and EXISTS y, and the line starting with
		// ':-' gives the single constraint exit.
		assertArrayEquals(new int[] {1, 1, 2, 1}, n);
		new KnowledgeProgramsBaseVisitor<Void>() {
			@Override public Void visitPredicate(KnowledgeProgramsParser.PredicateContext c) { n[0]++; return visitChildren(c); }
		}.visit(tree);
		// Starting from the one rule definition, 3 means two Predicate nodes were visited.
		assertEquals(3, n[0]);
	}

	@Test
	void beliefPrograms() {
		var tree = parser(new BeliefProgramsLexer(CharStreams.fromString(
				"1/2 :: P('a', 'b').\n3/4 :: P('b', 'c').\nR(x, z) :- P(x, y), P(y, z), NOT P(x, z).\n:- R(x, x).")),
				BeliefProgramsParser::new).program();
		assertEquals(0, errors);
		int[] n = new int[4];
		ParseTreeWalker.DEFAULT.walk(new BeliefProgramsBaseListener() {
			@Override public void enterProbabilisticAtom(BeliefProgramsParser.ProbabilisticAtomContext c) { n[0]++; }
			@Override public void enterFraction(BeliefProgramsParser.FractionContext c) { n[1]++; }
			@Override public void enterAtom(BeliefProgramsParser.AtomContext c) { n[2]++; }
			@Override public void exitRuleDef(BeliefProgramsParser.RuleDefContext c) { n[3]++; }
		}, tree);
		// Each of the two probabilistic facts has one fraction. The seven atoms are the two facts'
		// atoms, the rule's head and its three body atoms, and the constraint's atom.
		assertArrayEquals(new int[] {2, 2, 7, 1}, n);
		new BeliefProgramsBaseVisitor<Void>() {
			@Override public Void visitNegativeLiteral(BeliefProgramsParser.NegativeLiteralContext c) { n[0]++; return visitChildren(c); }
		}.visit(tree);
		// Two from the facts plus one: NOT P(x, z) is the single negative literal.
		assertEquals(3, n[0]);
	}

	@Test
	void lowerKnowledgePrograms() {
		var tree = parser(new knowledgeProgramsLexer(CharStreams.fromString(
				"R(x) :- P(x, 1/2), NOT Q(x).\nEXISTS x. (R(x) AND x = 'a').\n:- R(x), x != 'b'.")),
				knowledgeProgramsParser::new).program();
		assertEquals(0, errors);
		int[] n = new int[4];
		ParseTreeWalker.DEFAULT.walk(new knowledgeProgramsBaseListener() {
			@Override public void enterFraction(knowledgeProgramsParser.FractionContext c) { n[0]++; }
			@Override public void enterAtom(knowledgeProgramsParser.AtomContext c) { n[1]++; }
			@Override public void enterTuple(knowledgeProgramsParser.TupleContext c) { n[2]++; }
			@Override public void exitBinaryOpExpression(knowledgeProgramsParser.BinaryOpExpressionContext c) { n[3]++; }
		}, tree);
		// One fraction is expected, the 1/2 written as an argument of P.
		assertArrayEquals(new int[] {1, 4, 5, 1}, n);
		new knowledgeProgramsBaseVisitor<Void>() {
			@Override public Void visitEquality(knowledgeProgramsParser.EqualityContext c) { n[0]++; return visitChildren(c); }
		}.visit(tree);
		// Starting from 1 after the walk, 2 means the visitor found one Equality node.
		assertEquals(2, n[0]);
	}

	@Test
	void lowerBeliefPrograms() {
		var tree = parser(new beliefProgramsLexer(CharStreams.fromString(
				"1/3 :: E('a', 'b').\nT(x, y) :- E(x, y).\nT(x, y) :- E(x, z), T(z, y), x != y.\n:- T(x, y), T(y, x), x = y.")),
				beliefProgramsParser::new).program();
		assertEquals(0, errors);
		int[] n = new int[4];
		ParseTreeWalker.DEFAULT.walk(new beliefProgramsBaseListener() {
			@Override public void enterPredicate(beliefProgramsParser.PredicateContext c) { n[0]++; }
			@Override public void enterProbabilisticAtom(beliefProgramsParser.ProbabilisticAtomContext c) { n[1]++; }
			@Override public void enterAtom(beliefProgramsParser.AtomContext c) { n[2]++; }
			@Override public void exitConstraint(beliefProgramsParser.ConstraintContext c) { n[3]++; }
		}, tree);
		// Only the 1/3 fact is probabilistic, and the line starting with ':-' is the one
		// constraint.
		assertArrayEquals(new int[] {2, 1, 6, 1}, n);
		new beliefProgramsBaseVisitor<Void>() {
			@Override public Void visitVariableList(beliefProgramsParser.VariableListContext c) { n[0]++; return visitChildren(c); }
		}.visit(tree);
		// Starting from 2 after the walk, 4 means two VariableList nodes were visited.
		assertEquals(4, n[0]);
	}
}
