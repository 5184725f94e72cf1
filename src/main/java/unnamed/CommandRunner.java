package unnamed;

import java.io.IOException;
import java.util.Scanner;

/**
 * Runs a local command and reads its output.
 */
public class CommandRunner {
    private static final String[] s;

    // Decodes the string table.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "\u0007l\u0005_pFI\u0007\u0002\u0007p";
        int packedLength = "\u0007l\u0005_pFI\u0007\u0002\u0007p".length();
        char chunkLength = '\u0002';
        int offset = -1;
        outer: while (true) {
            int key = 122;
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
                                    packed = ">T";
                                    packedLength = ">T".length();
                                    chunkLength = '\u0002';
                                    offset = -1;
                                    break;
                            }
                            key = 67;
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
                                mask = 80;
                                break;
                            case 1:
                                mask = 100;
                                break;
                            case 2:
                                mask = 93;
                                break;
                            case 3:
                                mask = 94;
                                break;
                            case 4:
                                mask = 24;
                                break;
                            case 5:
                                mask = 59;
                                break;
                            default:
                                mask = 48;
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

    /**
     * Runs the command and returns the second token of its output, or null if some error occurs.
     */
    public static String readCommandOutput() throws IOException {
        String output = null;

        try {
            Process p = Runtime.getRuntime().exec(new String[] {s[1], s[3], s[2], s[0]});

            p.getOutputStream().close();

            Scanner scan = new Scanner(p.getInputStream());

            scan.next();
            output = scan.next();

            scan.close();
        } catch (Exception e) {
            Log.logger.error(e);
        }

        return output;
    }

}
