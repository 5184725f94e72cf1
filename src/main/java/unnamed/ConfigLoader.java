package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ConfigLoader {
    public static final int defaultSize = 18;
    public static final String typeKey;
    public static final String nameKey;
    public static final String pathKey;
    public static final String sizeKey;
    public static final String titleKey;
    public static Settings2 settings;
    public static Settings2 primarySettings;
    public static Settings2 secondarySettings;
    public static Settings2 tertiarySettings;
    public static Settings2 quaternarySettings;
    public static Settings2 quinarySettings;
    public static Settings2 senarySettings;
    public static Settings2 septenarySettings;
    public static Settings2 octonarySettings;
    public static Settings2 nonarySettings;
    private static Settings2 resources;
    private static final String[] keys;
    public static BufferedImage getImage(String name) {
        return (BufferedImage)resources.get(name);
    }

    public static void load(Settings2 config) {
        settings = config;
        if(settings.containsKey(keys[67])) {
            if(primarySettings == null) {
                primarySettings = new Settings2();
            }

            primarySettings.put(keys[58], ((String)settings.get(keys[15])).split(","));
        }

        if(settings.containsKey(keys[3])) {
            if(primarySettings == null) {
                primarySettings = new Settings2();
            }

            primarySettings.parse((String)settings.get(keys[46]));
        }

        String value;
        if(settings.containsKey(keys[4])) {
            if(primarySettings == null) {
                primarySettings = new Settings2();
            }

            value = (String)settings.get(keys[27]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                primarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[56])) {
            Settings2 layout = ConfigParser.parseFlatTree((String)settings.get(keys[63]));
            primarySettings.put(keys[14], layout);
        }

        if(settings.containsKey(keys[70])) {
            if(secondarySettings == null) {
                secondarySettings = new Settings2();
            }

            secondarySettings.put(keys[58], ((String)settings.get(keys[80])).split(","));
        }

        if(settings.containsKey(keys[39])) {
            if(secondarySettings == null) {
                secondarySettings = new Settings2();
            }

            secondarySettings.parse((String)settings.get(keys[30]));
        }

        if(settings.containsKey(keys[60])) {
            if(secondarySettings == null) {
                secondarySettings = new Settings2();
            }

            value = (String)settings.get(keys[41]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                secondarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[61])) {
            Settings2 layout = ConfigParser.parseFlatTree((String)settings.get(keys[48]));
            secondarySettings.put(keys[14], layout);
        }

        if(settings.containsKey(keys[86])) {
            if(tertiarySettings == null) {
                tertiarySettings = new Settings2();
            }

            tertiarySettings.put(keys[58], ((String)settings.get(keys[84])).split(","));
        }

        if(settings.containsKey(keys[72])) {
            if(tertiarySettings == null) {
                tertiarySettings = new Settings2();
            }

            tertiarySettings.parse((String)settings.get(keys[6]));
        }

        if(settings.containsKey(keys[20])) {
            if(tertiarySettings == null) {
                tertiarySettings = new Settings2();
            }

            value = (String)settings.get(keys[81]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                tertiarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[17])) {
            Settings2 layout = ConfigParser.parseFlatTree((String)settings.get(keys[10]));
            tertiarySettings.put(keys[14], layout);
        }

        if(settings.containsKey(keys[85])) {
            if(quaternarySettings == null) {
                quaternarySettings = new Settings2();
            }

            quaternarySettings.put(keys[58], ((String)settings.get(keys[77])).split(","));
            ((String)settings.get(keys[77])).split(",");
        }

        if(settings.containsKey(keys[75])) {
            if(quaternarySettings == null) {
                quaternarySettings = new Settings2();
            }

            quaternarySettings.parse((String)settings.get(keys[24]));
        }

        if(settings.containsKey(keys[52])) {
            if(quaternarySettings == null) {
                quaternarySettings = new Settings2();
            }

            value = (String)settings.get(keys[87]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                quaternarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[49])) {
            if(quinarySettings == null) {
                quinarySettings = new Settings2();
            }

            quinarySettings.put(keys[58], ((String)settings.get(keys[35])).split(","));
            ((String)settings.get(keys[35])).split(",");
        }

        if(settings.containsKey(keys[64])) {
            if(quinarySettings == null) {
                quinarySettings = new Settings2();
            }

            quinarySettings.parse((String)settings.get(keys[32]));
        }

        if(settings.containsKey(keys[43])) {
            if(quinarySettings == null) {
                quinarySettings = new Settings2();
            }

            value = (String)settings.get(keys[74]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                quinarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[42])) {
            if(senarySettings == null) {
                senarySettings = new Settings2();
            }

            senarySettings.put(keys[58], ((String)settings.get(keys[12])).split(","));
            ((String)settings.get(keys[12])).split(",");
        }

        if(settings.containsKey(keys[83])) {
            if(senarySettings == null) {
                senarySettings = new Settings2();
            }

            senarySettings.parse((String)settings.get(keys[21]));
        }

        if(settings.containsKey(keys[54])) {
            if(senarySettings == null) {
                senarySettings = new Settings2();
            }

            value = (String)settings.get(keys[25]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                senarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[47])) {
            if(septenarySettings == null) {
                septenarySettings = new Settings2();
            }

            septenarySettings.put(keys[58], ((String)settings.get(keys[44])).split(","));
            ((String)settings.get(keys[44])).split(",");
        }

        if(settings.containsKey(keys[37])) {
            if(septenarySettings == null) {
                septenarySettings = new Settings2();
            }

            septenarySettings.parse((String)settings.get(keys[1]));
        }

        if(settings.containsKey(keys[0])) {
            if(septenarySettings == null) {
                septenarySettings = new Settings2();
            }

            value = (String)settings.get(keys[28]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                septenarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[73])) {
            if(octonarySettings == null) {
                octonarySettings = new Settings2();
            }

            octonarySettings.put(keys[58], ((String)settings.get(keys[40])).split(","));
            ((String)settings.get(keys[40])).split(",");
        }

        if(settings.containsKey(keys[36])) {
            if(octonarySettings == null) {
                octonarySettings = new Settings2();
            }

            octonarySettings.parse((String)settings.get(keys[66]));
        }

        if(settings.containsKey(keys[62])) {
            if(octonarySettings == null) {
                octonarySettings = new Settings2();
            }

            value = (String)settings.get(keys[78]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                octonarySettings.put(keys[65], entries);
            }
        }

        if(settings.containsKey(keys[57])) {
            if(nonarySettings == null) {
                nonarySettings = new Settings2();
            }

            nonarySettings.put(keys[58], ((String)settings.get(keys[45])).split(","));
            ((String)settings.get(keys[45])).split(",");
        }

        if(settings.containsKey(keys[31])) {
            if(nonarySettings == null) {
                nonarySettings = new Settings2();
            }

            nonarySettings.parse((String)settings.get(keys[26]));
        }

        if(settings.containsKey(keys[5])) {
            if(nonarySettings == null) {
                nonarySettings = new Settings2();
            }

            value = (String)settings.get(keys[88]);
            if(value != null) {
                ArrayList entries = ConfigParser.parseTree(value);
                nonarySettings.put(keys[65], entries);
            }
        }

        resources.put(keys[22], ImageWriter.loadImage(ResourceLoader2.getPrefixedUrl((String)settings.get(keys[79]))));
        resources.put(keys[59], ImageWriter.loadImage(ResourceLoader2.getPrefixedUrl((String)settings.get(keys[13]))));
        resources.put(keys[33], ImageWriter.loadImage(ResourceLoader2.getPrefixedUrl((String)settings.get(keys[68]))));
        resources.put(keys[50], ImageWriter.loadImage(ResourceLoader2.getPrefixedUrl((String)settings.get(keys[34]))));
        resources.put(keys[18], ImageWriter.loadImage(ResourceLoader2.getPrefixedUrl((String)settings.get(keys[55]))));
    }

    public static String[] getPrimaryArray() {
        return primarySettings == null?null:(String[])primarySettings.get(keys[58]);
    }

    public static int getPrimaryInt() {
        return primarySettings == null?ConfigLoader.defaultSize:(primarySettings.containsKey(keys[19])?Integer.parseInt((String)primarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isPrimaryEnabled() {
        return primarySettings == null?true:(primarySettings.containsKey(keys[71]) && ((String)primarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getPrimaryString() {
        return primarySettings == null?null:(String)primarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getPrimaryList() {
        return primarySettings == null?null:(ArrayList)primarySettings.get(keys[65]);
    }

    public static Settings2 getPrimaryMap() {
        return primarySettings == null?null:(Settings2)primarySettings.get(keys[14]);
    }

    public static String[] getSecondaryArray() {
        return secondarySettings == null?null:(String[])secondarySettings.get(keys[76]);
    }

    public static int getSecondaryInt() {
        return secondarySettings == null?ConfigLoader.defaultSize:(secondarySettings.containsKey(keys[51])?Integer.parseInt((String)secondarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isSecondaryEnabled() {
        return secondarySettings == null?true:(secondarySettings.containsKey(keys[71]) && ((String)secondarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getSecondaryString() {
        return secondarySettings == null?null:(String)secondarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getSecondaryList() {
        return secondarySettings == null?null:(ArrayList)secondarySettings.get(keys[65]);
    }

    public static Settings2 getSecondaryMap() {
        return secondarySettings == null?null:(Settings2)secondarySettings.get(keys[14]);
    }

    public static String[] getTertiaryArray() {
        return tertiarySettings == null?null:(String[])tertiarySettings.get(keys[58]);
    }

    public static int getTertiaryInt() {
        return tertiarySettings == null?ConfigLoader.defaultSize:(tertiarySettings.containsKey(keys[51])?Integer.parseInt((String)tertiarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isTertiaryEnabled() {
        return tertiarySettings == null?true:(tertiarySettings.containsKey(keys[71]) && ((String)tertiarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getTertiaryString() {
        return tertiarySettings == null?null:(String)tertiarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getTertiaryList() {
        return tertiarySettings == null?null:(ArrayList)tertiarySettings.get(keys[65]);
    }

    public static Settings2 getTertiaryMap() {
        return tertiarySettings == null?null:(Settings2)tertiarySettings.get(keys[14]);
    }

    public static String[] getQuaternaryArray() {
        return quaternarySettings == null?null:(String[])quaternarySettings.get(keys[58]);
    }

    public static int getQuaternaryInt() {
        return quaternarySettings == null?ConfigLoader.defaultSize:(quaternarySettings.containsKey(keys[51])?Integer.parseInt((String)quaternarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isQuaternaryEnabled() {
        return quaternarySettings == null?true:(quaternarySettings.containsKey(keys[71]) && ((String)quaternarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getQuaternaryString() {
        return quaternarySettings == null?null:(String)quaternarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getQuaternaryList() {
        return quaternarySettings == null?null:(ArrayList)quaternarySettings.get(keys[65]);
    }

    public static String[] getQuinaryArray() {
        return quinarySettings == null?null:(String[])quinarySettings.get(keys[58]);
    }

    public static int getQuinaryInt() {
        return quinarySettings == null?ConfigLoader.defaultSize:(quinarySettings.containsKey(keys[51])?Integer.parseInt((String)quinarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isQuinaryEnabled() {
        return quinarySettings == null?true:(quinarySettings.containsKey(keys[2]) && ((String)quinarySettings.get(keys[71])).equalsIgnoreCase(keys[82])?false:true);
    }

    public static String getQuinaryString() {
        return quinarySettings == null?null:(String)quinarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getQuinaryList() {
        return quinarySettings == null?null:(ArrayList)quinarySettings.get(keys[65]);
    }

    public static Settings2 getQuinaryMap() {
        return quinarySettings == null?null:(Settings2)quinarySettings.get(keys[14]);
    }

    public static String[] getSenaryArray() {
        return senarySettings == null?null:(String[])senarySettings.get(keys[58]);
    }

    public static int getSenaryInt() {
        return senarySettings == null?ConfigLoader.defaultSize:(senarySettings.containsKey(keys[51])?Integer.parseInt((String)senarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isSenaryEnabled() {
        return senarySettings == null?true:(senarySettings.containsKey(keys[71]) && ((String)senarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getSenaryString() {
        return senarySettings == null?null:(String)senarySettings.get(keys[29]);
    }

    public static ArrayList<Settings2> getSenaryList() {
        return senarySettings == null?null:(ArrayList)senarySettings.get(keys[65]);
    }

    public static String[] getSeptenaryArray() {
        return septenarySettings == null?null:(String[])septenarySettings.get(keys[58]);
    }

    public static int getSeptenaryInt() {
        return septenarySettings == null?ConfigLoader.defaultSize:(septenarySettings.containsKey(keys[51])?Integer.parseInt((String)septenarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isSeptenaryEnabled() {
        return septenarySettings == null?true:(septenarySettings.containsKey(keys[71]) && ((String)septenarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getSeptenaryString() {
        return septenarySettings == null?null:(String)septenarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getSeptenaryList() {
        return septenarySettings == null?null:(ArrayList)septenarySettings.get(keys[7]);
    }

    public static String[] getOctonaryArray() {
        return octonarySettings == null?null:(String[])octonarySettings.get(keys[58]);
    }

    public static int getOctonaryInt() {
        return octonarySettings == null?ConfigLoader.defaultSize:(octonarySettings.containsKey(keys[51])?Integer.parseInt((String)octonarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isOctonaryEnabled() {
        return octonarySettings == null?true:(octonarySettings.containsKey(keys[71]) && ((String)octonarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getOctonaryString() {
        return octonarySettings == null?null:(String)octonarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getOctonaryList() {
        return octonarySettings == null?null:(ArrayList)octonarySettings.get(keys[65]);
    }

    public static Settings2 getOctonaryMap() {
        return octonarySettings == null?null:(Settings2)octonarySettings.get(keys[23]);
    }

    public static String[] getNonaryArray() {
        return nonarySettings == null?null:(String[])nonarySettings.get(keys[58]);
    }

    public static int getNonaryInt() {
        return nonarySettings == null?ConfigLoader.defaultSize:(nonarySettings.containsKey(keys[51])?Integer.parseInt((String)nonarySettings.get(keys[51])):ConfigLoader.defaultSize);
    }

    public static boolean isNonaryEnabled() {
        return nonarySettings == null?true:(nonarySettings.containsKey(keys[71]) && ((String)nonarySettings.get(keys[71])).equalsIgnoreCase(keys[8])?false:true);
    }

    public static String getNonaryString() {
        return nonarySettings == null?null:(String)nonarySettings.get(keys[69]);
    }

    public static ArrayList<Settings2> getNonaryList() {
        return nonarySettings == null?null:(ArrayList)nonarySettings.get(keys[65]);
    }

    public static Settings2 getNonaryMap() {
        return nonarySettings == null?null:(Settings2)nonarySettings.get(keys[14]);
    }

    static {
        // Decodes the key table from two packed blocks of length-prefixed chunks
        String[] decoded = new String[89];
        int count = 0;
        String packed = "g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0011lFyv+\u001e\u0010p\u0018ya \u001aLmSkz+\u0016\u0016`Yc#g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0011lFyv+\u001e\u0010p\u0018~v1\u000b\u000bgQ~\u0007v+\u001e\u0000eSi!g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0012{_`r7\u0006LzSyg,\u0011\u0005z(g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0012{_`r7\u0006L}Dhvk\u001b\u0007o_cz1\u0016\rg'g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u000cfXla<Q\u0016{Sh=!\u001a\u0004`Xdg,\u0010\u000c\"g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0016lDyz$\r\u001b'Ehg1\u0016\u000cnE\u0004g7\u001a\u0007\u0005u$\u0013\u0011l\u0004c$\u000b\n+g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0016lDyz$\r\u001b'Zlj*\n\u0016'Rhu,\u0011\u000b}_b}\u0004}$\u0012\u0007\u001dg7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0011lXla<Q\u000ch[h`\u001eg7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u000bjYc=6\u001a\u000elUyv!\u0006\u007f$\u0006\r|B\u001eg7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0012{_`r7\u0006LgW`v6\u0005g,\u000b\u000el+g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0016lDyz$\r\u001b'Zlj*\n\u0016'Rhu,\u0011\u000b}_b}\u0010g7\u001e\u0001b\u0018dp*\u0011LnDbf5\u0004`,\u0005\u0007)g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0016lDyz$\r\u001b'B\u007fv Q\u0006lPd},\u000b\u000bfX g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0011lXla<Q\u0011lByz+\u0018\u0011\ng7\u001e\u0001b\u0018dp*\u0011\u0006\u007f$\u0006\r|B$g7\u001e\u0001b\u0018lc5\u001a\u0003{Wcp Q\u0013|Wyv7\u0011\u0003{O#` \u000b\u0016`Xj`";
        int packedLength = packed.length();
        char chunkLength = '*';
        int offset = -1;
        int seed = 67;
        boolean lastBlock = false;

        while(true) {
            ++offset;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch(pos % 7) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 60;
                    break;
                case 3:
                    mask = 33;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 117;
                    break;
                default:
                    mask = 78;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ (seed ^ mask));
                ++pos;
            } while(pos < chars.length);

            decoded[count++] = new String(chars).intern();
            if((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }

            if(lastBlock) {
                break;
            }

            packed = "k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`T`m0]\u001aw_d1-\u0016\u0008lThk \u001c\u0000 k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0000jT`m0]\u001d`Nuv'\u0014\u001d(k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001ewSl~;\n@qHdzg\u0017\u000bcSov=\u001a\u0001k*k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Juz'\u0012\u001c|\u0014um,\u0016@a_gv'\u001a\u001alUo\u0004q(\u001e\u000b#k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014rz=\u0007\u0007k]r k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0000jT`m0]\u001d`Nuv'\u0014\u001d!k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fpSo~;\n@v_uk \u001d\u0009v\u0011k;\u0012\rn\u0014h|&\u001d@iUbt,\u0017\u001ck;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0007fUo1!\u001a\na_o\u001ek;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fpSo~;\n@k[lz:\"k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0001fNnq(\u0001\u0017+Idk=\u001a\u0000bI#k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Juz'\u0012\u001c|\u0014rz=\u0007\u0007k]r\u0004k0\u0003\u000b#k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014rz=\u0007\u0007k]r\u001fk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0001fNnq(\u0001\u0017+T`r,\u0000*k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014um,\u0016@a_gv'\u001a\u001alUo\u001dk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`T`m0]\u0000dWdl(k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fpSo~;\n@qHdzg\u0017\u000bcSov=\u001a\u0001k k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Juz'\u0012\u001c|\u0014o~$\u0016\u001d\u001dk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0000jT`m0]\u0000dWdl!k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001ewSl~;\n@v_uk \u001d\u0009v k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Juz'\u0012\u001c|\u0014o~$\u0016\u001d,k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014m~0\u001c\u001bq\u0014ez/\u001a\u0000lNhp'\u001ek;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fpSo~;\n@k[lz:\u0011k;\u0012\rn\u0014h|&\u001d@mSe{,\u001d\u0004l \u0009\u000b+k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fp[uz;\u001d\u000fwC/k;\u0016\u000b+^dy \u001d\u0007qSnq\u0004l \u0009\u000b'k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`T`m0]\u001aw_d1-\u0016\u0008lThk \u001c\u0000\u001bk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0007fUo1.\u0001\u0001pJ*k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001ewSl~;\n@i[xp<\u0007@a_gv'\u001a\u001alUo\u001dk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0000jT`m0]\u0000dWdl\u0005q(\u001e\u000bv\u0013k;\u0012\rn\u0014h|&\u001d@v_mz*\u0007\u000ba*k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014um,\u0016@a_gv'\u001a\u001alUo,k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014m~0\u001c\u001bq\u0014ez/\u001a\u0000lNhp')k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0001fNnq(\u0001\u0017+Nsz,]\n`\\hq \u0007\u0007jT*k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001ewSl~;\n@i[xp<\u0007@a_gv'\u001a\u001alUo!k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fpSo~;\n@v_uk \u001d\u0009v\u0004k;\u0016\u000b\"k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0001fNnq(\u0001\u0017+Idk=\u001a\u0000bI\u001ek;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001ewSl~;\n@k[lz:\u001ck;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0007fUo1%\u001c\rn_e\u0004q(\u001e\u000b k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014o~$\u0016\u001d\u0007z'\u0012\u000ci_e\"k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001a`Huv(\u0001\u0017+Idk=\u001a\u0000bI\u001fk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0001fNnq(\u0001\u0017+T`r,\u0000(k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fpSo~;\n@qHdzg\u0017\u000bcSov=\u001a\u0001k$k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fp[uz;\u001d\u000fwC/l,\u0007\u001alTfl\u0005q(\u001e\u000bv!k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fp[uz;\u001d\u000fwC/q(\u001e\u000bv)k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0001fNnq(\u0001\u0017+Nsz,]\n`\\hq \u0007\u0007jT\u0015k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0007fUo k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`Ynq-\u0012\u001c|\u0014o~$\u0016\u001d)k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001a`Huv(\u0001\u0017+Nsz,]\n`\\hq \u0007\u0007jT\u0005y(\u001f\u001d` k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001d`T`m0]\u001d`Nuv'\u0014\u001d\u001fk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001a`Huv(\u0001\u0017+T`r,\u0000!k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fp[uz;\u001d\u000fwC/q(\u001e\u000bv\u001fk;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001a`Huv(\u0001\u0017+T`r,\u0000+k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u001fp[uz;\u001d\u000fwC/k;\u0016\u000b+^dy \u001d\u0007qSnq'k;\u0012\rn\u0014`o9\u0016\u000fw[o|,]\u0000jT`m0]\u001aw_d1-\u0016\u0008lThk \u001c\u0000";
            packedLength = packed.length();
            chunkLength = '\'';
            offset = -1;
            seed = 79;
            lastBlock = true;
        }

        keys = decoded;
        sizeKey = keys[53];
        nameKey = keys[11];
        titleKey = keys[16];
        pathKey = keys[9];
        typeKey = keys[38];
        settings = new Settings2();
        primarySettings = null;
        secondarySettings = null;
        tertiarySettings = null;
        quaternarySettings = null;
        quinarySettings = null;
        senarySettings = null;
        septenarySettings = null;
        octonarySettings = null;
        nonarySettings = null;
        resources = new Settings2();
    }
}
