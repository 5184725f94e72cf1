package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import cache.CacheKind;
import cache.CacheLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.Logger;

/**
 * Parses a rule script file.
 */
public class RuleParser {
    @NonNull
    protected Deque<TokenReader>      tokenizers = new ArrayDeque<>();
    @NonNull
    protected              ParserState               context;
    private                Deque<ValueItem>            pendingValues = new ArrayDeque<>();
    private                Deque<ValueItem>            valueStack = new ArrayDeque<>();
    private                BlockKind                       currentKeyword = BlockKind.UNDEFINED;
    protected                  int                                         verbosity      = 0;
    public static final String strA;
    @NonNull
    protected Map<String, ValueItem> variables = new HashMap<>();
    @NonNull
    private List<Setting> rules = new ArrayList<>();
    @NonNull
    private      String                pendingName   = strings[19];
    @NonNull
    private static final PropertyBag DEFAULT_VALUES;
    public static final String strC;
    public static final String strD;
    public static final String strE;
    public static final String strF;
    @NonNull
    protected final           Reporter log;
    private static final String[] strings;

    static {
        String[] decoded = new String[76];
        int count = 0;
        String blob = "\u001dO\u0001\u0010(;_'K\u000b\u0011m=\u0011>]\u0008\u0001m)\u0019?K\u001fE=)\r8G\u0003\u0002m`Z8\u0007\u0009\u001e`) \u000b\u00011\u000ej\u0016\u0007G\u0003\u0000mm\u001bq\u000e\u000c\u0009$)\u000ck\u000b\u001eEphZ8+\u001dO\u0001\u0010(;_'K\u000b\u0011m'\u0011kZ\u0005\u0000m;\u000b*M\u0006E,.\u000b.\\M\u0004#h\u0010;K\u001f\u0004#,Ek/\u0007K\u000b\u0011m;\u0016/KM\n+hZ8\u000e\u0004\u0016m&\u0010?\u000e\u000cE>!\u0011,B\u0008E;)\u0013>KMM!!\u0011.\u000eH\u0001d\u001c\u0005AM\u0015?'\u000f.\\\u0019\u001cmm\u000ckA\u0003E($\u001a&K\u0003\u0011mm\u000c\u001d\u0007G\u0003\u0000mm\u001bq\u000e\u0018\u000b(0\u000f.M\u0019\u0000)h\u0008$\\\u0009Ejm\u000cl#\u0005a9E =\u000c?\u000e\u000f\u0000m.\u0010'B\u0002\u0012(,_)WM\u0004#h\u0010;K\u001f\u00049'\r(\u000eV\u001d\u0000.<\u001a/\u000e\u000cE=:\u0010;K\u001f\u00114h\u001e8]\u0004\u0002#%\u001a%ZAE+'\n%JM@>\u0017n]M\u000c>h\u0011$ZM\u0004m:\n'KM\u0016.:\u0016;Z\u00059[\u0001\u0000>\u0019\u0002C\u001d\n?<\u001a/\u000e\u000b\u000c!-_%A\u0019E+'\n%JWE\u0014\u0019K\u000c\u0001$&\u0018k\\\u0018\u0009(h\u000c(\\\u0004\u00159h\u0018\u000eV\u001d\u0000.<\u001a/\u000e\u000cE=:\u0010;K\u001f\u00114h\u0011*C\u0008\u001a\u001e@\u001e\u0010=8\u00109Z\u0008\u0001m.\n%M\u0019\u000c\"&_\"@M@>\u0012\n^\u001d\u00094!\u0011,\u000e\u0019\r(h\r>B\u0008\u0016\u001c\u0007G\u0003\u0000mm\u001bq\u000e\u0000\u0000?/\u0016%IM@)h\u001d9O\u0003\u0006%-\u000c!\u001e@\u0008\u001d=-\u001c?K\u0009E&-\u0006<A\u001f\u0001m!\u0011kM\u0002\u000b)!\u000b\"A\u0003_m\u0015\u001dO\u0001\u0010(h\u0013.H\u0019E$&_,\\\u0002\u0010=r_\u0001z\u0004k\u0003SE\u001c\u000eV\u001d\u0000.<\u001a/\u000eH\u0001m)\r,[\u0000\u0000#<\u000ckH\u0002\u0017mm\u000c&n]M\u000c>h\u001ekE\u0008\u001c:'\r/\u000e\u000c\u000b)h\u001c*@\u0003\n9h\u001d.\u000e\u000c\u000bm)\u0013\"O\u001e\u001a\u0006G\u001e\u0016$&\u0018kk#!m'\u0019kg#6\u0019\u00091\u001fg,1\u0008\u0007kO\u000b\u0011(:_\u0017\u0006G\u001e\u0016$&\u0018kK\u0003\u0001m'\u0019k\u000b\u001eE/$\u0010(E\u0004\u001fw= \u001c\u001bO\u0019\rm>\u001e'[\u0008E\"._>@\u0006\u000b\"?\u0011kZ\u0014\u0015(r_\u001c\u001dO\u0001\u0010(;_'K\u000b\u0011m)\u0019?K\u001fE,&_*\\\u001f\u00044r_*\u0007G\u0003\u0000mm\u001bq\u000e\u000c\u0009$)\u000ck\u000b\u001eE?-\u001b.H\u0004\u000b(,_*]M@>hW<O\u001eEh;V\u0005\nb$$\u001e\u0015\u001dk?6\u0004\u00071k@\u0008\u0000);_*\u000e\u001b\u0004!=\u001a\u0012\nb$$\u001eh\u0011.K\u0009\u0016m)_%O\u0000\u0000\u001b\u0008O\u0003\u000b\"<_(A\u0000\u0015,:\u001ak\u000b\u001eEe$\u0016%KM@)a\u001b\u000eV\u001d\u0000.<\u001a/\u000e\u000c\u000bm'\u000f.@\u0004\u000b*h\u001d9O\u000e\u000e(<\u0007\u0019[\u0001\u0000mm\u000c\u0003\u000e`)\u0015\u0007G\u0003\u0000mm\u001bq\u000e\u0004\u0008='\r?G\u0003\u0002mm\u000c\u0018\u0002@\u000e\n 8\u0013.Z\u0008E.'\u0012;O\u001f\u000c>'\u0011k\u000b\u001e\u0006\u0002c=*\u001f\u001c\u0018\u0002c=*\u001f\u001c_%K\u0008\u0001>h\u001ekH\u0004\u0009(h\u0011*C\u0008\u0018\u0006G\u001e\u0016$&\u0018k@\u0002\u0001(h\u000b2^\u0008E,.\u000b.\\M\u001a\u0007G\u0003\u0000mm\u001bq\u000e\u0008\u000b9-\rkL\u0001\n.#_nJM@>\u0004\u0005o  ";
        int blobLength = blob.length();
        int partLength = '%';
        int key = 56;
        int position = -1;

        while (true) {
            position++;
            char[] chars = blob.substring(position, position + partLength).toCharArray();

            for (int index = 0; index < chars.length; index++) {
                int mask;

                switch (index % 7) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 85;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 117;
                        break;
                    case 5:
                        mask = 112;
                        break;
                    default:
                        mask = 71;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }

            decoded[count++] = new String(chars).intern();

            if ((position += partLength) < blobLength) {
                partLength = blob.charAt(position);
                continue;
            }

            if (key == 48) {
                break;
            }

            // second part of the string table
            blob = "\u0000G\u000b\u0003*4W I\u0008\u001d$2\u0012cR\u0012\u0002e0\u00167N\u0016M`3W\"H\u0001M`3\u000c\u0010_\u000b\u0019$8W&T\u0017\u00027\u0013\u0016H\u000e\u0003*7\u0019c@\u0010\u0003&4\u001e,HEH6\u0019\u000fO\u000b\u0008ee\u0013y\u0006\u0013\u000c7)\u0016!J\u0000M`3W~\u0006@\u001e&\u0002\u0006\u0009\u000464WfUE\u000e$.\u0019,RE\u0005*,\u0013cGE\u001d$4\u001fc\u000e\u0009\u0004+%WfBL\u001b\u000eO\u0016\u001e,.\u0010cJ\u0000\u000b1`\u00183C\u0017\u000c+$W\"@\u0011\u00087`(\u000eO\u0016\u001e,.\u0010cU\u0000\u001d$2\u00167I\u0017Mbe\u0004d\u0006\u0007\u000817\u0012&HEH6`\u0016-BEH6\u001b\u0013t*=e7\u001e7N\n\u00181`\u0016-\u0006\u0000\u0001 -\u0012-R_M`3\u0008\u000eG\u0015\u001d,.\u0010c\u0017\u0006^\u0015\u0008&4\u0012'\u0006BPb`\u00156RE\u000b*5\u0019'\u0006\u0017\u000eO\u0016\u001e,.\u0010cP\u0004\u00010%W\"@\u0011\u00087`P~\u0001\u0015\u0002j,,\u0016`R0\u0006\r\u000c6`\u0019,\u0006\u0013\u000c)5\u0012\u001a\u000fO\u000b\u0008ee\u0013y\u0006\u0009\u0008$6\u0012cD\u0009\u0002&+WfBEH6\u001e\u0013t*=e.\u0012&B\u0016M$`\u00071I\u0015\u000874\u000ecH\u0004\u0000 zWfU$\u0011O\u0002\u00051`\u0004*B\u0000M*&WfUE\u00046`\u0016cJ\u000c\u001e1`_/O\u000b\u0008ee\u0013j\u0016\u0004c12\u0003\u000c6\u0004\u0006\u000b\u0008 $\u0004cGE\u001b$,\u0002&\u001b\u0011C\u0004\u0009,.\u0010cE\u0004\u000e-%\u0013cT\u0010\u0001 `\u0004 T\u000c\u001d1`\u0011\u000fO\u000b\u0008ee\u0013y\u0006@\u001eee\u0014c\u0003\u0016\u0011\u000fO\u000b\u0008ee\u0013y\u0006\u0002\u001f*5\u0007c\u0003\u0016\u000f\u0016H\u000e\u0003*7\u0019cD\u0009\u0002&+Mc\u000b\nh69\u0004\u000e#\ng1(\u0011\u000fO\u000b\u0008ee\u0013y\u0006@\u001eee\u0004c\u0003\u0016\u0013\u0016H\u000e\u0003*7\u0019cB\u000c\u001f #\u0003*P\u0000We\u001d\u0000G\u000b\u0003*4W I\u0008\u000f,.\u0012cGE\u000f7!\u0019 NE\u001a,4\u001fc\"\u000fO\u000b\u0008ee\u0013y\u0006\u0010\u0003 8\u0007&E\u0011\u0008!`\u0014+G\u0017\u000c&4\u00121\u0006BH6g\u001c\u0015G\u0009\u0018 3W/C\u0003\u0019e!\u00117C\u0017M$.W\"J\u000c\u000c6zW\u0009\u0000i+)\u000c\u0014>\u000ch\u001e\u0017N\u0000M75\u001b&\u0006\u0016\u000e7)\u00077\u0006\u0012\u000c6`\u0019,RE\u0001*!\u0013&B&\u000fO\u000b\u0008ee\u0013y\u0006\u0016\u0019 0W*H\u0011\u0002e!W!J\n\u000e.`\u00167\u0006\u0001\u000854\u001fc\u0003\u0001,\u0015G\u0009\u0018 3W/C\u0003\u0019e/\u0019cR\r\u0008e3\u0003\"E\u000eM'%\u0011,T\u0000M$.W,V\u0000\u001f$.\u0013y\u0006\u0013\u0016H\u000e\u0003*7\u0019cH\n\u0009 `\u0003:V\u0000We\u0012\u0016H\u000e\u0003*7\u0019cI\u0015\u00087!\u0003,T_M";
            blobLength = blob.length();
            partLength = '"';
            key = 48;
            position = -1;
        }

        strings = decoded;
        strA = strings[10];
        strD = strings[30];
        strC = strings[70];
        strE = strings[39];
        strF = strings[64];

        DEFAULT_VALUES = new PropertyBag();
    }

