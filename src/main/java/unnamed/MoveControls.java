package unnamed;

import annotations.NonNull;

import e.ColorFill;
import e.Image2;
import e.ImageLoader;
import e.Mode;
import e.ToggleButton;
import e.ToolButton;
import e.Widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/*
 * Controls to move the camera of the scene
 */
public class MoveControls extends Widget {

    private float scale = 0f;

    MoveControls(CaptureDevice captureDevice) {
        super(captureDevice);
        activeColor = COLOR_ACTIVE;
        hoverColor = COLOR_HOVER;
        inactiveColor = COLOR_INACTIVE;
    }

    MoveControls(MoveControls controller) {
        super(controller.captureDevice);
        activeColor = controller.activeColor;
        hoverColor = controller.hoverColor;
        inactiveColor = controller.inactiveColor;
        index = controller.index;
    }

    @Override
    protected boolean c() {
        return false;
    }

    @Override
    protected int d() {
        return EventType.EVT_TYPE_MOUSE_PRESSED.a(EventType.EVT_TYPE_MOUSE_RELEASED);
    }

    @Override
    public int e() {
        return super.e();
    }

    private Integer maxIndex() {
        return CollectionUtil.a(children, Mode::f, 0);
    }

    @Override
    public RoundRectangle2D a(Dimension rect) {
        int height = e();
        int initX = f();
        int initY = maxIndex() + 1;

        int y = (int)(scale * (rect.height - height) / 2);
        return new RoundRectangle2D.Double(initY, y, initX, height, 10.0, 10.0);
    }

    /**
     * Render a sequentially ordered group of button to move viewer or camera
     * @param model the model
     * @param controlMode the latter sequence of button to display
     * @return a sequentially ordered group of button to move viewer or camera
     */
    private static MoveControls createGroup(MoveControls model, ControlMode controlMode) {
        MoveControls controlBar = new MoveControls(model);
        controlBar.q(false);
        buttonsFor(model.o(), controlMode).forEach(controlBar::a);
        return controlBar;
    }

    /**
     * Render a sequentially ordered group of button to move viewer or camera
     * @param captureDevice the device on which buttons act
     * @param controlMode the latter sequence of button to display
     * @return a sequentially ordered group of button to move viewer or camera
     */
    private static List<ToolButton> buttonsFor(CaptureDevice captureDevice, ControlMode controlMode) {
        List<ToolButton> buttonList = new ArrayList<>();
        switch (controlMode) {
            case MOVE_LEGACY:
                buttonList.add(moveButton(captureDevice, MoveDirection.MOVE_RIGHT, strings[25]));
                buttonList.add(moveButton(captureDevice, MoveDirection.MOVE_LEFT, strings[23]));
                buttonList.add(moveButton(captureDevice, MoveDirection.MOVE_UP, strings[16]));
                buttonList.add(moveButton(captureDevice, MoveDirection.MOVE_DOWN, strings[55]));
            case ZOOM:
                buttonList.add(moveButton(captureDevice, MoveDirection.MOVE_FORWARD, strings[12]));
                buttonList.add(moveButton(captureDevice, MoveDirection.MOVE_BACKWARD, strings[18]));
                break;
            case MOVE_AROUND:
                buttonList.add(directionButton(captureDevice, Face.FRONT, strings[43]));
                buttonList.add(directionButton(captureDevice, Face.RIGHT, strings[57]));
                buttonList.add(directionButton(captureDevice, Face.BACK, strings[2]));
                buttonList.add(directionButton(captureDevice, Face.LEFT, strings[44]));
                buttonList.add(directionButton(captureDevice, Face.UP, strings[17]));
                buttonList.add(directionButton(captureDevice, Face.DOWN, strings[51]));
                buttonList.add(directionButton(captureDevice, Face.LEFT_45, strings[42]));
                buttonList.add(directionButton(captureDevice, Face.RIGHT_45, strings[59]));
                break;
        }
        return buttonList;
    }

    /**
     * Create a ToolButton which face a specific Face of the camera
     * @param captureDevice the camera to move
     * @param facedFace the face in which the camera should point
     * @param iconFile filename of the icon to display on the button
     * @return a new button linked to the captureDevice which focus on the chosen face
     */
    private static ToolButton directionButton(CaptureDevice captureDevice, Face facedFace, String iconFile) {
        Image2 icon = ImageLoader.a(iconDir.resolve(iconFile), BUTTON_SIZE, captureDevice);
        ToolButton button = new ToolButton(icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[10].concat(facedFace.name())),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        button.b(l -> captureDevice.a(facedFace));
        return button;
    }

