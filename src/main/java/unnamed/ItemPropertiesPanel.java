package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;
import org.jogamp.vecmath.Matrix3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

public class ItemPropertiesPanel extends JPanel implements SceneEventHandler, SequenceListener, KeyListener2 {

	private static final String[] strings;

	// decodes the panel's string table
	static {
		String[] decoded = new String[83];
		int count = 0;
		String data = "\u0008f3Z j\u001e\u0019.9Kyx\u0004\u001dc7\u000emq\u0000\u0019}rOlq\u0018\u001b.;Zs>\u0002\u000eo1E\u000e'S\u0009s[C-!U\u000fu]E+\u0008\u001fk>B ,VM\u00087k+Hr\u007f\u001b\u0019\u000e\u001fk>B /VI\"5\\oi\u000e\u0018\u0008f7\u000ek{\u000f\u001a|3Ce9\u0005\\j'\\aj\u001f\u0013`r\u00080g<EezL\\\u00060g<Eez\u001b\u0008f7\u000elw\u0018\u0017}rOnzV\u0008f7\u000epq\u0005\u0015z;An0\u0008\u001fk>B ,VN\u0008\u001fk>B .VL\u000f=~\"By>\u0006\u0013};Ziq\u0018\\\u0004\u0018th\u000e\u0004\u0018vh\u000e\u001a\u0008f7\u000em\u007f\u0002\u0019|;Ol2V\u0008f7\u000el{\u0018\u001bz:\u0002 \u000e\u001fk>B /VM\"5\\oi\u000e\u0006;|=[p$\u00091o&Krw\u0017\u00104\u0008\u001fk>B .VM\u00080k<ItvL\\\u000e\u001fk>B /VH\"5\\oi\u000e\r\u001fk>B .VL\"5\\oi\u0008\u001fk>B ,VO\u00041a K\u0008\u001fk>B .VO\u0008\u001fk>B .VM\u00055z7C:\u0004\u0018wh\u000e\u0008\u001fk>B .VM\u0004@l \u0010\u000c0g<EezV\u0012a6Ks\u000e\u001d`6\u000eij\u0005\\`3Ce0V\u00070k<ItvL\u00052o?K:\u0003@ll\n,a!Gtw\u0019\u00124r\u0004\u0018th\u000e";
		int dataLength = "\u0008f3Z j\u001e\u0019.9Kyx\u0004\u001dc7\u000emq\u0000\u0019}rOlq\u0018\u001b.;Zs>\u0002\u000eo1E\u000e'S\u0009s[C-!U\u000fu]E+\u0008\u001fk>B ,VM\u00087k+Hr\u007f\u001b\u0019\u000e\u001fk>B /VI\"5\\oi\u000e\u0018\u0008f7\u000ek{\u000f\u001a|3Ce9\u0005\\j'\\aj\u001f\u0013`r\u00080g<EezL\\\u00060g<Eez\u001b\u0008f7\u000elw\u0018\u0017}rOnzV\u0008f7\u000epq\u0005\u0015z;An0\u0008\u001fk>B ,VN\u0008\u001fk>B .VL\u000f=~\"By>\u0006\u0013};Ziq\u0018\\\u0004\u0018th\u000e\u0004\u0018vh\u000e\u001a\u0008f7\u000em\u007f\u0002\u0019|;Ol2V\u0008f7\u000el{\u0018\u001bz:\u0002 \u000e\u001fk>B /VM\"5\\oi\u000e\u0006;|=[p$\u00091o&Krw\u0017\u00104\u0008\u001fk>B .VM\u00080k<ItvL\\\u000e\u001fk>B /VH\"5\\oi\u000e\r\u001fk>B .VL\"5\\oi\u0008\u001fk>B ,VO\u00041a K\u0008\u001fk>B .VO\u0008\u001fk>B .VM\u00055z7C:\u0004\u0018wh\u000e\u0008\u001fk>B .VM\u0004@l \u0010\u000c0g<EezV\u0012a6Ks\u000e\u001d`6\u000eij\u0005\\`3Ce0V\u00070k<ItvL\u00052o?K:\u0003@ll\n,a!Gtw\u0019\u00124r\u0004\u0018th\u000e".length();
		int entryLength = '\'';
		int index = -1;
		int seed = 91;
		boolean lastPart = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + entryLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 39;
					break;
				case 1:
					mask = 85;
					break;
				case 2:
					mask = 9;
					break;
				case 3:
					mask = 117;
					break;
				case 4:
					mask = 91;
					break;
				case 5:
					mask = 69;
					break;
				default:
					mask = 45;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			index += entryLength;
			if (index < dataLength) {
				entryLength = data.charAt(index);
				continue;
			}
			if (lastPart) break;
			data = "*s(Tfn\u0010Io/^58'Ir3^x+\u0013\u001ds\"\u001b~n\u001a\u000fi&Vp+\u000e\u0006m\"H5\u000e\n~+W5:CY7 Iz|\u001b\u0004\rb}\u001b\u0008\"~>]gj\u000e\u000c\u00062F\u001cfNV\u00062|5TbV\u0004\rb}\u001b\u0004\ra}\u001b\u0008\n~+W59C\\\u0007\nt)Ops\u0017\u00042F\u001cf\u0009.i(NexMG5\u0008\n~+W59C]\u0005;~4^a\u000e\n~+W5:CX7 Iz|\u001b\u0004\u0000o\"V\u0006Us3Vy5\u0008U4%\u0005)i\u0011W\u0001B\u000e\n~+W5:C[7 Iz|\u001b\u0016\u001er3S5\u007f\u000b\u000c;+R{`\u0006\r;)Tqn\u0010G\u0008\n~+W5;C[*\u00117gB5j\r\r;=\u00175|\n\u001dsgO}nC\r~+OtxC\u001dtgO}nC\u0006i.\\|eM\u0008\n~+W5;C[\u0004\rc}\u001b\u0006Uy(_l5\u0008\n~+W59CY\u00099t4Rab\u000c\u0007!\u0008\n~+W59C[\u000e\n~+W5:CZ7 Iz|\u001b\u0008\u0019t4Rab\u000c\u0007\n2F\u001c\\gd\u00144@\u001a\u0004\rc}\u001b\u000cE;.Of+\u0004\u001bt2K5\u000e\n~+W5:CY7 Iz|\u001b\u000e(k7Wl+\u0013\u0006h.O|d\r\u0001B\u000c$z3^gb\u0002\u0005hi\u0015;\u0008\n~+W5;CY\u000f%r)PpoC\u0007t#^f%MG\u000b$t5^5x\u000b\u0006l4\u001b\u0013\u0000ugO}nC\ns(HpeC\u001cu.O;\u0008\n~+W59CX\u0008\n~+W5:C_#\u0004t1^f+\u0017\u0001~gRan\u000eIo/^gnMU4%Tqr]U4/Oxg]";
			dataLength = "*s(Tfn\u0010Io/^58'Ir3^x+\u0013\u001ds\"\u001b~n\u001a\u000fi&Vp+\u000e\u0006m\"H5\u000e\n~+W5:CY7 Iz|\u001b\u0004\rb}\u001b\u0008\"~>]gj\u000e\u000c\u00062F\u001cfNV\u00062|5TbV\u0004\rb}\u001b\u0004\ra}\u001b\u0008\n~+W59C\\\u0007\nt)Ops\u0017\u00042F\u001cf\u0009.i(NexMG5\u0008\n~+W59C]\u0005;~4^a\u000e\n~+W5:CX7 Iz|\u001b\u0004\u0000o\"V\u0006Us3Vy5\u0008U4%\u0005)i\u0011W\u0001B\u000e\n~+W5:C[7 Iz|\u001b\u0016\u001er3S5\u007f\u000b\u000c;+R{`\u0006\r;)Tqn\u0010G\u0008\n~+W5;C[*\u00117gB5j\r\r;=\u00175|\n\u001dsgO}nC\r~+OtxC\u001dtgO}nC\u0006i.\\|eM\u0008\n~+W5;C[\u0004\rc}\u001b\u0006Uy(_l5\u0008\n~+W59CY\u00099t4Rab\u000c\u0007!\u0008\n~+W59C[\u000e\n~+W5:CZ7 Iz|\u001b\u0008\u0019t4Rab\u000c\u0007\n2F\u001c\\gd\u00144@\u001a\u0004\rc}\u001b\u000cE;.Of+\u0004\u001bt2K5\u000e\n~+W5:CY7 Iz|\u001b\u000e(k7Wl+\u0013\u0006h.O|d\r\u0001B\u000c$z3^gb\u0002\u0005hi\u0015;\u0008\n~+W5;CY\u000f%r)PpoC\u0007t#^f%MG\u000b$t5^5x\u000b\u0006l4\u001b\u0013\u0000ugO}nC\ns(HpeC\u001cu.O;\u0008\n~+W59CX\u0008\n~+W5:C_#\u0004t1^f+\u0017\u0001~gRan\u000eIo/^gnMU4%Tqr]U4/Oxg]".length();
			entryLength = 20;
			index = -1;
			seed = 78;
			lastPart = true;
		}
		strings = decoded;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new PanelLauncher());
	}
	protected BaseDialog dialog=null;
	protected MainWindow mainWindow=null;
	protected Context7 context=null;

	protected Scene scene=null;
	protected Group4 itemNode;
	protected SceneNode item;
	private SelectionDialog selectionDialog=null;
	private HashMap<String,Node3> itemsByName=new HashMap();
	private HashMap<String,Preset> materialsByName=new HashMap();
	private HashMap<Integer,Settings2> matricesById=new HashMap();
	private HashMap<String,Route> groupsByName=new HashMap();
	private JTextField xField;
	private JTextField yField;
	private JTextField zField;
	private ArrayList<Node3> items=null;
	private Node3 selectedItem;
	private Route selectedGroup=null;
	private JComboBox itemCombo;
	private JComboBox groupCombo;
	JComboBox materialCombo=null;
	private JComboBox unitCombo;
	private JTextField nameField;
	private JTextField lengthField;
	private Point3d offset=new Point3d();
	private JLabel xLabel;
	private JLabel yLabel;
	private JLabel zLabel;
	private Point3d localPosition=new Point3d();
	private Point3d delta=new Point3d();
	private JCheckBox linkCheck;
	
	public SceneNode getItem() {
		return item;
	}

	public HashMap<String,Node3> getItemsByName() {
		return this.itemsByName;
	}

	public HashMap<String,Route> getGroupsByName() {
		return this.groupsByName;
	}

	
	public ItemPropertiesPanel(BaseDialog parent, SceneNode item) {
		
		this.dialog=parent;
		if (this.dialog==null) return;
		this.mainWindow=this.dialog.getContext();
		this.context=this.dialog.getSettings();
		this.scene=this.dialog.getScene();
		this.item=item;
		
		this.itemNode=(Group4)this.item.getOwner();
		
		if (this.item==null||this.mainWindow==null||this.context==null) return;
		this.setBounds(100,100,450,300);
		this.setLayout(new MigLayout("", strings[43],strings[48]));//$NON-NLS-1$//$NON-NLS-2$
		{
			this.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), strings[3], TitledBorder.CENTER, TitledBorder.TOP, null, null));//$NON-NLS-1$ //$NON-NLS-2$
			
			if (!this.item.getOutputs().isEmpty()) {
				this.selectionDialog=new SelectionDialog(strings[30],this.context,this.item);
			}

			Matrix4f m=this.itemNode.getTransform();
			ExportContext d=Environment.currentContext();
			if (m!=null) this.offset=d.projectPoint(new Point3f(m.m03,m.m13,m.m23),true);
			this.buildTopControls();
			this.refreshFields();
		}
		


	}

	private void refreshFields() {
		if (this.item!=null) {
			if (this.item.getTarget()!=null) this.itemCombo.setSelectedItem(this.item.getTarget().getName());
			if (this.item.getTarget()!=null) this.selectedItem=this.item.getTarget();
			if (this.item.getTimeline()!=null) this.groupCombo.setSelectedItem(this.item.getTimeline().getName());
			Route g=this.item.getTimeline();
			if (g!=null) this.selectedGroup=g;
			long lengthInSeconds=this.item.getDuration();
			TimeUnit2 lu=FormUtils.largestUnit(lengthInSeconds);
			double v=lengthInSeconds/TimeUnit2.length(1, lu);
			this.lengthField.setText(""+v);//$NON-NLS-1$
			this.unitCombo.setSelectedItem(lu);
			Matrix4f sm=this.item.getTransform();
			Matrix4f sh=this.item.getLocalMatrix();
			ExportContext d=Environment.currentContext();
			
			if (sm!=null) {
				this.localPosition=d.projectPoint(new Point3f(sm.getM03(),sm.getM13(),sm.getM23()),true);
			}

			Point3d shift=new Point3d();
			if (sh!=null) {
				shift=d.projectPoint(new Point3f(sh.getM03(),sh.getM13(),sh.getM23()),true);
			}
			this.delta=shift;
			this.xField.setText(sm!=null?""+FormUtils.truncate(localPosition.x):"");//$NON-NLS-1$ //$NON-NLS-2$
			this.yField.setText(sm!=null?""+FormUtils.truncate(localPosition.y):"");//$NON-NLS-1$ //$NON-NLS-2$
			this.zField.setText(sm!=null?""+FormUtils.truncate(localPosition.z):"");//$NON-NLS-1$ //$NON-NLS-2$
			this.xLabel.setText(strings[70]+(delta.x>=0?strings[74]:"")+FormUtils.truncate(delta.x)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.yLabel.setText(strings[27]+(delta.y>=0?strings[74]:"")+FormUtils.truncate(delta.y)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.zLabel.setText(strings[12]+(delta.z>=0?strings[74]:"")+FormUtils.truncate(delta.z)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (this.item.getStyle()!=null) this.materialCombo.setSelectedItem(this.item.getStyle().getName());
			
		}
	}

	protected void buildTopControls() {
		this.topPanel = new JPanel();
		this.topPanel.setLayout(new MigLayout("", strings[69], strings[42]));
		
		this.add(topPanel, strings[21]);
				
		
		this.extraCheck = new JCheckBox(strings[23]);
		this.add(extraCheck, strings[28]);
	
		
		

		extraCheck.addActionListener(new ExtraCheckListener(this));
		
		this.detailsPanel=new DetailsPanel(this);
		this.detailsPanel.setLayout(new MigLayout("", strings[69], strings[1]));
		
		this.buildNameField_and_rows();
		this.buildPanels(true);
		
		
		
		this.validate();
		this.repaint(50L);
		
	}

	private void buildNameField_and_rows() {
		this.buildNameField();
		this.buildItemRow();
		this.buildGroupRow();
	}

	private void buildNameField() {
		JLabel lblName = new JLabel(strings[33]);
		this.topPanel.add(lblName, strings[76]);
		this.nameField = new JTextField();
		this.nameField.setText(this.item!=null?this.item.getName():"");
		this.nameField.setColumns(10);
		this.topPanel.add(this.nameField, strings[39]);
	}

	private void buildPanels(boolean enabled) {
		this.buildLengthRow(enabled);
		this.buildLinkRow(enabled);
		this.buildPositionRow(enabled);
		this.buildMaterialRow(enabled);

	}

	private void buildMaterialRow(boolean enabled) {
		JLabel materialLabel = new JLabel(strings[17]);
		materialLabel.setEnabled(enabled);
		this.detailsPanel.add(materialLabel, strings[10]);
		
		buildMaterialCombo(enabled);
		
		final JButton materialButton = new JButton(strings[75]);
		materialButton.setEnabled(true);
		materialButton.addActionListener(event->{
			String itemName=(String)itemCombo.getSelectedItem();
			Node3 item=itemsByName.get(itemName);
			
			Item2 container=FormUtils.asGroup(item);
			context.getFocusHandler().editMaterials(container, dialog);
		});
		materialButton.setEnabled(enabled);
		this.detailsPanel.add(materialButton, strings[64]);
	}

	private void buildLengthRow(boolean enabled) {
		JLabel lengthLabel = new JLabel(strings[32]);
		lengthLabel.setEnabled(enabled);
		this.detailsPanel.add(lengthLabel, strings[25]);
		
		this.lengthField = new JTextField();
		this.lengthField.setEnabled(enabled);
		this.detailsPanel.add(this.lengthField, strings[52]);
		this.lengthField.setColumns(10);
		this.lengthField.setText("");//$NON-NLS-1$
			
		this.unitCombo = new JComboBox(TimeUnit2.values());
		this.unitCombo.setEnabled(enabled);
		this.detailsPanel.add(this.unitCombo, strings[80]);
	}

	private void buildGroupRow() {
		JLabel groupLabel = new JLabel(strings[16]);
		this.topPanel.add(groupLabel, strings[61]);
		
		this.buildGroupCombo();		
		
		final JButton groupButton = new JButton(strings[49]);
		groupButton.addActionListener(event->{
			TableDialog dlg=new TableDialog(context, selectedGroup);
			dlg.setVisible(true);
		});
		this.topPanel.add(groupButton, strings[9]);
	}

	private void buildLinkRow(boolean enabled) {
		if(this.item.getOutputs().size()==0) return;
		
		this.linkCheck = new JCheckBox(strings[7]);
		final JButton button = new JButton(strings[77]);
		
		// enabled from the start when the node is already linked to others
		button.setEnabled(false);
		if(!item.getOutputs().isEmpty()) {
			button.setEnabled(true);
			linkCheck.setSelected(true);
		}
		
		this.linkCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBox cb=(JCheckBox)e.getSource();
				button.setEnabled(cb.isSelected());
			}
		});
		this.linkCheck.setEnabled(enabled);
		this.detailsPanel.add(this.linkCheck, strings[59]);
		
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectionDialog.setVisible(true);
				selectionDialog.pack();
			}
		});
		this.detailsPanel.add(button, strings[66]);
	}

	private void buildPositionRow(boolean enabled) {
		JLabel positionLabel = new JLabel(strings[65]);
		positionLabel.setEnabled(enabled);
		this.detailsPanel.add(positionLabel, strings[24]);
		
		
		buildCoordinateFields(enabled);
		
		final JButton positionButton = new JButton(strings[73]);
		positionButton.addActionListener(event->{

			ExportContext d=Environment.currentContext();
			Point3d p32=d.toPoint(localPosition.x,localPosition.y,localPosition.z,true);
			
			Matrix4f m2=new Matrix4f();
			m2.setIdentity();
			
			m2.m03=(float)p32.x;
			m2.m13=(float)p32.y;
			m2.m23=(float)p32.z;
			String[] sharedStrings = KeyframeDialog.getSharedStrings();
			Settings2 oldMatrix=selectedItem.getTransforms();

			Matrix4f m3=FormUtils.findSpline(oldMatrix, selectedItem);
			Matrix3f scaleTransform=new Matrix3f();
			m3.getRotationScale(scaleTransform);
			m2.setRotation(scaleTransform);
			
			selectedItem.apply(new Matrix4d(m2),oldMatrix,false,true,true,true);
			if(selectedItem instanceof Item2 ){
				context.getFocusHandler().removeNode(selectedItem);
				
				if(scene.getDefaultNode()==null) return;
				scene.addItem((Item2)selectedItem,scene.getDefaultNode(),null);
				if(sharedStrings!=null) return;
			
				
			} 
			if(selectedItem instanceof AppState2) {
				
				if(scene.getDefaultNode()==null) return;
				scene.addAppState((AppState2)selectedItem, scene.getDefaultNode());
			}
			
			
			
		});
		positionButton.setEnabled(enabled);
		this.detailsPanel.add(positionButton, strings[81]);
	}


	private void buildItemRow() {
		JLabel itemLabel = new JLabel(strings[26]);
		this.topPanel.add(itemLabel, strings[18]);
		
		
		this.buildItemCombo();		
		
		
		final JButton itemButton = new JButton(strings[51]);
		itemButton.addActionListener(event->{

			String[] sharedStrings = KeyframeDialog.getSharedStrings();
			Settings2 sm=matricesById.get(selectedItem.getId());
			Matrix4d scaleTransform=new Matrix4d();
			scaleTransform.setIdentity();
			
			selectedItem.apply(scaleTransform, sm, true, true, true, true);
			
			if(selectedItem instanceof Item2) {
				context.getFocusHandler().removeNode(selectedItem);
				
				if(context.getFocusHandler().getDefaultNode()==null) return; 
				context.getFocusHandler().addItem((Item2)selectedItem,context.getFocusHandler().getDefaultNode(),null);
				if(sharedStrings!=null) return;
				
			} 
			if(selectedItem instanceof AppState2) {
				
				if(context.getFocusHandler().getDefaultNode()==null) return;
				context.getFocusHandler().addAppState((AppState2)selectedItem, context.getFocusHandler().getDefaultNode());
			}
			
		});
		this.topPanel.add(itemButton, strings[2]);
	}

	
	public void applyEdits() {
		this.applyToItem(this.item);
	}
	
	public void applyToItem(SceneNode item) {

		double length = Double.parseDouble(this.lengthField.getText());
		TimeUnit2 unit = (TimeUnit2)this.unitCombo.getSelectedItem();
		
		long lengthInMillis = (long)TimeUnit2.length(length,unit);
		
		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		float x=Float.parseFloat(this.xField.getText());
		float y=Float.parseFloat(this.yField.getText());
		float z=Float.parseFloat(this.zField.getText());
		
		
		ExportContext d=Environment.currentContext();
		Point3d p32=d.toPoint(x-this.offset.x,y-this.offset.y,z-this.offset.z,true);
		
		Matrix4f m2=new Matrix4f();
		m2.setIdentity();
		
		m2.m03=(float)p32.x;
		m2.m13=(float)p32.y;
		m2.m23=(float)p32.z;
		
		
		String selectedMaterialName=(String)this.materialCombo.getSelectedItem();
		Preset selectedMaterial=this.materialsByName.get(selectedMaterialName);
		item.setName(this.nameField.getText());
		item.setTarget(this.selectedItem);
		item.setTimeline(this.selectedGroup);
		item.setDuration(lengthInMillis);
		
	
		item.setTransform(m2);
		
		Point3f center=new Point3f();
		if(selectedMaterial!=null) center=new Point3f(selectedMaterial.getCenter());
		item.setPivot(new Point3d(center.x,center.y,center.z));

		item.setStyle(selectedMaterial);
		item.setPoseCache(this.matricesById.get(this.selectedItem.getId()));
		item.setResolvedReference(this.selectedItem.resolveReference(this.item.getReference()));
		if(this.linkCheck!=null&&this.linkCheck.isSelected()) {
			ArrayList nodes=this.selectionDialog.getNodes();
			Iterator iterator=item.getOutputs().iterator();
			boolean unchecked=sharedStrings==null;
			while(unchecked||iterator.hasNext()) {
				unchecked=false;
				Entity child=(Entity)iterator.next();
				if(!nodes.contains(child)) {
					child.removeLink(item);
					item.removeLinkedNode(child);
				}
			}
			Iterator selected=nodes.iterator();
			unchecked=sharedStrings==null;
			while(unchecked||selected.hasNext()) {
				unchecked=false;
				SceneNode child=(SceneNode)selected.next();
				if(!item.getOutputs().contains(child)) {
					item.addLinkedNode((Entity)child);
					child.addLink(item);
				}
			}
			item.updateLinks();
		}
		
		if(item!=null) this.context.refreshNode((Group4)item.getOwner());
	}

	private void buildMaterialCombo(boolean enabled) {
		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		String[] materials=null;

		Item2 container = FormUtils.asGroup(this.selectedItem);
		List<Preset> parent3dMaterials=container!=null?container.getMaterials():null;
		if(parent3dMaterials!=null) {
			materials=new String[parent3dMaterials.size()];
			for(int i=0;(sharedStrings==null&&i==0)||i<parent3dMaterials.size();i++) {
				Preset m=parent3dMaterials.get(i);
				materials[i]=m.getName();
				materialsByName.put(m.getName(), m);
			}
		
		}
		
		if(materials==null||materials.length==0) {
			materialCombo = new JComboBox();
			materialCombo.setEnabled(enabled);
			this.detailsPanel.add(materialCombo, strings[72]);
		} else {
			materialCombo = new JComboBox(materials);
			if(sharedStrings==null) materialCombo = new JComboBox();
			
			materialCombo.setEnabled(enabled);
			this.detailsPanel.add(materialCombo, strings[72]);
		}

	
	}

	private void buildCoordinateFields(boolean enaled) {
		
		this.xField = new JTextField();
		this.xField.setEnabled(enaled);
		this.detailsPanel.add(this.xField, strings[67]);
		this.xField.setColumns(10);
		this.xField.setText(this.selectedItem!=null?""+FormUtils.truncate(localPosition.x):"");//$NON-NLS-1$ //$NON-NLS-2$
		ChangeListener listener=e->{
			this.localPosition.x=Float.parseFloat(this.xField.getText());
			this.delta.x=this.localPosition.x-this.offset.x;
			this.xLabel.setText(strings[13]+(this.delta.x>=0?strings[74]:"")+FormUtils.truncate(this.delta.x)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		};
		DocumentBinder.bind(this.xField, listener);
		
		
		this.xLabel = new JLabel(strings[62]+(delta.x>=0?strings[74]:"")+FormUtils.truncate(delta.x)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		this.xLabel.setEnabled(enaled);
		this.detailsPanel.add(this.xLabel, strings[22]);
		
		this.yField = new JTextField();
		this.yField.setEnabled(enaled);
		this.detailsPanel.add(this.yField, strings[20]);
		this.yField.setColumns(10);
		this.yField.setText(this.selectedItem!=null?""+FormUtils.truncate(localPosition.y):"");//$NON-NLS-1$ //$NON-NLS-2$
		
		ChangeListener listener1=e->{
			this.localPosition.y=Float.parseFloat(this.yField.getText());
			this.delta.y=this.localPosition.y-this.offset.y;
			this.yLabel.setText(strings[44]+(this.delta.y>=0?strings[56]:"")+FormUtils.truncate(this.delta.y)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		};
		DocumentBinder.bind(this.yField, listener1);
		
		
		this.yLabel = new JLabel(strings[40]+(delta.y>=0?strings[74]:"")+FormUtils.truncate(delta.y)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		this.yLabel.setEnabled(enaled);
		this.detailsPanel.add(this.yLabel, strings[50]);
		
		this.zField = new JTextField();
		this.zField.setEnabled(enaled);
		this.detailsPanel.add(this.zField, strings[4]);
		this.zField.setColumns(10);
		this.zField.setText(this.selectedItem!=null?""+FormUtils.truncate(localPosition.z):"");//$NON-NLS-1$ //$NON-NLS-2$
		
		ChangeListener listener2=e->{
			this.localPosition.z=Float.parseFloat(this.zField.getText());
			this.delta.z=this.localPosition.z-this.offset.z;
			this.zLabel.setText(strings[45]+(this.delta.z>=0?strings[74]:"")+FormUtils.truncate(this.delta.z)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		};
		DocumentBinder.bind(this.zField, listener2);
		
		
		this.zLabel = new JLabel(strings[36]+(this.delta.z>=0?strings[74]:"")+FormUtils.truncate(delta.z)+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		this.zLabel.setEnabled(enaled);
		this.detailsPanel.add(this.zLabel, strings[46]);

		
	}

	private void buildGroupCombo() {

		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		String[] groups=null;
		ArrayList<Route> parentGroups=this.context.getRoutes();
		if(parentGroups!=null) {
			groups=new String[parentGroups.size()];
			for(int i=0;(sharedStrings==null&&i==0)||i<parentGroups.size();i++) {
				Route g=parentGroups.get(i);
				groups[i]=g.getName();
				this.groupsByName.put(g.getName(), g);
			}
		
		}
		
		if(groups==null||groups.length==0) {
			this.groupCombo = new JComboBox();
		} else {
			this.groupCombo = new JComboBox(groups);
			if(sharedStrings==null) this.groupCombo = new JComboBox();

		}
		
		String groupName=(String)this.groupCombo.getSelectedItem();
		this.selectedGroup=groupsByName.get(groupName);
		this.groupCombo.addActionListener(event->{
			String name=(String)this.groupCombo.getSelectedItem();
			this.selectedGroup=this.groupsByName.get(name);
		});
		this.topPanel.add(this.groupCombo, strings[57]);
	}

	private void buildItemCombo() {

		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		String[] itemNames=null;
		
		this.items=this.context.getItems();
		if(this.items!=null) {
			itemNames=new String[this.items.size()];
			for(int i=0;(sharedStrings==null&&i==0)||i<this.items.size();i++) {
				Node3 n=this.items.get(i);
				itemNames[i]=n.getName();
				this.itemsByName.put(n.getName(), n);
				this.matricesById.put(n.getId(), n.getTransforms());
			}
		
		}
		
		if(itemNames==null||itemNames.length==0) {
			this.itemCombo = new JComboBox();
		} else {
			this.itemCombo = new JComboBox(itemNames);
			if(sharedStrings==null) this.itemCombo = new JComboBox();

		}
		this.topPanel.add(this.itemCombo, strings[15]);
		
		String itemName=(String)this.itemCombo.getSelectedItem();
		this.selectedItem=this.itemsByName.get(itemName);
		this.itemCombo.addActionListener(event->{
			String name=(String)this.itemCombo.getSelectedItem();
			String[] sharedStrings2 = KeyframeDialog.getSharedStrings();
			boolean nameFollows=this.nameField.getText().isEmpty()||this.selectedItem!=null&&this.nameField.getText().equals(this.selectedItem.getName());
			this.selectedItem=this.itemsByName.get(name);
			if(nameFollows) this.nameField.setText(this.selectedItem!=null?this.selectedItem.getName():"");
			
			Matrix4f sm=this.selectedItem.getMatrix();
			ExportContext d=Environment.currentContext();
			if (sm!=null) {
				this.localPosition=d.projectPoint(new Point3f(sm.getM03(),sm.getM13(),sm.getM23()),true);
			}
			this.xField.setText(selectedItem!=null?""+FormUtils.truncate(localPosition.x):"");//$NON-NLS-1$ //$NON-NLS-2$
			this.yField.setText(selectedItem!=null?""+FormUtils.truncate(localPosition.y):"");//$NON-NLS-1$ //$NON-NLS-2$
			this.zField.setText(selectedItem!=null?""+FormUtils.truncate(localPosition.z):"");//$NON-NLS-1$ //$NON-NLS-2$
			List<Preset> parent3dMaterials=null;
			
			Item2 container3=FormUtils.asGroup(this.selectedItem);
			parent3dMaterials=container3!=null?container3.getMaterials():null;
	
			String[] materials=new String[0];
			materialsByName.clear();
			if(parent3dMaterials!=null) {
				materials=new String[parent3dMaterials.size()];
				for(int i=0;(sharedStrings2==null&&i==0)||i<parent3dMaterials.size();i++) {
					Preset m=parent3dMaterials.get(i);
					materials[i]=m.getName();
					materialsByName.put(m.getName(), m);
				}
			
			}
			this.materialCombo.setModel(new DefaultComboBoxModel(materials));

		});
	}

	public String getHelpText() {
		String usage=strings[41];
		String text=strings[54];
		text+=strings[63];
		if(usage!=null) text+=strings[34]+usage+strings[55];//$NON-NLS-1$ //$NON-NLS-2$
		text+=strings[37];//$NON-NLS-1$
		text+=strings[0];//$NON-NLS-1$
		text+=strings[71];//$NON-NLS-1$
		text+=strings[31];//$NON-NLS-1$
		text+=strings[78];//$NON-NLS-1$
		text+=strings[14];//$NON-NLS-1$
		text+=strings[8];//$NON-NLS-1$
		text+=strings[29];//$NON-NLS-1$
		text+=strings[19];
		text+=strings[5];//$NON-NLS-1$
		text+=strings[79];//$NON-NLS-1$
		text+=strings[29];//$NON-NLS-1$
		text+=strings[6];//$NON-NLS-1$
		text+=strings[38];//$NON-NLS-1$
		text+=strings[58];//$NON-NLS-1$
		text+=strings[29];//$NON-NLS-1$
		text+=strings[35];//$NON-NLS-1$
		text+=strings[60];//$NON-NLS-1$
		text+=strings[29];//$NON-NLS-1$
		text+=strings[11];//$NON-NLS-1$
		text+=strings[82];//$NON-NLS-1$
		return text;
	}
	
	public void applyTransforms() {
		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		for(int i=0;(sharedStrings==null&&i==0)||i<this.items.size();i++) {
			Node3 n=this.items.get(i);
			Settings2 oldMatrix=this.matricesById.get(n.getId());
			Matrix4d scaleTransform=new Matrix4d();
			scaleTransform.setIdentity();
			n.apply(scaleTransform, oldMatrix, true, true, true, true);
		}

	}
	
	private void reloadItemCombo() {
		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		String[] itemNames=null;
		
		this.items=this.context.getItems();
		this.itemsByName.clear();
		this.matricesById.clear();
		if(this.items!=null) {
			itemNames=new String[this.items.size()];
			for(int i=0;(sharedStrings==null&&i==0)||i<this.items.size();i++) {
				Node3 n=this.items.get(i);
				itemNames[i]=n.getName();
				this.itemsByName.put(n.getName(), n);
				this.matricesById.put(n.getId(), n.getTransforms());
			}
		
		}
		String itemName=(String)this.itemCombo.getSelectedItem();
		this.itemCombo.setModel(new DefaultComboBoxModel(itemNames));
		this.itemCombo.setSelectedItem(itemName);
		
	}
	
	private void reloadGroupCombo() {
		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		String[] groups=null;
		ArrayList<Route> parentGroups=this.context.getRoutes();
		this.groupsByName.clear();
		if(parentGroups!=null) {
			groups=new String[parentGroups.size()];
			for(int i=0;(sharedStrings==null&&i==0)||i<parentGroups.size();i++) {
				Route g=parentGroups.get(i);
				groups[i]=g.getName();
				this.groupsByName.put(g.getName(), g);
			}

		}
		
		String groupName=(String)this.groupCombo.getSelectedItem();
		this.groupCombo.setModel(new DefaultComboBoxModel(groups));
		this.groupCombo.setSelectedItem(groupName);
	}
	
	@Override
	public void onMoved(SceneEvent e) {
		
		Context7 eventContext=(Context7)e.get(strings[47]);
		Item2 n=(Item2)e.get(strings[53]);
		if(this.selectedItem==n) {
			Matrix4f sm=this.selectedItem.getMatrix();
			ExportContext d=Environment.currentContext();
			
			this.localPosition=d.projectPoint(new Point3f(sm.getM03(),sm.getM13(),sm.getM23()),true);
			this.xField.setText(""+FormUtils.truncate(localPosition.x));//$NON-NLS-1$
			this.yField.setText(""+FormUtils.truncate(localPosition.y));//$NON-NLS-1$
			this.zField.setText(""+FormUtils.truncate(localPosition.z));//$NON-NLS-1$
			
		}
	}
	
	@Override
	public void onLocked(SceneEvent e) {}
	
	@Override
	public void onAdded(SceneEvent e) {
		this.reloadItemCombo();
	}

	@Override
	public void onRemoved(SceneEvent e) {
		this.reloadItemCombo();
	}

	@Override
	public void onUpdated(SceneEvent e) {
		this.reloadGroupCombo();
	}
	
	@Override
	public void onReset(SceneEvent e) {
		this.reloadGroupCombo();
	}

	@Override
	public void sequenceChanged(SequenceEvent e) {
		this.offset=(Point3d)e.getProperty(strings[68]);
		this.xField.setText(""+FormUtils.truncate(this.offset.x+delta.x));//$NON-NLS-1$
		this.yField.setText(""+FormUtils.truncate(this.offset.y+delta.y));//$NON-NLS-1$
		this.zField.setText(""+FormUtils.truncate(this.offset.z+delta.z));//$NON-NLS-1$
	}	
	
	@Override
	public void modelChanged(ChangeEvent2 e) {
		String[] sharedStrings = KeyframeDialog.getSharedStrings();
		switch(e.getType()) {
		
			case SPECIFIC_DATA_MODIFIED:
				
				Item2 selected1=e.getItem();
				List<Preset> parentMaterials=null;
				if(this.selectedItem instanceof Item2) {
					Item2 selected2=(Item2)this.selectedItem;
					parentMaterials=selected1!=null?selected2.getMaterials():null;
				} else if(this.selectedItem instanceof AppState2) {
					Item2 selected2=((AppState2)this.selectedItem).first();
					parentMaterials=selected1!=null?selected2.getMaterials():null;
				}
				
				String[] materials=new String[0];
				this.materialsByName.clear();
				if(parentMaterials!=null) {
					materials=new String[parentMaterials.size()];
					for(int i=0;(sharedStrings==null&&i==0)||i<parentMaterials.size();i++) {
						Preset m=parentMaterials.get(i);
						materials[i]=m.getName();
						this.materialsByName.put(m.getName(), m);
					}
				
				}
	
				this.materialCombo.setModel(new DefaultComboBoxModel(materials));
				break;
			default:
				break;
		}

	}

	@Override
	public void sequenceStarted(SequenceEvent e) {}

	@Override
	public void sequenceStopped(SequenceEvent e) {}

	@Override
	public void sequencePaused(SequenceEvent e) {}

	@Override
	public void sequenceResumed(SequenceEvent e) {}

	@Override
	public void sequenceReset(SequenceEvent e) {}

	@Override
	public void onResized(SceneEvent e) {}

	@Override
	public void onRotated(SceneEvent e) {}

	@Override
	public void onScaled(SceneEvent e) {}

	@Override
	public void onBeforeUpdate(SceneEvent e) {}

	@Override
	public void onDragged(SceneEvent e) {}

	@Override
	public void onShown(SceneEvent e) {}

	@Override
	public void onHidden(SceneEvent e) {}

	@Override
	public void onAfterUpdate(SceneEvent e) {}

	@Override
	public void onOpened(SceneEvent e) {}

	@Override
	public void onCleared(SceneEvent e) {}

	@Override
	public void onPreRender(SceneEvent e) {}

	@Override
	public void onSelected(SceneEvent e) {}

	@Override
	public void onFocused(SceneEvent e) {}

	@Override
	public void onClosed(SceneEvent e) {}

	@Override
	public void onChanged(SceneEvent e) {}

	@Override
	public void onRendered(SceneEvent e) {}

	@Override
	public void onSaved(SceneEvent e) {}

	private JPanel topPanel;
	JPanel detailsPanel;
	private JCheckBox extraCheck;
	
	

}
