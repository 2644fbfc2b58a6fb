/*
 * Models a binary arithmetic operation over two operand expressions: the constructor fixes the
 * result type from the operands, and each generate method recurses into both operands and joins
 * their text with the operator's spelling for one target language. getValue evaluates the
 * operation by first evaluating both operands, then picking integer or floating-point arithmetic
 * from the widened type. The operator comes from the inherited token, read by its numeric id in
 * the code generators but by its text in getValue, so the two paths recognise operators in
 * different ways.
 */
package intermediatecode;

import lexical.DataType;
import lexical.Token;

/**
 ArithmeticOperatorNode Class represents the arithmetic operator node and implementation
 of methods related to intermediate code.
 */
public class ArithmeticOperatorNode extends OperatorNode {

    /**
     * Left operand; every generator and getValue emits or evaluates it before the right operand.
     */
    public ExpressionNode expr1;
    public ExpressionNode expr2;

    /**
     * The operand types must already be resolved, because the node's own type is derived from them
     * here.
     */
    public ArithmeticOperatorNode(Token operator, ExpressionNode expr1, ExpressionNode expr2) {
        // No type is passed up; the result type is only known after both operands are stored, so
        // it is assigned below.
        super(operator, null);
        this.expr1 = expr1;
        this.expr2 = expr2;
        this.dataType = DataType.maxNumericType(expr1.dataType, expr2.dataType);

        // A null widened type means the operands have no common numeric type, for example a
        // non-numeric operand, which is reported as a semantic error.
        if (this.dataType == null) {
            this.error("Semantic error: Incompatible data type in operands");
        } else if (this.token.id == '/') {
            // Real division gives a Double even from two Integer operands; Div divides integers.
            this.dataType = DataType.Double;
        }

    }

    @Override
    public ExpressionNode generateThreeAddressesCode() {
        return null;
    }

    @Override
    public String generateExpressionPythonCode() {
        // Token ids not matched below leave the operator empty, so the two operand strings would
        // be joined directly.
        String operator = "";
        if (this.token.id == 625) {
            operator = " % ";
        } else if (this.token.id == 624) {
            operator = " // ";
        } else if (this.token.id == '+') {
            operator = " + ";
        } else if (this.token.id == '-') {
            operator = " - ";
        } else if (this.token.id == '*') {
            operator = " * ";
        } else if (this.token.id == '/') {
            operator = " / ";
        }

        // Operand code is joined exactly as each operand renders itself, with no grouping added
        // here.
        return expr1.generateExpressionPythonCode() + operator + expr2.generateExpressionPythonCode();
    }

    @Override
    public String generateExpressionCSCode() {
        String operator = "";
        if (this.token.id == 625) {
            operator = " % ";
        } else if (this.token.id == 624) {
            operator = " / ";
        } else if (this.token.id == '+') {
            operator = " + ";
        } else if (this.token.id == '-') {
            operator = " - ";
        } else if (this.token.id == '*') {
            operator = " * ";
        } else if (this.token.id == '/') {
            operator = " / ";
        }

        // Non-factor operands are wrapped in parentheses so the surrounding operator cannot
        // regroup them; factors are emitted bare.
        String codeExpr1 = "", codeExpr2 = "";

        // Integer dividends are promoted to floating point so the division is not truncated
        if (this.token.id == '/') {
            // With an Integer left operand, the 1.0 factor makes the division floating point: for
            // a non-factor left operand x - y divided by factor z this gives "(1.0 * x - y)  / z".
            if (expr1.dataType == DataType.Integer) {
                if (expr1.isFactor) {
                    codeExpr1 = "1.0 * " + expr1.generateExpressionCSCode();
                } else {
                    codeExpr1 = "(1.0 * " + expr1.generateExpressionCSCode() + ") ";
                }

            } else {
                if (expr1.isFactor) {
                    codeExpr1 = expr1.generateExpressionCSCode();
                } else {
                    codeExpr1 = "(" + expr1.generateExpressionCSCode() + ") ";
                }
            }
        } else {
            if (expr1.isFactor) {
                codeExpr1 = expr1.generateExpressionCSCode();
            } else {
                codeExpr1 = "(" + expr1.generateExpressionCSCode() + ") ";
            }
        }

        // The right operand gets the same parenthesising rule on every operator, but never the 1.0
        // promotion.
        if (expr2.isFactor) {
            codeExpr2 = expr2.generateExpressionCSCode();
        } else {
            codeExpr2 = "(" + expr2.generateExpressionCSCode() + ") ";
        }
        return codeExpr1 + operator + codeExpr2;
    }

