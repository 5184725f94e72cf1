package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * this class represents a group of menu entries
 */

public class EntryGroup
{

	private static final String prefix;

	public EntryGroup setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		return this;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	@Override
	public String toString()
	{
		return prefix + items;
	}

	public List<ActionNode> getItems()
	{
		return items;
	}

	public boolean sameOwner()
	{
		Container3 owner = null;
		for (int i = 0, limit = items.size();
		     i < limit; i++)
		{
			var item = items.get(i);
			if (owner == null)
			{
				owner = item.getOwner();
				continue;
			}
			if (owner != item.getOwner()) return false;
		}
		return true;
	}


	@NonNull
	private final List<ActionNode> items   = new ArrayList<>();
	private       boolean              enabled = false;

	public void addEntry(@Nullable2 Container3 entry, @Nullable2 Messages caption)
	{
		createEntry(entry, caption, null);
	}

	public MenuEntry createEntry(@Nullable2 Container3 entry, @Nullable2 Messages caption, @Nullable2 Icon icon)
	{
		MenuEntry selEntry = new MenuEntry(caption, false, icon, null);
		selEntry.setOwner(entry);
		addItem(selEntry);
		return selEntry;
	}

	public boolean addItem(@Nullable2 ActionNode entry)
	{
		if (entry == null) return false;
		items.add(entry);
		return true;
	}

	public void addItems(@NonNull List<ActionNode> selFiles)
	{
		items.addAll(selFiles);
	}

	public boolean hasItems()
	{
		return !items.isEmpty();
	}

	public boolean matchesOwners(@Nullable2 List<Item2> sels)
	{
		if (sels == null) return false;
		List<Container3> owners = getOwners();
		return sels.size() == owners.size() && owners.containsAll(sels);
	}

	@Nullable2
	private Object firstOwner()
	{
		for (int i = 0, limit = items.size();
		     i < limit; i++)
		{
			var item = items.get(i);
			if (item.getOwner() != null) return item.getOwner();
		}
		return null;
	}

	@NonNull
	public List<Container3> getOwners()
	{

		List<Container3> owners = new ArrayList<>();
		for (int i = 0, limit = items.size();
		     i < limit; i++)
		{
			var o = items.get(i);
			if (o.getOwner() == null) continue;
			if (!owners.contains(o.getOwner()))
				owners.add(o.getOwner());
		}

		return owners;
	}

	static
	{
		// the text is stored XOR-masked
		char[] chars = "k{@C i\u0009A`D\u0011".toCharArray();
		int j = 0;
		do
		{
			int mask = switch (j % 7)
					{
						case 0 ->
								81;
						case 1 ->
								106;
						case 2 ->
								75;
						case 3 ->
								78;
						case 4 ->
								38;
						case 5 ->
								81;
						default ->
								4;
					};
			chars[j] = (char) (chars[j] ^ (127 ^ mask));
		} while (++j < chars.length);
		prefix = new String(chars).intern();
	}
}
