package unnamed;

import annotations.Exposed;

import java.util.ArrayList;
import java.util.Iterator;

public class TreeNode implements DataSource {
	private ItemHub item = null;
	private NodeTreeModel tree;
	public NodeTreeModel getTree() {
		return tree;
	}
	
	public ArrayList<Entry> getEntries() {
		return item != null ? item.getEntries() : null;
	}
	
	@Exposed
	public Object getValue(String path) {
		if(item == null) return null;
		if(item instanceof PropertySource) {
			return ((PropertySource) item).getFormattedValue(strings[1], path.split("\\."));
		} else {
			return PropertyReader.read(path, item);
		}
	}
	
	@Exposed
	public Object getValueString(String path) {
		Object value = getValue(path);
		if(value == null) return (new String(""));
		
		return value.toString();
	}
	
	public boolean isLeaf() {
		if((children != null) && (children.size() > 0)) {
			return false;
		}
		
		return true;
	}
	private TreeNode parent;
	public TreeNode getParent() {
		return parent;
	}
	private ArrayList<TreeNode> children;
	public ArrayList<TreeNode> getChildren() {
		return children;
	}
	public void setItem(ItemHub item) {
		this.item = item;
	}
	
	public void setParent(TreeNode node) {
		this.parent = node;
	}
	public ItemHub getItem() {
		return item;
	}
	
	public TreeNode(NodeTreeModel tree) {
		item = null;
		children = null;
		parent = null;
		this.tree = tree;
	}
	
	public void addItem(ItemHub item) {
		TreeNode child = new TreeNode(this.tree);
		child.setItem(item);
		addChild(child);
	}
	
	public void addChild(TreeNode child) {
		if(children == null) {
			children = new ArrayList<TreeNode>();
		}
		
		children.add(child);
		
		child.setParent(this);
	}
	
	public TreeNode findNode(ItemHub item) {
		String[] flags = ItemHub.getFlags();
		
		if(children == null)
			return null;
		
		// a non-null flag array skips the first hasNext check
		boolean skipCheck = flags != null;
		Iterator<TreeNode> cit = children.iterator();
		while(skipCheck || cit.hasNext()) {
			skipCheck = false;
			TreeNode cn = cit.next();
			
			if(cn.getItem() == item) {
				return cn;
			}
		}
		
		cit = children.iterator();
		skipCheck = flags != null;
		while(skipCheck || cit.hasNext()) {
			skipCheck = false;
			TreeNode node = cit.next();
			TreeNode nn = node.findNode(item);
			if(nn != null) {
				return nn;
			}
		}
		
		return null;
	}
	
	public void removeItem(ItemHub item) {
		if(children == null)
			return;
	
		TreeNode node = findNode(item);
		
		if(node != null) {
			TreeNode parent = node.getParent();
			if(parent != null) {
				if(parent.getChildren() != null) {
					parent.getChildren().remove(node);
				}
			}
		}
		
	}
	
	private static final String[] strings;
	static {
		String[] result = new String[3];
		int i = 0;
		String s = "}\u0016L!`\u0002~Q\r\u0019,`F0_\u0017\u0019(jVbGYM\"$Vx[YM?aG0Z\u0018M,\u0005H\u0018U8a%}\u0016L!`\u0002~Q\r\u0019,`F0_YW\"`G0J\u0016\u00199lG0J\u000b\\($FqJ\u0018";
		int length = "}\u0016L!`\u0002~Q\r\u0019,`F0_\u0017\u0019(jVbGYM\"$Vx[YM?aG0Z\u0018M,\u0005H\u0018U8a%}\u0016L!`\u0002~Q\r\u0019,`F0_YW\"`G0J\u0016\u00199lG0J\u000b\\($FqJ\u0018".length();
		int chunkLength = 39;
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
						key = 25;
						break;
					case 1:
						key = 94;
						break;
					case 2:
						key = 30;
						break;
					case 3:
						key = 106;
						break;
					case 4:
						key = 35;
						break;
					case 5:
						key = 5;
						break;
					default:
						key = 55;
						break;
				}
				chars[k] = (char) (chars[k] ^ (39 ^ key));
				k++;
			} while (k < chars.length);
			result[i++] = new String(chars).intern();
			if ((pos += chunkLength) < length) {
				chunkLength = s.charAt(pos);
				continue;
			}
			break;
		}
		strings = result;
	}
	
	@Override
	public Bundle createBundle(boolean top) {
		String[] flags = ItemHub.getFlags();
		Bundle bundle = new Bundle();
		
		SelectionTransferable ht = new SelectionTransferable(this);
		bundle.add(ht);
		
		boolean skipCheck = flags != null;
		ArrayList<Entry> entries = getEntries();
		if(entries != null) {
			Iterator<Entry> eit = entries.iterator();
			while(skipCheck || eit.hasNext()) {
				skipCheck = false;
				Entry ent = eit.next();
				try {
					Bundle eb = ent.toBundle(false);
					bundle.add(eb);
				}
				catch (Exception e) {
					Log.logger.error(strings[0]);
					Log.logger.error(Log.stackTrace(e));
				}
			}
		}
		
		if(children != null) {
			Iterator<TreeNode> cit = children.iterator();
			skipCheck = flags != null;
			while(skipCheck || cit.hasNext()) {
				skipCheck = false;
				DataSource child = cit.next();
				try {
					Bundle cb = child.createBundle(false);
					bundle.add(cb);
				}
				catch (Exception e) {
					Log.logger.error(strings[2]);
					Log.logger.error(Log.stackTrace(e));
				}
			}
		}
		
		try {
			if(top)
				bundle.seal();
			
			return bundle;
		}
		catch(Exception ex) {
			throw ((ex));
		}
	}
}
