package unnamed;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public abstract class PropertyItemFactory implements PropertyType {
    private static final String[] strings;
    public static final BaseItem emptyItem;
    public static final int STYLE_LIST = 1;
    public static final int STYLE_GRID = 2;
    public static final int STYLE_TREE = 3;
    protected static LayoutBuilder titleText;
    protected static int width;
    static LayoutBuilder rootGroup;
    private static AtomicBoolean enabledFlag;
    private static AtomicBoolean visibleFlag;

    @Override
    public JComponent createComponent(Element3 record2){
        PropertyEntry[] uiItems = createItems(record2);
        return ItemComponents.build(uiItems);
    }

    @Override
    public PropertyEntry[] createItems(Element3 record2){
        return new PropertyEntry[]{
                new PropertyGroup((Messages)null, new PropertyEntry[]{buildRoot(record2)}),
                new PropertyGroup((Messages)null, buildGroupItems(record2)),
                new PropertyGroup((Messages)null, new PropertyEntry[]{createRowItem(record2)})
        };
    }

    @Override
    public String describe(@NonNull Element3 record2){
        List<String> stringList = new ArrayList<>();
        addLabels(stringList);
        Errors[] errors = Layout.errors();
        stringList.add(strings[15] + record2.getName());
        PropertyEntry[] items = createItems(record2);
        int length = items.length;
        int index;

        for (index = 0; index < length; index++){
            PropertyEntry item = items[index];
            item.appendTo(stringList, 0);
        }

        return String.join("\n", stringList);
    }

    private static void addLabels(List<String> lines){
        lines.add(strings[0]);
        lines.add(strings[6]);
        lines.add(strings[43]);
        lines.add(strings[53]);
        lines.add(strings[7]);
    }

    @Override
    public PropertyGroup buildRoot(Element3 record2){
        List<PropertyEntry> itemList = new ArrayList<>(25);
        Messages groupLabel = new Messages(strings[40]);
        List<PropertyEntry> basicItems = buildBasicItems(record2);
        itemList.addAll(basicItems);

        List<PropertyEntry> extraItems = buildExtraItems(record2);
        PropertyGroup group = new PropertyGroup(groupLabel, extraItems).withState(enabledFlag);

        itemList.add(group);

        PropertyEntry[] itemArray = itemList.toArray(new PropertyEntry[itemList.size()]);

        PropertyGroup rootGroup = new PropertyGroup((Messages)null, 0, PropertyItemFactory.rootGroup, itemArray);
        return rootGroup;
    }

    public List<PropertyEntry> buildBasicItems(Element3 element) {
        return buildItemList(element,
                AccessMode.HIDDEN, AccessMode.HIDDEN,
                AccessMode.ENABLED, AccessMode.ENABLED, AccessMode.ENABLED,
                AccessMode.ENABLED, AccessMode.HIDDEN, AccessMode.ENABLED);
    }

    public List<PropertyEntry> buildItemList(
            Element3 element,
            AccessMode propagateState, AccessMode colorState,
            AccessMode drawnState, AccessMode drawnInMapState, AccessMode drawnIn3DState,
            AccessMode localizeState, AccessMode transparencyState, AccessMode nameState) {
        ColorSet colorSet = new ColorSet(colorState, drawnState, drawnInMapState, drawnIn3DState, localizeState, nameState);
        FlagSet flagSet = new FlagSet(propagateState, transparencyState);

        List<PropertyEntry> itemList = new ArrayList<>();
        addColorItems(element, colorSet, itemList);
        addFlagItems(element, flagSet, itemList);
        addNameItem(element, nameState, itemList);

        return itemList;
    }

    private void addFlagItems(Element3 element, FlagSet flagSet, List<PropertyEntry> targetList) {
        List<PropertyEntry> flagItems = buildFlagItems(element, flagSet);

        LayoutBuilder layoutBuilder = DocumentBinder.flags();
        layoutBuilder.cellConstraints("");

        PropertyGroup group = new PropertyGroup(
                (Messages)null,
                1,
                layoutBuilder,
                flagItems.toArray(new PropertyEntry[flagItems.size()])
        );

        targetList.add(group);
    }

    private void addColorItems(Element3 element, ColorSet colorSet, List<PropertyEntry> targetList) {
        List<PropertyEntry> colorItems = buildColorItems(element, colorSet);

        LayoutBuilder layoutBuilder = DocumentBinder.colors();
        layoutBuilder.cellConstraints("");

        PropertyGroup group = new PropertyGroup(
                (Messages)null,
                1,
                layoutBuilder,
                colorItems.toArray(new PropertyEntry[colorItems.size()])
        );

        targetList.add(group);
    }

    private void addNameItem(Element3 element, AccessMode nameState, List<PropertyEntry> targetList) {
        Errors[] errors = Layout.errors();

        if (nameState == AccessMode.HIDDEN) {
            targetList.add(emptyItem);
            if (errors == null) return;
        }

        Messages title = Messages.defaultText;
        Messages tooltip = Messages.defaultText;

        List<String> choices = ButtonFactory.keys(
                strings[35],
                strings[20],
                strings[38],
                strings[46]
        );

        ButtonFactory buttonWidget = new ButtonFactory(
                title,
                tooltip,
                null,
                choices,
                16,
                AccessMode.ENABLED,
                Boolean.FALSE,
                JToggleButton.class,
                null,
                null,
                TextSpec.COLOR_INACTIVE
        );

        TextSpec textSpec = new TextSpec(
                tooltip,
                title,
                nameState,
                JTextField.class,
                Integer.valueOf(0),
                Boolean.TRUE
        );

        LayoutBuilder layoutBuilder = DocumentBinder.text();

        Messages propertyName = new Messages(strings[5]);

        PropertyItem nameItem = new PropertyItem(
                propertyName,
                Property.NAME,
                Action2.SHOWNAME,
                element,
                layoutBuilder,
                textSpec,
                buttonWidget
        );

        targetList.add(nameItem);
    }

    private List<PropertyEntry> buildColorItems(Element3 element, ColorSet colorSet) {
        Errors[] errors = Layout.errors();
        List<PropertyEntry> colorItems = new ArrayList<>();

        colorItems.add(createStyleItemDefault(element, DrawFlag.COLOR, colorSet.color));
        colorItems.add(createStyleItemDefault(element, DrawFlag.DRAWN, colorSet.drawn));
        colorItems.add(createStyleItemDefault(element, DrawFlag.DRAWN_IN_MAP, colorSet.drawnInMap));
        colorItems.add(createStyleItemDefault(element, DrawFlag.DRAWN_IN_3D, colorSet.drawnIn3D));

        if (colorSet.localize == AccessMode.HIDDEN) {
            colorItems.add(emptyItem);
            if (errors == null) return colorItems;
        }

        PropertyEntry localizeItem = createLocalizeItem(element, colorSet.localize);
        colorItems.add(localizeItem);

        return colorItems;
    }

    private List<PropertyEntry> buildFlagItems(Element3 element, FlagSet flagSet) {
        Errors[] errors = Layout.errors();
        List<PropertyEntry> flagItems = new ArrayList<>();

        if (flagSet.transparency == AccessMode.HIDDEN) {
            flagItems.add(emptyItem);
            if (errors != null) {
                addTransparencyItem(element, flagSet.transparency, flagItems);
            }
        } else {
            addTransparencyItem(element, flagSet.transparency, flagItems);
        }

        if (flagSet.propagate == AccessMode.HIDDEN) {
            flagItems.add(emptyItem);
            if (errors == null) return flagItems;
        }

        addPropagateItem(element, flagSet.propagate, flagItems);
        return flagItems;
    }

    private void addTransparencyItem(Element3 element, AccessMode transparencyState, List<PropertyEntry> targetList) {
        if (((Amount)element).hasTransparency()) {
            Messages tooltip = new Messages(strings[1]);
            ButtonFactory button = new ButtonFactory(
                    tooltip,
                    Messages.defaultText,
                    (String)null,
                    0,
                    transparencyState,
                    Boolean.FALSE,
                    JCheckBox.class
            );

            ValueItem2 item = new ValueItem2(
                    new Messages(strings[50]),
                    Flag.TRANSPARENCY,
                    element,
                    button,
                    (LayoutBuilder)null
            );

            targetList.add(item);
        }
    }

    private void addPropagateItem(Element3 element, AccessMode propagateState, List<PropertyEntry> targetList) {
        Messages tooltip = new Messages(strings[23]);
        ButtonFactory button = new ButtonFactory(
                tooltip,
                Messages.defaultText,
                (String)null,
                0,
                propagateState,
                Boolean.FALSE,
                JCheckBox.class
        );

        ValueItem2 item = new ValueItem2(
                new Messages(strings[9]),
                Flag.PROPAGATE,
                element,
                button,
                (LayoutBuilder)null
        );

        targetList.add(item);
    }

    private BaseItem createStyleItem(Element3 element, DrawFlag style, AccessMode visibility, Messages title, Messages tooltip) {
        BaseItem result = emptyItem;

        if (visibility == AccessMode.HIDDEN) {
            return result;
        } else {
            switch(style){
                case COLOR:
                    String label = element instanceof Amount ? strings[2] : strings[34];
                    return new BaseItem(
                            new Messages(label),
                            DrawFlag.COLOR,
                            element,
                            (LayoutBuilder)null
                    );

                case DRAWN:
                    List<String> fillChoices = getFillChoices();
                    ButtonFactory fillButton = new ButtonFactory(
                            title,
                            tooltip,
                            fillChoices,
                            width,
                            visibility,
                            Boolean.FALSE,
                            JToggleButton.class
                    );
                    return new ValueItem2(
                            new Messages(strings[10]),
                            style,
                            element,
                            fillButton,
                            (LayoutBuilder)null
                    );

                case DRAWN_IN_MAP:
                    List<String> lineChoices = getLineChoices();
                    ButtonFactory lineButton = new ButtonFactory(
                            title,
                            tooltip,
                            lineChoices,
                            width,
                            visibility,
                            Boolean.FALSE,
                            JToggleButton.class
                    );
                    return new ValueItem2(
                            new Messages(strings[44]),
                            style,
                            element,
                            lineButton,
                            (LayoutBuilder)null
                    );

                case DRAWN_IN_3D:
                    List<String> markerChoices = getMarkerChoices();
                    ButtonFactory markerButton = new ButtonFactory(
                            title,
                            tooltip,
                            markerChoices,
                            width,
                            visibility,
                            Boolean.FALSE,
                            JToggleButton.class
                    );
                    return new ValueItem2(
                            new Messages(strings[16]),
                            style,
                            element,
                            markerButton,
                            (LayoutBuilder)null
                    );

                default:
                    return result;
            }
        }
    }

    private BaseItem createStyleItemDefault(Element3 element, DrawFlag style, AccessMode visibility) {
        return createStyleItem(element, style, visibility, Messages.defaultText, Messages.defaultText);
    }

    protected List<String> getFillChoices() {
        return ButtonFactory.keys(
                strings[47],
                strings[32],
                strings[28]
        );
    }

    protected List<String> getLineChoices() {
        return ButtonFactory.keys(
                strings[41],
                strings[3],
                strings[27]
        );
    }

    protected List<String> getMarkerChoices() {
        return ButtonFactory.keys(
                strings[12],
                strings[45],
                strings[52]
        );
    }

    public BaseItem createLocalizeItem(Element3 element, AccessMode localizeState) {
        LocalizeAction localizeAction = new LocalizeAction(this, "");

        List<String> choices = ButtonFactory.keys(
                strings[21],
                strings[19]
        );

        Messages emptyTitle = Messages.defaultText;
        Messages emptyTooltip = Messages.defaultText;

        ButtonFactory button = new ButtonFactory(
                emptyTitle,
                emptyTooltip,
                null,
                choices,
                width,
                localizeState,
                Boolean.FALSE,
                JButton.class,
                null,
                null,
                localizeAction
        );

        Messages label = element instanceof Record2
                ? new Messages(strings[37])
                : new Messages(strings[22]);

        ValueItem2 item = new ValueItem2(
                label,
                Action2.LOCALIZE,
                element,
                button,
                titleText
        );

        return item;
    }

    public List<PropertyEntry> buildExtraItems(Element3 element) {
        return buildEmptyItems(element, AccessMode.ENABLED, AccessMode.ENABLED, AccessMode.ENABLED, AccessMode.ENABLED);
    }

    public List<PropertyEntry> buildEmptyItems(Element3 element, AccessMode firstState, AccessMode secondState, AccessMode thirdState, AccessMode fourthState) {
        return new ArrayList<>();
    }

    @Override
    public List<PropertyEntry> buildGroupItems(Element3 element) {
        ArrayList<PropertyEntry> childItems = new ArrayList<>();
        collectItems(childItems, element);

        List<PropertyEntry> resultList = new ArrayList<>();

        PropertyGroup group = new PropertyGroup(
                new Messages(strings[17]),
                0,
                childItems.toArray(new PropertyEntry[0])
        );

        resultList.add(group.withState(visibleFlag));
        return resultList;
    }

    public boolean collectItems(List<PropertyEntry> targetList, Element3 element) {
        Selector selector = Selector.getCurrent();
        if (!selector.isReady()) return false;

        Consumer<Event3> itemAdder = (event) -> addMatchItem((EventKind)event, element, targetList);

        if (selector.getLevel() > 1) {
            Log.logger.debug(strings[14] + element.get(Property.NAME));
        }

        return selector.forEach(itemAdder, element);
    }

    private boolean addMatchItem(EventKind event, Element3 element, List<PropertyEntry> targetList) {
        Match match = Selector.match(event, element);
        boolean result = false;

        if (match != null && match.kind != null) {
            Kind kind = match.kind;
            BaseItem item = new BaseItem(kind.label(), kind, element, DocumentBinder.text());
            targetList.add(item);

            Log.logger.debug(strings[4] + kind.name());
            result = true;
        }

        return result;
    }

    @Override
    public PropertyEntry createRowItem(Element3 element) {
        return createDetailRow(element, AccessMode.READ_ONLY, AccessMode.ENABLED, AccessMode.READ_ONLY);
    }

    public PropertyEntry createDetailRow(Element3 element,
                                 AccessMode creatorState,
                                 AccessMode removeState,
                                 AccessMode dateState) {
        LayoutBuilder layoutBuilder = new LayoutBuilder(
                strings[33],
                strings[31],
                strings[30]
        );

        LayoutBuilder textLayoutBuilder = DocumentBinder.text();

        LayoutBuilder propertyLayout = new LayoutBuilder(strings[26], strings[18], "");
        propertyLayout.cellConstraints(strings[24]);

        List<String> exportChoices = ButtonFactory.keys(
                strings[39],
                strings[25]
        );

        RemoveAction removeAction = new RemoveAction(this, "", element);

        TextSpec creatorSpec = new TextSpec(
                Messages.defaultText,
                Messages.defaultText,
                creatorState,
                JTextField.class
        );

        ButtonFactory removeButton = new ButtonFactory(
                Messages.defaultText,
                Messages.defaultText,
                exportChoices,
                32,
                removeState,
                Boolean.FALSE,
                JButton.class
        );

        TextSpec dateSpec = new TextSpec(
                Messages.defaultText,
                Messages.defaultText,
                dateState,
                JTextField.class
        );

        ButtonFactory actionButton = new ButtonFactory(
                new Messages(strings[29]),
                Messages.defaultText,
                null,
                32,
                AccessMode.ENABLED,
                Boolean.TRUE,
                JButton.class,
                null,
                null,
                removeAction
        );

        boolean isDebugEnabled = DebugFlags.isEnabled();

        PropertyGroup group = new PropertyGroup(
                Messages.defaultText,
                2,
                layoutBuilder,
                creatorState != null ? new PropertyItem(
                        new Messages(strings[49]),
                        Property.CREATOR,
                        element,
                        creatorSpec,
                        textLayoutBuilder
                ) : emptyItem,
                removeState != null ? new ValueItem2(
                        new Messages(strings[8]),
                        Action2.REMOVE,
                        element,
                        removeButton,
                        propertyLayout
                ) : emptyItem,
                dateState != null ? new PropertyItem(
                        new Messages(strings[11]),
                        Property.DATE_CREATED,
                        element,
                        dateSpec,
                        textLayoutBuilder
                ) : emptyItem,
                isDebugEnabled ? new ValueItem2(
                        new Messages(strings[13]),
                        Property.EXPORT,
                        element,
                        actionButton,
                        (LayoutBuilder)null
                ) : emptyItem
        );

        return group;
    }

    static {
        // The string table is stored as two length-prefixed, XOR-encoded blocks.
        String[] decoded = new String[54];
        int count = 0;
        String encoded = "4ZQQKE_\rMM\u001f\u0014ZQQKE_\rMM\u000fZEJ\n[N@\\RE\u0007Q\u0010UAXG\u0010AN\u001c\u0014ZQQKE_\rMM\u000fMXG\u000bZjSOYX\u0014ILD@TR\u000c\u0009IN~]RG\u0001KJDJ\u000b6]RD\u000e^_\u0001E\u0004\u0001\u000f\u0014ZQQKE_\rMM\u000f@VF\u0001\u0017!I]I\u000e[B\nM\u0004\u0001BVI\u0001D\u0004\u0001XVG\u0011M\nI\u0005\u0013\u000c\u0003\u001a\u0006I\u0005\u0013\u0011\u0014ZQQKE_\rMM\u000f\\RF\u000b^[\u0014\u0014ZQQKE_\rMM\u000f^ED\u0014IY@ZR\u0010\u0014ZQQKE_\rMM\u000fJEJ\u0013F\u0016\u0014ZQQKE_\rMM\u000fJV_\u0001kLDOCN\u0000\u0006\u0012A[V\u001dS\u0011\u0014ZQQKE_\rMM\u000fKO[\u000bZJ\u000e6]RD\u000e^_\u0001EM\u0001AQ\u000b\u0009!D[LKY_^\u0008\u0014\u0014ZQQKE_\rMM\u000fJEJ\u0013FwO\u001ds\u0010\u0014ZQQKE_\rMM\u000f\\BG\u0001[\u0008?OLNYjp9\u0011\u0008G]@B^Q\u0001wLNB[D\u0012ML\r\nISDqDN\u0008M]UKS\u0008\u0008G]@B^Q\u0001\u0013\u0014ZQQKE_\rMM\u000fBXH\u0005DW[K\u001c\u0014ZQQKE_\rMM\u000f^ED\u0014IY@ZR\u0005\u0010GQMZ^[\u0005\u0003ZQVV\u000f\u0000MRDZRt\u0016GRMAAN\u0016\u0008\rFMDZD\u000bT";
        int length = encoded.length();
        int chunkLength = 10;
        int position = -1;
        int key = 108;
        boolean secondBlock = false;

        while (true) {
            position++;
            decoded[count++] = decode(encoded.substring(position, position + chunkLength), key);
            position += chunkLength;
            if (position < length) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            encoded = "C\u0003\u00044\u0016\u0012\rB\r\u0002\u000e\u0016\u0010X\u000b\u0007\u0002\u0006\u0011\u0004q\u0010\u001b\u0007\u0008\u0012\u0017K\u0010\u0018^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0001\u0005\u0011A\u0010\u0000E\u0006\u0008\u0015Z\r\u001a\u0002u?\ru?/\u000c\u0016\u0012\u0016\u0002\u0004\u001d\u0007\u0008 \u0010X\u000b\u0007\u0002\u0006\u0011\u0004q\u0011\u0011\u0007\u0001\u001e\u0015K\u0006\u0010G\u000c\u0007\u000e\u0010\u000eA\u001eNT\u001c\u0016\u001c\u0011\u000eP\u0010^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0007\u0012\rA\u0010\u0004@\u0003\u0019\u000e\u0010^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0001\u0010\u0011Z\u001b\u0019^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0008\u0012\u0002O\u000e\u001d\u0011\u0001/\u0004M\r\u0006\u000f\r@\u0003\u0019\u000e;\u000f\u000eB\u000e\u001b\u001d\u0001\u000f\u0006J\u0007\u0018\u000e\u0010\u0018\u000f^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0009\u0012\u0013K\u0003C\u0003\u0004\u000bu\u0005\u0006\u0004\u0013Q\u0007G\u000e\u00186\u001bi\u0010\u001b\u001e\u0014\u000eAG\u000c\u0010\u000e\n\u0009AZ\n\u0011\u0002\u0016]\u0004@\u0016\u0006\u0002\u0001\u000e\u0015^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0000\u000f\u0000Y\u000c=\u0005)\u001c\u0011\u000fX\u000b\u0011\u001cW\u0019>]\u0007\u0018\u000e\u0007\u0009\u0004J\u000c@\u0003\u0019\u000e;\r\u0013K\u0011\u0007\u000e\u0000\u0007X\u000b\u0007\u0002\u0006\u0011\u0004\u0010G\u000c\u0007\u000e\u0010\u000eA\u001eNT\u001c\u0016\u001c\u0011\u000eS\u0012^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0007\u000f\u0004O\u0016\u001b\u0019\u0017^\u0010\u001b\u001b\u0001\u000f\u0015G\u0007\u0007E\u0010\u000f\u0000@\u0011\u0004\n\u0016\u0018\u000fM\u001b\u0008G\u000c\u0007\u000e\u0010\u000eA\u001e\u000fX\u000b\u0011\u001cW\u0019>\\\r\u0018\u0007\u000b\u000b\u0004\\\u001ak\u000f\u0004\u001f\u001d]\u0002K\u000e\u0018\u0018D\u001c\u0013KB\u001a\u0004\u0010]\rG\u0011\u0000\u000e\u0000";
            length = encoded.length();
            chunkLength = 12;
            position = -1;
            key = 38;
        }

        strings = decoded;
        emptyItem = new BaseItem(new Messages(strings[36]), Element3.NO_KEY, new Handler(null), (LayoutBuilder)null);
        titleText = new LayoutBuilder().layoutConstraints(strings[51]);
        width = 32;
        rootGroup = new LayoutBuilder().layoutConstraints(strings[48]).columnConstraints(strings[42]).rowConstraints("").cellConstraints("");
        enabledFlag = new AtomicBoolean(false);
        visibleFlag = new AtomicBoolean(true);
    }

    private static String decode(String chunk, int key) {
        char[] data = chunk.toCharArray();
        int index = 0;

        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 91;
                    break;
                default:
                    mask = 71;
                    break;
            }
            data[index] = (char) (data[index] ^ (key ^ mask));
            index++;
        } while (index < data.length);

        return new String(data).intern();
    }
}
