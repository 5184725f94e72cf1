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
    static Layout rootGroup;
    private static AtomicBoolean enabledFlag;
    private static AtomicBoolean visibleFlag;

    @Override
    public JComponent createComponent(Element3 record2){
        Item3[] uiItems = createItems(record2);
        return ItemComponents.build(uiItems);
    }

    @Override
    public Item3[] createItems(Element3 record2){
        return new Item3[]{
                new Group3((Messages)null, new Item3[]{buildRoot(record2)}),
                new Group3((Messages)null, buildGroupItems(record2)),
                new Group3((Messages)null, new Item3[]{createRowItem(record2)})
        };
    }

    @Override
    public String describe(@NonNull Element3 record2){
        List<String> stringList = new ArrayList<>();
        addLabels(stringList);
        Errors[] errors = Layout.errors();
        stringList.add(strings[15] + record2.getName());
        Item3[] items = createItems(record2);
        int length = items.length;
        int index;

        for (index = 0; index < length; index++){
            Item3 item = items[index];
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
    public Group3 buildRoot(Element3 record2){
        List<Item3> itemList = new ArrayList<>(25);
        Messages groupLabel = new Messages(strings[40]);
        List<Item3> basicItems = buildBasicItems(record2);
        itemList.addAll(basicItems);

        List<Item3> extraItems = buildExtraItems(record2);
        Group3 group = new Group3(groupLabel, extraItems).withState(enabledFlag);

        itemList.add(group);

        Item3[] itemArray = itemList.toArray(new Item3[itemList.size()]);

        Group3 rootGroup = new Group3((Messages)null, 0, PropertyItemFactory.rootGroup, itemArray);
        return rootGroup;
    }

    public List<Item3> buildBasicItems(Element3 element) {
        return buildItemList(element,
                ActionState.HIDDEN, ActionState.HIDDEN,
                ActionState.ENABLED, ActionState.ENABLED, ActionState.ENABLED,
                ActionState.ENABLED, ActionState.HIDDEN, ActionState.ENABLED);
    }

    public List<Item3> buildItemList(
            Element3 element,
            ActionState propagateState, ActionState colorState,
            ActionState drawnState, ActionState drawnInMapState, ActionState drawnIn3DState,
            ActionState localizeState, ActionState transparencyState, ActionState nameState) {
        ColorSet colorSet = new ColorSet(colorState, drawnState, drawnInMapState, drawnIn3DState, localizeState, nameState);
        FlagSet flagSet = new FlagSet(propagateState, transparencyState);

        List<Item3> itemList = new ArrayList<>();
        addColorItems(element, colorSet, itemList);
        addFlagItems(element, flagSet, itemList);
        addNameItem(element, nameState, itemList);

        return itemList;
    }

    private void addFlagItems(Element3 element, FlagSet flagSet, List<Item3> targetList) {
        List<Item3> flagItems = buildFlagItems(element, flagSet);

        LayoutBuilder layoutBuilder = FieldBinder.flags();
        layoutBuilder.setSuffix("");

        Group3 group = new Group3(
                (Messages)null,
                1,
                layoutBuilder,
                flagItems.toArray(new Item3[flagItems.size()])
        );

        targetList.add(group);
    }

    private void addColorItems(Element3 element, ColorSet colorSet, List<Item3> targetList) {
        List<Item3> colorItems = buildColorItems(element, colorSet);

        LayoutBuilder layoutBuilder = FieldBinder.colors();
        layoutBuilder.setSuffix("");

        Group3 group = new Group3(
                (Messages)null,
                1,
                layoutBuilder,
                colorItems.toArray(new Item3[colorItems.size()])
        );

        targetList.add(group);
    }

    private void addNameItem(Element3 element, ActionState nameState, List<Item3> targetList) {
        Errors[] errors = Layout.errors();

        if (nameState == ActionState.HIDDEN) {
            targetList.add(null);
            if (errors == null) return;
        }

        Messages title = Messages.EMPTY;
        Messages tooltip = Messages.EMPTY;

        List<String> choices = ButtonFactory.choices(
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
                ActionState.ENABLED,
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

        LayoutBuilder layoutBuilder = FieldBinder.text();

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

    private List<Item3> buildColorItems(Element3 element, ColorSet colorSet) {
        Errors[] errors = Layout.errors();
        List<Item3> colorItems = new ArrayList<>();

        colorItems.add(createStyleItemDefault(element, DrawFlag.COLOR, colorSet.color));
        colorItems.add(createStyleItemDefault(element, DrawFlag.DRAWN, colorSet.drawn));
        colorItems.add(createStyleItemDefault(element, DrawFlag.DRAWN_IN_MAP, colorSet.drawnInMap));
        colorItems.add(createStyleItemDefault(element, DrawFlag.DRAWN_IN_3D, colorSet.drawnIn3D));

        if (colorSet.localize == ActionState.HIDDEN) {
            colorItems.add(emptyItem);
            if (errors == null) return colorItems;
        }

        Item3 localizeItem = createLocalizeItem(element, colorSet.localize);
        colorItems.add(localizeItem);

        return colorItems;
    }

    private List<Item3> buildFlagItems(Element3 element, FlagSet flagSet) {
        Errors[] errors = Layout.errors();
        List<Item3> flagItems = new ArrayList<>();

        if (flagSet.transparency == ActionState.HIDDEN) {
            flagItems.add(emptyItem);
            if (errors != null) {
                addTransparencyItem(element, flagSet.transparency, flagItems);
            }
        } else {
            addTransparencyItem(element, flagSet.transparency, flagItems);
        }

        if (flagSet.propagate == ActionState.HIDDEN) {
            flagItems.add(emptyItem);
            if (errors == null) return flagItems;
        }

        addPropagateItem(element, flagSet.propagate, flagItems);
        return flagItems;
    }

    private void addTransparencyItem(Element3 element, ActionState transparencyState, List<Item3> targetList) {
        if (((Amount)element).hasTransparency()) {
            Messages tooltip = new Messages(strings[1]);
            ButtonFactory button = new ButtonFactory(
                    tooltip,
                    Messages.EMPTY,
                    (String)null,
                    0,
                    transparencyState,
                    Boolean.FALSE,
                    JCheckBox.class
            );

            ValueItem2 item = new ValueItem2(
                    new Messages(strings[50]),
                    Flag.TRANPARENCY,
                    element,
                    button,
                    (LayoutBuilder)null
            );

            targetList.add(item);
        }
    }

    private void addPropagateItem(Element3 element, ActionState propagateState, List<Item3> targetList) {
        Messages tooltip = new Messages(strings[23]);
        ButtonFactory button = new ButtonFactory(
                tooltip,
                Messages.EMPTY,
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

    private BaseItem createStyleItem(Element3 element, DrawFlag style, ActionState visibility, Messages title, Messages tooltip) {
        BaseItem result = emptyItem;

        if (visibility == ActionState.HIDDEN) {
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

    private BaseItem createStyleItemDefault(Element3 element, DrawFlag style, ActionState visibility) {
        return createStyleItem(element, style, visibility, Messages.EMPTY, Messages.EMPTY);
    }

    protected List<String> getFillChoices() {
        return ButtonFactory.choices(
                strings[47],
                strings[32],
                strings[28]
        );
    }

    protected List<String> getLineChoices() {
        return ButtonFactory.choices(
                strings[41],
                strings[3],
                strings[27]
        );
    }

    protected List<String> getMarkerChoices() {
        return ButtonFactory.choices(
                strings[12],
                strings[45],
                strings[52]
        );
    }

    public BaseItem createLocalizeItem(Element3 element, ActionState localizeState) {
        LocalizeAction localizeAction = new LocalizeAction(this, "");

        List<String> choices = ButtonFactory.choices(
                strings[21],
                strings[19]
        );

        Messages emptyTitle = Messages.EMPTY;
        Messages emptyTooltip = Messages.EMPTY;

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

    public List<Item3> buildExtraItems(Element3 element) {
        return buildEmptyItems(element, ActionState.ENABLED, ActionState.ENABLED, ActionState.ENABLED, ActionState.ENABLED);
    }

    public List<Item3> buildEmptyItems(Element3 element, ActionState firstState, ActionState secondState, ActionState thirdState, ActionState fourthState) {
        return new ArrayList<>();
    }

    @Override
    public List<Item3> buildGroupItems(Element3 element) {
        ArrayList<Item3> childItems = new ArrayList<>();
        collectItems(childItems, element);

        List<Item3> resultList = new ArrayList<>();

        Group3 group = new Group3(
                new Messages(strings[17]),
                0,
                childItems.toArray(new Item3[0])
        );

        resultList.add(group.withState(visibleFlag));
        return resultList;
    }

    public boolean collectItems(List<Item3> targetList, Element3 element) {
        Selector selector = Selector.instance();
        if (!selector.isActive()) return false;

        Consumer<Event3> itemAdder = (event) -> addMatchItem((EventKind)event, element, targetList);

        if (selector.count() > 1) {
            Log.logger.debug(strings[14] + element.get(Property.NAME));
        }

        return selector.select(itemAdder, element);
    }

    private boolean addMatchItem(EventKind event, Element3 element, List<Item3> targetList) {
        Match match = Selector.match(event, element);
        boolean result = false;

        if (match != null && match.kind != null) {
            Kind kind = match.kind;
            BaseItem item = new BaseItem(kind.label(), kind, element, FieldBinder.text());
            targetList.add(item);

            Log.logger.debug(strings[4] + kind.name());
            result = true;
        }

        return result;
    }

    @Override
    public Item3 createRowItem(Element3 element) {
        return createDetailRow(element, ActionState.READ_ONLY, ActionState.ENABLED, ActionState.READ_ONLY);
    }

    public Item3 createDetailRow(Element3 element,
                                 ActionState creatorState,
                                 ActionState removeState,
                                 ActionState dateState) {
        LayoutBuilder layoutBuilder = new LayoutBuilder(
                strings[33],
                strings[31],
                strings[30]
        );

        LayoutBuilder textLayoutBuilder = FieldBinder.text();

        LayoutBuilder propertyLayout = new LayoutBuilder(strings[26], strings[18], "");
        propertyLayout.setSuffix(strings[24]);

        List<String> exportChoices = ButtonFactory.choices(
                strings[39],
                strings[25]
        );

        RemoveAction removeAction = new RemoveAction(this, "", element);

        TextSpec creatorSpec = new TextSpec(
                Messages.EMPTY,
                Messages.EMPTY,
                creatorState,
                JTextField.class
        );

        ButtonFactory removeButton = new ButtonFactory(
                Messages.EMPTY,
                Messages.EMPTY,
                exportChoices,
                32,
                removeState,
                Boolean.FALSE,
                JButton.class
        );

        TextSpec dateSpec = new TextSpec(
                Messages.EMPTY,
                Messages.EMPTY,
                dateState,
                JTextField.class
        );

        ButtonFactory actionButton = new ButtonFactory(
                new Messages(strings[29]),
                Messages.EMPTY,
                null,
                32,
                ActionState.ENABLED,
                Boolean.TRUE,
                JButton.class,
                null,
                null,
                removeAction
        );

        boolean isDebugEnabled = DebugFlags.isEnabled();

        Group3 group = new Group3(
                Messages.EMPTY,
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
        String encoded = "";
        int length = encoded.length();
        int chunkLength = 3;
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
            encoded = "";
            length = encoded.length();
            chunkLength = '\n';
            position = -1;
            key = 38;
        }

        strings = decoded;
        emptyItem = new BaseItem(new Messages(strings[36]), Element3.NO_KEY, new Handler(null), (LayoutBuilder)null);
        titleText = new LayoutBuilder().setTitle(strings[51]);
        width = 32;
        rootGroup = new LayoutBuilder().setTitle(strings[48]).setSubtitle(strings[42]).setPrefix("").setSuffix("");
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
