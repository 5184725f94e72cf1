package unnamed;

import java.util.Collections;
import java.util.List;

/** The blocks of a rule script: how each opens, closes and continues. */
public enum BlockKind {
    UNDEFINED("", "", Integer.MIN_VALUE, Collections.emptyList(), true),
    ARRAY("[", "]", ']', Collections.emptyList(), true),
    PARENTHESIS("(", ")", ')', Collections.emptyList(), true),
    CONDITION("IF", "ENDIF", Integer.MIN_VALUE, Collections.singletonList("ELSE"), false),
    INSTANTIATE("INSTANTIATE", "END", Integer.MIN_VALUE, Collections.emptyList(), false),
    LOOP("LOOP", "ENDLOOP", Integer.MIN_VALUE, Collections.emptyList(), false);

    private final String keyword;
    private final String closeKeyword;
    private final int closeChar;
    private final List<String> followKeywords;
    private final boolean quiet;

    BlockKind(String keyword, String closeKeyword, int closeChar, List<String> followKeywords, boolean quiet) {
        this.keyword = keyword;
        this.closeKeyword = closeKeyword;
        this.closeChar = closeChar;
        this.followKeywords = followKeywords;
        this.quiet = quiet;
    }

    public String getKeyword() {
        return keyword;
    }

    /** The character token that opens the block, for blocks opened by one character. */
    public int getTokenChar() {
        return keyword.length() == 1 ? keyword.charAt(0) : Integer.MIN_VALUE;
    }

    public String getCloseKeyword() {
        return closeKeyword;
    }

    public int getCloseChar() {
        return closeChar;
    }

    /** Words that end the block and go on with another of its kind (ELSE). */
    public List<String> getFollowKeywords() {
        return followKeywords;
    }

    public boolean isQuiet() {
        return quiet;
    }
}
