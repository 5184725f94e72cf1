package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class LogWriter {
    private static final String[] s;

    // Decodes the string table.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String packed = "v;wR\u001f\u001b8mY&\u001ee7#8B0W\u007f=wl]'\u001eg708S+Rnxrk\u0019\u000f%qA+Plx68Y-Y+=9lG;\u001e\u007f7w=F";
        int packedLength = "v;wR\u001f\u001b8mY&\u001ee7#8B0W\u007f=wl]'\u001eg708S+Rnxrk\u0019\u000f%qA+Plx68Y-Y+=9lG;\u001e\u007f7w=F"
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer: while (true) {
            int key = 77;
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
                                    packed = "F\u0008\u0018+\u001d>\u0015\u0007W\u0006j\u0007\u0007\u0009Eo\u000ciD";
                                    packedLength = "F\u0008\u0018+\u001d>\u0015\u0007W\u0006j\u0007\u0007\u0009Eo\u000ciD"
                                            .length();
                                    chunkLength = '\u000b';
                                    offset = -1;
                                    break;
                            }
                            key = 118;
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
                                mask = 21;
                                break;
                            case 1:
                                mask = 26;
                                break;
                            case 2:
                                mask = 85;
                                break;
                            case 3:
                                mask = 120;
                                break;
                            case 4:
                                mask = 15;
                                break;
                            case 5:
                                mask = 115;
                                break;
                            default:
                                mask = 70;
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

    private LogWriter() {}

    /**
     * Appends an entry for the given file name to the log file in the settings' folder.
     */
    public static boolean writeEntry(Settings settings, String fileName, long[] myaclocs) {
        return appendEntry(settings, myaclocs, null, fileName);
    }

    /**
     * Appends an entry for the given project file to the log file in the settings' folder.
     */
    public static boolean writeEntryFor(Settings settings, ProjectFile id, long[] myaclocs) {
        if (id != null && !id.getPath().equals("")) {
            Date modifiedDate = id.getModifiedDate();
            String altPackageName = id.getAltPackageName();

            if (altPackageName == s[4]) {
                altPackageName = Files2.normalize(id.getPath()).getFileName().toString();
            }

            return appendEntry(settings, myaclocs, modifiedDate, altPackageName);
        }

        return false;
    }

    private static boolean appendEntry(Settings settings, long[] myaclocs, Date modifiedDate, String fileName) {
        ProfileStore comp = settings.getProfileStore();
        String folder = settings.getLogFolder();
        File compFolder = new File(folder);
        String logKey = comp.getLabel() + "_" + settings.getVersion() + "_" + fileName;
        File logFile = new File(folder, logKey + s[0]);

        Log.logger.debug(String.format(s[2], logFile.getAbsolutePath()));

        if (ensureDirectory(compFolder) && writeLine(settings, modifiedDate, fileName, myaclocs, logFile, comp, settings.getVersion())) {
            return true;
        }

        Log.logger.error(String.format(s[1], logFile.getAbsolutePath()));

        return false;
    }

    private static boolean ensureDirectory(File file) {
        return file.exists() || file.mkdirs();
    }

    private static boolean writeLine(Settings settings, Date modifiedDate, String fileName, long[] myaclocs,
            File logFile, ProfileStore comp, String studioVer) {
        Session[] sesh = Modules.getSessions();
        String timestamp = DateUtil.timestamp();

        String sep = ";";
        String row = null;

        if (myaclocs == null) {
            String simFormat = settings.getFormat() != null ? settings.getFormat().getName() : CardFormat.UNDEFINED.getName();

            row = timestamp + sep + comp.getFolder() + sep + studioVer + sep + simFormat + sep + fileName;
        }
        if (myaclocs != null || sesh != null) {
            String clocString = String.format(s[3], myaclocs[0], myaclocs[1], myaclocs[2], myaclocs[3]);

            row = sep + timestamp + sep + clocString;
        }

        try (PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(logFile.getAbsolutePath(), true)))) {
            if (myaclocs == null) {
                writer.println("");
            }
            writer.print(row);

            return true;
        } catch (IOException e) {
            return false;
        }
    }

}