    @Override
    public String generateExpressionJavaCode() {
        String operator = "";
        if (this.token.id == 625) {
            operator = " % ";
        } else if (this.token.id == 624) {
            operator = " / ";
        } else if (this.token.id == '+') {
            operator = " + ";
        } else if (this.token.id == '-') {
            operator = " - ";
        } else if (this.token.id == '*') {
            operator = " * ";
        } else if (this.token.id == '/') {
            operator = " / ";
        }
        // Operands are joined without added parentheses, the same way as the Python output; an
        // Integer dividend of / is promoted as in the C# output so the division is not truncated.
        String promotion = "";
        if (this.token.id == '/' && expr1.dataType == DataType.Integer) {
            promotion = "1.0 * ";
        }
        return promotion + expr1.generateExpressionJavaCode() + operator + expr2.generateExpressionJavaCode();
    }


    @Override
    public String generateExpressionPHPCode() {

        String operator = "";
        if (this.token.id == 625) {
            operator = " % ";
        } else if (this.token.id == 624) {
            // PHP has no integer division operator, so Div is written as a call to intdiv.
            return "intdiv(" + expr1.generateExpressionPHPCode() + ", " + expr2.generateExpressionPHPCode() + ")";
        } else if (this.token.id == '+') {
            operator = " + ";
        } else if (this.token.id == '-') {
            operator = " - ";
        } else if (this.token.id == '*') {
            operator = " * ";
        } else if (this.token.id == '/') {
            operator = " / ";
        }

        // Other operators are joined as in the Java and Python output.
        return expr1.generateExpressionPHPCode() + operator + expr2.generateExpressionPHPCode();
    }

    @Override
    public void printPHPCode(int level) {

        printAPHPCodeLine(level, "$ FIXME: In ArithmeticOperatorNode.");
    }

    @Override
    public Object getValue() {
        // Starts at 0, which is returned when an operand is null or the operator text matches no
        // case in the chosen branch.
        Object value = 0;
        Object value1 = expr1.getValue();
        Object value2 = expr2.getValue();
        // Both operands are checked so each missing value is reported, but evaluation continues
        // and returns 0.
        if (value1 == null) {
            this.error("Semantic error: An Operand of the " + this.token + " is not inittialized in line [?].");
        }
        if (value2 == null) {
            this.error("Semantic error: An Operand of the " + this.token + " is not inittialized in line [?].");
        }
        DataType dt = DataType.maxNumericType(expr1.dataType, expr2.dataType);
        if ((value1 != null) && (value2 != null)) {
            // Integer arithmetic truncates, so 7 Div 2 gives 3 and 7 Mod 2 gives 1; 7 / 2 gives 3.5.
            if (dt.lexeme.equals("Integer")) {
                switch (this.token.toString()) {
                    case "+":
                        value = (int) value1 + (int) value2;
                        break;
                    case "-":
                        value = (int) value1 - (int) value2;
                        break;
                    case "*":
                        value = (int) value1 * (int) value2;
                        break;
                    case "/":
                        value = (int) value1 * 1.0 / (int) value2;
                        break;
                    case "Mod":
                        value = (int) value1 % (int) value2;
                        break;
                    case "Div":
                        value = (int) value1 / (int) value2;
                        break;
                    default:
                        break;
                }
            } else if (value1.equals(value2)) {
                switch (this.token.toString()) {
                    case "+":
                        value = (double) value1 + (double) value2;
                        break;
                    case "-":
                        value = (double) value1 - (double) value2;
                        break;
                    case "*":
                        value = (double) value1 * (double) value2;
                        break;
                    case "/":
                        value = (double) value1 / (double) value2;
                        break;
                    case "Mod":
                        value = (double) value1 % (double) value2;
                        break;
                    case "Div":
                        value = (double) (long) ((double) value1 / (double) value2);
                        break;
                    default:
                        break;
                }
            } else {
                // Mixed operands: a boxed Integer cannot be cast straight to double, so it is
                // first widened by multiplying by 1.0; for example 3 + 1.5 becomes 3.0 + 1.5 =
                // 4.5.
                if (expr1.dataType == DataType.Integer) {
                    value1 = (int) value1 * 1.0;
                }
                if (expr2.dataType == DataType.Integer) {
                    value2 = (int) value2 * 1.0;
                }
                // Div truncates the quotient, as it does for integers.
                switch (this.token.toString()) {
                    case "+":
                        value = (double) value1 + (double) value2;
                        break;
                    case "-":
                        value = (double) value1 - (double) value2;
                        break;
                    case "*":
                        value = (double) value1 * (double) value2;
                        break;
                    case "/":
                        value = (double) value1 / (double) value2;
                        break;
                    case "Mod":
                        value = (double) value1 % (double) value2;
                        break;
                    case "Div":
                        value = (double) (long) ((double) value1 / (double) value2);
                        break;
                    default:
                        break;
                }
            }
        }

        return value;
    }

    public String toString() {
        // Concatenates the operands and the token with no spacing, so a + b prints as "a+b" if
        // each part prints its own text.
        return "" + expr1 + this.token + expr2;
    }
}
