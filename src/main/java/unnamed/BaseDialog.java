package unnamed;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class BaseDialog extends JFrame implements KeyFilter, MouseListener, SceneEventHandler {    
    
    protected JPanel contentPanel;	    
    protected MainWindow context;
    protected Context7 settings = null;
    protected Scene state = null; 
    protected JPanel topPanel = new JPanel();
    protected JPanel middlePanel = new JPanel();
    protected JPanel bottomPanel = new JPanel();
    protected final static byte FLAG_TOP = 1 << 1 - 1;
    protected final static byte FLAG_MIDDLE = 1 << 2 - 1;
    protected final static byte FLAG_BOTTOM = 1 << 3 - 1;
    protected byte flags = 0 ;
    protected JButton okButton;
    protected JButton cancelButton;
    private final EventListenerList listeners = new EventListenerList();
    private JScrollPane scrollPane;
    private static final String[] STRINGS;

	static {
		String[] decoded = new String[23];
		int count = 0;
		String packed = "a4\u000fb\u0006\u0015e2}\u0002bOA+zq\u0011gAN1.6\u0002~JC#vq[\u0006Y6\u0011aQ{\u0008a4\u000fb\u0006\u0017e2\u0004j4\u000f~\u0006A0\rmCJ\u0018Q9\u000cyU\u00061j8\u0010.QO+f>\u0014)U\u0006-g=\u0013\u0006Y6\u0011aQ{\u0002Y\u000c\u0002Y\u000c\u0004>3\u00110\u0002M\u001a";
		int packedLength = packed.length();
		int chunkLength = 31;
		int offset = -1;
		int key = 25;
		boolean lastBatch = false;
		// two packed batches; every chunk after the first of a batch is preceded by its length
		while (true) {
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			decoded[count++] = decode(chunk, key);
			offset += chunkLength;
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastBatch) {
				break;
			}
			packed = "&!\u000f{R\u0000ax&\u001fo\u0000\u000b&+E^[R-&f\u0019(\u0008y,\u0017z\u001e\u000c}*\nA\u0014 qLQ*G\u0012&\ry,\u0017z\u001e\u000e}+e\u001cdQI\u000cA.\u0009yIc\u0006G\u0012&Mc\u0006A.\u0009yIc\ry,\u0017z\u001e\u000e}*e\u001cdQI\u000e&f\u0019yZGc&f\u0013bSRc\u0006s*\u0014xM\u0011\u00014\u000ey,\u0017z\u001e\u000e}(e\u001cdQI%";
			packedLength = packed.length();
			chunkLength = 12;
			offset = -1;
			key = 1;
			lastBatch = true;
		}
		STRINGS = decoded;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 27;
				break;
			case 1:
				mask = 72;
				break;
			case 2:
				mask = 122;
				break;
			case 3:
				mask = 23;
				break;
			case 4:
				mask = 63;
				break;
			case 5:
				mask = 63;
				break;
			default:
				mask = 92;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
  
	public static void main(final String args[]) {
		EventQueue.invokeLater(new AppLauncher());
	}
	
	public MainWindow getContext() {
		return context;
	}

	public Context7 getSettings() {
		return settings;
	}

	public Scene getScene() {
		return state;
	}
	
	protected boolean isFlagSet(byte flag) {
		return (flags & flag) != 0;
	}
		
	/**
	 * Registers an event listener for the current instance
	 */
	public void addListener(SceneEventHandler eventListener)
	{
	    listeners.add(SceneEventHandler.class, eventListener);
	}
	
	/**
	 * Unregisters an event listener for the current instance
	 */
	public void removeListener(SceneEventHandler eventListener)
	{
	    listeners.remove(SceneEventHandler.class, eventListener);
	}
	
	/**
	 * Returns the list of the listeners for the current instance.
	 */
	public SceneEventHandler[] getListeners()
	{
	    return listeners.getListeners(SceneEventHandler.class);
	}

	public BaseDialog(final String title, final MainWindow context, final byte flags) {		
		this.context = context;
		this.settings = this.context.getController();
		this.state = settings.getFocusHandler();		
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);		
		this.flags = flags;
		installFocusListener();		
	}
	
	/**
	 * Initializes the dialog
	 */
	public void buildUi() {
		contentPanel = new JPanel();
		scrollPane = new JScrollPane(contentPanel);
		setContentPane(scrollPane);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	   	contentPanel.setLayout(new MigLayout("", STRINGS[17], STRINGS[14]));
	    if (isFlagSet(FLAG_TOP))	this.buildTopPanel();
	    if (isFlagSet(FLAG_MIDDLE)) this.buildMiddlePanel();
	    if (isFlagSet(FLAG_BOTTOM)) this.buildBottomPanel();	   
	    validate();
		repaint(50);		
	}
	
	protected void buildTopPanel() {
		topPanel.setLayout(new MigLayout("", STRINGS[1], STRINGS[8]));
		contentPanel.add(topPanel,STRINGS[18]);
		onTopPanelReady();
	}
	
	protected void onTopPanelReady() {		
	}
	
	protected void buildMiddlePanel() {
		middlePanel.setLayout(new MigLayout("", STRINGS[1], STRINGS[6]));
		contentPanel.add(middlePanel,STRINGS[15]);
		onMiddlePanelReady();
	}
	
	protected void onMiddlePanelReady() {
	}
	
	protected void buildBottomPanel() {		
		bottomPanel.setLayout(new MigLayout("", STRINGS[16], STRINGS[7]));
   	   	contentPanel.add(bottomPanel,STRINGS[22]);   	   
   	   	buildBottomContents();
   	   	addSelectorButton();
	}
	
	protected void buildBottomContents() {
		addOkButton();
		addCancelButton();	
	}

	private void addOkButton() {
		okButton = new JButton(STRINGS[10]);
		okButton.addActionListener(event -> 	{
		        onOk();
		        setVisible(false);
		    });
		bottomPanel.add(okButton,STRINGS[2]);
	}
	
	protected void onOk() {		
	}
	
	protected void addCancelButton() {
		cancelButton = new JButton(STRINGS[4]);
		cancelButton.addActionListener(event -> 	{
			onCancel();
			setVisible(false);		        
		    });
		bottomPanel.add(cancelButton,STRINGS[13]);		
	}
	
	protected void onCancel() {		
	}
	
	private void addSelectorButton() {
		final String command = "";
		String description = STRINGS[20];
		String label = STRINGS[3];
		JButton button;
		ButtonActionHandler actionListener = new ButtonActionHandler(this,command);
		boolean isSelected = false;
		Messages messages = new Messages(null,buildDescription());
		button = ButtonFactory.createButton(null,label, label,label, label,description,null,actionListener ,messages ,32);
		button.setSelected(isSelected);
		bottomPanel.add(button,STRINGS[0]);
	}	
	
	/**
     * Builds the description for the button
     */
	public String  buildDescription() {
    	String selectKey = STRINGS[5];
    	StringBuilder sb = new StringBuilder(STRINGS[11]); 
		sb.append(STRINGS[12]);
		if (null != selectKey  ) {
			sb.append(STRINGS[9]);
			sb.append(selectKey);
			sb.append(STRINGS[21]);
		}
		sb.append(STRINGS[19]);
		return new String(sb);
    }
		
	private void installFocusListener() {
	    addWindowFocusListener(new WindowFocusHandler2(this));                 
	}
	
	@Override
	public boolean handleKeyEvent(KeyEvent event1) {						
		switch (event1.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		default:
			return true;			
		}
	}
	
	
	@Override
	public void mouseClicked(MouseEvent e) {
	}
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e) {
	}
	@Override
	public void mousePressed(MouseEvent e) {
	}
	@Override
	public void mouseReleased(MouseEvent e) {
	}
	@Override
	public void onAdded(SceneEvent event) {
	}
	@Override
	public void onRemoved(SceneEvent event) {
	}
	@Override
	public void onChanged(SceneEvent event) {
	}
	@Override
	public void onSelected(SceneEvent event) {
	}
	@Override
	public void onUpdated(SceneEvent event) {
	}
	@Override
	public void onMoved(SceneEvent event) {
	}
	@Override
	public void onResized(SceneEvent event) {
	}
	@Override
	public void onRotated(SceneEvent event) {
	}
	@Override
	public void onScaled(SceneEvent event) {
	}
	@Override
	public void onHidden(SceneEvent event) {
	}
	@Override
	public void onShown(SceneEvent event) {
	}
	@Override
	public void onLocked(SceneEvent event) {
	}
	@Override
	public void onBeforeUpdate(SceneEvent event) {
		for (SceneEventHandler eventListener : this.getListeners()) {
	        eventListener.onBeforeUpdate(event);
	    }
	}
	@Override
	public void onDragged(SceneEvent event) {
	}
	@Override
	public void onAfterUpdate(SceneEvent event) {
		for (SceneEventHandler eventListener : this.getListeners()) {
	        eventListener.onAfterUpdate(event);
	    }
	}
	@Override
	public void onPreRender(SceneEvent event) {
		if (null != this.getListeners() && this.getListeners().length > 0) {
			for (SceneEventHandler eventListener : this.getListeners()) {
		        eventListener.onPreRender(event);
		    }
		}
	}
	@Override
	public void onFocused(SceneEvent event) {
	}
	@Override
	public void onRendered(SceneEvent event) {
		if (null != this.getListeners() && this.getListeners().length > 0) {
			for (SceneEventHandler eventListener : this.getListeners()) {
		        eventListener.onRendered(event);
		    }
		}	
	}
	@Override
	public void onClosed(SceneEvent event) {
	}
	@Override
	public void onOpened(SceneEvent event) {
	}
	@Override
	public void onCleared(SceneEvent event) {
	}
	@Override
	public void onReset(SceneEvent event) {
	}
	@Override
	public void onSaved(SceneEvent event) {
	}
}
