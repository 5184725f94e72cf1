package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

public class ItemModel implements SceneEventHandler
{
	private ConfigEntry history = new ConfigEntry( );
		
	public ConfigEntry getHistory( )
	{
		return history;
	}
	
    private final EventListenerList listeners = new EventListenerList();
    
    protected ItemNode root = null;
    
    protected Scene model = null;
    
	public Scene getModel() 
	{
		return model;
	}

	protected Context7 scene = null;

    private static final String[] strings;

    static
    {
        String[] decoded = new String[8];
        int count = decodeBlock(decoded, 0, "y(Z\u0014M&\u0000i\u0004s(]\u0004\u0005p(]\u0004L\u0005p(]\u0004L", '\b', 51);
        decodeBlock(decoded, count, "g>N\u0013S1+h4A\u0012\u007f!\u001df\"\u0004e>K\u0012\u0005b%J\u001aE\u0005x2J\u0019S", '\u0010', 37);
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
            case 0: return 46;
            case 1: return 116;
            case 2: return 10;
            case 3: return 82;
            case 4: return 19;
            case 5: return 112;
            default: return 93;
        }
    }
	
    public Context7 getScene( )
    {
    	return scene;
    }

    public ItemModel(Context7 scene, Scene model, ArrayList<Node3> items)
    {
    	this.scene = scene;
    	this.model = model;
    	setItems(items);
    }
    
    public void addListener(ItemListener2 l) 
    {
    	ItemListener2[] ls = listeners.getListeners(ItemListener2.class);
    	String name = getCurrentName();
    	// without a current name the first entry is compared before the bounds check
    	for (int i = 0; (i == 0 && name == null) || i < ls.length; i++)
    	{
    		if ( ls[i] == l ) return;
    	}

        listeners.add(ItemListener2.class, l);
    }
    
    public void removeListener(ItemListener2 l) 
    {
        listeners.remove(ItemListener2.class, l);
    }
    
	public ItemListener2[] getListeners( )
	{
		return listeners.getListeners(ItemListener2.class);
	}
    
    public Bundle createView( )
    {
    	return root.toBundle(true);
    }
        
    public void setItems( ArrayList<Node3> items )
    {
    	root = new ItemNode(this);
    	String name = getCurrentName();
    	
    	root.setNode(null);

		if (items != null)
		{
			Iterator<Node3> it = items.iterator();
			// without a current name the first item is taken before hasNext is checked
			boolean first = name == null;
			while (first || it.hasNext())
			{
				first = false;
				Node3 item = it.next();
				ItemNode child = new ItemNode(this);
				child.setNode(item);
				root.addChild(child);
			}
        }
	}
    
    private static String currentName = "";
    
    public static void setCurrentName(String cur)
    {
    	currentName = cur;
    }

    public static String getCurrentName( )
    {
    	return currentName;
    }

	@Override
	public void onShown(SceneEvent evt) 
	{
	}

	@Override
	public void onHidden(SceneEvent evt) 
	{
	}

	@Override
	public void onBeforeUpdate(SceneEvent evt) 
	{
	}

	@Override
	public void onAfterUpdate(SceneEvent evt) 
	{
	}

	@Override
	public void onClosed(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[7]);
	}

	@Override
	public void onCleared(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[7]);
	}

	@Override
	public void onOpened(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[7]);
		ArrayList<Node3> items = (ArrayList<Node3>)event.get(strings[4]);
		if (items == null) return;
		setItems(items);
		if (getListeners() != null && getListeners().length > 0)
		{
			ItemEvent ev = new ItemEvent();
			ev.put(strings[2], ItemModel.this);
			ev.put(strings[7], scene);
			
    		for (ItemListener2 listener : getListeners())
    		{
    			listener.onSelected(ev);
    		}
		}
	}

	@Override
	public void onLocked(SceneEvent event) 
	{
	}

	@Override
	public void onSaved(SceneEvent event) 
	{
	}

	@Override
	public void onResized(SceneEvent event) 
	{
	}

	@Override
	public void onFocused(SceneEvent event) 
	{
	}

	@Override
	public void onRotated(SceneEvent event) 
	{
	}

	@Override
	public void onScaled(SceneEvent event) 
	{
	}

	@Override
	public void onDragged(SceneEvent event) 
	{
	}

	@Override
	public void onPreRender(SceneEvent event) 
	{
	}

	@Override
	public void onRendered(SceneEvent event) 
	{
	}

	@Override
	public void onSelected(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[7]);
		if (getListeners() != null && getListeners().length > 0)
		{
			ItemEvent ev = new ItemEvent();
			ev.put(strings[2], ItemModel.this);
			ev.put(strings[7], scene);
			
    		for (ItemListener2 listener : getListeners())
    		{
    			listener.onSelected(ev);
    		}
		}
	}
	
	

	@Override
	public void onUpdated(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[0]);
		if (getListeners() != null && getListeners().length > 0)
		{
			ItemEvent ev = new ItemEvent();
			ev.put(strings[3], ItemModel.this);
			ev.put(strings[7], scene);
			
    		for (ItemListener2 listener : getListeners())
    		{
    			listener.onUpdated(ev);
    		}
		}
	}

	@Override
	public void onMoved(SceneEvent event) 
	{

	}

	@Override
	public void onRemoved(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[7]);
		Node3 node = (Node3)event.get(strings[1]);
		if (node == null) return;
		root.removeNode(node);
    	if (getListeners() != null && getListeners().length > 0)
		{
			ItemEvent ev = new ItemEvent();
			ev.put(strings[2], ItemModel.this);
			ev.put(strings[7], scene);
			ev.put(strings[1], event.get(strings[1]));
			
    		for (ItemListener2 listener : getListeners())
    		{
    			listener.onRemoved(ev);
    		}
		}
	}

	@Override
	public void onAdded(SceneEvent event) 
	{
		Node3 node = (Node3)event.get(strings[5]);
		Context7 scene = (Context7)event.get(strings[7]);
		if (node == null) return;
		root.addNode(node);
    	if (getListeners() != null && getListeners().length > 0)
		{
			ItemEvent ev = new ItemEvent();
			ev.put(strings[2], ItemModel.this);
			ev.put(strings[7], scene);
			ev.put(strings[1], event.get(strings[1]));
			
    		for (ItemListener2 listener : getListeners())
    		{
    			listener.onAdded(ev);
    		}
		}
	}

	@Override
	public void onChanged(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[7]);
    	if (getListeners() != null && getListeners().length > 0)
		{
			ItemEvent ev = new ItemEvent();
			ev.put(strings[2], ItemModel.this);
			ev.put(strings[7], scene);
			ev.put(strings[1], event.get(strings[1]));
			
    		for (ItemListener2 listener : getListeners())
    		{
    			listener.onChanged(ev);
    		}
		}
	}

	@Override
	public void onReset(SceneEvent event) 
	{
		Context7 scene = (Context7)event.get(strings[7]);

		ArrayList<Node3> items = (ArrayList<Node3>)event.get(strings[6]);
		if (items == null) return;
		setItems(items);
		if (getListeners() != null && getListeners().length > 0)
		{
			ItemEvent ev = new ItemEvent();
			ev.put(strings[2], ItemModel.this);
			ev.put(strings[7], scene);
			
    		for (ItemListener2 listener : getListeners())
    		{
    			listener.onSelected(ev);
    		}
		}
	}
}
