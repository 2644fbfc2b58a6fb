/*
 * Checks ArithmeticOperatorNode only through its public behaviour: the type it takes from its
 * operands, the Python, C#, Java and PHP texts, the computed value, and what it prints. Standard
 * output and standard error are swapped for in-memory buffers before each test and put back after
 * it, so printed errors and PHP lines can be asserted as strings. Operands are plain
 * ExpressionNodes with their value set directly.
 */
package intermediatecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import lexical.DataType;
import lexical.Token;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests ArithmeticOperatorNode's typing, target texts, evaluation and printing.
 */
public class ArithmeticOperatorNodeTest {

    /**
     * JUnit 4 makes a new instance for each test method, so these buffers start empty in every
     * test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    /**
     * Read when the instance is built, before capture runs, so restore puts back whatever streams
     * were active.
     */
    private final PrintStream oldOut = System.out;
    private final PrintStream oldErr = System.err;

    @Before
    public void capture() {
        // Autoflush makes each println reach the buffer before it is asserted.
        System.setOut(new PrintStream(this.out, true));
        System.setErr(new PrintStream(this.err, true));
    }

    @After
    public void restore() {
        System.setOut(this.oldOut);
        System.setErr(this.oldErr);
    }

    private static ExpressionNode operand(String text, DataType dataType, Object value) {
        ExpressionNode node = new ExpressionNode(new Token(0, text), dataType);
        node.value = value;
        return node;
    }

    /**
     * The token text is the decimal form of the value, for example integer(7) gives text "7" and a
     * boxed Integer 7, while real(3.0) gives "3.0" and a Double.
     */
    private static ExpressionNode integer(int value) {
        return operand("" + value, DataType.Integer, value);
    }

    private static ExpressionNode real(double value) {
        return operand("" + value, DataType.Double, value);
    }

    private static ArithmeticOperatorNode node(int id, String text, ExpressionNode expr1, ExpressionNode expr2) {
        return new ArithmeticOperatorNode(new Token(id, text), expr1, expr2);
    }

    @Test
    public void typesItselfFromItsOperands() {
        assertEquals(DataType.Integer, node('+', "+", integer(1), integer(2)).dataType);
        assertEquals(DataType.Double, node('+', "+", integer(1), real(2.5)).dataType);
        // No error is expected for numeric operands, and this is checked first so the later
        // contains check can only match the Boolean case.
        assertEquals("", this.err.toString());

        ArithmeticOperatorNode wrong = node('+', "+", integer(1), operand("true", DataType.Boolean, true));
        // A Boolean operand leaves the type null and reports an error line rather than throwing.
        assertNull(wrong.dataType);
        assertTrue(this.err.toString().contains("Semantic error: Incompatible data type in operands"));
    }

    @Test
    public void writesPython() {
        assertEquals("7 // 2", node(624, "Div", integer(7), integer(2)).generateExpressionPythonCode());
    }

    @Test
    public void writesCSharp() {
        assertEquals("7 % 2", node(625, "Mod", integer(7), integer(2)).generateExpressionCSCode());
        assertEquals("7 / 2", node(624, "Div", integer(7), integer(2)).generateExpressionCSCode());
    }

    @Test
    public void writesJava() {
        assertEquals("7 - 2", node('-', "-", integer(7), integer(2)).generateExpressionJavaCode());
        assertEquals("7 / 2", node(624, "Div", integer(7), integer(2)).generateExpressionJavaCode());
        // Java's "/" on two Integer operands is expected to gain a "1.0 * " prefix so it divides
        // in floating point, whereas Div stays a plain "/", which truncates, giving 3 for 7 and 2.
        assertEquals("1.0 * 7 / 2", node('/', "/", integer(7), integer(2)).generateExpressionJavaCode());
    }

    @Test
    public void writesPHP() {
        assertEquals("7 * 2", node('*', "*", integer(7), integer(2)).generateExpressionPHPCode());
        assertEquals("intdiv(7, 2)", node(624, "Div", integer(7), integer(2)).generateExpressionPHPCode());
    }

