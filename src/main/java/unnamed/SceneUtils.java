package unnamed;

import java.util.ArrayList;
import java.util.Date;

import org.jogamp.vecmath.Matrix4f;

import org.jogamp.java3d.Transform3D;

public class SceneUtils 
{
	private static final String[] strings;

	static
	{
		String[] decoded = new String[2];
		decodeBlock(decoded, 0, "+i\u0004\u001b\u0017\u0019\u000f,o\u000c[\u0013C\u00129i\u0009\u0010\u0016\u00046k\u000c\u0010", '\u0013', 48);
		strings = decoded;
	}

	// Unmasks each length-prefixed chunk of the block into out, starting at count; returns the next free slot
	private static int decodeBlock(String[] out, int count, String data, int chunkLength, int key)
	{
		int pos = 0;
		while (true)
		{
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int n = 0;
			do
			{
				chars[n] = (char) (chars[n] ^ (key ^ mask(n)));
				n++;
			}
			while (n < chars.length);
			out[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos >= data.length()) return count;
			chunkLength = data.charAt(pos);
			pos++;
		}
	}

	private static int mask(int index)
	{
		switch (index % 7)
		{
			case 0: return 104;
			case 1: return 58;
			case 2: return 81;
			case 3: return 69;
			case 4: return 66;
			case 5: return 7;
			default: return 86;
		}
	}

	public static void addItem(MainWindow owner, Node3 item3d)
	{
		String name = ItemModel.getCurrentName( );
		
		if (owner == null || item3d == null) return;
        Context7 scene = owner.getController();
        if (scene == null) return;
        
        AppContext config = owner.getConfig();
        
        ArrayList<Node3> items = scene.getItems();
                
        Node3 added = null;
        
        if (item3d instanceof Item2)
        {
        	added = ModelFactory.create((Item2)item3d, owner.getController().getEnvironment().getModel(), null);
        }
        else
        if (item3d instanceof AppState2)
        {	
        	added = ModelFactory.create(((AppState2)item3d).getNode(), owner.getController().getEnvironment().getModel(), true, null, true, null);
        }
        else
        if (item3d instanceof CaptureDevice)
        {	
        	added = item3d;
        }
        
        String model = "";
        
        if (((String)item3d.getProperty(strings[0])) != null) return;

        String newName = model+(model.equals( "") ? "" : "")+(items.size()+1);
        if (added == null) return;
        added.setProperty( strings[1], newName, false );
        
        
        if (!items.contains(added)) items.add(added);
        scene.attach(added);

       if (added instanceof Item2)
        {
            ((Item2)added).getTimeline().setTime(new Date(), true);
            ((Item2)added).setScope(scene.getEnvironment().getScope(), true);
            ((Item2)added).setDate(new Date(), true);
            
            if (name != null)
            {
            	return;
            }
        }
    
        else
        if (added instanceof AppState2)
        {
        }
	}	
	
	public static void applyTransform(MainWindow owner, CaptureDevice capturer, ExportContext ctx)
	{
		if (owner == null || capturer == null) return;
        AppContext config = owner.getConfig();
        if (owner.getController() == null) return;
        if (config == null) return;
        
        Appearance3 app = capturer.getAppearance();
        Transform3D src = app.getTransform();
        Matrix4f mtx = new Matrix4f();
        src.get(mtx);
        Context7.applyMatrix(mtx, (float)app.getScale(), ctx);
	}
}
