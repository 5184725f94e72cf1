package unnamed;

import java.io.IOException;

public class Launcher {
    private static String pendingArg;
    private static final String[] s;

    // Decodes the string table.
    static {
        String[] decoded = new String[12];
        int count = 0;
        String packed = "?J\u001fXe!B\u0001L\u001fY6uhO]\u0002Bb/)A-,Y\u0014Eyu'\u0003W\u001bO6uo\n\u0018\u0014Jbhq\n\u0018\u0016Btsf\u001dAZhweB\u0017{\u0015YsKi\u0006\u0002Z\u0010?J\u0015Ld`jOK\u000eJdub\u000b\u0016\u000c,Y\u001ennBh\u001d]0E\u007f/;P\u001f\u000bU@CO}\u0002H~`i\u0008]\u0008\u000bzhe\u001dY\u0008Bsr'\u000cW\u000fGr!i\u0000LZIs!k\u0000Y\u001eNr),Y\u0014Eyu'\u0003Q\u0014@6uo\n\u0018\u0014Jbhq\n\u0018\u0016Btsf\u001dAZhweB\u0017{\u0015Ys;!*J\u0008Dd!p\u0007Q\u0016N6mh\u000e\\\u0013Eq!D\u000e\\?SUnu\nr\u0014B,\u0006=]\u001bOo/\u0013<L\u001bYbhi\u0008\u0018*Yyfu\u000eUT\u00058\u001e*J\u0008Dd!p\u0007Q\u0016N6mh\u000e\\\u0013Eq!D\u000e\\?SUnu\n\u0002";
        int packedLength = "?J\u001fXe!B\u0001L\u001fY6uhO]\u0002Bb/)A-,Y\u0014Eyu'\u0003W\u001bO6uo\n\u0018\u0014Jbhq\n\u0018\u0016Btsf\u001dAZhweB\u0017{\u0015YsKi\u0006\u0002Z\u0010?J\u0015Ld`jOK\u000eJdub\u000b\u0016\u000c,Y\u001ennBh\u001d]0E\u007f/;P\u001f\u000bU@CO}\u0002H~`i\u0008]\u0008\u000bzhe\u001dY\u0008Bsr'\u000cW\u000fGr!i\u0000LZIs!k\u0000Y\u001eNr),Y\u0014Eyu'\u0003Q\u0014@6uo\n\u0018\u0014Jbhq\n\u0018\u0016Btsf\u001dAZhweB\u0017{\u0015Ys;!*J\u0008Dd!p\u0007Q\u0016N6mh\u000e\\\u0013Eq!D\u000e\\?SUnu\nr\u0014B,\u0006=]\u001bOo/\u0013<L\u001bYbhi\u0008\u0018*Yyfu\u000eUT\u00058\u001e*J\u0008Dd!p\u0007Q\u0016N6mh\u000e\\\u0013Eq!D\u000e\\?SUnu\n\u0002"
                .length();
        char chunkLength = '\u0016';
        int offset = -1;
        setPendingArg("");
        outer: while (true) {
            int key = 38;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    s = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "3F\u0001qq]w\u0002B\u00113F\u0001qq]w\u0002BEXf\u007f|\u0015CK";
                                    packedLength = "3F\u0001qq]w\u0002B\u00113F\u0001qq]w\u0002BEXf\u007f|\u0015CK"
                                            .length();
                                    chunkLength = '\t';
                                    offset = -1;
                                    break;
                            }
                            key = 57;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int currentKey = key;
                    int position = index;
                    while (true) {
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 73;
                                break;
                            case 1:
                                mask = 30;
                                break;
                            case 2:
                                mask = 92;
                                break;
                            case 3:
                                mask = 13;
                                break;
                            case 4:
                                mask = 48;
                                break;
                            case 5:
                                mask = 39;
                                break;
                            default:
                                mask = 33;
                                break;
                        }
                        chars[position] = (char) (chars[position] ^ (currentKey ^ mask));
                        index++;
                        if (key != 0) {
                            checkEnd = true;
                            break;
                        }
                        currentKey = key;
                        position = key;
                    }
                }
            }
        }
    }

    public static void main(String[] args) {
        String path = getPendingArg();

        System.out.println(s[8]);

        try {
            if (!ModelLoader.loadNativeLibraries()) {
                throw new UnsatisfiedLinkError(s[4]);
            }

            System.loadLibrary(s[10]);
        } catch (UnsatisfiedLinkError ex) {
            System.err.println(s[5]);
            ex.printStackTrace(System.err);
            pauseBeforeExit();
            System.exit(1);
        } catch (Error theError) {
            System.err.println(s[9]);
            theError.printStackTrace(System.err);
            pauseBeforeExit();
            System.exit(2);
        }
        System.out.println(s[11]);

        try {
            System.loadLibrary(s[3]);
        } catch (UnsatisfiedLinkError ex) {
            System.err.println(s[1] + ex);
            ex.printStackTrace(System.err);
            pauseBeforeExit();
            System.exit(1);
        } catch (Error theError) {
            System.err.println(s[6]);
            theError.printStackTrace(System.err);
            pauseBeforeExit();
            System.exit(2);
        }

        new Application(args);

        System.out.println(s[2]);
        System.out.println();
        System.out.println(s[7]);

        if (!NativeCheck.check()) {
            pauseBeforeExit();
        }

        Session session = Session.current();

        if (session != null) {
            setPendingArg("");
        }
    }

    /**
     * Prints a prompt and waits for a key press.
     */
    private static void pauseBeforeExit() {
        try {
            System.out.println(s[0]);
            System.in.read();
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }
    }

    public static void setPendingArg(String arg) {
        pendingArg = arg;
    }

    public static String getPendingArg() {
        return pendingArg;
    }

}