    /**
     * Create a ToolButton which can move the camera
     * @param captureDevice the camera to move
     * @param direction the direction in which the camera should move
     * @param iconFile filename of the icon to display on the button
     * @return a new button linked to the captureDevice which when pressed, will move the camera in a determined direction
     */
    private static ToolButton moveButton(CaptureDevice captureDevice, MoveDirection direction, String iconFile) {
        Image2 icon = ImageLoader.a(iconDir.resolve(iconFile), BUTTON_SIZE, captureDevice);
        ToolButton button = new ToolButton(icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[19].concat(direction.name())),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        button.b(l -> direction.a(captureDevice));
        return button;
    }

    /**
     * Create the minimized view that contains the togglable buttons
     * @param captureDevice the device on which the controller should act
     * @param buttonList buttons to add on the scene
     * @return MoveControls which contains the onscreen buttons linked to the camera from viewer
     */
    public static MoveControls create(@NonNull CaptureDevice captureDevice, List<ControlMode> buttonList) {
        MoveControls controlBar = new MoveControls(captureDevice);
        controlBar.scale = 1f;
        addModes(controlBar, buttonList);
        return controlBar;
    }

    /**
     * Render Modes from the buttonsList submitted
     * @param buttonList list of buttons to add on the scene
     * @param controlBar existing controller to add buttons
     */
    private static void addModes(MoveControls controlBar, List<ControlMode> buttonList) {
        if((controlBar != null) && (buttonList != null) ) {
            for (ControlMode m : buttonList) {
                switch (m) {
                    case MOVE_AROUND:
                        addMoveAroundButton(controlBar);
                        break;
                    case MOVE_LEGACY:
                        addMoveLegacyButton(controlBar);
                        break;
                    case PROJECTION_CAMERA:
                        addProjectionButton(controlBar);
                        break;
                    case RESET_VIEW:
                        addResetButton(controlBar);
                        break;
                    case DISPLAY_POINT_CLOUD:
                        addViewModeButton(controlBar);
                        break;
                    case HUMAN_HEIGHT:
                        addEditButton(controlBar);
                        break;
                    case DISPLAY_STATIONS:
                        addItemModeButton(controlBar);
                        break;

                    case SEPARATOR:
                        addBackground((Widget) controlBar);
                        break;

                    case ZOOM:
                        addZoom(controlBar);
                        break;

                    case LOCALIZE_ON_2D:
                        addSeparatorButton(controlBar);
                        break;

                    case SCREENSHOT:
                        addLocalizeButton(controlBar);
                        break;

                    case SWITCH_STATIONS:
                        addCameraButtons(controlBar);
                        break;

                    case DISPLAY_AUTOLOAD:
                        addAutoloadButton(controlBar);
                        break;

                    case FOREIGN_STATIONS:
                        if (AppContext3.r())
                            addToggleButton(controlBar);
                        break;

                    case FLY_WALK:
                        addSelectionButton(controlBar);
                        break;

                }
            }
        }
    }

    /**
     * Render icons and modes to zoom in the scene
     * @param controlBar existing controller to add buttons
     */
    private static void addZoom(MoveControls controlBar) {
        buttonsFor(controlBar.o(), ControlMode.ZOOM).forEach(controlBar::a);
    }

    /**
     * Render two camera buttons acting on the capture device
     * @param controller existing controller to add buttons
     */
    private static void addCameraButtons(@NonNull MoveControls controller) {
        addButton(controller, strings[11], strings[4], strings[60], (c) -> {
            CaptureDevice captureDevice = controller.o();
            if (captureDevice != null) {
                captureDevice.cT();
            }
        });
        addButton(controller, strings[54], strings[37], strings[24], (c) -> {
            CaptureDevice captureDevice = controller.o();
            if (captureDevice != null) {
                captureDevice.cU();
            }
        });
    }

    /**
     * Render the button handing the capture device to the scene
     * @param controller existing controller to add buttons
     */
    private static void addLocalizeButton(MoveControls controller) {
        addButton(controller, strings[14], strings[26], strings[29], (c) -> Scene.a2().d(controller.o()));
    }

    /**
     * Render the button handing the image of the capture device to the scene
     * @param controlBar existing controller to add buttons
     */
    private static void addSeparatorButton(MoveControls controlBar) {
        addButton(controlBar, strings[21],
                strings[3], strings[28],
                l -> {
                    CaptureDevice captureDevice = controlBar.o();
                    ImageReader2 imageReader = captureDevice != null ? captureDevice.dl() : null;
                    if (imageReader != null) {
                        Scene.a2().a(imageReader, true, true);
                    }
                });
    }

