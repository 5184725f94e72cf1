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
	private static final String[] strings;

	static
	{
		String[] decoded = new String[71];
		int count = 0;
		String data = "";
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
			data = "";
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
		return settings.getSequences();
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
			this.sequence = new Group4(settings,"" + (getSequences() != null?getSequences().size():0) + 1, "", 0L, transform);
			Matrix4f matrix = new Matrix4f();
			matrix.setIdentity();
			this.sequence.setTransform(matrix);
		}
		
		initialize();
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
			sequence.getKeyframes().size() == 0 && keyframes.size() == 0 && 
			(JOptionPane.showConfirmDialog(this, 
				KeyframeDialog.strings[39], 
				KeyframeDialog.strings[21],
				JOptionPane.YES_NO_OPTION) == 1)
			)
			return;
		applyToSequence();
		sequence.addKeyframes(keyframes);

		if (settings.getSequences().contains(sequence) == false)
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
		sequence.setName(nameField.getText());
		float x = Float.parseFloat(xField.getText());
		float y = Float.parseFloat(yField.getText());
		float z = Float.parseFloat(zField.getText());
		String[] temp = getSharedStrings();
		CoordinateSpace space = AppContext4.getContext().getCoordinateSpace();
		Point3d globalSpaceCoordinate = space.toGlobal(x, y, z,true);
		
		Point3f translation = new Point3f(globalSpaceCoordinate);
		Matrix4f transform = new Matrix4f();
		transform.setIdentity();
		transform.m03 = translation.x;
		transform.m13 = translation.y;
		transform.m23 = translation.z;
						
		sequence.setTransform(transform);

		boolean skipCheck = temp == null;
		for (Iterator<Entity> it = sequence.getKeyframes().iterator(); skipCheck || it.hasNext(); skipCheck = false)
		{
			SceneNode keyframe = (SceneNode) it.next();
			keyframe.getTransform();
			keyframe.update();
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
		
		
		if (sequence.getKeyframes().size() > 0)
		{
			boolean skipCheck = temp == null;
			for(Iterator<Entity> it = sequence.getKeyframes().iterator(); skipCheck || it.hasNext(); skipCheck = false)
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
		translateMotion.addActionListener(new ToggleListener(this,settingsWrapper));					
		settingsPanel = new TransformPanel(this);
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
		
		CoordinateSpace space = AppContext4.getContext().getCoordinateSpace();
		String[] temp = getSharedStrings();
		if (transform != null)
			relativeCoordinate = space.toRelative(
				transform.getM03(), 
				transform.getM13(), 
				transform.getM23(), true);
		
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
    		xText.setText("" + FormUtils.truncateToThousandths(position.x));
    		notifyPositionChanged();
    	};
    	DocumentBinder.addChangeListener(xField, listener);
    	
		yField.setEnabled(isEnabled);
		panel.add(yField,KeyframeDialog.strings[46]
		        );
		yField.setColumns(10);		
		yField.setText("" + position.y);
    	ChangeListener listener2 = (e)->
    	{
    		position.y = Float.parseFloat(yField.getText());
    		yText.setText("" + FormUtils.truncateToThousandths(position.y));
    		notifyPositionChanged();
    	};
    	DocumentBinder.addChangeListener(yField, listener2);
		
		zField.setEnabled(isEnabled);
		panel.add(zField,KeyframeDialog.strings[47]
		        );
		zField.setColumns(10);		
		zField.setText("" + position.z);
    	ChangeListener listener3 = (e)->
    	{
    		position.z = Float.parseFloat(zField.getText());
    		zText.setText("" + FormUtils.truncateToThousandths(position.z));
    		notifyPositionChanged();
    	};
    	DocumentBinder.addChangeListener(zField, listener3);
    	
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
	    		keyframePanel.bind(keyframe);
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
        String parent = keyframe.getParentNode().getLabel();
        String type = keyframe.getInfo().getType();

           String dateCreated = keyframe.getInfo() != null ?FormUtils.formatCalendar(keyframe.getInfo().getCreated()) : "";
            String rotation = keyframe.getRotationText();
            String scale = keyframe.getScaleText();
            String material = keyframe.getMaterialName() != null ? keyframe.getMaterialName() : "";
            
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
