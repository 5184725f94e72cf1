package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ListFrame extends JFrame implements KeyFilter, MouseListener
{
    private JPanel contentPanel;
    private JTextField amountField;
    JTable table;
    Context7 scene = null;
    private DefaultTableModel tableModel;
    Group4 dataNode;

    private ArrayList<Node3> items;
    private Vector3f origin;
    private double[] lastAngles;

    HashMap<String,Node3> itemsByName = new HashMap<String, Node3>( );
    private HashMap<String, Settings2> transformsByName = new HashMap<String, Settings2>();
	HashMap<String,Route> groupsByName = new HashMap<String, Route>( );
    private JTextField nameField;
    Route currentGroup = null;

    public static void main ( String[] args )
    {
        EventQueue.invokeLater ( new ListFrameLauncher ( ) );
    }

    public Context7 getScene()
    {
        return scene;
    }

    public void setScene ( Context7 scene )
    {
        this.scene = scene;
    }

    public HashMap < String, Node3 > getItemsByName ()
    {
        return itemsByName;
    }

    public HashMap < String, Route > getGroupsByName ()
    {
        return groupsByName;
    }

    public ArrayList < Route > getGroups ()
    {
        return scene.getRoutes();
    }

    public ArrayList < Route > getSceneGroups ()
    {
        return scene.getRoutes ();
    }

    public ListFrame( final Context7 scene, Route grp )
    {
        this.origin = new Vector3f();
        this.lastAngles = new double [ 3 ];

        setTitle(strings[30]);
        this.scene = scene;
        currentGroup = grp;

        if ( currentGroup == null )
        {
            String groupName = strings[18] +
                    ( ( ( getSceneGroups () != null ) ? getSceneGroups ().size () : 0 ) + 1 );

            currentGroup = new Route( scene,
                    ( ( getSceneGroups () != null ) ? getSceneGroups ().size () : 0 ) + 1,
                    groupName );
        }

        setAlwaysOnTop(true);
        setBounds(100, 100, 450, 300);
        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout("", strings[59], strings[37]));
        
        addWindowFocusListener(new EditorFocusListener( this, scene ));

        JPanel panel = new JPanel();
        contentPanel.add(panel, strings[1]);
        panel.setLayout(new MigLayout("", strings[28], strings[20]));

        this.items = null;

		if (scene != null)
		{
			this.items = scene.getItems();
		}
	    
		JLabel lblName = new JLabel(strings[15]);		
		panel.add(lblName, strings[49]);		
		
		JTextField groupNameField = new JTextField();
		groupNameField.setText(currentGroup.getName());
		groupNameField.setColumns(10);
		
		panel.add(groupNameField, strings[29]);

	    String[] itemNames = null;

		if ( this.items != null )
		{
            itemNames = new String[ this.items.size( ) ];

            for ( int i = 0, l = this.items.size(); i < l; i++ )
            {
                Node3 item = this.items.get( i );
                itemNames[ i ] = item.getName( );
                itemsByName.put( item.getName( ), item );
				transformsByName.put (item.getName(), item.getTransforms());
            }
		}

		JComboBox cbItemNames;

		if ( itemNames == null || itemNames.length <= 0 )
            cbItemNames = new JComboBox();
		else
            cbItemNames = new JComboBox( itemNames );
		
		cbItemNames.addActionListener( e -> {
            String name = ( String )cbItemNames.getSelectedItem( );
            Node3 item = itemsByName.get( name );
			
			if (item instanceof AppState2)
			{
                // just read it out
                lastAngles = readAngles( item, origin );
			}
			else
            {
                Matrix4f m = item.getMatrix();
                origin.set( m.m03, m.m13, m.m23);

                double[] cosas = ArrayUtil.toAngles( new Matrix4d( m ) );

                lastAngles = cosas;
            }
			
		});

		JLabel lblChoose = new JLabel(strings[25]);
		panel.add(lblChoose, strings[31]);
		
		panel.add(cbItemNames, strings[58]);
		
		JButton btnAttach = new JButton(strings[23]);
		btnAttach.addActionListener(e -> {
		    String name = ( String )cbItemNames.getSelectedItem( );
		    Node3 item = itemsByName.get( name );
		    
		    Settings2 set = new Settings2();

		    if ( item instanceof Item2 )
            {
                this.scene.getFocusHandler().removeNode(item);

                if (this.scene.getFocusHandler().getDefaultNode() == null)
                    return;
                
                this.scene.getFocusHandler().addItem((Item2)item, this.scene.getFocusHandler().getDefaultNode(), null);
                return;
            }
            
            if (item instanceof AppState2)
            {
                set.put (strings[35], item);
                
                if (this.scene.getFocusHandler().getDefaultNode() == null)
                    return;
                
                this.scene.getFocusHandler().addAppState((AppState2)item, this.scene.getFocusHandler().getDefaultNode());
            }
		});

		panel.add(btnAttach, strings[5]);
		
		JButton btnDetailedPosition = new JButton(strings[42]);
		btnDetailedPosition.addActionListener(e -> {
            showDetails(cbItemNames);
        });
		panel.add(btnDetailedPosition, strings[14]);
		
		JLabel lblMode = new JLabel(strings[16]);
		panel.add(lblMode, strings[33]);
		
		String[] modes = {"X", "Y", "Z"};
		final JComboBox cbModes = new JComboBox(modes);
		panel.add(cbModes, strings[4]);
		
		JLabel lblDuration = new JLabel(strings[11]);
		panel.add(lblDuration, strings[38]);
		
		amountField = new JTextField();
		panel.add(amountField, strings[39]);
		amountField.setColumns(10);
		amountField.setText("1");
		
		JComboBox units = new JComboBox(TimeUnit2.values());
		panel.add(units, strings[53]);
		
		JLabel lblNote = new JLabel(strings[9]);
		panel.add(lblNote, strings[10]);
		
		nameField = new JTextField();
		panel.add(nameField, strings[47]);
		nameField.setColumns(10);
		
		JButton btnAddPointTo = new JButton(strings[24]);
		btnAddPointTo.addActionListener(e -> 
		{

            int count = tableModel.getRowCount();

            String name = ( String )cbItemNames.getSelectedItem( );
            Node3 item = itemsByName.get( name );

            Matrix4f m;

            double[] angles = new double[ 3 ];
            Vector3f pos = new Vector3f();

            if ( item instanceof AppState2)
            {
                angles = readAngles( item, pos );
            }
            else
            {
                // just read it out
                m = item.getMatrix();
                pos.set( m.m03, m.m13, m.m23);
                angles = ArrayUtil.toAngles( new Matrix4d( m ) );
            }



            double amt = Double.parseDouble( amountField.getText() );

            long duration =
                    ( long )TimeUnit2.length( amt, ( TimeUnit2 )units.getSelectedItem() );

            String note = nameField.getText();

            String modeStr = ( String )cbModes.getSelectedItem();

            float rotation = 0.0f;

            if (modeStr.equalsIgnoreCase("X"))
            {
                rotation = ( float )( ( float )angles[ 0 ] - lastAngles[ 0 ] );
            }
            else if (modeStr.equalsIgnoreCase("Y"))
            {
                rotation = ( float )( ( float )angles[ 1 ] - lastAngles[ 1 ] );
            }
            else if (modeStr.equalsIgnoreCase("Z"))
            {
                rotation = ( float )( ( float )angles[ 2 ] - lastAngles[ 2 ] );
            }

            Vector3f movement = new Vector3f();
            movement.set(
                    pos.x - origin.x,
                    pos.y - origin.y,
                    pos.z - origin.z);

            Account p =
                    new Account(  count,
                            currentGroup,
                            movement.x,
                            movement.y,
                            movement.z,
                            rotation,
                            modeStr,
                            duration,
                            note );

            currentGroup.addAccount( p );

            Object[] arr = new Object[] {
                    count,
                    p.getPosition( ).x,
                    p.getPosition( ).y,
                    p.getPosition( ).z,
                    rotation * 180.0f / Math.PI,
                    modeStr,
                    FormUtils.formatDuration( duration ),
                    note };

            tableModel.addRow(arr);
            
            origin.set(pos);

            lastAngles = angles;
		});
		panel.add(btnAddPointTo, strings[56]);
		
		JScrollPane scrollPane = new JScrollPane();
		
		contentPanel.add(scrollPane, strings[55]);
		
		Object[] columnCaptions =
		    { strings[54], strings[7], strings[6], strings[41], strings[8], strings[36], strings[13],
		            strings[12] };

		tableModel = new ItemTableModel( this, null, columnCaptions);

        if ( currentGroup.getAccounts().size() > 0 )
        {
            for ( Account p : currentGroup.getAccounts() )
            {
                Object[] arr = new Object[] {
                        p.getId( ),
                        p.getPosition( ).x,
                        p.getPosition( ).y,
                        p.getPosition( ).z,
                        p.getAngle( ),
                        p.getName( ),
                        FormUtils.formatDuration( p.getDuration( ) ),
                        p.getNote( ) };

                tableModel.addRow(arr);
            }
		}

		table = new PointTable( this, tableModel);

		scrollPane.setViewportView(table);
		table.addMouseListener( new TableClickListener( this ) );

		JPanel panel_1 = new JPanel();
		contentPanel.add(panel_1, strings[48]);
 		
		JButton btnCancel = new JButton(strings[43]);
		btnCancel.addActionListener(e ->
        {
            currentGroup.setName(groupNameField.getText());
			currentGroup.save();

			if (grp == null)
			{
                if (getSceneGroups() != null)
                {
                    scene.addRoute(currentGroup);
                }
			}
			else
			{
                this.scene.saveRoute(currentGroup);
            }

			resetItemTransforms();
            setVisible(false);
        });
		panel_1.setLayout(new MigLayout("", strings[17], strings[50]));
		panel_1.add(btnCancel, strings[21]);
		
		JButton btnDismiss = new JButton(strings[19]);
		btnDismiss.addActionListener(e -> {

            resetItemTransforms();
			
			setVisible(false);
		});

		panel_1.add(btnDismiss, strings[44]);
    }

    private double[] readAngles( Node3 item, Vector3f pos )
    {
        Matrix4d mat;
        Matrix4f m;
        mat = new Matrix4d( item.getMatrix( ) );
        m = item.getMatrix();
        pos.set( m.m03, m.m13, m.m23);
        return ArrayUtil.toAngles( mat );
    }

    private void showDetails( JComboBox comboItemName )
    {
        String name = (String)comboItemName.getSelectedItem();
        Node3 item = itemsByName.get(name);

        item.setOrigin( new Point3d() );

        Matrix4d mat= null;
        Matrix4f m;

        double[] angles = new double[ 3 ];
        Vector3f pos = new Vector3f();
        if (item instanceof AppState2)
        {
            mat = new Matrix4d( item.getMatrix( ) );
            m = item.getMatrix();
            pos.set( m.m03, m.m13, m.m23);

            angles = ArrayUtil.toAngles( mat );
        }
        else
        {
            m = item.getMatrix();
            pos.set( m.m03, m.m13, m.m23);

            angles = ArrayUtil.toAngles( new Matrix4d( m ) );
        }

        Vector3d axis = new Vector3d(pos.x, pos.y, pos.z);

        JFrame itemDetails = new JFrame( strings[22] );
        itemDetails.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        itemDetails.getContentPane( ).setLayout( new MigLayout( "", strings[27], strings[2] ) );

        JPanel panel = new JPanel();
        panel.setLayout(new MigLayout("", strings[27], strings[51]));
        panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[22], TitledBorder.CENTER, TitledBorder.TOP, null, null));

        itemDetails.getContentPane().add(panel, strings[32]);
        
        panel.add(new JLabel(strings[40]), strings[32]);
        
        JTextField txtX = new JTextField();

        txtX.setText("" + FormUtils.truncate(axis.x));
        txtX.setColumns(10);
        
        panel.add(txtX, strings[34]);
        
        JTextField txtY = new JTextField();
        txtY.setText("" + FormUtils.truncate(axis.y));
        txtY.setColumns(10);
        
        panel.add(txtY, strings[3]);
        
        JTextField txtZ = new JTextField();
        txtZ.setText("" + FormUtils.truncate(axis.z));
        txtZ.setColumns(10);
        
        panel.add(txtZ, strings[46]);
        
        panel.add(new JLabel(strings[52]), strings[26]);
        
        JTextField txtX_Rotation = new JTextField();
        txtX_Rotation.setText("" + FormUtils.truncate(angles[0] * 180 / Math.PI));
        txtX_Rotation.setColumns(10);
        
        panel.add(txtX_Rotation, strings[0]);
        
        JTextField txtY_Rotation = new JTextField();
        txtY_Rotation.setText("" + FormUtils.truncate(angles[1] * 180 / Math.PI));
        txtY_Rotation.setColumns(10);
        
        panel.add(txtY_Rotation, strings[57]);
        
        JTextField txtZ_Rotation = new JTextField();
        txtZ_Rotation.setText("" + FormUtils.truncate(angles[2] * 180 / Math.PI));
        txtZ_Rotation.setColumns(10);
        
        panel.add(txtZ_Rotation, strings[45]);
        
        itemDetails.pack();

        itemDetails.setVisible(true);
    }

    private void resetItemTransforms( )
	{
        for ( int i = 0, l = items.size(); i < l; i++ )
        {
            Node3 item = items.get( i );
			
			Settings2 set = null;
			
            set = transformsByName.get(item.getName());

            Matrix4d mat = new Matrix4d( );
            mat.setIdentity();
            item.apply( mat, set, true, true, true, true );
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent e)
    {
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_CONTROL:
                
                break;
        }
        return true;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }
    
    private static final String[] strings;
    
    // decodes the string table
    static
    {
        String[] decStrings = new String[60];
        int decIx = 0;
        String encoded = "sNt\u001fA8*!\u0007\u007f\u0001\u000e~r\rsNt\u001fA9* \u0007\u007f\u0001\u000e~\u0002Kv\u000esNt\u001fA;* \u0007\u007f\u0001\u000e~r\u000esNt\u001fA8*\"\u0007\u007f\u0001\u000e~r\u0008sNt\u001fA:*!\u0001I\u0001H\u0005QE\u007f\u001f\u0004\u0005^Dl\u0016[\u0018sNt\u001fA9*$\u0007y\u001f\u0008ndh\u000bl\u0001\u0000`fyE\u007f\u0009T^j\u0012\u0015`e~\u0011\u0007SDu\u001e\u0004g~\u0008T^j\u0012\u0015`e~\u0008sNt\u001fA=*!\u0005^Ju\u0016[\u000eBDl\u0012\u0015`e~\u000by\u000b\u0008z0\u0004KvC.\u0006BDm\u0007\u0004)\u0007TBk\u001e\u0008zy\nKvC.:TQMpE\u0008sNt\u001fA9* \u0011TNl\u0012\u0008eot\u000bh\u001c\u0012`~yDv\u0006Q_l\u0012\u0002a\u0009QO|S\u0011fc~_\u0005Y_}\u001e[\u0008sNt\u001fA9*!\u0014KvC\u0014\u0013f}Mp\u007f\u0001\u000e~WKLj\u001c\u0016T\u000eKvC\u0014\u0013f}MpE(<RW\u0012sNt\u001fA8* \u000b+SP%mbDo\u000b";
        int encLength = encoded.length();
        int partLength = '\u000e';
        int pos = -1;
        int decKey = 67;
        boolean lastBlock = false;

        while (true)
        {
            pos++;
            char[] decBytes = encoded.substring(pos, pos + partLength).toCharArray();

            int i = 0;
            do
            {
                int mask;
                switch (i % 7)
                {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 34;
                        break;
                    case 5:
                        mask = 74;
                        break;
                    default:
                        mask = 73;
                        break;
                }
                decBytes[i] = (char) (decBytes[i] ^ (decKey ^ mask));
                i++;
            }
            while (i < decBytes.length);

            decStrings[decIx++] = new String(decBytes).intern();

            if ((pos += partLength) < encLength)
            {
                partLength = encoded.charAt(pos);
                continue;
            }

            if (lastBlock)
                break;

            encoded = "AXp\u0006\u0012{6|Vp\u0007]zp,Pv\u0000\u0008e\u0018oRh\u0003]%6=\u001be\u0003\u0014rxt\u0017p\u001d\u001c|zeYc\u0008oRh\u0003]%6<\u0018oRh\u0003]%6>\u001be\u0003\u0014rxt\u0017p\u001d\u001c|zeYc\u000eoRh\u0003]$6<\u001bc\u001d\u0012bn\u0004eCa\u0002\u0003XVc\nWj_\u0008\u000fzaQlY\u0018oRh\u0003]%6?\u001be\u0003\u0014rxt\u0017p\u001d\u001c|zeYc\u000eoRh\u0003]$6?\u001bc\u001d\u0012bn\u0009\\Xw\u0006\u0009|yb\r\u0001V\u0011HRp\u000e\u0014ysh\u0017t\u0000\u000e|beXj\u0004_Vr\n\u0008oRh\u0003]$6<\u000eoRh\u0003]&6=\u001bc\u001d\u0012bn\u000eoRh\u0003]&6<\u001bc\u001d\u0012bn\u0012oRh\u0003]$68\u00176OL9q~Xs\u0017\u0015oRh\u0003]%6>\u001be\u0003\u0014rxt\u0017v\u0006\u001a}b\u0018oRh\u0003]%6<\u001be\u0003\u0014rxt\u0017p\u001d\u001c|zeYc\u0002Wj\u0004Wj_2\u0009^Xp\u000e\u0009|yb\r\u000eoRh\u0003]'6?\u001bc\u001d\u0012bn\u0002ES\roRh\u0003]%6=\u001bc\u001d\u0012b\u0008oRh\u0003]&68\u000eoRh\u0003]'6=\u001bc\u001d\u0012bn\u0012oRh\u0003]$6=\u00176OL9q~Xs\u0017\u0006WPv\u0000\nH";
            encLength = encoded.length();
            partLength = '\u0014';
            pos = -1;
            decKey = 95;
            lastBlock = true;
        }

        strings = decStrings;
    }
}
