package lexical;

/**
 * A type name, itself a token; Integer and Double are the numeric types, Boolean is not numeric.
 */
public class DataType extends Token {

    public static final DataType Integer = new DataType("Integer");
    public static final DataType Double = new DataType("Double");
    public static final DataType Boolean = new DataType("Boolean");

    public DataType(String lexeme) {
        super(0, lexeme);
    }

    /**
     * The wider numeric type of the two, or null when either is not numeric.
     */
    public static DataType maxNumericType(DataType type1, DataType type2) {
        if ((type1 != Integer && type1 != Double) || (type2 != Integer && type2 != Double)) {
            return null;
        }
        if (type1 == Double || type2 == Double) {
            return Double;
        }
        return Integer;
    }
}
