package intermediatecode;

import lexical.DataType;
import lexical.Token;

/**
 * An expression node built around an operator token; unlike a plain operand it is not a factor.
 */
public class OperatorNode extends ExpressionNode {

    public OperatorNode(Token token, DataType dataType) {
        super(token, dataType);
        this.isFactor = false;
    }
}
