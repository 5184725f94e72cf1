package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

public class NodeTreeModel implements SceneEventHandler {
	private ConfigEntry state = new ConfigEntry();
	public ConfigEntry getState() {
		return state;
	}
	
	private final EventListenerList listeners = new EventListenerList();
	protected TreeNode root = null;
	protected Scene context;
	public TreeNode getRoot() {
		return root;
	}
	public Scene getContext() {
		return context;
	}
	
	protected Session session = null;
	
	private static final String[] strings;
	static {
		String[] result = new String[11];
		int i = 0;
		String s = "";
		int length = "".length();
		int chunkLength = 8;
		int seed = 77;
		boolean secondBlock = false;
		int pos = -1;
		// every chunk after the first is preceded by its length; chars are xor-encoded with a rotating key
		while (true) {
			pos++;
			char[] chars = s.substring(pos, pos + chunkLength).toCharArray();
			int k = 0;
			do {
				int key;
				switch (k % 7) {
					case 0:
						key = 5;
						break;
					case 1:
						key = 25;
						break;
					case 2:
						key = 108;
						break;
					case 3:
						key = 103;
						break;
					case 4:
						key = 3;
						break;
					case 5:
						key = 8;
						break;
					default:
						key = 49;
						break;
				}
				chars[k] = (char) (chars[k] ^ (seed ^ key));
				k++;
			} while (k < chars.length);
			result[i++] = new String(chars).intern();
			if ((pos += chunkLength) < length) {
				chunkLength = s.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			// the remaining strings come from a second block with its own seed
			secondBlock = true;
			s = "";
			length = "".length();
			chunkLength = 9;
			seed = 67;
			pos = -1;
		}
		strings = result;
	}
	
	public Session getSession() {
		return session;
	}
	
	public NodeTreeModel(Session session, Scene context, ArrayList<ItemHub> items) {
		this.session = session;
		this.context = context;
		
		setItems(items);
	}
	
	// listeners
	public void addListener(NodeTreeListener listener) {
		String[] flags = ItemHub.getFlags();
		NodeTreeListener[] ls = listeners.getListeners(NodeTreeListener.class);
		int k = 0;
		// a non-null flag array skips the first bounds check
		boolean skipCheck = flags != null;
		while(skipCheck || k < ls.length) {
			skipCheck = false;
			if(ls[k] == listener) {
				return;
			}
			k++;
		}
		
		listeners.add(NodeTreeListener.class, listener);
	}
	
	public void removeListener(NodeTreeListener listener) {
		listeners.remove(NodeTreeListener.class, listener);
	}
	
	public NodeTreeListener[] getListeners() {
		return listeners.getListeners(NodeTreeListener.class);
	}
	
	public Bundle buildTree() {
		return root.buildBundle(true);
	}
	
	public void setItems(ArrayList<ItemHub> items) {
		String[] flags = ItemHub.getFlags();
		root = new TreeNode(this);
		root.setItem(null);
		
		boolean skipCheck = flags != null;
		if(items != null) {
			Iterator<ItemHub> it = items.iterator();
			while(skipCheck || it.hasNext()) {
				skipCheck = false;
				ItemHub item = it.next();
				TreeNode child = new TreeNode(this);
				child.setItem(item);
				root.addChild(child);
			}
		}
	}
	
	@Override
	public void sessionOpened(SceneEvent event) {
		String[] flags = ItemHub.getFlags();
		Session session = (Session)event.get(strings[6]);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].treeChanged(data);
			}
		}
	}
	
	@Override
	public void sessionChanged(SceneEvent event) {
		String[] flags = ItemHub.getFlags();
		Session session = (Session)event.get(strings[4]);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[1], this);
			data.put(strings[6], session);
			
			data.put(strings[2], event.get(strings[0]));
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].treeChanged(data);
			}
		}
	}
	
	@Override
	public void propertyChanged(SceneEvent event) {
		String[] flags = ItemHub.getFlags();
		Session session = (Session)event.get(strings[6]);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			data.put(strings[5], event.get(strings[3]));
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].treeChanged(data);
			}
		}
	}

	@Override
	public void itemAdded(SceneEvent event) {
		Session session = (Session)event.get(strings[6]);
		String[] flags = ItemHub.getFlags();
		
		ItemHub item = (ItemHub)event.get(strings[7]);		
		if(item == null) return;
		
		root.addItem(item);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			data.put(strings[7], event.get(strings[7]));
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].nodeAdded(data);
			}
		}
	}
	
	@Override
	public void itemChanged(SceneEvent event) {
		String[] flags = ItemHub.getFlags();
		Session session = (Session)event.get(strings[6]);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			data.put(strings[8], event.get(strings[7]));
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].nodeChanged(data);
			}
		}
	}
	
	@Override
	public void itemRemoved(SceneEvent event) {
		String[] flags = ItemHub.getFlags();
		Session session = (Session)event.get(strings[6]);
		
		ItemHub item = (ItemHub)event.get(strings[7]);
		if(item == null) return;
		
		root.removeItem(item);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			data.put(strings[7], event.get(strings[7]));
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].nodeRemoved(data);
			}
		}
	}

	@Override
	public void sessionActivated(SceneEvent event) {
		String[] flags = ItemHub.getFlags();
		Session session = (Session)event.get(strings[6]);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].treeChanged(data);
			}
		}
	}
	
	@Override
	public void sessionDeactivated(SceneEvent event) {
		String[] flags = ItemHub.getFlags();
		Session session = (Session)event.get(strings[6]);
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].treeDeactivated(data);
			}
		}
	}
	
	@Override
	public void itemMoved(SceneEvent event) {
		
	}
	
	@Override
	public void itemResized(SceneEvent event) {
		
	}
	
	@Override
	public void selectionCleared(SceneEvent event) {
		
	}
	
	@Override
	public void layoutChanged(SceneEvent event) {
		
	}
	
	@Override
	public void viewChanged(SceneEvent event) {
		
	}
	
	@Override
	public void undoPerformed(SceneEvent event) {
		
	}
	
	@Override
	public void itemRenamed(SceneEvent event) {
		
	}
	
	@Override
	public void itemSelected(SceneEvent event) {
		
	}
	
	@Override
	public void redoPerformed(SceneEvent event) {
		
	}
	
	@Override
	public void sessionSaved(SceneEvent event) {
		
	}
	
	@Override
	public void sessionClosed(SceneEvent event) {
		
	}
	
	@Override
	public void modeChanged(SceneEvent event) {
		
	}
	
	@Override
	public void toolChanged(SceneEvent event) {
		
	}
	
	@Override
	public void zoomChanged(SceneEvent event) {
		
	}
	
	@Override
	public void itemsReloaded(SceneEvent event) {
		Session session = (Session)event.get(strings[6]);
		ArrayList<ItemHub> user = (ArrayList<ItemHub>)event.get(strings[10]);
		String[] flags = ItemHub.getFlags();
		setItems(user);
		
		
		boolean skipCheck = flags != null;
		if ((getListeners() != null) && (getListeners().length > 0)) {
			EventData data = new EventData();
			data.put(strings[9], this);
			data.put(strings[6], session);
			
			NodeTreeListener[] current = getListeners();
			int n = 0;
			while(skipCheck || n < current.length) {
				skipCheck = false;
				current[n++].treeChanged(data);
			}
		}

	}
}
