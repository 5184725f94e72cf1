package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import net.miginfocom.swing.MigLayout;

public class KeyframeDialog extends BaseDialog
    
{
	JTable table;
	ItemPropertiesPanel keyframePanel = null;
	DefaultTableModel tableModel;
	Group4 sequence;
	private ArrayList<SceneNode> keyframes = new ArrayList<SceneNode>();
	private JTextField xText = new JTextField();
	private JTextField yText = new JTextField();
	private JTextField zText = new JTextField();
	private Point3d position = new Point3d();
	private JTextField nameField = new JTextField();
	private JTextField zField = new JTextField();
	private JTextField yField = new JTextField();
	private JTextField xField = new JTextField();
	private final EventListenerList listenerList = new EventListenerList();
	private ButtonGroup typeGroup = null;
	private JPanel fieldsPanel;
	JPanel settingsPanel; 
	private static String[] sharedStrings;
	private final PanelRegistry panelManager = new PanelRegistry();
	private static final String[] strings;

	static
	{
		String[] decoded = new String[71];
		int count = 0;
		String data = "\u0007\u00044r`8-s\u000e!f52%0\u0018~\u0009\u0007\u000f%y31$!\u0010\u0004\u001d\u001c)r\u0009:\u0009774.;6]\u0006\u0008\u001a6x7\n\u0005\u0000\u001e%{%\u0006o\u00150z,i\u0014$\u00140\u007f`##6]\u0005s$w)&\u00090x.y\u0010\u0000\u00185b%9(6\u00086H\u000f5!6\u0009";
		int dataLength = data.length();
		setSharedStrings(new String[1]);
		int chunkLength = 17;
		int offset = -1;
		int key = 19;
		boolean lastBlock = false;
		while (true)
		{
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int j = 0;
			// each character is XOR-ed with the block key and a repeating 7-step pattern
			do
			{
				int pattern;
				switch (j % 7)
				{
					case 0:
						pattern = 64;
						break;
					case 1:
						pattern = 110;
						break;
					case 2:
						pattern = 87;
						break;
					case 3:
						pattern = 4;
						break;
					case 4:
						pattern = 83;
						break;
					case 5:
						pattern = 68;
						break;
					default:
						pattern = 88;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ pattern));
				j++;
			}
			while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < dataLength)
			{
				// the next chunk length is stored in the data itself
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastBlock)
				break;
			data = "U%\u000c\u0013\u0014-.\rN\u001b\u001f\u0015I3\u0016HZ\u000e\u0019\u0008)\u0019H\u0009R\u0006*&\u0013H\u0008\u000c\u000e\u00003\r\r\u0011\u0008\u0008\u000f5\u001f@\u001f\u001e_\u00099(\rD\u000e\u0004\u001e\u0007}\u000e\n\"\u0012AZ]QYk\u0019_\u0015\u001a\u0009\u0007*5\u001bL\u000e\u0008\u0015\u0008\n\"\u0012AZ]QY\u0011:\"\u000fX\u001f\u0003\u0012\u000c2\u000cr9\u000c\u001c\u000c5\u001f\u0006*&\u0010N\u001f\u0001\u0002&\u000c\u0002 #\u0009\"\"\u0007K\u0008\u000c\u001c\u000c4\u0014A(\u001cG\u001f\u000e\u0005I(\u000c\r\u0019\u000c\u001c\u000c5\u001f\u0004VM\u0018\u0000)^Y\u0012\u0008Q\u001d&\u001cA\u001fM\u0005\u0006g\u001bI\u0013\u0019Q\u00003P\u0004(#\u001a\r\u0013\u001a&\u0008H\u0009M\u0005\u0001\"^^\u001f\u001c\u0004\u000c)\u001dHT\u0009\"\"\u0007K\u0008\u000c\u001c\u000c4\u0008\n\"\u0012AZ\\QY\u0003U%@\u0006&%\u0014H\u0019\u0019\u0007*&\u0010N\u001f\u0001Q\n\u00003\r\r\u0014\u000c\u001c\u000ck^\u0008$&\nH\u0008\u0004\u0010\u0005\u0008\n\"\u0012AZ_QX\u0008\n\"\u0012AZ]QX\u0006*+\u0017N\u0011M\u000b\u0008g\u0015H\u0003\u000b\u0003\u0008*\u001b\r\r\n\"\u0012AZ]QYk\u0019_\u0015\u001a\u00042\u001a%p.=/\u001b\r\u0009\u0008\u0000\u001c\"\u0010N\u001fM\u0019\u00084^C\u0015M\u001a\u000c>\u0018_\u001b\u0000\u0014\u001ai^~\u001b\u001b\u0014I.\n\r\u001b\u0003\u0008\u001e&\u0007\u0012\u0015\n\"\u0012AZ]QXk\u001fA\u0013\n\u001f\u0011g\u000cD\u001d\u0005\u0005\u0003&\u000c^\u000b\u0008g\u0015H\u0003\u000b\u0003\u0008*\u001b\r\u0008\u0019(\rD\u000e\u0004\u001e\u0007\u00022\u001a\u00062 \u000cB\r0\u0008\n\"\u0012AZ_QY\u0008\n\"\u0012AZ^QY\r\n\"\u0012AZ]QXk\u0019_\u0015\u001a\u0004=>\u000eH\r\n\"\u0012AZ]QYk\u0019_\u0015\u001a\u0012,#\u0017Y\u0009M\u0010I4\u001b\\\u000f\u0008\u001f\n\"D\r\u0003(#\u001a\u0015\r.\rN\u001b\u001f\u0015\u001ag\nE\u001fM\u0012\u0001&\u0010J\u001f\u001e_\u0008\u0019(\rD\u000e\u0004\u001e\u0007\u0008\n\"\u0012AZ]QY\u000e\n\"\u0012AZ\\QYk\u0019_\u0015\u001a\u0009\u0008\n\"\u0012AZ\\QX\u0005'&\u0013H@\u0004\u0008)\u001a\r\u000e\n\"\u0012AZ]QXk\u0019_\u0015\u001a\u0009\u0006U%\u0011I\u0003S\u000eUh\u001cB\u001e\u0014OUh\u0016Y\u0017\u0001O\u0008;(\nL\u000e\u0004\u001e\u0007\u0008Uh\u001c\u0013F\u000f\u0003W =/\u001b\r\u0012\u0008\u001d\u0019g\u001cX\u000e\u0019\u001e\u0007g\rE\u0015\u001a\u0002I3\u0016D\u0009M\u0005\u000c?\n\u0003\u0006*&\u0013H\u0008\u000c\r\u00003\r\r\n\u0002\u0002\u00003\u0017B\u0014M\u00069&\u000cH\u0014\u0019\u0009\"\"\u0007K\u0008\u000c\u001c\u000c4\u0010=5\u001fC\u0009\u0001\u0010\u001d\"^@\u0015\u0019\u0018\u0006)";
			dataLength = data.length();
			chunkLength = 4;
			offset = -1;
			key = 41;
			lastBlock = true;
		}
		strings = decoded;
	}

	public ArrayList<Group4> getSequences()
	{
		return settings.getEntryGroups();
	}
	
	/** Returns the selected radio button in the group, or null if none is selected. */
    public JRadioButton getSelectedButton() {
        
        String[] temp = getSharedStrings();
        boolean skipCheck = temp == null;
		for (
        		Enumeration e = typeGroup.getElements();
        		skipCheck || (e.hasMoreElements());
        		skipCheck = false
        		) 
        {
            AbstractButton b = (AbstractButton) e.nextElement();
 
            if (b.isSelected()) {
                return (JRadioButton)b;
            }
        }

        return null;
    }	
	public void addSequenceListener(SequenceListener listener)
	{
		String[] temp = getSharedStrings();
		SequenceListener[] listeners = listenerList.getListeners(SequenceListener.class);
		boolean skipCheck = temp == null;
		for (int i = 0; skipCheck || (i < listeners.length); i++, skipCheck = false) 
		{
			if(listeners[i] == listener)
				return;
		}
		listenerList.add(SequenceListener.class, listener);
	}
	public void removeSequenceListener(SequenceListener listener) 
	{
		listenerList.remove(SequenceListener.class, listener);
	}
	public SequenceListener[] getSequenceListeners() 
	{
		return listenerList.getListeners(SequenceListener.class);
	}	
	/**
	 * Creates the dialog for the given sequence, or for a new one when it is null.
	 */
	public KeyframeDialog(String name, MainWindow mainWindow, Group4 sequence) 
	{
		super(name, mainWindow, (byte) 6);
		this.sequence =sequence;
		if (this.sequence == null)
		{
			Matrix4f transform = new Matrix4f();
			transform.setIdentity();
			this.sequence = new Group4(settings,"" + ((getSequences() != null?getSequences().size():0) + 1), "", 0L, transform);
			Matrix4f matrix = new Matrix4f();
			matrix.setIdentity();
			this.sequence.setTransform(matrix);
		}
		
		buildUi();
	}
	@Override
	protected void buildMiddlePanel() 
	{
		middlePanel = new TimelinePanel(this, (byte) 7);	
		contentPanel.add(middlePanel, KeyframeDialog.strings[48]);		
		onMiddlePanelReady();
	}
	@Override
	protected void onOk() 
	{
		String [] temp = getSharedStrings();
			okButton.setName(KeyframeDialog.strings[19]);
		if (
			sequence.getChildren().size() == 0 && keyframes.size() == 0 && 
			(JOptionPane.showConfirmDialog(this, 
				KeyframeDialog.strings[39], 
				KeyframeDialog.strings[21],
				JOptionPane.YES_NO_OPTION) == 1)
			)
			return;
		applyToSequence();
		sequence.addKeyframes(keyframes);

		if (settings.getEntryGroups().contains(sequence) == false)
		{
			if(getSequences() != null)
			{
				
				settings.addSequence(sequence);
				if(temp == null)
					settings.updateSequence(sequence);	
			}
		}
		else
			settings.updateSequence(sequence);
		
		setVisible(false);		
	}
	@Override
	protected void onCancel()
	{
		if ( JOptionPane.showConfirmDialog(this, 
				KeyframeDialog.strings[10], 
				KeyframeDialog.strings[18], 
				JOptionPane.YES_NO_OPTION) == 0)
			setVisible(false);
	}
	private void applyToSequence()
	{
		float x = Float.parseFloat(xField.getText());
		float y = Float.parseFloat(yField.getText());
		float z = Float.parseFloat(zField.getText());
		sequence.setName(nameField.getText());
		String[] temp = getSharedStrings();
		ExportContext space = Environment.currentContext();
		Point3d globalSpaceCoordinate = space.toPoint(x, y, z,true);
		
		Point3f translation = new Point3f(globalSpaceCoordinate);
		Matrix4f transform = new Matrix4f();
		transform.setIdentity();
		transform.m03 = translation.x;
		transform.m13 = translation.y;
		transform.m23 = translation.z;
						
		sequence.setTransform(transform);

		boolean skipCheck = temp == null;
		for (Iterator<Entity> it = sequence.getChildren().iterator(); skipCheck || it.hasNext(); skipCheck = false)
		{
			SceneNode keyframe = (SceneNode) it.next();
			keyframe.getTransform();
			keyframe.refreshPose();
		}
	
		if(getSelectedButton().getText() == KeyframeDialog.strings[11])
		{
			sequence.setSequenceType(SequenceType.valueOf(KeyframeDialog.strings[17]));
			if(temp != null)
				return;
		}
		sequence.setSequenceType(SequenceType.valueOf(KeyframeDialog.strings[8]));
	}
	public void initTablePanel(JPanel keyframeWrapper, JPanel tablePanel)
	{
		
		keyframeWrapper.add(tablePanel, KeyframeDialog.strings[50]);
		String[] temp = getSharedStrings();
		tablePanel.setLayout(new MigLayout(""
				,KeyframeDialog.strings[4]
				,KeyframeDialog.strings[44]));

		tablePanel.setBorder(
				new TitledBorder(
						new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), 
						KeyframeDialog.strings[26], 
						TitledBorder.CENTER, 
						TitledBorder.TOP, null, null));
		
		JScrollPane scrollPane = new JScrollPane();

		tablePanel.add(scrollPane,KeyframeDialog.strings[37]);

		Object[] columns =  
			{
				KeyframeDialog.strings[20],
				KeyframeDialog.strings[2],
				KeyframeDialog.strings[68],
				KeyframeDialog.strings[49],
				KeyframeDialog.strings[15],
				KeyframeDialog.strings[63],				
				KeyframeDialog.strings[5]	,
				KeyframeDialog.strings[32]};
		
		tableModel = new KeyframeTableModel(this,null, columns);	
		
		
		if (sequence.getChildren().size() > 0)
		{
			boolean skipCheck = temp == null;
			for(Iterator<Entity> it = sequence.getChildren().iterator(); skipCheck || it.hasNext(); skipCheck = false)
			{
				Entity e = it.next();
				try {addKeyframeRow((SceneNode) e);}
				catch (Throwable t) 
				{
					System.out.println(t.toString());
				}
			}
		}
		
		table = new KeyframeTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new  TableMouseAdapter(this));
	}
	public void initTransformPanel(JPanel settingsWrapper) 
	{
		settingsWrapper.setLayout(new MigLayout("", 
				KeyframeDialog.strings[4] , 
					KeyframeDialog.strings[44]));

		settingsWrapper.setBorder(
			new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null),
					KeyframeDialog.strings[1],
						TitledBorder.CENTER, 
						TitledBorder.TOP, null, null));

		fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new MigLayout(
				""
				,KeyframeDialog.strings[4]
				,KeyframeDialog.strings[44]));
		settingsWrapper.add(fieldsPanel, KeyframeDialog.strings[14]);

		JCheckBox translateMotion = new JCheckBox(KeyframeDialog.strings[70]
                );
		settingsWrapper.add(translateMotion,KeyframeDialog.strings[34]
                );
		translateMotion.addActionListener(new MotionToggleListener(this,settingsWrapper));					
		settingsPanel = new KeyframeTransformPanel(this);
		settingsPanel.setLayout(new MigLayout(""
				,KeyframeDialog.strings[4]
				,KeyframeDialog.strings[44]));
		    
			addNameField(fieldsPanel);
		addPositionFields(settingsPanel, true);
	}
	private  void addNameField(JPanel settingsWrapper)
	{
		settingsWrapper.add(
				new JLabel(KeyframeDialog.strings[58]), 
				KeyframeDialog.strings[55]);
		nameField = new JTextField();
		nameField.setText(sequence.getName());
		settingsWrapper.add(nameField, KeyframeDialog.strings[56]
                );
		nameField.setColumns(10);
	}
	private void addPositionFields(JPanel panel, boolean isEnabled) 
	{
		JLabel label = new JLabel(KeyframeDialog.strings[13]);
		label.setEnabled(isEnabled);
		panel.add(label,KeyframeDialog.strings[16]);
        
		Matrix4f transform = sequence.getTransform();
		Point3d relativeCoordinate = new Point3d();
		
		ExportContext space = Environment.currentContext();
		String[] temp = getSharedStrings();
		if (transform != null)
			relativeCoordinate = space.projectPoint(new Point3f(
				transform.getM03(), 
				transform.getM13(), 
				transform.getM23()), true);
		
		position = new Point3d(relativeCoordinate.x, relativeCoordinate.y,
				relativeCoordinate.z);
		
		xField.setEnabled(isEnabled);
		panel.add(xField,KeyframeDialog.strings[27]
		        );
		xField.setColumns(10);
		xField.setText("" + position.x);
		ChangeListener listener = (e)->
    	{
    		position.x = Float.parseFloat(xField.getText());
    		xText.setText("" + FormUtils.truncate(position.x));
    		notifyPositionChanged();
    	};
    	DocumentBinder.bind(xField, listener);
    	
		yField.setEnabled(isEnabled);
		panel.add(yField,KeyframeDialog.strings[46]
		        );
		yField.setColumns(10);		
		yField.setText("" + position.y);
    	ChangeListener listener2 = (e)->
    	{
    		position.y = Float.parseFloat(yField.getText());
    		yText.setText("" + FormUtils.truncate(position.y));
    		notifyPositionChanged();
    	};
    	DocumentBinder.bind(yField, listener2);
		
		zField.setEnabled(isEnabled);
		panel.add(zField,KeyframeDialog.strings[47]
		        );
		zField.setColumns(10);		
		zField.setText("" + position.z);
    	ChangeListener listener3 = (e)->
    	{
    		position.z = Float.parseFloat(zField.getText());
    		zText.setText("" + FormUtils.truncate(position.z));
    		notifyPositionChanged();
    	};
    	DocumentBinder.bind(zField, listener3);
    	
		JLabel label2 = new JLabel(KeyframeDialog.strings[0]
		        		);
		label2.setEnabled(isEnabled);
		
    	panel.add(label2,KeyframeDialog.strings[60]
                		);
    		
    	JRadioButton penButton = new JRadioButton(KeyframeDialog.strings[29]
		        );
    	JRadioButton brushButton = new JRadioButton(KeyframeDialog.strings[66]
		        );

        if (sequence.getSequenceType() == SequenceType.Sequenceur_Camera )
        {
        	brushButton.setSelected(true);
        	if(temp == null)
        		penButton.setSelected(true);
        }
        else
        	penButton.setSelected(true);
       
        typeGroup = new ButtonGroup();
		typeGroup.add(penButton);
		typeGroup.add(brushButton);	            
		
		penButton.setEnabled(isEnabled);
		brushButton.setEnabled(isEnabled);
		

		panel.add(penButton, KeyframeDialog.strings[57]
		        );
		panel.add(brushButton, KeyframeDialog.strings[33]
		        );	
		
	}
	public void addEditorPanel(JPanel keyframeWrapper, JPanel addPanel)
	{
		final JPanel editorPanel = new JPanel();
		
		editorPanel.setLayout(new MigLayout("", 
				KeyframeDialog.strings[45], 
				KeyframeDialog.strings[38] ));
		
		keyframeWrapper.add(editorPanel, KeyframeDialog.strings[60]
				);
		keyframePanel = new ItemPropertiesPanel(this, new SceneNode(sequence,settings));
		addSequenceListener((SequenceListener)keyframePanel);
		addListener(keyframePanel);	
		panelManager.register(keyframePanel);
		editorPanel.add(keyframePanel, KeyframeDialog.strings[55]
		        );
		addAddButton(editorPanel);	
	}
	private void addAddButton(JPanel panel)
	{
		
		JButton addButton = new JButton(KeyframeDialog.strings[52]
		        );
		
	    	
	    addButton.addActionListener((e)->
	    {
	    		SceneNode keyframe = new SceneNode(sequence,settings);
	    		keyframePanel.applyToItem(keyframe);
	    		keyframe.setId("" + (tableModel.getRowCount()+1));
	    		
	    		addKeyframeRow(keyframe);
	    		keyframes.add(keyframe);
	    });
	    panel.add(addButton, KeyframeDialog.strings[40]
	    		);		
	}
	private void addKeyframeRow(SceneNode keyframe)
	{
		Object values[] = null;
		String id = keyframe.getId();
        String name = keyframe.getName();
        String parent = keyframe.getParentTrack().getLabel();
        String type = keyframe.getKind();

           String dateCreated = keyframe.getInfo() != null ?FormUtils.formatCalendar(keyframe.getCreated()) : "";
            String rotation = keyframe.getRotationText();
            String scale = keyframe.getScaleText();
            String material = keyframe.getStyleName() != null ? keyframe.getStyleName() : "";
            
            values = new Object[]{id, name,parent,type, dateCreated, rotation, scale, material};

            tableModel.addRow(values);
	    
	}
	
	@Override
	public String buildDescription()
	{
		String[] temp = getSharedStrings();
		String name = KeyframeDialog.strings[69]
		        ;
		String description = 
			KeyframeDialog.strings[6] + KeyframeDialog.strings[61]
			        ;
		if (name != null)
    		description += KeyframeDialog.strings[28] + name + KeyframeDialog.strings[64]
    		        ;
		description += 
			KeyframeDialog.strings[51]
    	    	    	+ KeyframeDialog.strings[31]
    	    	    	+ KeyframeDialog.strings[3]
    	    	    	+ KeyframeDialog.strings[22]
    	    	    	+ KeyframeDialog.strings[67]
    	    	    	+ KeyframeDialog.strings[59]
    	    	    	+ KeyframeDialog.strings[12] 
    	    	    	+ KeyframeDialog.strings[9] 
    	    	    	+ KeyframeDialog.strings[24]
    	    	    	+ KeyframeDialog.strings[42] 
    	    	    	+ KeyframeDialog.strings[7] 
    	    	    	+ KeyframeDialog.strings[9] 
    	    	    	+ KeyframeDialog.strings[35]
    	    	    	+ KeyframeDialog.strings[36]
    	    	    	+ KeyframeDialog.strings[23] 
    	    	    	+ KeyframeDialog.strings[9] 
    	    	    	+ KeyframeDialog.strings[41] 
    	    	    	+ KeyframeDialog.strings[25] 
    	    	    	+ KeyframeDialog.strings[9] 
    	    	    	+ KeyframeDialog.strings[30] 
    	    	    	+ KeyframeDialog.strings[53] 
    	    	    	+ KeyframeDialog.strings[9] 
    	    	    	+ KeyframeDialog.strings[65];
    	    	    	
    	description += 
    	    	    	
    			KeyframeDialog.strings[62];
    	if(temp == null)
    		Messages.print("");
    	
    	return description;
    	
	        
	}
	private void notifyPositionChanged()
	{
		SequenceEvent e = new SequenceEvent();
		e.put(KeyframeDialog.strings[43], position);
		String[] temp = getSharedStrings();
		SequenceListener[] listeners = getSequenceListeners();
		boolean skipCheck = temp == null;
		for(int i = 0; skipCheck || i < listeners.length; i++, skipCheck = false)
		{
			listeners[i].sequenceChanged(e);
		}
	
	}
	private void fireSequenceChanged()
	{
		String[] temp = getSharedStrings();
		if (getListeners() != null && getListeners().length > 0)
		{
			SequenceEvent sequenceEvent = new SequenceEvent();
			sequenceEvent.put(KeyframeDialog.strings[54], position);
			
			SequenceListener[] listeners = 
				getSequenceListeners();
			boolean skipCheck = temp == null;
			for(int i = 0; skipCheck || i < listeners.length; i++, skipCheck = false)
				listeners[i].sequenceChanged(sequenceEvent);
		}
	}
	public static void setSharedStrings(String[] sharedStrings) {
		KeyframeDialog.sharedStrings = sharedStrings;
	}
	public static String[] getSharedStrings() {
		return KeyframeDialog.sharedStrings;
	}
}
