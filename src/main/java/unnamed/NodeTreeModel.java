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
		String s = "8&D\\'*\u0009;\u0009<&DO\u0003*\u0018-8\u00088&D\\'*\u0009;\u00088&NZ+7\u00081\u0007;1RY'*\u0012\u00088&NZ+7\u00081\u0007;1RY'*\u0012\u0004! DG\u0004! DG";
		int length = "8&D\\'*\u0009;\u0009<&DO\u0003*\u0018-8\u00088&D\\'*\u0009;\u00088&NZ+7\u00081\u0007;1RY'*\u0012\u00088&NZ+7\u00081\u0007;1RY'*\u0012\u0004! DG\u0004! DG".length();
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
			s = "2(JA\r$\u0016#6\u0005/.JI3";
			length = "2(JA\r$\u0016#6\u0005/.JI3".length();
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
		return root.createBundle(true);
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
	public void onOpened(SceneEvent event) {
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
	public void onFocused(SceneEvent event) {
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
	public void onUpdated(SceneEvent event) {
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
	public void onAdded(SceneEvent event) {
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
	public void onChanged(SceneEvent event) {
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
	public void onRemoved(SceneEvent event) {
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
	public void onShown(SceneEvent event) {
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
	public void onHidden(SceneEvent event) {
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
	public void onMoved(SceneEvent event) {
		
	}
	
	@Override
	public void onResized(SceneEvent event) {
		
	}
	
	@Override
	public void onCleared(SceneEvent event) {
		
	}
	
	@Override
	public void onRotated(SceneEvent event) {
		
	}
	
	@Override
	public void onRendered(SceneEvent event) {
		
	}
	
	@Override
	public void onBeforeUpdate(SceneEvent event) {
		
	}
	
	@Override
	public void onLocked(SceneEvent event) {
		
	}
	
	@Override
	public void onSelected(SceneEvent event) {
		
	}
	
	@Override
	public void onAfterUpdate(SceneEvent event) {
		
	}
	
	@Override
	public void onSaved(SceneEvent event) {
		
	}
	
	@Override
	public void onClosed(SceneEvent event) {
		
	}
	
	@Override
	public void onDragged(SceneEvent event) {
		
	}
	
	@Override
	public void onPreRender(SceneEvent event) {
		
	}
	
	@Override
	public void onScaled(SceneEvent event) {
		
	}
	
	@Override
	public void onReset(SceneEvent event) {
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