    /**
     * Add a button on the controls, creating them for the device when none are given
     * @param modelController existing controller to add the button on, may be null
     * @param captureDevice device on which new controls act
     * @param nameKey name key to display on hover
     * @param normalIcon standard icon of the button
     * @param hoverIcon icon displayed when hovered
     * @param handler action operated when clicked
     * @return MoveControls holding the new button
     */
    public static MoveControls addButton(MoveControls modelController, CaptureDevice captureDevice, String nameKey, String normalIcon, String hoverIcon, Consumer<MeasureLabel> handler) {
        MoveControls controller = modelController;
        if (controller == null) {
            controller = create(captureDevice, null);
        }
        addButton(controller, nameKey, normalIcon, hoverIcon, handler);
        return controller;
    }

    /**
     * Render the button resetting the view
     * @param controlBar existing controller to add buttons
     */
    private static void addResetButton(MoveControls controlBar) {
        Image2 iconPressed = ImageLoader.a(iconDir.resolve(strings[50]), BUTTON_SIZE, controlBar);
        Image2 iconHover = ImageLoader.a(iconDir.resolve(strings[52]), BUTTON_SIZE, controlBar);
        ToolButton resetButton = new ToolButton(iconPressed, iconHover, Color.DARK_GRAY,
            new Messages(strings[9]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);

        resetButton.b(l ->
                controlBar.o().b1());
        controlBar.a(resetButton);
    }

    /**
     * Add an icon on the move controls
     * @param controlBar existing controller to add buttons
     * @param messageKey name key to display on hover
     * @param normalIcon standard icon of the button
     * @param hoverIcon icon displayed when hovered
     * @param handler action operated when clicked
     */
    public static void addButton(MoveControls controlBar, String messageKey,
                                 String normalIcon, String hoverIcon, Consumer<MeasureLabel> handler) {
        Image2 iconPressed = ImageLoader.a(iconDir.resolve(normalIcon), BUTTON_SIZE, controlBar);
        Image2 iconHover = ImageLoader.a(iconDir.resolve(hoverIcon), BUTTON_SIZE, controlBar);
        ToolButton button = new ToolButton(iconPressed, iconHover, Color.DARK_GRAY, new Messages(messageKey),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        button.b(handler);
        controlBar.a(button);
    }

    /**
     * Create background style for widget
     * @param widget widget to add background on
     */
    private static void addBackground(Widget widget) {
        ColorFill background = new ColorFill();
        ImageLoader.a(background, Color.BLACK);
        widget.a(background);
    }

    /**
     * Render projection buttons, to toggle between perspective and orthographic projection
     * @param controlBar existing controller to add buttons
     */
    private static void addProjectionButton(MoveControls controlBar) {
        ToolButton button = new ToolButton(BUTTON_SIZE, new Messages(strings[1]));
        BooleanSupplier isPerspectiveActive =
                () -> controlBar.o().b0() == Projection.PERSPECTIVE;
        Image2 iconActive = ImageLoader.a(iconDir.resolve(strings[20]), BUTTON_SIZE, controlBar);
        Image2 iconInactive = ImageLoader.a(iconDir.resolve(strings[62]), BUTTON_SIZE, controlBar);
        bindToggle(button, iconActive, iconInactive, isPerspectiveActive);
        button.b(e -> {
            CaptureDevice captureDevice = controlBar.o();
            if (captureDevice.b0() == Projection.PERSPECTIVE) {
                captureDevice.a(Projection.ORTHOGRAPHIC);
            } else {
                captureDevice.a(Projection.PERSPECTIVE);
            }
        });

        controlBar.a(button);
    }

    /**
     * Render autoload buttons only if the autoload import feature is enabled
     * @param controlBar existing controller to add buttons
     */
    private static void addAutoloadButton(MoveControls controlBar) {
        if (!Feature.ImportAutoload.d())
            return;

        // hide/show autoload elements button
        Image2 drawSiblings = ImageLoader.a(iconDir.resolve(strings[30]), BUTTON_SIZE, controlBar);
        ToolButton button = new ToolButton(drawSiblings, drawSiblings, Color.DARK_GRAY, new Messages(strings[46]),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);

        BaseDirectory baseDirectory = AppContext3.q().z();
        if (baseDirectory != null){
            AppState2 autoloadElement = baseDirectory.U().a(ElementType.AutoloadFiles);
            CaptureDevice captureDevice = controlBar.o();
            if (autoloadElement != null && autoloadElement.ak()) {
                button.a(new Messages(strings[34]));
                Image2 drawSiblingsActive = ImageLoader.a(iconDir.resolve(strings[53]), BUTTON_SIZE, controlBar);
                if (captureDevice instanceof PerspectiveView) {
                    bindToggle(button, drawSiblingsActive, drawSiblings, autoloadElement::df);
                    button.b(e -> autoloadElement.b(DrawFlag.DRAWN_IN_3D, !autoloadElement.d(captureDevice), true));
                } else if (captureDevice instanceof ProjectItem) {
                    bindToggle(button, drawSiblingsActive, drawSiblings, autoloadElement::dg);
                    button.b(e -> autoloadElement.b(DrawFlag.DRAWN_IN_MAP, !autoloadElement.d(captureDevice), true));
                }
            }
        }
        controlBar.a(button);
    }

    /**
     * Render a toggle button bound to the state of the scene
     * @param controlBar existing controller to add buttons
     */
    private static void addToggleButton(MoveControls controlBar) {
        Image2 alwaysTrueIcon = ImageLoader.a(iconDir.resolve(strings[5]), BUTTON_SIZE, controlBar);
        Image2 alwaysFalseIcon = ImageLoader.a(iconDir.resolve(strings[31]), BUTTON_SIZE, controlBar);
        ToolButton alwaysTrueButton = new ToolButton(alwaysTrueIcon, alwaysFalseIcon, Color.DARK_GRAY,
                new Messages(strings[41]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        alwaysTrueButton.b(x -> Scene.a2().a(!Scene.a2().aE(), true));
        BooleanSupplier isAlwaysTrue = () -> Scene.a2().aE();
        bindToggle(alwaysTrueButton, alwaysTrueIcon, alwaysFalseIcon, isAlwaysTrue);
        controlBar.a(alwaysTrueButton);
    }

    /**
     * Render the item mode toggle button
     * @param controlBar existing controller to add buttons
     */
    private static void addItemModeButton(MoveControls controlBar) {
        Image2 alwaysTrueIcon = ImageLoader.a(iconDir.resolve(strings[36]), BUTTON_SIZE, controlBar);
        ToolButton alwaysTrueButton = new ToolButton(alwaysTrueIcon, alwaysTrueIcon, Color.DARK_GRAY.brighter(),
                new Messages(strings[45]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        alwaysTrueButton.b(x -> {
            CaptureDevice captureDevice = controlBar.o();
            captureDevice.b(!captureDevice.cH(), true);
        });
        BooleanSupplier isAlwaysTrue = controlBar.o()::cH;
        Image2 alwaysFalseIcon = ImageLoader.a(iconDir.resolve(strings[35]), BUTTON_SIZE, controlBar);
        bindToggle(alwaysTrueButton, alwaysTrueIcon, alwaysFalseIcon, isAlwaysTrue);
        controlBar.a(alwaysTrueButton);
    }

    /**
     * Render the toggle 3D view button
     * @param controlBar existing controller to add buttons
     */
    private static void addViewModeButton(MoveControls controlBar) {
        Scene scene = Scene.a2();
        if (scene == null) {
            Log.logger.error(strings[27]);
            return;
        }
        ToolButton view3dButton = new ToolButton(BUTTON_SIZE, new Messages(strings[58]));
        view3dButton.b(x -> scene.a(!controlBar.o().co(), ViewMode2.VIEW3D));
        Image2 iconActive = ImageLoader.a(iconDir.resolve(strings[33]), BUTTON_SIZE, controlBar);
        Image2 iconInactive = ImageLoader.a(iconDir.resolve(strings[13]), BUTTON_SIZE, controlBar);
        bindToggle(view3dButton, iconInactive, iconActive, controlBar.o()::co);
        controlBar.a(view3dButton);
    }

    /**
     * Render the selection toggle button on a 3D view
     * @param controlBar existing controller to add buttons
     */
    private static void addSelectionButton(MoveControls controlBar) {
        if (!(controlBar.o() instanceof PerspectiveView)) {
            Log.logger.error(strings[22]);
            return;
        }

        final PerspectiveView view = (PerspectiveView) controlBar.o();
        ToolButton selectionButton = new ToolButton(BUTTON_SIZE, new Messages(strings[56]));
        Image2 setSelectionActiveIcon = ImageLoader.a(iconDir.resolve(strings[8]), BUTTON_SIZE, controlBar);
        BooleanSupplier isInSelectionMode = view::dG;
        Image2 setSelectionInactiveIcon = ImageLoader.a(iconDir.resolve(strings[0]), BUTTON_SIZE, controlBar);
        bindToggle(selectionButton ,setSelectionInactiveIcon ,setSelectionActiveIcon ,isInSelectionMode);
        selectionButton.b(l -> view.dH());
        controlBar.a(selectionButton);
    }

    /**
     * Render the edit toggle button on a 3D view
     * @param controlBar existing controller to add buttons
     */
    private static void addEditButton(MoveControls controlBar) {
        if (!(controlBar.o() instanceof PerspectiveView)) {
            Log.logger.error(strings[49]);
            return;
        }

        final PerspectiveView view = (PerspectiveView) controlBar.o();
        Image2 editIcon = ImageLoader.a(iconDir.resolve(strings[38]), BUTTON_SIZE, controlBar);
        ToolButton editButton = new ToolButton(editIcon, editIcon, Color.DARK_GRAY.brighter(),
                new Messages(strings[39]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        editButton.b(l -> view.dL());
        controlBar.a(editButton);
    }

    /**
     * Bind state of button from a common BooleanSupplier
     * @param button button to bind to the supplier
     * @param iconC icon when the action is enabled
     * @param iconD icon when the action is disabled
     * @param enabledSupplier state of the button
     */
    private static void bindToggle(@NonNull ToolButton button, @NonNull Paint iconC, @NonNull Paint iconD, @NonNull BooleanSupplier enabledSupplier) {
        ImageLoader.b(button, ImageLoader.a(iconC, iconD, enabledSupplier));
        ImageLoader.c(button, ImageLoader.a(iconD, iconC, enabledSupplier));
    }

    /**
     * Render a sequentially ordered group of button to move the camera
     * @param controller the controller to add button on
     */
    private static void addMoveAroundButton(MoveControls controller) {
        MoveControls moveAroundGroup = createGroup(controller, ControlMode.MOVE_AROUND);
        controller.a((Mode) moveAroundGroup);

        Image2 iconPressed = ImageLoader.a(iconDir.resolve(strings[7]), BUTTON_SIZE, controller);
        Image2 iconHovered = ImageLoader.a(iconDir.resolve(strings[61]), BUTTON_SIZE, controller);
        ToggleButton moveAroundButton = new ToggleButton(iconPressed, iconPressed , iconHovered, Color.DARK_GRAY.brighter(),
                new Messages(strings[32]),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        moveAroundButton.b(l -> {
            boolean selected = moveAroundGroup.a();
            moveAroundGroup.q(!selected);
        });
        controller.a((Mode) moveAroundButton);
    }

    /**
     * Render a sequentially ordered group of button to move the scene
     * @param controller the controller to add button on
     */
    private static void addMoveLegacyButton(MoveControls controller) {
        MoveControls moveLegacyGroup = createGroup(controller, ControlMode.MOVE_LEGACY);
        controller.a((Mode) moveLegacyGroup);

        Image2 iconNormal = ImageLoader.a(iconDir.resolve(strings[15]), BUTTON_SIZE, controller);
        Image2 iconClicked = ImageLoader.a(iconDir.resolve(strings[48]), BUTTON_SIZE, controller);
        ToggleButton moveLegacyButton = new ToggleButton(iconNormal, iconNormal , iconClicked, Color.DARK_GRAY.brighter(),
                new Messages(strings[40]),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        moveLegacyButton.b(l -> {
            boolean selected = moveLegacyGroup.a();
            moveLegacyGroup.q(!selected);
        });
        controller.a((Mode) moveLegacyButton);
    }

    private static final String[] strings;
    static {
        // texts are stored encoded in length-prefixed chunks, in two parts with their own key
        String[] decoded = new String[63];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\t';
        int offset = -1;
        int key = 10;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chunk = encoded.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 7;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 64;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                chunk[index] = (char) (chunk[index] ^ (key ^ mask));
                index++;
            } while (index < chunk.length);
            decoded[count++] = new String(chunk).intern();
            offset += chunkLength;
            if (offset < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = ""
                    .length();
            chunkLength = '\u0016';
            offset = -1;
            key = 72;
            secondPart = true;
        }
        strings = decoded;
    }

    private static final int       BUTTON_SIZE  = 30;
    private static final Path      iconDir      = Paths.get(strings[47], strings[6]);
    private static final Paint     COLOR_ACTIVE = new Color(160, 160, 160, 250);
    private static final Paint     COLOR_INACTIVE = new Color(160, 160, 160, 150);
    private static final Paint     COLOR_HOVER = new Color(180, 180, 180, 250);
}
