package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.Annotation;

import java.util.ArrayList;
import java.util.List;

@Annotation
public class ContextMenuProvider implements MenuProvider, Listener3, PropertySource, Listener4, DataSource {

    private static final String EMPTY_STRING = "";

    private ObjectTab host;
    private Host torrent;
    private static final String[] strings;

    static {
        String[] decoded = new String[31];
        int count = 0;
        String source = "AP^\u0009RkyOZ^\u0008GabTVT\u0018E=}N^D\u0014Yv#QW_\n~}>F\u0011V\u0012E~lV\nRSQ\u0009^}h\u000f\u000cT\u000bRZB\u000eGvnVVF\u0018\u000cEZD0R}xkKU\u0010D\u0010cLC\u0014P}hF\u001f@\u0011Vgh\u0018\u001f\rRSQ\u0009^}h\u000fZ]\rCj\rAP^\u0009Rkym]Z\u0018Tg\"AP^\u0009RkyOZ^\u0008GabTVT\u0018E=}N^D\u0014Yv#PZ]\u0012Av\u000eAP^\u0009RkyrSQ\u0009^}h\u001cAP^\u0009RkyOZ^\u0008GabTVT\u0018E=lAKY\u000bVgh\u001eAP^\u0009RkyOZ^\u0008GabTVT\u0018E=iG^S\u0009^elVZ%AP^\u0009RkyOZ^\u0008GabTVT\u0018E=~JPG4YChPL@\u0018TgdTZ\u000bNPQ\u0019t|cVZH\u0009\u0011aJB\u000fR}y\u0002O\\\u001cCv7\u0002DM\u0007RSQ\u0009^}h\rAP^\u0009Rkym]Z\u0018Tg";
        int length = "AP^\u0009RkyOZ^\u0008GabTVT\u0018E=}N^D\u0014Yv#QW_\n~}>F\u0011V\u0012E~lV\nRSQ\u0009^}h\u000f\u000cT\u000bRZB\u000eGvnVVF\u0018\u000cEZD0R}xkKU\u0010D\u0010cLC\u0014P}hF\u001f@\u0011Vgh\u0018\u001f\rRSQ\u0009^}h\u000fZ]\rCj\rAP^\u0009Rkym]Z\u0018Tg\"AP^\u0009RkyOZ^\u0008GabTVT\u0018E=}N^D\u0014Yv#PZ]\u0012Av\u000eAP^\u0009RkyrSQ\u0009^}h\u001cAP^\u0009RkyOZ^\u0008GabTVT\u0018E=lAKY\u000bVgh\u001eAP^\u0009RkyOZ^\u0008GabTVT\u0018E=iG^S\u0009^elVZ%AP^\u0009RkyOZ^\u0008GabTVT\u0018E=~JPG4YChPL@\u0018TgdTZ\u000bNPQ\u0019t|cVZH\u0009\u0011aJB\u000fR}y\u0002O\\\u001cCv7\u0002DM\u0007RSQ\u0009^}h\rAP^\u0009Rkym]Z\u0018Tg"
                .length();
        int chunkLength = '+';
        int offset = -1;
        int key = 8;
        boolean lastSource = false;
        while (true) {
            offset++;
            char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            // the first character is decoded before the length is checked
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 42;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 117;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 27;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < length) {
                chunkLength = source.charAt(offset);
                continue;
            }
            if (lastSource) {
                break;
            }
            source = "\u001f\u0003\u001dA\r>\n\u001f\u0003\u001dA\r>y\u0014\u0008\u000c\u0013\u000b\n\u0008P\u0007$1V\u0016\u000cV\u001d:1\u0018\u0012\u0000R\u000b\u000e\u000b\n\u0008P\u0007$1V\u0014\u000cI\u0001<1\u0006+\n\u0008P\u000bj\u001c\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd'\u0013\u0009\u001em\u0000y0\u0007\u0008\u000e\u0006SCy0\"\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/z\u001f\u0003\u001dA\r>\u000b\u0017\u0009\u0008@-%:\u000f\u0003\u0011P\u000f\u001c\u0003\u001dw\u000b&1\u0018\u0012\u000c@-/8\u0017-\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/z\u0008\u000e\u0006S'$\u0004\u001e\u0014\u001aT\u000b) \u0012\u0010\u000c#\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/'U\u0002\u000cP\u000b)  \u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/z\u001c\u0009\u001dK\r\u0018\u0009\u0007P\u000b2 4\u0004\u0003A\r>\u000f\u000b\n\u0008P\u0007$1V\u0005\u0001A\r!1\u001f";
            length = "\u001f\u0003\u001dA\r>\n\u001f\u0003\u001dA\r>y\u0014\u0008\u000c\u0013\u000b\n\u0008P\u0007$1V\u0016\u000cV\u001d:1\u0018\u0012\u0000R\u000b\u000e\u000b\n\u0008P\u0007$1V\u0014\u000cI\u0001<1\u0006+\n\u0008P\u000bj\u001c\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd'\u0013\u0009\u001em\u0000y0\u0007\u0008\u000e\u0006SCy0\"\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/z\u001f\u0003\u001dA\r>\u000b\u0017\u0009\u0008@-%:\u000f\u0003\u0011P\u000f\u001c\u0003\u001dw\u000b&1\u0018\u0012\u000c@-/8\u0017-\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/z\u0008\u000e\u0006S'$\u0004\u001e\u0014\u001aT\u000b) \u0012\u0010\u000c#\u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/'U\u0002\u000cP\u000b)  \u0018\u0009\u0007P\u000b2 \u0016\u0003\u0007Q\u001e8;\r\u000f\rA\u001cd$\u0017\u0007\u001dM\u0000/z\u001c\u0009\u001dK\r\u0018\u0009\u0007P\u000b2 4\u0004\u0003A\r>\u000f\u000b\n\u0008P\u0007$1V\u0005\u0001A\r!1\u001f"
                    .length();
            chunkLength = 6;
            offset = -1;
            key = 81;
            lastSource = true;
        }
        strings = decoded;
    }

    public ObjectTab getHost() {
        return host;
    }

    public Host getTorrent() {
        return torrent;
    }

    public boolean isAvailable() {
        return true;
    }

    @Annotation
    public Object lookup(String key) {
        if(torrent == null) {
            return null;
        }

        return PropertyReader.getValue(key,torrent);
    }

    public Object lookupString(String key) {
        Object value = lookup(key);

        if(value == null) {
            return new String(EMPTY_STRING);
        }

        return value.toString();
    }

    public Object getConfigValue(String key) {
        if(torrent == null) {
            return null;
        }

        if(torrent.getConfig() == null) {
            return null;
        }

        return torrent.getConfig().getValue(key);
    }

    public String getConfigString(String key) {
        if(torrent == null) {
            return EMPTY_STRING;
        }

        if(torrent.getConfig() == null) {
            return EMPTY_STRING;
        }

        return torrent.getConfig().getString(key);
    }


    public ContextMenuProvider(ObjectTab host, Host torrent) {
        this.host = host;
        this.torrent = torrent;
    }

    @Override
    public List<ActionNode> createMenuItems(ContextMenu owner) {
        final int flowState = FlowControl.state();

        PropertyReader cellReader = new PropertyReader(strings[25], host.getContent());
        if(cellReader.find(host.getContent()) != null) {
            Object cell = cellReader.invoke();

            if(cell != null) {
                owner.provider = this;

                PropertyReader reader = new PropertyReader(strings[3], cell);
                if (reader.findWith(cell,owner) != null) {
                    return (List<ActionNode>) reader.invokeWith(owner);
                }
            }
        }

        List<ActionNode> result = new ArrayList<>();

        if(torrent == null) {
            return result;
        }

        Host platineTorrent = AppSettings.getPlatineHost(torrent);

        Scene scene = torrent.getScene();

        PerspectiveView trackerView = scene.getPerspectiveView();

        new Settings2().set(strings[6], torrent);

        MenuEntry action = new MenuEntry(new Messages(strings[21]), strings[22],
                () -> scene.show(torrent,null, false, GameSettings.DEFAULT));

        result.add(action);

        ItemFactory.addItems(torrent, false, result);

        if (scene.isReady() && trackerView != null) {

            action = new MenuEntry(new Messages(strings[11]), strings[2], () -> scene.showWith(torrent, trackerView, null));
            result.add(action);
            result.add(new MenuSeparator());
        }

        if(platineTorrent != null) {

            action = new MenuEntry(new Messages(strings[28],platineTorrent.getName()),EMPTY_STRING, () -> Environment.getInstance().show(platineTorrent));
            result.add(action);

            new Settings2().set(strings[8], platineTorrent);

            action = new MenuEntry(new Messages(strings[0],platineTorrent.getName()), strings[1], () -> scene.show(platineTorrent, null, false, GameSettings.DEFAULT));
            result.add(action);

            ItemFactory.addItems(platineTorrent, false, result);

            if (scene.isReady() && trackerView != null) {

                action = new MenuEntry(new Messages(strings[26],platineTorrent.getName()), strings[18], () -> scene.showWith(platineTorrent, trackerView, null));
                result.add(action);

            }

            result.add(new MenuSeparator());
        }

        if (torrent.hasPlatine()) {
            action = new MenuEntry(new Messages(strings[7]), strings[19], () -> torrent.removePlatine());
            result.add(action);
            result.add(new MenuSeparator());
        }

        if(ExportFormat2.PLATINE_DETECTION.isEnabled()) {
            List<Host> platines = new ArrayList<>();
            platines.add(torrent);
            MenuEntry item = new MenuEntry(new Messages(strings[27]), strings[16], () -> host.getDetector().detectAll(platines));
            item.setDisabled(torrent.hasStatus((byte) 2));
            result.add(item);

            if (torrent.hasPlatine()) {
                MenuEntry platineItem = new MenuEntry(new Messages(strings[23]), strings[17], () -> host.getDetector().detect(torrent));
                platineItem.setDisabled(torrent.hasStatus((byte) 2));
                result.add(platineItem);
            }

            result.add(new MenuSeparator());

            addPlatineItems(result);

            result.add(new MenuSeparator());

            final boolean isActivated = torrent.isActivated();

            // the activated label is kept only while the flow state is non-zero
            Messages messages = null;
            if (isActivated) {
                messages = new Messages(strings[10]);
            }
            if (!isActivated || flowState == 0) {
                messages = new Messages(strings[9]);
            }
            action = new MenuEntry(messages,null,()->torrent.setActivated(!isActivated, true));
            result.add(action);

        } else {
            addTagItem(result);
        }

        return result;
    }

    private void addTagItem(List<ActionNode> data) {
        if(torrent != null) {
            if (!ObjectUtils.isEmpty(torrent.getPlatine())) {

                Messages message = new Messages(new StringBuilder(strings[4]).append(torrent.getPlatine().trim()).toString());

                MenuEntry entry = new MenuEntry(message, true, strings[14],null);
                data.add(entry);
            }
        }
    }

    private void addPlatineItems(List<ActionNode> result) {
        final int flowState = FlowControl.state();

        String[] items = Host.platineNames;

        if(items == null) {
            return;
        }

        // with a zero flow state the first entry is read before the bounds check
        if(flowState != 0 && items.length == 0) {
            return;
        }

        int index = 0;
        do {
            String platine = items[index];

            if (!platine.equals(EMPTY_STRING) || flowState == 0) {
                platine = platine.trim();

                final Messages message = new Messages(new StringBuilder(strings[20]).append(platine).toString());
                String placeHolder = strings[5];
                boolean check = false;

                if(message.toString().equals(torrent.getPlatine())) {
                    Log.logger.debug(strings[13],torrent.getPlatine());
                    if(!platine.equals(EMPTY_STRING)) {
                        placeHolder = strings[30];
                        check = true;
                    }
                }

                MenuEntry item = new MenuEntry(message,check,placeHolder,() -> torrent.setPlatine(message.toString()));
                item.setDisabled(torrent.hasStatus((byte) 2));
                result.add(item);
            }

            index++;
        } while(index < items.length);
    }

    @Override
    public void onDownloadStarted(Event6 event) {
        LoadContext context = (LoadContext)event.getContext().get(strings[12]);
        if(context == null) {
            return;
        }

        Settings2 settings = context.getSettings();
        if(settings == null) {
            return;
        }

        Host source = (Host)settings.get(strings[15]);
        if(source != torrent) {
            return;
        }

        host.refresh(torrent);
    }

    @Override
    public void onDownloadStopped(Event6 event) {
        LoadContext context = (LoadContext) event.getContext().get(strings[24]);
        if (context == null) {
            return;
        }

        Settings2 settings = context.getSettings();
        if (settings == null) {
            return;
        }

        if ((Host) settings.get(strings[29]) != torrent) {
            return;
        }

        host.refresh(torrent);
    }

    @Override
    public void onDownloadCompleted(Event6 event) {
        LoadContext context = (LoadContext) event.getContext().get(strings[24]);
        if(context == null) {
            return;
        }

        Settings2 settings = context.getSettings();
        if(settings == null) {
            return;
        }

        if ((Host) settings.get(strings[29]) != torrent) {
            return;
        }

        host
                .refresh(torrent);
    }

    @Override
    public void onEventG(Event6 event) {

    }

    @Override
    public void onEventD(Event6 event) {

    }

    @Override
    public void onEventE(Event6 event) {

    }

    @Override
    public void onEventF(Event6 event) {

    }

    @Override
    public Object getFormattedValue(String prefix, String... columns) {
        if(torrent == null) {
            return EMPTY_STRING;
        }

        return torrent.format(prefix, columns);
    }

    @Override
    public boolean equals(Object object) {
        if(object instanceof Host) {
            if(torrent == (Host)object) {
                return true;
            }

            return false;
        }

        return super.equals(object);
    }


}
