package unnamed;

import java.awt.HeadlessException;
import java.io.File;

class FileDropTarget extends java.awt.dnd.DropTarget
{

	final ImageBrowserDialog owner;

	FileDropTarget(ImageBrowserDialog owner) throws HeadlessException
	{
		super();
		
		this.owner = owner;
	}


	/*
	 * File drop listener method
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized void drop(java.awt.dnd.DropTargetDropEvent dtde)
	{
		String[] table = StringTables.getStringTable();

		try
		{
			dtde.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);

			// Get the javaFileListFlavor type list of files from the transfer object
			java.util.Iterator<File> iterator =
				((java.util.List<File>)dtde.getTransferable().
					getTransferData(java.awt.datatransfer.
						DataFlavor.javaFileListFlavor)).iterator();

			// With the string table set, the first file is taken without checking
			boolean skipCheck = table != null;

			while (skipCheck || iterator.hasNext())
			{
				skipCheck = false;
				final java.io.File next = iterator.next();
				
				if (ImageBrowserDialog.imageFilter.accept(next))
				{
					owner.photoFolder.addImage(next.toPath(), false, true);
					owner.refreshList(owner.photoFolder.getImagePaths().size() - 1);
				}
			}
		}
		catch (Exception ex)
		{
			Log.logger.debug(Log.stackTrace(ex));
		}

		return;
	}

}
