/*
 * Callbacks that ItemModel sends to its registered listeners, each with an ItemEvent.
 */
package unnamed;

import java.util.EventListener;

public interface ItemListener2 extends EventListener 
{
	public void onAdded(ItemEvent event);
	public void onRemoved(ItemEvent event);
	public void onChanged(ItemEvent event);
	/**
	 * ItemModel also calls this after it reloads its items on open or reset.
	 */
	public void onSelected(ItemEvent event);
	public void onUpdated(ItemEvent event);
}
