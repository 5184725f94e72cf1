/*
 * Wraps a DataSource as an AWT Transferable with a single flavor whose representation class is
 * this class, so a transfer hands back the wrapper itself. Comparison, property reading and
 * condition checks pass through to the wrapped source, and each treats a null source as no match
 * or no value.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class SelectionTransferable implements Transferable {
	private DataSource data;
	private LoadContext handle;
	
	public DataSource getData() {
		return data;
	}
	
	public LoadContext getHandle() {
		return handle;
	}
	
	public void setHandle(LoadContext handle) {
		this.handle = handle;
	}
	
	public void setData(DataSource data) {
		this.data = data;
	}
	
	public static final DataFlavor flavor;
	static DataFlavor[] flavors;
	
	static {
		// The flavor's presentable name is built at class load by XORing each char with 44 and
		// with a mask picked by the char's position modulo 7.
		char[] chars = "D:2\014lG*s\u007f0\006kV<".toCharArray();
		int pos = 0;
		do {
			int mask;
			switch(pos % 7) {
			case 0:
				mask = 59;
				break;
			case 1:
				mask = 115;
				break;
			case 2:
				mask = 114;
				break;
			case 3:
				mask = 69;
				break;
			case 4:
				mask = 35;
				break;
			case 5:
				mask = 31;
				break;
			default:
				mask = 99;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ (44 ^ mask));
		} while(++pos < chars.length);
		
		flavor = new DataFlavor(SelectionTransferable.class, new String(chars).intern());
		// This single static array is what getTransferDataFlavors returns, so a caller that
		// changes it changes it for every instance.
		flavors = new DataFlavor[] {flavor};
	}
	
	public SelectionTransferable(DataSource data) {
		this.data = data;
	}
	
	public boolean hasData() {
		return data != null ? data.hasData() : false;
	}
	
	public boolean matches(SelectionTransferable other) {
		// A null other, or an other without data, gives false before this side's data is
		// consulted.
		DataSource otherData = other != null ? other.getData() : null;
		if(otherData == null) return false;
		
		return data != null ? data.matches(otherData) : false;
	}
	
	public boolean overlaps(SelectionTransferable other) {
		DataSource otherData = other != null ? other.getData() : null;
		if(otherData == null) return false;
		
		return data != null ? data.overlaps(otherData) : false;
	}
	
	public Object readProperty(String name) throws Exception {
		if(data == null) return null;
		
		// Sources that format their own properties take precedence, and any other source is read
		// through PropertyReader.
		if(data instanceof PropertySource) {
			return ((PropertySource)data).getFormattedValue(name);
		}
		
		return PropertyReader.read(name, data);
	}
	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor f) {
		return f.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException, IOException {
		if(f.equals(flavor)) return this;
		else throw new UnsupportedFlavorException(f);
	}
	
	@Override
	public SelectionTransferable clone() {
		// The copy shares the same DataSource and leaves the handle unset.
		return new SelectionTransferable(data);
	}

	public boolean accepts(ConditionNode node) {
		// A null condition accepts everything, even when data is null.
		return node == null || node.matches(this.data);
	}
}
