package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable2;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Shows a node either in the site-level editor or as an HTML page.
 */
public class NodeViewer implements NodeListener
{
	private boolean loading = false;
	private @Nullable2 DbSettings node;
	@NonNull private LinkPane htmlPane = null;
	@NonNull private ProjectItem editorPanel = null;
	private @Nullable2 JComponent currentComponent = null;
	private @Nullable2 URL pageUrl = null;
	@NonNull private Scene project;
	private java.util.Observer nodeObserver = this::onNodeChanged;

	
	public void setLoading(boolean value)
	{
		loading = value;
	}
	
	
	public boolean isLoading()
	{
		return loading;
	}
	
	
	public @NonNull Scene getProject()
	{
		return project;
	}
	
	
	public @Nullable2 DbSettings getNode()
	{
		return node;
	}
	
	
	private void onNodeChanged(java.util.Observable observable, Object args)
	{
		editorPanel.setNode(this.node, null, null);
	}
	
	
	public @Nullable2 JComponent getComponent()
	{
		return currentComponent;
	}
	
	
	public @NonNull String getPageUrlString()
	{
		return ((pageUrl == null)
			? ""
			: pageUrl.toString());
	}
	
	
	protected void setPageUrl(@Nullable2 URL value)
	{
		this.pageUrl = value;
	}

	
	public boolean isShowingEditor()
	{
		return (currentComponent instanceof ProjectItem);
	}
	
	
	public boolean isShowingHtmlPane()
	{
		return (currentComponent instanceof LinkPane);
	}
	
	
	public @NonNull ProjectItem getEditor()
	{
		return editorPanel;
	}
	
	
	public @NonNull LinkPane getHtmlPane()
	{
		return htmlPane;
	}
	
	
	public void reload()
	{
		loadCurrentPage(true);
	}
	

	public NodeViewer(@Nullable2 URL defaultPageUrl, @NonNull Scene project)
	{
		this.project = Objects.requireNonNull(project, constants[7]);
		this.pageUrl = defaultPageUrl;
		this.htmlPane = new LinkPane(this);
		
		this.htmlPane.setDoubleBuffered(true);
		String[] table = getStringTable();
		
		// Create the site-level editor (ViewMode.AUTOMATIC editor)
		this.editorPanel = new ProjectItem(this.project, ViewMode.AUTOMATIC, "");
		this.editorPanel.setKey(constants[23]);
		this.editorPanel.setLabel(constants[6]);

		// Register the editor with the project
		this.project.addViewListener((ViewListener)editorPanel);
		this.project.register(editorPanel);

		this.editorPanel.getView().init();
		
		this.editorPanel.setAutoLayout(true);

		this.editorPanel.setMinimumSize(new Dimension(20, 20));

		if (table != null)
		{
			Session.report("");
		}
	}
	
	
	/**
	 * Shows the given node, or the root node of the site when the node can't be shown.
	 * 
	 * @param site - the site holding the node; nothing is shown if NULL
	 * @param newNode - the node to show
	 * @param position - optional position for the editor
	 */
	public void showNode(@Nullable2 BaseDirectory site,
		@Nullable2 DbSettings newNode, Config3.@Nullable2 Point32 position)
	{
		String[] table = getStringTable();

		if (site == null)
		{
			Log.logger.warn(constants[25]);
			return;
		}

		if (this.node == newNode)
		{
			// If a new set of coordinates was given and this is the given node,
			// apply the new coordinates
			if (position != null) getEditor().centerOn(position, (BaseDirectory)null, -1.0d);
		}
		else
		{
			// Stop observing the image path of the previous node
			if (this.node != null) this.node.removeObserver(NodeProperty.IMAGE_PATH, this.nodeObserver);
			if (AppContext3.contains(site, newNode))
			{
				this.node = newNode;
				if (table != null) this.node = null;
			}
			else this.node = null;

			// No node set or nothing to show, so choose the root node of the entire site
			if (this.node == null)
			{
				this.node = site.getContext().getRoot();
				if (this.node.getChildren().size() == 1) this.node = (DbSettings)this.node.getChildren().get(0);
			}

			if (this.node == null)
			{
				Log.logger.error(constants[5]);
			}

			if (this.node != null || table != null)
			{
				if (this.node.isSiteLevel())
				{
					// Site-level nodes are shown in the editor
					this.editorPanel.setNode(this.node, position, null);
					this.currentComponent = this.editorPanel;
					getEditor().selectIndex(-1);

					if (table != null) loadCurrentPage(false);
				}
				else
				{
					loadCurrentPage(false);
				}
			}

			// Observe the image path of the new node
			if (this.node != null) this.node.addObserver(NodeProperty.IMAGE_PATH, this.nodeObserver);
		}
	}
	

