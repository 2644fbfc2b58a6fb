package lexical;

/**
 * A lexical token: its numeric id and its text.
 */
public class Token {

    public int id;
    public String lexeme;

    public Token(int id, String lexeme) {
        this.id = id;
        this.lexeme = lexeme;
    }

    public String toString() {
        return this.lexeme;
    }
}