    public Event3 currentNode() {
        return getContext().getCurrentNode();
    }

    public boolean acceptNode(Event3 node) {
        return this.context.accept(node);
    }

    @NonNull
    public Event3 rootNode() {
        return getContext().getRootNode();
    }

    public boolean isFinished() {
        return getContext().isFinished();
    }

    protected boolean hasTokens() {
        return !tokenizers.isEmpty();
    }

    @Nullable2
    protected StreamTokenizer currentTokenizer() {
        if (this.hasTokens()) {
            return this.tokenizers.getLast();
        }

        return null;
    }

    protected int currentLine() {
        return this.hasTokens() ? this.currentTokenizer().lineno() : -1;
    }

    protected BlockKind takeKeyword() {
        BlockKind keyword = currentKeyword;

        currentKeyword = BlockKind.UNDEFINED;

        return keyword;
    }

    @NonNull
    public Map<String, ValueItem> getVariables() {
        return variables;
    }

    @NonNull
    public List<Setting> getRules() {
        return rules;
    }

    @NonNull
    public ParserState getContext() {
        return context;
    }

    @NonNull
    protected Deque<Frame> getFrames() {
        return context.getFrames();
    }

    protected void reportError(Exception ex) {
        this.context.addError(ex);
    }

    protected boolean hasErrors() {
        return this.context.hasErrors();
    }

    @Nullable2
    protected Exception getError() {
        return this.context.getError();
    }

    @NonNull
    public Reporter getLog() {
        return log;
    }

    protected Frame pushFrame(@NonNull BlockKind kind) {
        Frame frame = new Frame(kind, currentLine());

        this.getFrames().addFirst(frame);

        if (verbosity > 2 && !frame.getKind().isQuiet()) {
            log.debug(String.format(strings[42], currentLine(), getFrames().size(),
                                frame.getKind().getKeyword()));
        }

        return frame;
    }