	private boolean loadCurrentPage(boolean forceReload)
	{
		// Nothing to load without a node or when the node has no page path
		if (this.node != null && !ObjectUtils.isEmpty(this.node.getPagePath()))
		{
			boolean loaded = loadFile(this.node.getDirectory().resolve(
				this.node.getPagePath()), forceReload);
			if (!loaded) this.node = null;
			return loaded;
		}

		return false; 
	}
	
	
	private boolean loadFile(Path defaultPath, boolean forceReload)
	{
		currentComponent = this.getHtmlPane();

		File htmlFile = defaultPath.toFile();

		// Make sure the file exists before trying to read it
		if (htmlFile.exists() && !htmlFile.isDirectory())
		{
			try
			{
				java.net.URI pageUri = htmlFile.toURI();
				
				if (forceReload && this.getHtmlPane().getPage() != null && pageUri.equals(
					this.getHtmlPane().getPage().toURI()))
				{
					// Clear the stream description so that the same page is read again
					((javax.swing.text.html.HTMLDocument)this.
						getHtmlPane().getDocument()).putProperty(
							constants[11], null);
				}

				try (java.io.BufferedReader htmlFis = new java.io.BufferedReader(
					new java.io.InputStreamReader(
						new FileInputStream(htmlFile), constants[12])))
				{
					this.getHtmlPane().read(htmlFis, pageUri.toURL());
					this.getHtmlPane().setSelectedIndex(-1);
					this.getHtmlPane().revalidate();
					return true;
				}
				catch (java.io.IOException e)
				{
					Log.logger.error(Log.stackTrace(e));
					return false;
				}
			}
			catch (Exception e)
			{
				Log.logger.error(Log.stackTrace(e));
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	
	public boolean openFile(Path htmlPath)
	{
		node = null;
		return loadFile(htmlPath, true);
	}
	
	
	// Apply a node in the UI
	public boolean applyNode(@Nullable2 DbSettings requested, Config3.Point32 position,
		BaseDirectory site, boolean animate)
	{
		final DbSettings resolved = resolveNode(requested);

		if (resolved == null)
		{
			Log.logger.error(constants[17]);
			return false;
		}
		
		ApplyNodeTask cmd = new ApplyNodeTask(this, resolved, resolved.getState(), animate, position, site);
		this.project.post(Command.APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL, cmd);

		return true;
	}
	
	
	
	public static DbSettings resolveNode(@Nullable2 DbSettings node)
	{
		if (node != null) return node;
		else
		{
			BaseDirectory site = AppContext3.getInstance().getCurrentSite();

			if (site == null)
			{
				Log.logger.info(constants[19]);
				return null;
			}

			Context5 context = site.getContext();

			if (context == null || context.getRoot() == null)
			{
				Log.logger.error(constants[26]);
				return null;
			}

			DbSettings root = context.getRoot();
			
			// The touch-screen edition uses the bound node
			if (ExportFormat2.TOUCH_SCREEN.isEnabled())
				return root.getBoundNode();
			else return root;
		}
	}
	
	
	public void refresh()
	{
		if (getComponent() == null) return;
		getComponent().revalidate();
		getComponent().repaint();
	}
	
	
	/*
	 * Refreshes the editor when it shows the given node.
	 */
	private void onNodeRefresh(DbSettings node)
	{
		if (editorPanel == null) return;
		
		if (editorPanel.getDbSettings() == node) editorPanel.refresh();
	}
	
	
	
	/*
	 * NodeListener methods
	 */
	
	@Override
	public void nodeChanged(NodeEvent event)
	{
		onNodeRefresh((DbSettings)(event.getNode()));
	}

	@Override
	public void nodeSelected(NodeEvent event) { }

	@Override
	public void nodeOpened(NodeEvent event) { }

	@Override
	public void nodeAdded(NodeEvent event) { }

	@Override
	public void nodeRemoved(NodeEvent event) { }

	@Override
	public void nodeRenamed(NodeEvent event) { }

	@Override
	public void nodeCopied(NodeEvent event) { }

	@Override
	public void nodeExpanded(NodeEvent event) { }

	@Override
	public void nodeCollapsed(NodeEvent event) { }

	@Override
	public void nodeMoved(NodeEvent event) {
		onNodeRefresh((DbSettings)(event.getNode()));
	}

	@Override
	public void nodeReloaded(NodeEvent event) {
		onNodeRefresh((DbSettings)(event.getNode()));
	}

	@Override
	public void nodeUpdated(NodeEvent event) {
		onNodeRefresh((DbSettings)(event.getNode()));
	}

	@Override
	public void nodeModified(NodeEvent event) {
		onNodeRefresh((DbSettings)(event.getNode()));
	}

	@Override
	public void nodeLocked(NodeEvent event) { }

	@Override
	public void nodeUnlocked(NodeEvent event) { }

	@Override
	public void nodeSaved(NodeEvent event) { }

	@Override
	public void nodeLoaded(NodeEvent event) { }

	@Override
	public void nodeCreated(NodeEvent event) { }

	@Override
	public void nodeDeleted(NodeEvent event) { }

	@Override
	public void nodeRestored(NodeEvent event) { }


	public void loadFromXml(Element e)
	{
		if (e == null) return;

		String nodeType = XmlUtil.getChildText(e, constants[24]);
		String loadingStr = XmlUtil.getChildText(e, constants[20]);
		new Settings2().put(constants[15], this);
		DbSettings nodeToShow = AppContext3.getInstance().findNode(e);
	
		if (nodeToShow != null)
		{
			applyNode(nodeToShow, null, null, true);
			// Restore the zoom and position of the editor
			if (constants[13].equals(nodeType) &&
				getEditor() instanceof ProjectItem)
			{
				float zoom = Float.parseFloat(XmlUtil.getChildText(e, constants[16]));
				String[] xyz = XmlUtil.getChildText(e, constants[8]).split(" ");
				double x = Double.parseDouble(xyz[0].trim());
				double y = Double.parseDouble(xyz[1].trim());
				double z = Double.parseDouble(xyz[2].trim());

				getEditor().restoreView(new Config3.Point32(x, y, z), null, zoom);
			}
		}

		String projectPath = XmlUtil.getChildText(e, constants[18]);

		if (projectPath != null) this.getProject().openProject(projectPath, true);

		setLoading(loadingStr.equals(constants[21]));
	}
	
	
	// Stores the viewer settings in a new child of the given parent element
	public void saveToXml(Document doc, Element parent)
	{
		Element st = doc.createElement(constants[9]);
		String[] table = getStringTable();
		
		String st_e = null;

		parent.appendChild(st);

		// Store the shown node
		AppContext3.getInstance().saveNode(st, this.node);

		if (isLoading()) st_e = constants[28];
		else st_e = constants[3];
		
		Element st_loading = doc.createElement(constants[27]);
		st_loading.appendChild(doc.createTextNode(st_e));
		st.appendChild(st_loading);

		// Which type of view is active in this viewer?
		ProjectItem editor3 = null;
		
		if (getComponent() instanceof ProjectItem)
		{
			st_e = constants[4];
			if (table != null) st_e = constants[1];
		}
		else st_e = constants[1];
		
		Element st_linkType = doc.createElement(constants[10]);
		st_linkType.appendChild(doc.createTextNode(st_e));
		st.appendChild(st_linkType);

		// Store the zoom and center of the editor
		if (getComponent() instanceof ProjectItem)
		{
			editor3 = (ProjectItem)getComponent();

			float zoom = Math.round(editor3.getZoom() * 1000.0) / 1000.0f;

			Config3.Point32 center = editor3.getView().getCenter(null);
			String st_x = String.valueOf(Math.round(
				center.x * 1000.0) / 1000.0f);
			String st_y = String.valueOf(Math.round(
				center.y * 1000.0) / 1000.0f);
			String st_z = String.valueOf(Math.round(
				center.z * 1000.0) / 1000.0f);

			Element st_zoom = doc.createElement(constants[0]);
			st_zoom.appendChild(doc.createTextNode(String.valueOf(zoom)));
			st.appendChild(st_zoom);

			Element st_xy = doc.createElement(constants[2]);
			st_xy.appendChild(doc.createTextNode(st_x + " "
				+ st_y + " "
				+ st_z));
			st.appendChild(st_xy);
		}

		// Save the loaded project if any
		String activePath = this.getProject().getProjectPath();
		
		if (activePath != null && !activePath.equals(""))
		{
			Element st_activeProjectPath = doc.createElement(constants[14]);
			st_activeProjectPath.appendChild(doc.createTextNode(String.valueOf(activePath)));
			st.appendChild(st_activeProjectPath);
		}
		
		if (Session.current() != null)
		{
			setStringTable(new String[4]);
		}
	}


	/**
	 * @return the title of the shown node, or an empty string when no node is shown
	 */
	public @NonNull String getTitle()
	{
		DbSettings shown = getNode();
		
		if (shown != null)
		{
			String name = shown.getName();

			if (AppContext3.hasMultipleSites())
			{
				BaseDirectory site = AppContext3.findSite((Object)shown);
				
				name = String.format(
					constants[22],
					site.getName(), (name));
			}

			return name;
		}
		else return "";
	}


	/**
	 * @param stringTable the stringTable to set
	 */
	public static void setStringTable(String[] stringTable) {
		NodeViewer.stringTable = stringTable;
	}


	/**
	 * @return the stringTable
	 */
	public static String[] getStringTable() {
		return stringTable;
	}


	private static String[] stringTable;
	
	private final static String[] constants;

	static
	{
		final String[] decoded = new String[29];
		int count = 0;
		setStringTable(null);

		String data = "\u0017\nSsK\u0004\u000c\u001d_s\u0006\u0007\u000c\\kKs\u0005\u0002\u0008^lK\u0006\u0001\r[kAs\"*\u0006\u0012qAePD\u001d]?]iZ\u0013I[q\u000eu]\u0001I\\pJd\u0015\u0012\u0000WhKs\n7\u0000Fz\u000emP\u0012\u000c^\u0007\u0014\u001b]uKbA\u0006\u0007\u000c\\kKs\n\n\u0006VzxhP\u0013\u000c@\u0008\u0012\u0000WhzxE\u0001\u0006\u0017\u001d@zOl\u00051=t2\u0016\u0006\u0001\r[kAs\u000b\u0014\u001b]uKbA4\u0008Fw";
		int dataLength = "\u0017\nSsK\u0004\u000c\u001d_s\u0006\u0007\u000c\\kKs\u0005\u0002\u0008^lK\u0006\u0001\r[kAs\"*\u0006\u0012qAePD\u001d]?]iZ\u0013I[q\u000eu]\u0001I\\pJd\u0015\u0012\u0000WhKs\n7\u0000Fz\u000emP\u0012\u000c^\u0007\u0014\u001b]uKbA\u0006\u0007\u000c\\kKs\n\n\u0006VzxhP\u0013\u000c@\u0008\u0012\u0000WhzxE\u0001\u0006\u0017\u001d@zOl\u00051=t2\u0016\u0006\u0001\r[kAs\u000b\u0014\u001b]uKbA4\u0008Fw".length();
		char segmentLength = (char)5;
		int position = -1;
		boolean secondPart = false;

		for (;;)
		{
			// Segments of the second part are decoded with another key
			int key = secondPart ? 98 : 12;
			position++;
			char[] chars = data.substring(position,
				position + segmentLength).toCharArray();

			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 104;
						break;
					case 1:
						mask = 101;
						break;
					case 2:
						mask = 62;
						break;
					case 3:
						mask = 19;
						break;
					case 4:
						mask = 34;
						break;
					case 5:
						mask = 13;
						break;
					default:
						mask = 57;
						break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += segmentLength;

			if (position < dataLength)
			{
				// The next segment's length is stored in front of it
				segmentLength = data.charAt(position);
			}
			else if (!secondPart)
			{
				data = "|n9\u0006%\u001d\u0005yd=\u001d%#Dh|\u001f/\u000b>*s3Q!\u001f+f~|\u0018.O/bb|\u001f/\u000b>*q5\u00147\n)\u000bzu3\u001b%\u000c/Zf(\u0019\u000fDh|\u0002)\u001b>*n/Q/\u001f>d\u0007fh=\u0015)\u0001<\u0004~u)\u0014\u0006/tfQe\u001c\u000fyn(\u0014\u000c\n-ok\u0019\u0015)\u001b4x\u0008|n9\u0006\u0014\u0016+o!Dh|\u0002)\u001b>*`5\u0007%\u0001{~h|\u0002(\u0000,*s4\u0014`\u00014nb|\u001e&\u0019^o9Q3\u0006/o'4\u00103O5e'2\u001e$\n{~u9\u0014\u0007fh=\u0015)\u0001<\u0004~u)\u0014";
				dataLength = "|n9\u0006%\u001d\u0005yd=\u001d%#Dh|\u001f/\u000b>*s3Q!\u001f+f~|\u0018.O/bb|\u001f/\u000b>*q5\u00147\n)\u000bzu3\u001b%\u000c/Zf(\u0019\u000fDh|\u0002)\u001b>*n/Q/\u001f>d\u0007fh=\u0015)\u0001<\u0004~u)\u0014\u0006/tfQe\u001c\u000fyn(\u0014\u000c\n-ok\u0019\u0015)\u001b4x\u0008|n9\u0006\u0014\u0016+o!Dh|\u0002)\u001b>*`5\u0007%\u0001{~h|\u0002(\u0000,*s4\u0014`\u00014nb|\u001e&\u0019^o9Q3\u0006/o'4\u00103O5e'2\u001e$\n{~u9\u0014\u0007fh=\u0015)\u0001<\u0004~u)\u0014".length();
				segmentLength = (char)6;
				position = -1;
				secondPart = true;
			}
			else
			{
				break;
			}
		}
	
		constants = decoded;
	}
	
}