    @Test
    public void csharpPromotesIntegerDividendsAndParenthesisesNonFactors() {
        ExpressionNode difference = node('-', "-", integer(7), integer(2));
        assertEquals("1.0 * 7 / 2", node('/', "/", integer(7), integer(2)).generateExpressionCSCode());
        // A non-factor operand is wrapped in parentheses followed by a space, which gives the
        // double space before the operator. The promotion lands inside the parentheses, on the
        // leftmost Integer.
        assertEquals("(1.0 * 7 - 2)  / 2", node('/', "/", difference, integer(2)).generateExpressionCSCode());
        // A Double dividend needs no promotion, so no prefix is expected.
        assertEquals("7.5 / 2", node('/', "/", real(7.5), integer(2)).generateExpressionCSCode());
        assertEquals("(7.5 - 2)  / 2", node('/', "/", node('-', "-", real(7.5), integer(2)), integer(2)).generateExpressionCSCode());
        assertEquals("(7 - 2)  * (7 - 2) ", node('*', "*", difference, difference).generateExpressionCSCode());
    }

    @Test
    public void printsItsPHPPlaceholderLine() {
        node('+', "+", integer(1), integer(2)).printPHPCode(2);
        // Level 2 gives eight spaces, four per level, and println ends the line with the platform
        // separator.
        assertEquals("        $ FIXME: In ArithmeticOperatorNode." + System.lineSeparator(), this.out.toString());
    }

    @Test
    public void evaluatesIntegers() {
        assertEquals(9, node('+', "+", integer(7), integer(2)).getValue());
        assertEquals(5, node('-', "-", integer(7), integer(2)).getValue());
        assertEquals(14, node('*', "*", integer(7), integer(2)).getValue());
        // assertEquals compares boxed objects, so the types matter: "/" on 7 and 2 must yield
        // Double 3.5, while Div below must yield Integer 3.
        assertEquals(3.5, node('/', "/", integer(7), integer(2)).getValue());
        assertEquals(4.5, node('+', "+", node('/', "/", integer(7), integer(2)), integer(1)).getValue());
        assertEquals(1, node(625, "Mod", integer(7), integer(2)).getValue());
        assertEquals(3, node(624, "Div", integer(7), integer(2)).getValue());
        assertEquals(20, node('*', "*", node('+', "+", integer(2), integer(3)), integer(4)).getValue());
    }

    @Test
    public void evaluatesFloatingPoint() {
        assertEquals(4.5, node('+', "+", integer(3), real(1.5)).getValue());
        assertEquals(1.5, node('/', "/", real(3.0), integer(2)).getValue());
        assertEquals(3.0, node('+', "+", real(1.5), real(1.5)).getValue());
        assertEquals(1.0, node('-', "-", real(2.5), real(1.5)).getValue());
        // With a Double operand, Mod of 7.5 by 2 gives 1.5 and Div gives 3.0, the 3.75 quotient
        // cut to a whole number but kept as a Double.
        assertEquals(1.5, node(625, "Mod", real(7.5), integer(2)).getValue());
        assertEquals(3.0, node(624, "Div", real(7.5), integer(2)).getValue());
        assertEquals(1.0, node(624, "Div", real(7.5), real(7.5)).getValue());
    }

    @Test
    public void reportsAnUnsetOperandAndGivesZero() {
        ExpressionNode unset = operand("a", DataType.Integer, null);
        // An operand whose value is null makes the result Integer 0, and the error message names
        // the operator's text.
        assertEquals(0, node('+', "+", unset, integer(2)).getValue());
        assertTrue(this.err.toString().contains("Semantic error: An Operand of the + is not inittialized"));
    }

    @Test
    public void printsAsItsPartsJoined() {
        // The node's text is its left operand, operator and right operand joined with no spaces.
        assertEquals("a+b", node('+', "+", operand("a", DataType.Integer, 1), operand("b", DataType.Integer, 2)).toString());
    }
}
