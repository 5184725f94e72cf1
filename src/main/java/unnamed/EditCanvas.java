/*
 * Paints the image preview with the dialog's annotations drawn on top, and turns mouse moves and
 * clicks into annotation edits. Each repaint stores the view transform in the dialog, and pointer
 * positions are mapped through its inverse into image coordinates. A click with no current tool
 * tries to select one, with a tool and no pending edit it goes to that tool, and otherwise it
 * selects another item or calls removeFinishedTools.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

final class EditCanvas extends PreviewPanel 
{
	final ImageEditDialog dialog;
	EditCanvas(ImageEditDialog dialog, BufferedImage bufferedImage, String colorDesc, String coordDesc)
	{
		super(bufferedImage, colorDesc, coordDesc);
		this.dialog = dialog;
	}
	
	@Override
	public void update(Graphics g)
	{
		super.update(g);
		Point mousePosition = getMousePosition();
		dialog.transform = getViewTransform();
		for (Annotation t : dialog.tools)
		{
			if (t instanceof DraggableItem && mousePosition != null)
			{
				// convert the mouse position into image coordinates
				Point2D mousePos = new Point2D.Double(mousePosition.getX(), mousePosition.getY());
				// If inverting the transform fails, this default (0, 0) is where the draggable
				// item is moved.
				Point2D imagePos = new Point2D.Double();
				try
				{
					imagePos = dialog.transform.inverseTransform(mousePos, null);
				}
				catch (NoninvertibleTransformException ex)
				{
					Log.logger.error(ex);
				}
				((DraggableItem)t).moveTo(imagePos);
			}
			// Only the current tool is drawn with the hover state.
			boolean isMouseInside = dialog.currentTool == t && t.isMouseInside();
			t.draw(g, dialog.transform, isMouseInside);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) 
	{
		super.mouseMoved(e);
		if (dialog.currentTool != null)
			dialog.currentTool.refresh();
		revalidate();
		repaint();
	}
	
	@Override
	public void mouseClicked(MouseEvent e)	 
	{
		super.mouseClicked(e);
		
		AffineTransform transform = dialog.canvas.getViewTransform();
		Point2D mousePos;
		if ( dialog.currentTool == null)
		{
			selectAvailableItem();
		}
		else if (!dialog.hasPendingEdit)
		{
			dialog.setPrimaryColor(dialog.currentTool.getColor());
			dialog.currentTool.refresh();
			if (dialog.currentTool instanceof DraggableItem)
			{
				mousePos = new Point2D.Double(e.getX(), e.getY());
				try
				{
					// If inversion fails, mousePos keeps the raw screen coordinates.
					mousePos = transform.inverseTransform(mousePos, null);
				}
				catch (NoninvertibleTransformException ex)
				{
					Log.logger.error(ex);
				}
				((DraggableItem)dialog.currentTool).clickAt(mousePos);
			}
		}
		else if (!selectAvailableItem())
		{
			// Reached only with a pending edit and no selectable item under the pointer.
			dialog.removeFinishedTools();
		}
		dialog.refreshControls();
	}
	
	/**
	 * Scans tools in list order, and the first selectable one under the pointer becomes current,
	 * starts editing and returns true. Returns false and changes nothing otherwise, including for
	 * an empty list.
	 */
	private boolean selectAvailableItem()
	{
		for (Annotation an : dialog.tools)
		{
			if (an.isMouseInside() && an.isSelectable())
			{
				dialog.currentTool = an;
				dialog.hasPendingEdit = true;
				an.startEditing();
				return true;
			}
		}
		return false;
	}
}