    protected void popFrame() {
        Frame frame = getFrames().removeFirst();

        if (verbosity > 2 && !frame.getKind().isQuiet()) {
            log.debug(String.format(strings[56], currentLine(), getFrames().size() + 1,
                                frame.getKind().getKeyword()));
        }
    }

    protected RuleParser(@NonNull Reader reader, @Nullable2 File file, @NonNull Reporter reporter) {
        Objects.requireNonNull(reader);

        context = new ParserState(file);

        log = Objects.requireNonNull(reporter);

        addReader(reader);
    }

    @NonNull
    public static RuleParser parseFile(@NonNull File file, @NonNull Reporter reporter)  {
        reporter.info(new StringBuilder(strings[12]).append(file).toString());

        try (Reader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), IdGenerator.defaultName));) {
            return parseReader(reader, file, reporter);
        } catch (Exception ex) {
            reporter.error(Log.stackTrace(ex));
            return null;
        }
    }

    @Nullable2
    public static RuleParser openFileStream(File file, @NonNull Reporter reporter) {
        reporter.info(new StringBuilder(strings[60]).append(file).toString());

        try (InputStream stream = CacheLoader.open(CacheKind.GENERIC, file.toPath());) {
            return parseStream(stream, file, reporter);
        } catch (Exception ex) {
            reporter.error(Log.stackTrace(ex));
            return null;
        }
    }

    public static RuleParser parseStream(
            @NonNull InputStream stream,
            @Nullable2 File file, @NonNull Reporter reporter) {
        try (Reader reader = new BufferedReader(
                new InputStreamReader(stream, IdGenerator.defaultName));) {
            return parseReader(reader, file, reporter);
        } catch (Exception ex) {
            reporter.error(Log.stackTrace(ex));
            return null;
        }
    }

    public static RuleParser parseString(String string, @NonNull Reporter reporter) {
        try (Reader reader = new InputStreamReader(IOUtils.toInputStream(string));) {
            return parseReader(reader, null, reporter);
        } catch (Exception ex) {
            reporter.debug(Log.stackTrace(ex));
            return null;
        }
    }

    @NonNull
    protected static RuleParser parseReader(@NonNull Reader reader, @Nullable2 File file,
                                            @NonNull Reporter reporter) {
        RuleParser parser = new RuleParser(reader, file, reporter);

        parser.verbosity = NativeCheck.isDebugMode() ? 2 : 1;

        try {
            parser.parseStatements();
        } catch (IOException ex) {
            parser.getContext().addError(ex);
        }

        parser.closeReaders();

        return parser;
    }

    private TokenReader addReader(Reader reader) {
        TokenReader tokenizer = NumberParser.createTokenizer(reader);

        this.tokenizers.addLast(tokenizer);

        return tokenizer;
    }

    private TokenReader popReader()  {
        TokenReader tokenizer = this.tokenizers.pollLast();

        tokenizer.close();

        return tokenizer;
    }

    protected void closeReaders() {
        while (!this.tokenizers.isEmpty()) {
            popReader();
        }
    }

    protected ParseResult parseStatements()  throws IOException {
        beginParse();

        nextToken2();

        while (true) {
            if (isEof()) {
                popReader();

                if (hasTokens()) {
                    nextToken2();
                    continue;
                }

                break;
            }

            ParseResult result = parseExpression((Frame) null);

            if (result == ParseResult.FAILED) {
                if (!this.hasErrors()) {
                    if (this.currentLine() == 1) {
                        reportError(new ParseError(
                                String.format(strings[9], this.getContext().getFile()),
                                currentLine()));
                    } else {
                        reportError(new ParseError(String.format(strings[45]),
                                                   currentLine()));
                    }
                }

                break;
            } else if (result == ParseResult.UNHANDLED) {
                pushPendingValue();
            }

            nextToken2();
        }

        if (this.verbosity > 2 && !this.pendingValues.isEmpty()) {
            log.error(String.format(strings[0], pendingValues));
        }

        return checkLoaded();
    }

    public void beginParse() {
        getContext().reset();
        DEFAULT_VALUES.clear();
    }

    public void pushPendingValue() {
        boolean newline = isNewline();

        if (newline) {
            return;
        }

        String value;

        if (currentTokenizer().sval == null) {
            value = Character.toString((char) currentTokenizer().ttype);

            log.warn(String.format(strings[68], currentLine(), value));
        } else {
            value = currentTokenizer().sval;
            log.warn(String.format(strings[6], currentLine(), value));
        }

        pendingValues.addLast(new StringValue(value));
    }

    protected int nextToken2()  throws IOException {
        int ttype = this.currentTokenizer().nextToken();

        return ttype;
    }

    protected boolean isNewline() {
        int ttype = this.currentTokenizer().ttype;

        return (10 == ttype);
    }

    protected boolean isEof() {
        int ttype = this.currentTokenizer().ttype;

        return (-1 == ttype);
    }

    protected boolean isContentToken() {
        return !this.isNewline() && !this.isEof();
    }

    @Nullable2
    private String readWord()  throws IOException {
        this.nextToken2();

        return this.currentTokenizer().sval;
    }

    protected ParseResult parseExpression(Frame frame)  throws IOException {
        if (currentTokenizer().ttype == StreamTokenizer.TT_EOF || currentTokenizer().ttype
                == StreamTokenizer.TT_EOL) {
            return ParseResult.UNHANDLED;
        }

        ParseResult result = parseStringLiteral();

        if (result != ParseResult.UNHANDLED) {
            return result;
        }

        String value = currentTokenizer().sval;

        while (true) {
            result = parseKeyword(frame, value);

            if (result == ParseResult.STEP_IN) {
                if (verbosity > 1) {
                    log.debug(String.format(strings[72], currentLine(), getFrames().size()));
                }
            } else {
                break;
            }
        }

        return result;
    }

    public ParseResult parseStringLiteral() {
        if (this.currentTokenizer().ttype == 34 || "".equals(
                this.currentTokenizer().sval)) {
            valueStack.addLast(new StringValue(this.currentTokenizer().sval));

            return ParseResult.SUCCESS;
        }

        return ParseResult.UNHANDLED;
    }

    private ParseResult parseBlock(BlockKind kind)  throws IOException {
        Frame frame;

        frame = this.pushFrame(kind);

        ParseResult result;

        switch (kind) {
            case ARRAY:
                result = this.parseGroup(frame, BlockKind.ARRAY);
                break;
            case PARENTHESIS:
                result = this.parseGroup(frame, BlockKind.PARENTHESIS);
                break;
            case CONDITION:
                result = this.parseCondition(frame);
                break;
            case INSTANTIATE:
                result = parseInstantiate(frame);
                break;
            case LOOP:
                result = parseLoop(frame);
                break;
            default:
                this.log.error(new StringBuilder(strings[63])
                                       .append(kind).toString());
                result = ParseResult.FAILED;
                break;
        }

        if (result == ParseResult.FAILED) {
            return ParseResult.FAILED;
        } else {
            this.popFrame();
            return result;
        }
    }

    private ParseResult parseSequence(
            Frame frame, Supplier<ParseResult> supplier) throws IOException {
        for (;;) {
            String word = this.readWord();

            if (isNewline()) {
                continue;
            }

            if (isEof()) {
                reportError(new ParseError(String.format(strings[25],
                                                         frame.getKind().name()), currentLine()));
                return ParseResult.FAILED;
            }

            ParseResult wordResult = parseWord(word, frame.getKind());

            if (!(wordResult == ParseResult.SUCCESS) && wordResult != ParseResult.STEP_IN) {
                ParseResult result = this.parseExpression(frame);

                if (result == ParseResult.FAILED) {
                    return result;
                }

                ParseResult supplied = supplier.get();

                if (supplied == ParseResult.FAILED) {
                    return supplied;
                }

                if (supplied == ParseResult.UNHANDLED && result == ParseResult.UNHANDLED) {
                    pushPendingValue();
                }

                continue;
            }

            return wordResult;
        }
    }

    private ParseResult parseWord(String word, BlockKind kClose)  throws IOException {
        if (kClose.getCloseKeyword().equals(word)
            || currentTokenizer().ttype == kClose.getCloseChar()) {
            return ParseResult.SUCCESS;
        }

        if (kClose.getFollowKeywords().contains(word)) {
            nextToken2();

            ParseResult result = ParseResult.STEP_IN;

            if (kClose.getKeyword()
                      .equals(
                              currentTokenizer().sval)) {
                result = ParseResult.SUCCESS;
            }

            currentKeyword = kClose;
            pushBackToken();

            return result;
        }

        return ParseResult.UNHANDLED;
    }

    private void pushBackToken() {
        this.currentTokenizer().pushBack();
    }

    private ParseResult parseKeyword(Frame frame, String sval)  throws IOException {
        BlockKind kind = this.keywordOf(sval);

        ParseResult result = ParseResult.UNHANDLED;

        if (kind != BlockKind.UNDEFINED) {
            result = this.parseBlock(kind);
        }

        if (result == ParseResult.STEP_IN) {
            return parseBlock(kind);
        }

        if (result == ParseResult.UNHANDLED) {
            result = parseCommand(frame);
        }

        return result;
    }

    public BlockKind keywordOf(String sval) {
        for (BlockKind kind : BlockKind.values()) {
            if (kind.getKeyword().length() == 1) {
                if (currentTokenizer().ttype == kind.getTokenChar()) {
                    return kind;
                }
            } else {
                if (kind.getKeyword().equals(sval)) {
                    return kind;
                }
            }
        }

        return BlockKind.UNDEFINED;
    }

    protected boolean enterNode(@NonNull Event3 event) {
        currentNode().addChild(event);
        return acceptNode(event);
    }

    protected boolean isDone() {
        return acceptNode(currentNode().getParent());
    }

    @NonNull
    public static ValueItem evaluate(@Nullable2 ValueItem value, @Nullable2 Element3 element) {
        return evaluateWithLog(value, element, Defaults2.reporter);
    }

    @NonNull
    public static ValueItem evaluateWithLog(@Nullable2 ValueItem value,
                                            @Nullable2 Element3 element,
                                            @NonNull Reporter reporter) {
        if (value == null) {
            return new StringValue("");
        }

        if (element == null || value.isList()) {
            return value;
        }

        RuleRef ref = value.asRuleRef();

        if (ref == null || ref.isEmpty()) {
            return value;
        }

        String funNameString = ref.getText();

        List<ValueItem> list = ref.getItems();

        FunctionKind function = FunctionKind.fromName(
                funNameString);

        if (function == null) {
            reporter.error(String.format(strings[46], funNameString));
            return value;
        }

        switch (function) {
            case NAME:
                return evaluateName(element, list, reporter);
            case PROP:
                return evaluateProperty(element, list, reporter);
            case PATH:
                return evaluatePath(element, list, reporter);
            case PROP_ANCESTOR:
                return evaluateContains(element, false, list);
            case PROP_ANCESTOR_IF_UNSET:
                return evaluateContains(element, true, list);
            case GET_FLAG:
                return evaluateTransform(list, reporter);
            default:
                reporter.error(String.format(strings[14], value));
                return value;
        }
    }

    private static ValueItem evaluateName(
            Element3 element, List<ValueItem> list, @NonNull Reporter reporter) {
        if (list.isEmpty()) {
            return evaluateByKey(element, Property.NAME, reporter);
        }

        return null;
    }

    @NonNull
    protected static ValueItem evaluateProperty(
            Element3 element, List<ValueItem> list, @NonNull Reporter reporter) {
        ValueItem  first;
        String               propName;
        Kind key;

        if (element == null) {
            reporter.error(String.format(strings[51], list));
            return new StringValue("");
        }

        if (list.size() < 1) {
            reporter.error(String.format(strings[57], list));
            return new StringValue("");
        }

        first = list.get(0);

        propName = first.getText();

        key = Selector.getCurrent()
                                     .findKind(propName, element);

        if (key == null) {
            return new StringValue("");
        }

        return evaluateByKey(element, key, reporter);
    }

    private static ValueItem evaluateByKey(Element3 element, Kind key, @NonNull Reporter reporter) {
        String text;

        if (key == null) {
            reporter.error(String.format(strings[5], key,
                                            element.get(
                                                    Property.NAME)));
            return null;
        }

        Object o = element.get(key);

        if (o == null) {
            return new StringValue("");
        }

        if (o instanceof String) {
            text = (String) o;
        } else {
            text = o.toString();
        }

        return new StringValue(text);
    }

    @NonNull
    private static ValueItem evaluatePath(Element3 element,
                                          List<ValueItem> list,
                                          @NonNull Reporter reporter) {
        List<String>                   paramStrings;
        Action2 pathKind;
        Object                            o;

        if (Lists.isEmpty(list)) {
            return new ListValue('/', new String[0]);
        }

        if (list.isEmpty() || strings[43].equals(
                list.get(0).getText())) {
            pathKind = Action2.PATH_NAME;
        } else if (strings[26]
                .equals(
                        list.get(0).getText())) {
            pathKind = Action2.PATH_TYPE;
        } else {
            return new ListValue('/', new String[0]);
        }

        o = element.get(pathKind);

        paramStrings = null;

        if (o instanceof Path) {
            paramStrings = new ArrayList<>();

            Path parent;

            for (Iterator<Path> iterator = ((Path) o).iterator(); iterator.hasNext(); paramStrings.add(parent.toString())) {
                parent = iterator.next();
            }
        } else if (o instanceof List) {
            try {
                paramStrings = (List<String>) o;
            } catch (Exception ex) {
                reporter.error(Log.stackTrace(ex));
            }
        } else {
            reporter.debug(new StringBuilder(strings[27]).append(o).toString());
        }

        return new ListValue('/', paramStrings);
    }

    private static ValueItem evaluateContains(Element3 element, boolean ifUnset, List<ValueItem> list) {
        int  index;
        Kind lhs;
        String rhsName;
        Kind rhs;

        if (element instanceof Scope && list.size() >= 3) {
            index = 0;

            String propName = list.get(index++).getText();

            lhs = Selector.getCurrent().findKind(propName, element);
            if (lhs == null) {
                return new StringValue("");
            }

            if (ifUnset) {
                String value = element.getText(lhs);

                if (!Lists.isBlank(value) && !strings[1].equals(
                        value)) {
                    // value already set, return it
                    StringValue preset = new StringValue("");
                    preset.setText(value);
                    return preset;
                }
            }

            rhsName = list.get(index++).getText();

            rhs = Selector.getCurrent()
                                              .findKind(rhsName, element);

            if (rhs == null) {
                return new StringValue("");
            }

            List<String> references = new ArrayList<>(list.size() - 1);

            for (int position = index; position < list.size(); position++) {
                references.add(list.get(position).getText());
            }

            for (Scope scope = (Scope) element; scope != null; scope = scope.getParentScope()) {
                if (references.contains(scope.getText(rhs))) {
                    StringValue found = new StringValue("");
                    found.setText(scope.getText(lhs));

                    return found;
                }
            }
        }

        return new StringValue("");
    }

    @NonNull
    private static ValueItem evaluateTransform(@NonNull List<ValueItem> list,
                                               @NonNull Reporter reporter) {
        String result = null;

        if (list.isEmpty()) {
            reporter.error(strings[59]);
            result = "";
        } else {
            String rawValue = list.get(0).getText();

            result = decodeText(rawValue);
        }

        return new StringValue(result);
    }

    protected ParseResult parseCondition(Frame frame)  throws IOException {
        LogicOp         operator;
        Branch          branch;
        Deque<Branch> branches;
        Deque<ValueItem>  values;
        branches = new ArrayDeque<>();

        if (currentKeyword == BlockKind.UNDEFINED) {
            operator = LogicOp.fromText(currentTokenizer().sval);
        } else if (currentKeyword == BlockKind.CONDITION) {
            takeKeyword();
            operator = LogicOp.ELSE;
        } else {
            log.error(
                    new StringBuilder(strings[17])
                            .append(
                                    currentKeyword).toString());

            return ParseResult.FAILED;
        }

        branch = new Branch(currentNode(), null, operator);

        branches.addLast(branch);
        enterNode(branch);

        values = new ArrayDeque<>();

        ParseResult result = this.parseSequence(frame, () -> {
            try {
                ParseResult step = ParseResult.UNHANDLED;

                if (!this.valueStack.isEmpty()) {
                    values.addLast(
                            this.valueStack.pollLast());

                    step = ParseResult.SUCCESS;
                } else {
                    String value = this.currentTokenizer().sval;

                    CompareOp compareOp = CompareOp.fromText(value);

                    if (compareOp != CompareOp.UNDEFINED) {
                        step = this.parseOperator(compareOp, branches.getLast(), values,
                                                          false, frame);
                    } else {
                        LogicOp logicOp = LogicOp.fromText(value);

                        if (logicOp == LogicOp.OR || logicOp == LogicOp.AND) {
                            branches.addLast(
                                    new Branch(currentNode(), null, logicOp));

                            step = ParseResult.SUCCESS;
                        }
                    }
                }

                if (step == ParseResult.FAILED) {
                    return step;
                }

                return step;
            } catch (IOException ex) {
                this.log.error(Log.stackTrace(ex));
                return ParseResult.FAILED;
            }
        });

        if (result == ParseResult.FAILED) {
            return result;
        }

        isDone();

        ParseResult merged = mergeBranches(branches);

        if (merged != ParseResult.SUCCESS) {
            return merged;
        }

        return result;
    }

    private ParseResult mergeBranches(Deque<Branch> deque) {
        if (verbosity > 1 && deque.size() > 1) {
            log.debug(String.format(strings[16], currentLine(),
                                             deque.size()));
        }

        if (deque.isEmpty()) {
            return ParseResult.FAILED;
        }

        Branch first = deque.pollFirst();

        Event3 parent = first.getParent();

        while (!deque.isEmpty()) {
            Branch next = deque.pollFirst();

            Predicate predicate = first.getPredicate();
            Predicate    predicate1 = next.getPredicate();

            switch (next.logicOp) {
                case AND:
                    first.setPredicate(element -> predicate.test(element)
                                && predicate1.test(element));
                    break;
                case OR:
                    first.setPredicate(element -> predicate.test(element)
                                || predicate1.test(element));
                    break;
                default:
                    String strName = strings[67];

                    reportError(new ParseError(
                            new StringBuilder(strName).append(next.logicOp)
                                    .toString(),
                            currentLine()));
                    return ParseResult.FAILED;
            }

            parent.removeChild(next);
        }

        return ParseResult.SUCCESS;
    }

    private ParseResult parseOperator(CompareOp operator, Branch branch,
                                      Deque<ValueItem> deque, boolean negated, Frame frame)
        throws IOException {
        ParseResult result = ParseResult.UNHANDLED;
        switch (operator) {
            case UNDEFINED:
                break;
            case CONTAINS:
                result = this.parseContains(branch, negated, deque, frame);
                break;
            case EQUALS:
                result = this.parseEqualsCondition(branch, negated, deque, frame);
                break;
            case NOT:
                result = parseNegated(branch, deque, frame);
                break;
            case IN:
                result = parseInCondition(branch, negated, deque, frame);
                break;
            default:
                this.log.error(new StringBuilder(strings[75])
                                       .append(operator).toString());
                break;
        }

        return result;
    }

    private ParseResult parseEqualsCondition(Branch branch, boolean negated,
                                             Deque<ValueItem> deque, Frame frame)
        throws IOException {
        int                            activeLine;
        Comparison                     comparison;
        comparison = new Comparison(CompareOp.EQUALS, negated);

        this.parseOperands(comparison, deque, frame);

        activeLine = currentLine();

        branch.setPredicate((element) -> {
            Comparison resolved;
            Boolean           match;
            resolved = Comparison.resolve(comparison, element);

            if (resolved == null) {
                return false;
            }

            if (resolved.lhs.isPath() || resolved.rhs.isPath()) {
                if (resolved.lhs.isPath() && resolved.rhs.isPath()) {
                    String strTmp = String.format(strings[44], resolved.lhs, resolved.rhs);

                    log.error(strTmp);

                    return false;
                }

                if (resolved.lhs.isPath()) {
                    resolved.swap();
                }

                match = matchesPathEnd(
                        resolved.lhs.getStrings(),
                        resolved.rhs.getStrings());
            } else {
                match = Lists.valuesEqual(resolved.lhs, resolved.rhs);
            }

            if (negated) {
                match = !match;
            }

            if (this.verbosity > 2) {
                resolved.trace(match, activeLine);
            }

            return match;
        });

        return ParseResult.SUCCESS;
    }

    private ParseResult parseNegated(Branch branch, Deque<ValueItem> deque, Frame frame)
        throws IOException {
        String word = this.readWord();

        if (word == null) {
            reportError(new ParseError(strings[7], currentLine()));
            return ParseResult.FAILED;
        }

        return parseOperator(CompareOp.fromText(word), branch, deque, true, frame);
    }

    private ParseResult parseInCondition(Branch branch,
                                         boolean negated, Deque<ValueItem> deque,
                                         Frame frame) throws IOException {
        Comparison comparison = new Comparison(CompareOp.IN, negated);

        ParseResult result = this.parseOperands(comparison, deque, frame);

        if (result == ParseResult.SUCCESS) {
            comparison.swap();
            comparison.operator = CompareOp.CONTAINS;
            result = applyComparison(branch, negated, comparison);
        }

        return result;
    }

    private ParseResult parseContains(Branch branch, boolean negated,
                                      Deque<ValueItem> deque, Frame frame)
        throws IOException {
        Comparison comparison = new Comparison(CompareOp.CONTAINS, negated);

        this.parseOperands(comparison, deque, frame);

        return applyComparison(branch, negated, comparison);
    }

    /**
     * Installs the comparison as the predicate of the branch.
     */
    public ParseResult applyComparison(@NonNull Branch branch, boolean negated, @NonNull Comparison comparison) {
        if (!comparison.isComplete()) {
            reportError(new ParseError(String.format(strings[38], comparison),
                                       currentLine()));
            return ParseResult.FAILED;
        }

        int activeLine = currentLine();
        branch.setPredicate((element) -> {
            try {
                return evaluateCondition(element, negated, comparison, activeLine);
            } catch (Exception ex) {
                log.error(Log.stackTrace(ex));
                return false;
            }
        });

        return ParseResult.SUCCESS;
    }

    public boolean evaluateCondition(
            Element3 element, boolean negated, Comparison comparison, int activeLine) {
        boolean  match;
        Comparison resolved = Comparison.resolve(comparison, element);

        if (resolved == null) {
            return false;
        }

        if (resolved.lhs.isList()) {
            match = matchesList(resolved, activeLine);
        } else if (!resolved.lhs.isSingle()) {
            String strTmp = String.format(strings[4], resolved, activeLine);
            log.error(strTmp);
            return false;
        } else if (resolved.rhs.isList()) {
            String strTmp = String.format(strings[58], resolved, activeLine);
            log.error(strTmp);
            return false;
        } else {
            ValueItem lhs, rhs;

            lhs = resolved.lhs;
            rhs = resolved.rhs;
            match = lhs.getText()
                             .contains(rhs.getText());
        }

        if (negated) {
            match = !match;
        }

        if (verbosity > 2) {
            resolved.trace(match, activeLine);
        }

        return match;
    }

    public boolean matchesList(Comparison comparison, int activeLine) {
        if (comparison.lhs.isPath()) {
            log.error(String.format(strings[48], comparison.lhs, activeLine));
            return false;
        }

        if (comparison.rhs.isSingle()) {
            return comparison.lhs.getItems().contains(comparison.rhs);
        }

        if (comparison.rhs.isList()) {
            if (comparison.rhs.isPath()) {
                return matchesPath(comparison.lhs.getStrings(), comparison.rhs.getStrings());
            }

            return Collections.indexOfSubList(comparison.lhs.getItems(), comparison.rhs.getItems()) != -1;
        }

        log.error(String.format(strings[33], comparison, activeLine));
        return false;
    }

    public static boolean matchesPath(List<String> parentsPath, List<String> testPath) {
        return matchesPathWith(parentsPath, testPath, true, 0);
    }

    /**
     * Matches a path till the end of a parent path.
     */
    public static boolean matchesPathEnd(List<String> parentsPath, List<String> testPath) {
        return matchesPathWith(parentsPath, testPath, false, parentsPath.size());
    }

    public static boolean matchesPathWith(List<String> parentsPath,
                                          List<String> testPath,
                                          boolean first, int effort)
    {
        int effectPathIndex = 0;
        int effectParentIndex = 0;

        // walks both paths in parallel; "first" marks that parent parts may be skipped
        while (effectPathIndex < testPath.size()) {
            String part = testPath.get(effectPathIndex);

            if ("**".equals(part)) {
                first = true;
                effectPathIndex++;
            } else if ("*".equals(part)) {
                effectPathIndex++;
                effectParentIndex++;

                if (effectParentIndex > parentsPath.size()) {
                    return false;
                }

                continue;
            }

            if (effectParentIndex >= parentsPath.size()) {
                break;
            }

            if (Objects.equals(part, parentsPath.get(effectParentIndex))) {
                first = false;
            } else if (!first) {
                return false;
            }

            if (!first) {
                effectPathIndex++;
            }

            effectParentIndex++;
        }

        if (!first && effectParentIndex < effort || effectPathIndex != testPath.size()) {
            return false;
        }

        return true;
    }

    public ParseResult parseOperands(@NonNull Comparison comparison,
                                               Deque<ValueItem> deque, Frame frame)
        throws IOException {
        ValueItem lhs;
        lhs = deque.pollLast();

        if (lhs == null) {
            ValueItem v = this.pendingValues.isEmpty() ? null
                                                               : this.pendingValues.getLast();

            reportError(new ParseError(strings[49]
                                                 + v, currentLine()));
            return ParseResult.FAILED;
        } else {
            comparison.lhs = lhs;
            if (!this.valueStack.isEmpty()) {
                log.debug(
                        new StringBuilder(strings[73]).append(
                                       this.valueStack).toString());
            }
        }

        nextToken2();

        ParseResult result = this.parseExpression(frame);

        if (result == ParseResult.SUCCESS
            && !this.valueStack.isEmpty()) {
            comparison.rhs = this.valueStack.pollLast();

            if (!this.valueStack.isEmpty()) {
                log.debug(
                        new StringBuilder(strings[3]).append(
                                       this.valueStack).toString());
            }

            log.debug(String.format(strings[65],
                                              currentLine(), comparison.getLhsText(), comparison.operator.getSymbol(),
                                              comparison.getRhsText()));
            return ParseResult.SUCCESS;
        } else {
            return result;
        }
    }

    private ParseResult parseLoop(Frame frame)  throws IOException {
        return parseSequence(frame, () -> ParseResult.UNHANDLED);
    }

    private ParseResult parseInstantiate(Frame frame)  throws IOException {
        String value = this.readWord();
        if (value == null) {
            reportError(new ParseError(strings[41]
                                                 + BlockKind.INSTANTIATE.name()
                                                 + strings[24]
                                                 + BlockKind.INSTANTIATE.getKeyword(),
                                               currentLine()));
            return ParseResult.FAILED;
        }

        NodeKind nodeKind = CollectionUtil.parseEnum(NodeKind.class,
                                                value.toUpperCase(),
                                                NodeKind.UNDEFINED);

        ParseResult result;

        switch (nodeKind) {
            case ATTRIBUTE:
            case ATTRIBUT:
                result = parseAssignment('=');
                break;
            default:
                reportError(new ParseError(
                        new StringBuilder(strings[74])
                                .append(value).toString(),
                        currentLine()));
               result = ParseResult.FAILED;
        }

        return result;
    }

    private ParseResult parseAssignment(char kind)  throws IOException {
        Setting setting;

        String s = this.readWord();

        setting = new Setting(s);

        while (true) {
            s = this.readWord();

            if (isNewline()) {
                continue;
            }

            if (isEof()) {
                reportError(new ParseError(strings[23],
                                           currentLine()));
                return ParseResult.FAILED;
            }

            if (strings[36].equals(s)) {
                break;
            }

            ListValue group = this.parseArgs(kind);

            boolean argIsList = group.size() > 1;

            NodeKind nodeKind = argIsList
                              ? CollectionUtil.parseEnum(NodeKind.class, group.get(0)
                                                                                .getText().toUpperCase(),
                                                              NodeKind.UNDEFINED)
                              : NodeKind.UNDEFINED;

            if (!argIsList || nodeKind == NodeKind.UNDEFINED) {
                if (!this.hasErrors()) {
                    reportError(new ParseError(String.format(strings[8], group), currentLine()));
                }

                return ParseResult.FAILED;
            }

            ValueItem item = group.get(1);

            List<String> stringRhs;
            if (item.isText()) {
                stringRhs = new ArrayList<>(1);
                stringRhs.add(item
                                       .getText());
            } else {
                stringRhs = item.getStrings();
            }

            nodeKind.apply(setting, stringRhs);
        }

        rules.add(setting);

        return ParseResult.SUCCESS;
    }

    @NonNull
    private ListValue parseArgs(char separator)  throws IOException {
        ListValue group = new ListValue();

        String sval = this.currentTokenizer().sval;

        if (sval == null) {
            reportError(new ParseError(strings[13],
                                               currentLine()));
            return group;
        } else {
            group.add(new StringValue(sval));
        }

        this.nextToken2();
        if (this.currentTokenizer().ttype != separator) {
            reportError(new ParseError(
                    new StringBuilder(strings[53])
                            .append(this.currentTokenizer().sval).toString(),
                    currentLine()));
            return group;
        }

        String s = this.readWord();

        if (currentTokenizer().ttype == BlockKind.ARRAY.getTokenChar()) {
            parseBlock(BlockKind.ARRAY);
            group.add(valueStack.pollLast());
            if (!valueStack.isEmpty()) {
                log.debug(new StringBuilder(
                        strings[28]).append(
                        valueStack).toString());
            }
        } else if (s != null) {
            group.add(new StringValue(s));
        } else {
            reportError(new ParseError(strings[54],
                                       currentLine()));
            return group;
        }

        if (this.verbosity > 2) {
            log.debug(String.format(strings[61],
                                              currentLine(),
                                              group.get(0), separator, group));
        }

        return group;
    }

    private ParseResult parseGroup(Frame frame, BlockKind kind) throws IOException {
        ParseResult result;

        if (currentTokenizer().ttype != kind.getTokenChar()) {
            reportError(new ParseError(strings[34], currentLine()));
            return ParseResult.FAILED;
        }

        ListValue group = new ListValue();
        group.add(new StringValue(""));

        result = this.parseSequence(frame, () -> {
            String text;
            int                  ttype;
            text = this.currentTokenizer().sval;
            if (!this.valueStack.isEmpty()) {
                group.set(group.size() - 1,
                                                           this.valueStack
                                                                   .pollLast());
                return ParseResult.SUCCESS;
            }
            if (text != null) {
                ValueItem path = group.getLast();

                if (path == null || path.isEmpty()) {
                    group.set(group.size() - 1,
                                                               new StringValue(text));
                } else {
                    reportError(
                            new ParseError(
                                    String.format(
                                            strings[50],
                                            group.getSeparator(),
                                            path, text),
                                    currentLine()));
                    return ParseResult.FAILED;
                }

                return ParseResult.SUCCESS;
            }

            ttype = this.currentTokenizer().ttype;
            if (ttype == 44 || ttype == 47) {
                ValueItem last;

                last = group.getLast();

                if (last == null) {
                    group.set(group.size() - 1,
                                                               new StringValue(""));
                }

                group.add(new StringValue(""));
                group.setSeparator((char) ttype);
            }

            return ParseResult.SUCCESS;
        });

        if (group.get(0)
                .isEmpty()) {
            group.remove(0);
        }

        if (result == ParseResult.SUCCESS) {
            if (!this.valueStack.isEmpty()) {
                log.debug(
                        new StringBuilder(strings[18]).append(
                                       this.valueStack).toString());

                group.add(ListValue.from(this.valueStack.pollLast()));
            }

            this.valueStack.addLast(group);

            if (this.verbosity > 2) {
                log.debug(String.format(strings[62],
                                                  currentLine(), group.toString()));
            }
        }

        return result;
    }

    private ParseResult parseCommand(Frame frame)  throws IOException {
        ParseResult result;
        String value;
        ParseResult variableResult;
        ParseResult ruleResult;
        value = currentTokenizer().sval;

        if (value == null) {
            return ParseResult.UNHANDLED;
        }

        result = this.parseKeyword2(value, frame);

        if (result != ParseResult.UNHANDLED) {
            return result;
        }

        variableResult = lookupVariable(value, frame);
        if (variableResult != ParseResult.UNHANDLED) {
            return variableResult;
        }

        ruleResult = parseRuleRef(value, frame);
        if (ruleResult != ParseResult.UNHANDLED) {
            return ruleResult;
        }

        return ruleResult;
    }

    private ParseResult parseKeyword2(String value, Frame frame)
        throws IOException {
        Directive directive = Directive.fromText(value);

        if (directive == Directive.UNDEFINED) {
            return ParseResult.UNHANDLED;
        }

        return this.parseDirective(directive);
    }

    private ParseResult parseRuleRef(String name, Frame frame)  throws IOException {
        RuleRef        ref;
        ParseResult result;
        boolean   argsRead = false;

        RuleDef definition = RuleRef.findRule(name);

        if (definition == null) {
            return ParseResult.UNHANDLED;
        }

        ref = new RuleRef(definition);

        result = this.readArgsFor();

        if (result == ParseResult.FAILED) {
            return result;
        }

        if (definition.getArgumentCount() > 0) {
            List<ValueItem> values;

            if (result != ParseResult.SUCCESS || this.valueStack.isEmpty()) {
                argsRead = false;
            } else {
                values = this.valueStack.pollLast().getItems();

                if (definition.getArgumentCount() <= values.size()) {
                    argsRead = true;
                }

                ref.setArguments(values);
            }

            if (!argsRead) {
                reportError(new ParseError(String.format(strings[21],
                                                                           definition.getArgumentCount(), ref),
                                                   currentLine()));
                return ParseResult.FAILED;
            }
        }

        if (this.verbosity > 1) {
            log.debug(String.format(strings[35], ref));
        }

        if (definition instanceof ActionRule) {
            return this.applyRuleNode(ref);
        }

        if (definition instanceof FunctionKind) {
            return this.pushRuleNode(ref);
        }

        return ParseResult.UNHANDLED;
    }

    private ParseResult applyRuleNode(RuleRef ref)   throws IOException {
        Event3 node = EventKind.create(currentNode(), ref);

        currentNode().addChild(node);
        return ParseResult.SUCCESS;
    }

    private ParseResult pushRuleNode(RuleRef ref) {
        this.valueStack.addLast(ref);
        return ParseResult.SUCCESS;
    }

    public ParseResult readArgsFor()  throws IOException {
        ParseResult result = parseCodeToken(nextToken2());

        if (result == ParseResult.UNHANDLED) {
            this.currentTokenizer().pushBack();
        }

        return result;
    }

    public BlockKind parseBlockKind(int word) {
        if (word == BlockKind.ARRAY.getTokenChar()) {
            return BlockKind.ARRAY;
        }

        if (word == BlockKind.PARENTHESIS.getTokenChar()) {
            return BlockKind.PARENTHESIS;
        }

        return BlockKind.UNDEFINED;
    }

    public ParseResult parseCodeToken(int word) throws IOException {
        ParseResult result;

        BlockKind kind = parseBlockKind(word);
        if (kind == BlockKind.UNDEFINED) {
            return ParseResult.UNHANDLED;
        }

        result = parseBlock(kind);
        return result;
    }

    private ParseResult lookupVariable(String value, Frame frame) {
        ValueItem variable = getVariables().get(value);

        if (variable == null) {
            return ParseResult.UNHANDLED;
        }

        this.valueStack.addLast(variable);

        if (verbosity > 2) {
            log.debug(String.format(strings[47],
                                              currentLine(), value, variable));
        }

        return ParseResult.SUCCESS;
    }

    private ParseResult parseDirective(Directive directive) throws IOException {
        ParseResult result;
        switch (directive) {
            case ALIAS:
                result = parseAlias();
                break;
            case IMPORT:
                result = parseImport();
                break;
            case VERSION:
                result = parseVersion();
                break;
            case UNDEFINED:
            default:
                reportError(new ParseError(
                        new StringBuilder(strings[66])
                                .append(directive.getKeyword()).toString(),
                        currentLine()));
                result = ParseResult.FAILED;
                break;
        }

        return result;
    }

    private ParseResult parseAlias()  throws IOException {
        String name = this.readWord();

        if (name == null) {
            this.reportError(new ParseError(strings[32],
                                                    this.currentLine()));
            return ParseResult.FAILED;
        }

        if (Directive.fromText(
                name) != Directive.UNDEFINED) {
            this.reportError(new ParseError(String.format(
                    strings[22], name),
                                                    currentLine()));
            return ParseResult.FAILED;
        }

        ParseResult result = this.readArgsFor();

        ValueItem value;
        if (result == ParseResult.FAILED) {
            return ParseResult.FAILED;
        } else if (result == ParseResult.UNHANDLED) {
            value = this.readValueList();

            if (value.isEmpty()) {
                reportError(
                        new ParseError(
                                String.format(strings[55],
                                                         name),
                                currentLine()));
                return ParseResult.FAILED;
            }
        } else {
            value = this.valueStack.pollLast();
            if (!this.valueStack.isEmpty()) {
                log.debug(new StringBuilder(strings[69]).append(
                               this.valueStack).toString());
            }
        }

        ValueItem resolved = evaluate(value, null);

        ValueItem previous = this.getVariables().put(name, resolved);

        if (previous != null) {
            this.log.warn(
                    String.format(strings[29],
                                                currentLine(), name, resolved, previous));
        } else if (this.verbosity > 0) {
            String strLog = String.format(strings[2], currentLine(), name,
                                                    resolved);

            this.log.debug(strLog);
        }

        return ParseResult.SUCCESS;
    }

    public ValueItem readValueList()  throws IOException {
        List<String>                defs;
        ValueItem      value;
        defs = NumberParser.readList(this.currentTokenizer());

        if (defs.size() == 1) {
            value = new StringValue(defs.get(0));
        } else {
            value = new ListValue(' ', defs);
        }

        return value;
    }

    private ParseResult parseImport() {
        try {
            String filename = this.readWord();

            if (Lists.isBlank(filename)) {
                reportError(new ParseError(strings[40],
                                           currentLine()));

                return ParseResult.FAILED;
            }

            Path importResolve;

            importResolve = Paths.get(filename);

            if (!importResolve.toFile().exists()) {
                importResolve = context.getFile().toPath().resolveSibling(importResolve);

                if (!importResolve.toFile().exists()) {
                    reportError(new ParseError(new StringBuilder(
                            strings[11])
                                                                       .append(importResolve)
                                                                       .toString(),
                                               currentLine()));

                    return ParseResult.FAILED;
                }
            }

            this.log.info(String.format(strings[37],
                                               currentLine(), importResolve));

            addReader(new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(importResolve.toFile()),
                            IdGenerator.defaultName)));

        } catch (IOException ex) {
            this.log.error(Log.stackTrace(ex));
            return ParseResult.FAILED;
        }

        return ParseResult.SUCCESS;
    }

    private ParseResult parseVersion() throws IOException {
        String value = this.readWord();

        if (value == null) {
            reportError(new ParseError(strings[31],
                                       currentLine()));

            return ParseResult.FAILED;
        }

        pendingName = value;

        return ParseResult.SUCCESS;
    }

    private ParseResult checkLoaded() {
        if (!context.isLoaded()) {
            String strName = strings[71];
            log.error(strName);
            return ParseResult.FAILED;
        }

        runConsumers();

        return ParseResult.SUCCESS;
    }

    @NonNull
    public static String decodeText(@Nullable2 String rawValue) {
        return DEFAULT_VALUES.lookup(rawValue);
    }

    public static boolean addMapping(@Nullable2 String source, @Nullable2 String target) {
        if (source != null && target != null) {
            Logger logger = Log.logger;

            logger.debug(new StringBuilder(
                    RuleParser.strings[52]).append(source)
                                                    .append(strings[20]).append(
                                                    target)
                                                    .toString());

            DEFAULT_VALUES.put(source, target);
            return true;
        }

        return false;
    }

    /**
     * Passes every node below the root to the selector.
     */
    public boolean runConsumers() {
        Selector selector = Selector.getCurrent();
        if (!selector.isReady()) {
            return false;
        }

        Consumer<Event3> consumer
                = node -> Selector.apply((EventKind) node);

        if (selector.getLevel() > 1) {
            log.debug(strings[15]);
        }

        return rootNode().visit(consumer, null);
    }
}
