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
        spacing = controller.spacing;
    }

    @Override
    protected boolean isVertical() {
        return false;
    }

    @Override
    protected int getEventMask() {
        return EventType.EVT_TYPE_MOUSE_PRESSED.with(EventType.EVT_TYPE_MOUSE_RELEASED);
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    private Integer maxChildWidth() {
        return children.stream().mapToInt(Mode::getWidth).max().orElse(0);
    }

    @Override
    public RoundRectangle2D getShape(Dimension rect) {
        int height = getHeight();
        int width = getWidth();
        int x = maxChildWidth() + 1;

        int y = (int)(scale * (rect.height - height) / 2);
        return new RoundRectangle2D.Double(x, y, width, height, 10.0, 10.0);
    }

    /**
     * Render a sequentially ordered group of button to move viewer or camera
     * @param model the model
     * @param controlMode the latter sequence of button to display
     * @return a sequentially ordered group of button to move viewer or camera
     */
    private static MoveControls createGroup(MoveControls model, ControlMode controlMode) {
        MoveControls controlBar = new MoveControls(model);
        controlBar.setShown(false);
        buttonsFor(model.getCaptureDevice(), controlMode).forEach(controlBar::addButton);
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
        Image2 icon = ImageLoader.loadIcon(iconDir.resolve(iconFile), BUTTON_SIZE, captureDevice);
        ToolButton button = new ToolButton(icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[10].concat(facedFace.name())),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        button.setAction(l -> captureDevice.getCamera().face(facedFace));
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
        Image2 icon = ImageLoader.loadIcon(iconDir.resolve(iconFile), BUTTON_SIZE, captureDevice);
        ToolButton button = new ToolButton(icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[19].concat(direction.name())),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        button.setAction(l -> direction.move(captureDevice));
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
                        if (AppContext3.hasMultipleSites())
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
        buttonsFor(controlBar.getCaptureDevice(), ControlMode.ZOOM).forEach(controlBar::addButton);
    }

    /**
     * Render two camera buttons acting on the capture device
     * @param controller existing controller to add buttons
     */
    private static void addCameraButtons(@NonNull MoveControls controller) {
        addButton(controller, strings[11], strings[4], strings[60], (c) -> {
            CaptureDevice captureDevice = controller.getCaptureDevice();
            if (captureDevice != null) {
                captureDevice.goPrevious();
            }
        });
        addButton(controller, strings[54], strings[37], strings[24], (c) -> {
            CaptureDevice captureDevice = controller.getCaptureDevice();
            if (captureDevice != null) {
                captureDevice.goNext();
            }
        });
    }

    /**
     * Render the button handing the capture device to the scene
     * @param controller existing controller to add buttons
     */
    private static void addLocalizeButton(MoveControls controller) {
        addButton(controller, strings[14], strings[26], strings[29], (c) -> new ImageEditDialog(AppContext2.getInstance().getFrame(), controller.getCaptureDevice(),
                AppContext2.getInstance()).setVisible(true));
    }

    /**
     * Render the button handing the image of the capture device to the scene
     * @param controlBar existing controller to add buttons
     */
    private static void addSeparatorButton(MoveControls controlBar) {
        addButton(controlBar, strings[21],
                strings[3], strings[28],
                l -> {
                    CaptureDevice captureDevice = controlBar.getCaptureDevice();
                    ImageReader2 imageReader = captureDevice != null ? captureDevice.getImageReader() : null;
                    if (imageReader != null) {
                        AppContext2.getInstance().showImage(imageReader, true, true);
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
        Image2 iconPressed = ImageLoader.loadIcon(iconDir.resolve(strings[50]), BUTTON_SIZE, controlBar);
        Image2 iconHover = ImageLoader.loadIcon(iconDir.resolve(strings[52]), BUTTON_SIZE, controlBar);
        ToolButton resetButton = new ToolButton(iconPressed, iconHover, Color.DARK_GRAY,
            new Messages(strings[9]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);

        resetButton.setAction(l ->
                controlBar.getCaptureDevice().resetView());
        controlBar.addButton(resetButton);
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
        Image2 iconPressed = ImageLoader.loadIcon(iconDir.resolve(normalIcon), BUTTON_SIZE, controlBar);
        Image2 iconHover = ImageLoader.loadIcon(iconDir.resolve(hoverIcon), BUTTON_SIZE, controlBar);
        ToolButton button = new ToolButton(iconPressed, iconHover, Color.DARK_GRAY, new Messages(messageKey),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        button.setAction(handler);
        controlBar.addButton(button);
    }

    /**
     * Create background style for widget
     * @param widget widget to add background on
     */
    private static void addBackground(Widget widget) {
        ColorFill background = new ColorFill();
        ImageLoader.setColor(background, Color.BLACK);
        widget.setBackground(background);
    }

    /**
     * Render projection buttons, to toggle between perspective and orthographic projection
     * @param controlBar existing controller to add buttons
     */
    private static void addProjectionButton(MoveControls controlBar) {
        ToolButton button = new ToolButton(BUTTON_SIZE, new Messages(strings[1]));
        BooleanSupplier isPerspectiveActive =
                () -> controlBar.getCaptureDevice().getRenderer().getProjection() == ViewProjection.PERSPECTIVE;
        Image2 iconActive = ImageLoader.loadIcon(iconDir.resolve(strings[20]), BUTTON_SIZE, controlBar);
        Image2 iconInactive = ImageLoader.loadIcon(iconDir.resolve(strings[62]), BUTTON_SIZE, controlBar);
        bindToggle(button, iconActive, iconInactive, isPerspectiveActive);
        button.setAction(e -> {
            CaptureDevice captureDevice = controlBar.getCaptureDevice();
            if (captureDevice.getRenderer().getProjection() == ViewProjection.PERSPECTIVE) {
                captureDevice.getRenderer().setProjection(ViewProjection.ORTHOGRAPHIC);
            } else {
                captureDevice.getRenderer().setProjection(ViewProjection.PERSPECTIVE);
            }
        });

        controlBar.addButton(button);
    }

    /**
     * Render autoload buttons only if the autoload import feature is enabled
     * @param controlBar existing controller to add buttons
     */
    private static void addAutoloadButton(MoveControls controlBar) {
        if (!ExportFormat2.ImportAutoload.isEnabled())
            return;

        // hide/show autoload elements button
        Image2 drawSiblings = ImageLoader.loadIcon(iconDir.resolve(strings[30]), BUTTON_SIZE, controlBar);
        ToolButton button = new ToolButton(drawSiblings, drawSiblings, Color.DARK_GRAY, new Messages(strings[46]),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);

        BaseDirectory baseDirectory = AppContext3.getInstance().getCurrentSite();
        if (baseDirectory != null && baseDirectory.getFactory() != null){
            AppState2 autoloadElement = baseDirectory.getFactory().getGroup(ElementType.AutoloadFiles);
            CaptureDevice captureDevice = controlBar.getCaptureDevice();
            if (autoloadElement != null && autoloadElement.size() > 0) {
                button.setTooltip(new Messages(strings[34]));
                Image2 drawSiblingsActive = ImageLoader.loadIcon(iconDir.resolve(strings[53]), BUTTON_SIZE, controlBar);
                if (captureDevice instanceof PerspectiveView) {
                    bindToggle(button, drawSiblingsActive, drawSiblings, () -> !Boolean.FALSE.equals(autoloadElement.get(DrawFlag.DRAWN_IN_3D.name())));
                    button.setAction(e -> autoloadElement.setProperty(DrawFlag.DRAWN_IN_3D.name(), Boolean.FALSE.equals(autoloadElement.get(DrawFlag.DRAWN_IN_3D.name())), true));
                } else if (captureDevice instanceof ProjectItem) {
                    bindToggle(button, drawSiblingsActive, drawSiblings, () -> !Boolean.FALSE.equals(autoloadElement.get(DrawFlag.DRAWN_IN_MAP.name())));
                    button.setAction(e -> autoloadElement.setProperty(DrawFlag.DRAWN_IN_MAP.name(), Boolean.FALSE.equals(autoloadElement.get(DrawFlag.DRAWN_IN_MAP.name())), true));
                }
            }
        }
        controlBar.addButton(button);
    }

    /**
     * Render a toggle button bound to the state of the scene
     * @param controlBar existing controller to add buttons
     */
    private static void addToggleButton(MoveControls controlBar) {
        Image2 alwaysTrueIcon = ImageLoader.loadIcon(iconDir.resolve(strings[5]), BUTTON_SIZE, controlBar);
        Image2 alwaysFalseIcon = ImageLoader.loadIcon(iconDir.resolve(strings[31]), BUTTON_SIZE, controlBar);
        ToolButton alwaysTrueButton = new ToolButton(alwaysTrueIcon, alwaysFalseIcon, Color.DARK_GRAY,
                new Messages(strings[41]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        CaptureDevice device = controlBar.getCaptureDevice();
        alwaysTrueButton.setAction(x -> device.setShown(ControlMode.FOREIGN_STATIONS, !device.isShown(ControlMode.FOREIGN_STATIONS)));
        BooleanSupplier isAlwaysTrue = () -> device.isShown(ControlMode.FOREIGN_STATIONS);
        bindToggle(alwaysTrueButton, alwaysTrueIcon, alwaysFalseIcon, isAlwaysTrue);
        controlBar.addButton(alwaysTrueButton);
    }

    /**
     * Render the item mode toggle button
     * @param controlBar existing controller to add buttons
     */
    private static void addItemModeButton(MoveControls controlBar) {
        Image2 alwaysTrueIcon = ImageLoader.loadIcon(iconDir.resolve(strings[36]), BUTTON_SIZE, controlBar);
        ToolButton alwaysTrueButton = new ToolButton(alwaysTrueIcon, alwaysTrueIcon, Color.DARK_GRAY.brighter(),
                new Messages(strings[45]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        alwaysTrueButton.setAction(x -> {
            CaptureDevice captureDevice = controlBar.getCaptureDevice();
            captureDevice.setShown(ControlMode.DISPLAY_STATIONS, !captureDevice.isShown(ControlMode.DISPLAY_STATIONS));
        });
        BooleanSupplier isAlwaysTrue = () -> controlBar.getCaptureDevice().isShown(ControlMode.DISPLAY_STATIONS);
        Image2 alwaysFalseIcon = ImageLoader.loadIcon(iconDir.resolve(strings[35]), BUTTON_SIZE, controlBar);
        bindToggle(alwaysTrueButton, alwaysTrueIcon, alwaysFalseIcon, isAlwaysTrue);
        controlBar.addButton(alwaysTrueButton);
    }

    /**
     * Render the toggle 3D view button
     * @param controlBar existing controller to add buttons
     */
    private static void addViewModeButton(MoveControls controlBar) {
        Scene scene = Scene.getInstance();
        if (scene == null) {
            Log.logger.error(strings[27]);
            return;
        }
        ToolButton view3dButton = new ToolButton(BUTTON_SIZE, new Messages(strings[58]));
        view3dButton.setAction(x -> controlBar.getCaptureDevice().setShown(ControlMode.DISPLAY_POINT_CLOUD,
                !controlBar.getCaptureDevice().isShown(ControlMode.DISPLAY_POINT_CLOUD)));
        Image2 iconActive = ImageLoader.loadIcon(iconDir.resolve(strings[33]), BUTTON_SIZE, controlBar);
        Image2 iconInactive = ImageLoader.loadIcon(iconDir.resolve(strings[13]), BUTTON_SIZE, controlBar);
        bindToggle(view3dButton, iconInactive, iconActive, () -> controlBar.getCaptureDevice().isShown(ControlMode.DISPLAY_POINT_CLOUD));
        controlBar.addButton(view3dButton);
    }

    /**
     * Render the selection toggle button on a 3D view
     * @param controlBar existing controller to add buttons
     */
    private static void addSelectionButton(MoveControls controlBar) {
        if (!(controlBar.getCaptureDevice() instanceof PerspectiveView)) {
            Log.logger.error(strings[22]);
            return;
        }

        final PerspectiveView view = (PerspectiveView) controlBar.getCaptureDevice();
        ToolButton selectionButton = new ToolButton(BUTTON_SIZE, new Messages(strings[56]));
        Image2 setSelectionActiveIcon = ImageLoader.loadIcon(iconDir.resolve(strings[8]), BUTTON_SIZE, controlBar);
        BooleanSupplier isInSelectionMode = view::isSelectionEnabled;
        Image2 setSelectionInactiveIcon = ImageLoader.loadIcon(iconDir.resolve(strings[0]), BUTTON_SIZE, controlBar);
        bindToggle(selectionButton ,setSelectionInactiveIcon ,setSelectionActiveIcon ,isInSelectionMode);
        selectionButton.setAction(l -> view.setSelectionEnabled(!view.isSelectionEnabled()));
        controlBar.addButton(selectionButton);
    }

    /**
     * Render the edit toggle button on a 3D view
     * @param controlBar existing controller to add buttons
     */
    private static void addEditButton(MoveControls controlBar) {
        if (!(controlBar.getCaptureDevice() instanceof PerspectiveView)) {
            Log.logger.error(strings[49]);
            return;
        }

        final PerspectiveView view = (PerspectiveView) controlBar.getCaptureDevice();
        Image2 editIcon = ImageLoader.loadIcon(iconDir.resolve(strings[38]), BUTTON_SIZE, controlBar);
        ToolButton editButton = new ToolButton(editIcon, editIcon, Color.DARK_GRAY.brighter(),
                new Messages(strings[39]), EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        editButton.setAction(l -> view.openEditor());
        controlBar.addButton(editButton);
    }

    /**
     * Bind state of button from a common BooleanSupplier
     * @param button button to bind to the supplier
     * @param iconC icon when the action is enabled
     * @param iconD icon when the action is disabled
     * @param enabledSupplier state of the button
     */
    private static void bindToggle(@NonNull ToolButton button, @NonNull Paint iconC, @NonNull Paint iconD, @NonNull BooleanSupplier enabledSupplier) {
        ImageLoader.setIcon(button, ImageLoader.conditionalPaint(iconC, iconD, enabledSupplier));
        ImageLoader.setHoverIcon(button, ImageLoader.conditionalPaint(iconD, iconC, enabledSupplier));
    }

    /**
     * Render a sequentially ordered group of button to move the camera
     * @param controller the controller to add button on
     */
    private static void addMoveAroundButton(MoveControls controller) {
        MoveControls moveAroundGroup = createGroup(controller, ControlMode.MOVE_AROUND);
        controller.addElement(moveAroundGroup);

        Image2 iconPressed = ImageLoader.loadIcon(iconDir.resolve(strings[7]), BUTTON_SIZE, controller);
        Image2 iconHovered = ImageLoader.loadIcon(iconDir.resolve(strings[61]), BUTTON_SIZE, controller);
        ToggleButton moveAroundButton = new ToggleButton(iconPressed, iconPressed , iconHovered, Color.DARK_GRAY.brighter(),
                new Messages(strings[32]),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        moveAroundButton.setAction(l -> {
            boolean selected = moveAroundGroup.isShown();
            moveAroundGroup.setShown(!selected);
        });
        controller.addElement(moveAroundButton);
    }

    /**
     * Render a sequentially ordered group of button to move the scene
     * @param controller the controller to add button on
     */
    private static void addMoveLegacyButton(MoveControls controller) {
        MoveControls moveLegacyGroup = createGroup(controller, ControlMode.MOVE_LEGACY);
        controller.addElement(moveLegacyGroup);

        Image2 iconNormal = ImageLoader.loadIcon(iconDir.resolve(strings[15]), BUTTON_SIZE, controller);
        Image2 iconClicked = ImageLoader.loadIcon(iconDir.resolve(strings[48]), BUTTON_SIZE, controller);
        ToggleButton moveLegacyButton = new ToggleButton(iconNormal, iconNormal , iconClicked, Color.DARK_GRAY.brighter(),
                new Messages(strings[40]),
                EventType.EVT_TYPE_MOUSE_PRESSED, EventType.EVT_TYPE_MOUSE_RELEASED);
        moveLegacyButton.setAction(l -> {
            boolean selected = moveLegacyGroup.isShown();
            moveLegacyGroup.setShown(!selected);
        });
        controller.addElement(moveLegacyButton);
    }

    private static final String[] strings;
    static {
        // texts are stored encoded in length-prefixed chunks, in two parts with their own key
        String[] decoded = new String[63];
        int count = 0;
        String encoded = "0\ra_\u0015C?#\u0009\u001a1\u0005hCyJ~$\u0003c@8A<4B}F%D5$\u0018d[$\u0009!\rnQ\u0015L1$\u0007\u0005.\u0001lS/\u00087\u001ehB#A%4\n!\u0003\u007fQ#I>\u0018\u0003c\u0008$\u0003c@8A<4\u0005(\u001eo]>\u0008!\u0000tk'A4\"\u00151\u0005hCyJ~$\u0003c@8A<4B\u007fQ9K$\u00151\u0005hCyJ~$\u0003c@8A<4BkU)K~\u00181\u0005hCyJ~$\u0003c@8A<4B}F/X9(\u0019~\u0007=\u0003bY\u0015G>\u0005$\u0000bA.\u001a1\u0005hCyJ~$\u0003c@8A<4B~W8K5)\u001fe[>\u0004*\u0003{Q\u0007*\u0003{Q\u0015[ \u0007!\rnQ\u0015[ \u0008=\u0003bY\u0015A%3\u00151\u0005hCyJ~$\u0003c@8A<4B`[<K~\u000b7\u0009\u007fG:K33\u0005{Q\u00151\u0005hCyJ~$\u0003c@8A<4BdY+I5#\u0013\u0004h\u0014,B)h\u001blX!\u000e22\u0018y[$\u000e>\"\u0009iGjOpt(-B#K'\u0009*\u0003{Q\u0015B5!\u0018\n)\u0009u@\u0015F?1\u0009\u007f\n*\u0003{Q\u0015\\9 \u0004y\n4\u000f\u007fQ/@#/\u0003y-\u0009\u0003-G)K>\"V-@\"Kp7\u0003dZ>\u000e3+\u0003xPjL%3\u0018bZjG#g\u0002b@j]8(\u001bc\u000b.\u0001lS/q8(\u001ahF\u00104\u000f\u007fQ/@#/\u0003yk\"A&\"\u001e\u0008&\u0019y[&A1#\u0007!\u0003\u007fQ#I>";
        int encodedLength = "0\ra_\u0015C?#\u0009\u001a1\u0005hCyJ~$\u0003c@8A<4B}F%D5$\u0018d[$\u0009!\rnQ\u0015L1$\u0007\u0005.\u0001lS/\u00087\u001ehB#A%4\n!\u0003\u007fQ#I>\u0018\u0003c\u0008$\u0003c@8A<4\u0005(\u001eo]>\u0008!\u0000tk'A4\"\u00151\u0005hCyJ~$\u0003c@8A<4B\u007fQ9K$\u00151\u0005hCyJ~$\u0003c@8A<4BkU)K~\u00181\u0005hCyJ~$\u0003c@8A<4B}F/X9(\u0019~\u0007=\u0003bY\u0015G>\u0005$\u0000bA.\u001a1\u0005hCyJ~$\u0003c@8A<4B~W8K5)\u001fe[>\u0004*\u0003{Q\u0007*\u0003{Q\u0015[ \u0007!\rnQ\u0015[ \u0008=\u0003bY\u0015A%3\u00151\u0005hCyJ~$\u0003c@8A<4B`[<K~\u000b7\u0009\u007fG:K33\u0005{Q\u00151\u0005hCyJ~$\u0003c@8A<4BdY+I5#\u0013\u0004h\u0014,B)h\u001blX!\u000e22\u0018y[$\u000e>\"\u0009iGjOpt(-B#K'\u0009*\u0003{Q\u0015B5!\u0018\n)\u0009u@\u0015F?1\u0009\u007f\n*\u0003{Q\u0015\\9 \u0004y\n4\u000f\u007fQ/@#/\u0003y-\u0009\u0003-G)K>\"V-@\"Kp7\u0003dZ>\u000e3+\u0003xPjL%3\u0018bZjG#g\u0002b@j]8(\u001bc\u000b.\u0001lS/q8(\u001ahF\u00104\u000f\u007fQ/@#/\u0003yk\"A&\"\u001e\u0008&\u0019y[&A1#\u0007!\u0003\u007fQ#I>"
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
            encoded = "sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000.\u0004g\u0019|a\u0008fB \u0003l3}k\u001esG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000.\u0003|\u0003~jO+X{\u0004}r@\u0008vZ.\u0002a\u0003|v\u000bvZ.\u0002a\u0003|vq \u0018\u0004kK7\u0002\u000cm[\"\u0017f3z`G(\u001e|\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000*\u0012a\u0018\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000\"\u0019~\u0009\u0017sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000)\u0019z\u0009{b@\u000ccO,\u0013W\u0000wcZ\u0010B=\ncO,\u0013W\n`j@;\u0009cO,\u0013W\u0000wcZ\u0018sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000<\u0002i\u0018{j@<\u0018sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000.\u0003|\u0003~jO+\u0005lM \u0018{\u0007hA9\u0013W\u0003|\u001fQF*Vm\u0008{q\u000e-\u0003|\u0018}k\u000e!\u0013m\u0008a%OoELLdlK8\u0005wK<\u0013|\u0009cO,\u0013W\u0008}r@\u000bwK<\u0013|3zjX*\u0004\u000bd[;\u0019d\u0003saq \u0018\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000!\u0013p\u0018\u0009hA9\u0013W\u0008}r@\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u00008\u0017d\u0007\ncO,\u0013W\u001e{bF;\u0015sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000,\u001ag\u0019v\rcO,\u0013W\u001e{bF;)<Y\u000eu\\*\u0000a\u0003gvq'\u0019~\u0009`\u0008j\\-\u001f|3}k\u000cj\\;\u001eg\u000b`d^'\u001fk";
            encodedLength = "sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000.\u0004g\u0019|a\u0008fB \u0003l3}k\u001esG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000.\u0003|\u0003~jO+X{\u0004}r@\u0008vZ.\u0002a\u0003|v\u000bvZ.\u0002a\u0003|vq \u0018\u0004kK7\u0002\u000cm[\"\u0017f3z`G(\u001e|\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000*\u0012a\u0018\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000\"\u0019~\u0009\u0017sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000)\u0019z\u0009{b@\u000ccO,\u0013W\u0000wcZ\u0010B=\ncO,\u0013W\n`j@;\u0009cO,\u0013W\u0000wcZ\u0018sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000<\u0002i\u0018{j@<\u0018sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000.\u0003|\u0003~jO+\u0005lM \u0018{\u0007hA9\u0013W\u0003|\u001fQF*Vm\u0008{q\u000e-\u0003|\u0018}k\u000e!\u0013m\u0008a%OoELLdlK8\u0005wK<\u0013|\u0009cO,\u0013W\u0008}r@\u000bwK<\u0013|3zjX*\u0004\u000bd[;\u0019d\u0003saq \u0018\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000!\u0013p\u0018\u0009hA9\u0013W\u0008}r@\u0014sG*\u0001;\u0008<fA!\u0002z\u0003~v\u00008\u0017d\u0007\ncO,\u0013W\u001e{bF;\u0015sG*\u0001;\u0008<fA!\u0002z\u0003~v\u0000,\u001ag\u0019v\rcO,\u0013W\u001e{bF;)<Y\u000eu\\*\u0000a\u0003gvq'\u0019~\u0009`\u0008j\\-\u001f|3}k\u000cj\\;\u001eg\u000b`d^'\u001fk"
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
