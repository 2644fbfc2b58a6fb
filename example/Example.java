/*
 * Runs ArithmeticOperatorNode over three trees: Div of 7 by 2, an Integer plus a Double, and a
 * product whose left operand is itself a sum node, so nesting is exercised. Each tree goes through
 * the same loop that prints every generated text, the computed value and the resulting type.
 */
import intermediatecode.ArithmeticOperatorNode;
import intermediatecode.ExpressionNode;
import lexical.DataType;
import lexical.Token;

/**
 * Builds three small expression trees and prints, for each, its four target texts, value and type.
 */
public class Example {

    /**
     * The constructor takes only a token and a type, so the value is set afterwards; without it
     * getValue on this operand returns null.
     */
    static ExpressionNode operand(String text, DataType dataType, Object value) {
        ExpressionNode node = new ExpressionNode(new Token(0, text), dataType);
        node.value = value;
        return node;
    }

    public static void main(String[] args) {
        // Built before the array so it can be the left operand of the third tree.
        ExpressionNode sum = new ArithmeticOperatorNode(new Token('+', "+"),
                operand("a", DataType.Integer, 2), operand("b", DataType.Integer, 3));
        ExpressionNode[] trees = {
            new ArithmeticOperatorNode(new Token(624, "Div"),
                    operand("7", DataType.Integer, 7), operand("2", DataType.Integer, 2)),
            new ArithmeticOperatorNode(new Token('+', "+"),
                    operand("3", DataType.Integer, 3), operand("1.5", DataType.Double, 1.5)),
            new ArithmeticOperatorNode(new Token('*', "*"), sum, operand("c", DataType.Integer, 4)),
        };
        for (ExpressionNode tree : trees) {
            System.out.println(tree);
            System.out.println("  Python: " + tree.generateExpressionPythonCode());
            System.out.println("  C#:     " + tree.generateExpressionCSCode());
            System.out.println("  Java:   " + tree.generateExpressionJavaCode());
            System.out.println("  PHP:    " + tree.generateExpressionPHPCode());
            // The type prints as its lexeme, since DataType is a Token whose toString returns that
            // text.
            System.out.println("  value " + tree.getValue() + ", type " + tree.dataType);
        }
    }
}
