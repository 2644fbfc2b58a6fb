package intermediatecode;

import lexical.DataType;
import lexical.Token;

/**
 * The base of expression nodes, and itself a plain operand (a literal or a variable): it is
 * written as its token's text and evaluates to its value, which is null until it is set.
 */
public class ExpressionNode {

    public Token token;
    public DataType dataType;
    public boolean isFactor = true;
    public Object value;

    public ExpressionNode(Token token, DataType dataType) {
        this.token = token;
        this.dataType = dataType;
    }

    public ExpressionNode generateThreeAddressesCode() {
        return this;
    }

    public String generateExpressionPythonCode() {
        return this.token.toString();
    }

    public String generateExpressionCSCode() {
        return this.token.toString();
    }

    public String generateExpressionJavaCode() {
        return this.token.toString();
    }

    public String generateExpressionPHPCode() {
        return this.token.toString();
    }

    public void printPHPCode(int level) {
        this.printAPHPCodeLine(level, this.generateExpressionPHPCode());
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Reports the message on standard error; the caller goes on.
     */
    public void error(String message) {
        System.err.println(message);
    }

    /**
     * Prints one line of PHP code, indented four spaces a level.
     */
    public void printAPHPCodeLine(int level, String line) {
        System.out.println("    ".repeat(level) + line);
    }

    public String toString() {
        return this.token.toString();
    }
}
