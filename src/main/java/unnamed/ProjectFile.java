package unnamed;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ProjectFile extends ExportContext {

	public static final Path basePath;

	public static final String defaultName;

	private FileLocator			siteFile;
	private Date				modifiedDate		= null;
	private String				title				= "";
	private String				label				= "";
	private String				comment			= "";
	private String				note				= null;
	private LicenseManager2	template			= null;
	private ProjectSettings	settings			= null;
	private File				dataFile			= null;
	private File				backupFile		= null;

	protected boolean	loaded			= false;
	protected boolean	readOnly			= false;
	protected String	suffix			= null;
	protected String	scheme			= null;
	protected String	domain			= null;
	protected String	prefix			= null;
	private Boolean		available			= null;

	/** The tree tables that show the project's files: reloaded when the project is refreshed. */
	private final java.util.Set<ItemTreeTable> attached = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	private void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	private void setScheme(String scheme) {
		this.scheme = scheme;
	}

	private void setDomain(String domain) {
		this.domain = domain;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * @return true if settings or a license template have been applied, or the project is available
	 */
	public boolean isUsable() {
		if (!loaded && !isAvailable()) {
			return false;
		}
		return true;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public String getScheme() {
		return scheme;
	}

	public String getDomain() {
		return domain;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return the project's name, or the default name when it has none
	 */
	public String getAltPackageName() {
		return StringUtils.isBlank(getProjectName()) ? defaultName : getProjectName();
	}

	public File getDataFile() {
		return dataFile;
	}

	public void setDataFile(File dataFile) {
		this.dataFile = dataFile;
	}

	public File getBackupFile() {
		return backupFile;
	}

	public void setBackupFile(File backupFile) {
		this.backupFile = backupFile;
	}

	public ProjectFile(String projectStr, Path path) {
		super(projectStr, path, false);
	}

	public ProjectFile(String projectStr, Path path, boolean b) {
		super(projectStr, path, b);
	}

	public ProjectFile(Path path) {
		this("", path);
	}

	public ProjectFile(String fileName) {
		this((Path) null);
		try {
			siteFile = null;
			setFileName(fileName);
			String projectStr = getFileName();
			if (!projectStr.contains("_")) {
				Log.logger.error(strings[23] + projectStr + "");
				return;
			}
			if (!projectStr.equals("")) {
				setProjectName(projectStr);
				String projectParts[] = projectStr.split(Pattern.quote("_"));
				if (projectParts.length > 0) {
					setKind(projectParts[0]);
					if (!getKind().equals("PRJ")) {
						return;
					}
					setProjectName(projectParts[1]);
					setCode(projectParts[2]);
					String statusAndArch = projectParts[3];
					String launchPath = statusAndArch.length() > 3 ? statusAndArch.substring(0, 4) : statusAndArch;
					String archType = statusAndArch.length() > 9 ? statusAndArch.substring(4, 10) : "";
					String prefSuffixScheme = statusAndArch.length() > 10 ? statusAndArch.substring(10, statusAndArch.length()) : "";
					setArchType(archType);
					setOptions(prefSuffixScheme);
					return;
				}
				Log.logger.error(strings[22] + projectStr + "");
			}
		} catch (Exception e) {
			Log.logger.error(strings[22] + getFileName() + "");
		}
	}

	private static final String strings[];

	// Decodes the string table: two encoded blocks, each made of length-prefixed segments.
	static {
		String decoded[] = new String[31];
		int count = 0;
		String blob = "Fr`1V,\u0015\u0012o}\u0004[jm-'rd}-\u0017A=Q\u007fk1[\u000e>\u001f\u007fq-[\u000e(Ze|,[\u000c7[nuh\u000e\u0011<^\u007f|,0qd9,\u001a\u00159\u001fgv+\u001a\u00151Pe9+\u0014\u000f>Vll:\u001e\u0005t\u001f~j!\u0015\u0006xKc|h\u001f\u0004>^~u<AA\"veo)\u0017\u0008<\u001fxl:\r\u0004!\u001fmp$\u001eMx[nu-\u000f\u00086X+p<AA\nRd}-\u0017$6Ky`\u0015lnz=\u0009\u0004<\u001f{k'\u0011\u0004;K+\u007f!\u0017\u0004x\u0007\\ji<\u0012\u000e6\u000bRd}-\u0017.(Ze|,\u0008Oyv/\u0009\u0004+L\u0004Qdw-\u0008Rd}-\u00174*V\u0017p{|&\u0012\u000f?\u001f\u007fq-[\u0011*Pa|+\u000fA9K+\u0005Kbm$\u001e)|dl$\u001fA6P\u007f9,\u001e\r=Kn9<\u0013\u0004xVeo)\u0017\u0008<\u001fxl:\r\u0004!\u001fmp$\u001eA#qd9>\u001a\r1[+i:\u0014\u000b=\\\u007f9.\u0012\r=\u0013+n:\u0012\u00151Ql9!\u000f[x";
		int blobLength = "Fr`1V,\u0015\u0012o}\u0004[jm-'rd}-\u0017A=Q\u007fk1[\u000e>\u001f\u007fq-[\u000e(Ze|,[\u000c7[nuh\u000e\u0011<^\u007f|,0qd9,\u001a\u00159\u001fgv+\u001a\u00151Pe9+\u0014\u000f>Vll:\u001e\u0005t\u001f~j!\u0015\u0006xKc|h\u001f\u0004>^~u<AA\"veo)\u0017\u0008<\u001fxl:\r\u0004!\u001fmp$\u001eMx[nu-\u000f\u00086X+p<AA\nRd}-\u0017$6Ky`\u0015lnz=\u0009\u0004<\u001f{k'\u0011\u0004;K+\u007f!\u0017\u0004x\u0007\\ji<\u0012\u000e6\u000bRd}-\u0017.(Ze|,\u0008Oyv/\u0009\u0004+L\u0004Qdw-\u0008Rd}-\u00174*V\u0017p{|&\u0012\u000f?\u001f\u007fq-[\u0011*Pa|+\u000fA9K+\u0005Kbm$\u001e)|dl$\u001fA6P\u007f9,\u001e\r=Kn9<\u0013\u0004xVeo)\u0017\u0008<\u001fxl:\r\u0004!\u001fmp$\u001eA#qd9>\u001a\r1[+i:\u0014\u000b=\\\u007f9.\u0012\r=\u0013+n:\u0012\u00151Ql9!\u000f[x".length();
		char segmentLength = '\n';
		int position = -1;
		int mask = 10;
		boolean secondBlock = false;
		while (true) {
			position++;
			char chars[] = blob.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int salt;
				switch (index % 7) {
					case 0:
						salt = 53;
						break;

					case 1:
						salt = 1;
						break;

					case 2:
						salt = 19;
						break;

					case 3:
						salt = 66;
						break;

					case 4:
						salt = 113;
						break;

					case 5:
						salt = 107;
						break;

					default:
						salt = 82;
						break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ salt));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < blobLength) {
				segmentLength = blob.charAt(position);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			blob = "uJB\u0015-\u0009dM[\u0002':\u0016}T\n0SW\u0014t(\u0018eJR\u0007tAP\u0006!\"\u0003\u0010^K\u0016\u0017&!\u001duGBG2'\u001bu\u0004\u0004tEB\u0002\u001a^KBG5n\u0001qH_\u0003t>\u0005\u007fNS\u0004 n\u0019qIS]t\u0014^KBG5n\u0007bK\\\u00027:W~E[\u0002nn\u0008`VY\r1-\u0003c\u0005dMB\u000b1\u0001l']KR\u00028n\u0004dEB\u0002t!\u00110P^\u0002t!\u0007uJS\u0003t#\u0018tAZG!>\u0013qPS\u000300SW\u0014t(\u0018eJRG6;\u00030JYG8'\u0014uJU\u0002t:\u0012}TZ\u0006 +WqTF\u000b=+\u00040PYG=:\u0006u\\F\u0008&:\u0007`VY\u0000&/\u001a";
			blobLength = "uJB\u0015-\u0009dM[\u0002':\u0016}T\n0SW\u0014t(\u0018eJR\u0007tAP\u0006!\"\u0003\u0010^K\u0016\u0017&!\u001duGBG2'\u001bu\u0004\u0004tEB\u0002\u001a^KBG5n\u0001qH_\u0003t>\u0005\u007fNS\u0004 n\u0019qIS]t\u0014^KBG5n\u0007bK\\\u00027:W~E[\u0002nn\u0008`VY\r1-\u0003c\u0005dMB\u000b1\u0001l']KR\u00028n\u0004dEB\u0002t!\u00110P^\u0002t!\u0007uJS\u0003t#\u0018tAZG!>\u0013qPS\u000300SW\u0014t(\u0018eJRG6;\u00030JYG8'\u0014uJU\u0002t:\u0012}TZ\u0006 +WqTF\u000b=+\u00040PYG=:\u0006u\\F\u0008&:\u0007`VY\u0000&/\u001a".length();
			segmentLength = '\u0005';
			position = -1;
			mask = 37;
		}
		strings = decoded;
		defaultName = strings[19];
		basePath = Paths.get(strings[24]);
	}

	@Override
	public boolean isAvailable() {
		if (available == null) {
			available = checkAvailable();
		}
		return available;
	}

	/**
	 * Returns true when the secured file exists, false otherwise; logs a warning for a missing file.
	 */
	@NonNull
	private Boolean checkAvailable() {
		File securedFile = Context5.getSecuredFile((BaseDirectory) this);
		File plainFile = Context5.getPlainFile(this, false);
		if (securedFile.exists()) {
			if (template == null) {
				Log.logger.warn(strings[6] + securedFile.toString() + strings[28]);
			}
			return true;
		}
		if (plainFile.exists()) {
			return false;
		}
		Log.logger.warn(strings[20] + plainFile.toString() + strings[18]);
		return false;
	}

	@Override
	public InputStream decodeStream(InputStream is) throws DecodeException {
		if (isAvailable()) {
			return StreamDecoder.decode(getFullPrefix(), is);
		}
		return is;
	}

	@Override
	public int hashCode() {
		return (new StringBuilder(String.valueOf(getClass().getCanonicalName()))).append(strings[26]).append(getPath()).toString().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ProjectFile) {
			Object p = o;
			return (!StringUtils.isBlank(location)) && location.equals(((ProjectFile) p).getLocation(false)) && getPath().equals(((ProjectFile) p).getPath());
		}
		return false;
	}

	FileLocator getSiteFile() {
		return siteFile;
	}

	public FileLocator ensureSiteFile() {
		if (siteFile == null) {
			loadSite(directory);
		}
		getStatus().setChanged(false);
		return siteFile;
	}

	@Override
	public void open(boolean save, boolean closeCurrent, boolean cancelable, @Nullable LoadContext context, int hash) {
		ensureSiteFile();
		super.open(save, closeCurrent, cancelable, context, hash);
	}

	public boolean loadSite(Path p) {
		if (CollectionUtil.isEmptyPath(p)) {
			return false;
		}
		siteFile = new FileLocator(p.toFile(), true, isSite());
		if (hasSiteDir()) {
			refreshFields(false);
			File dir = getSiteDir();
			if (!ProjectFileCheck.INSTANCE.accepts(dir)) {
				Log.logger.info(strings[15] + dir);
				if (isSite()) {
					runPhaseAt(directory, LaunchFileType.SITE_MYP);
					return true;
				}
				runPhaseAt(directory, LaunchFileType.MYP);
			}
		}
		return true;
	}

	private boolean checkFile(File dir) {
		if (CollectionUtil.isMissingFile(dir)) {
			return false;
		}
		if (ProjectFileCheck.INSTANCE.accepts(dir)) {
			return true;
		}
		Log.logger.info(strings[4] + dir);
		if (dir.exists() && !Files2.delete(dir)) {
			Log.logger.warn(strings[14] + dir);
			return false;
		} else {
			return true;
		}
	}

	public File getSiteDir() {
		return siteFile == null ? null : siteFile.getFile();
	}

	public boolean hasSiteDir() {
		return getSiteDir() == null ? false : true;
	}

	// Variables -------------------------------------------------------------------------------------------------------------------------------

	@Override
	public String substituteVariables(String value) {
		if (siteFile == null) {
			return value;
		}
		for (Iterator<?> iterator = siteFile.getLocalVariables().getEntries().iterator(); iterator.hasNext();) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			if ((key instanceof String) && (val instanceof String)) {
				value = value.replace((new StringBuilder("${")).append((String) key).append("}").toString(), (String) val);
			}
		}

		for (Iterator<?> iterator = siteFile.getGlobalVariables().getEntries().iterator(); iterator.hasNext();) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			if ((key instanceof String) && (val instanceof String)) {
				value = value.replace((new StringBuilder("${")).append((String) key).append("}").toString(), (String) val);
			}
		}

		return super.substituteVariables(value);
	}

	@Override
	public String getValue(String key) {
		if (key.equals(strings[25])) {
			return getCaption();
		}
		if (key.equals(strings[1])) {
			return DateUtil.format(getTimestamp(), strings[0]);
		}
		return super.getValue(key);
	}

	@Override
	public void setValue(String key, String value) {
		if (key.equals(strings[13]) || key.equals(strings[7])) {
			setCaption(value);
			return;
		}
		if (key.equals(strings[21]) || key.equals(strings[17])) {
			setTimestamp(value);
			return;
		}
		super.setValue(key, value);
	}

	public boolean isValid() {
		return ReportLauncher.check(this);
	}

	public boolean fileExists() {
		Path projPath = getPath();
		if (!CollectionUtil.isEmptyPath(projPath)) {
			return projPath.toFile().exists();
		} else {
			return false;
		}
	}

	private void refreshFields(boolean userCanRescue) {
		if (siteFile == null) {
			return;
		}
		if (siteFile.getFile() == null || !siteFile.getFile().exists()) {
			return;
		}
		if (userCanRescue) {
			siteFile.load();
			siteFile.migrate();
		}
		String projectStr = siteFile.getCurrentPath();
		setProjectName(siteFile.getProjectName());
		setCode(siteFile.getCode());
		setAuthor(siteFile.getAuthor());
		setCompany(siteFile.getCompany());
		setMetadata(siteFile.getMetadata());
		setVersion(siteFile.getVersion());
		setRevision(siteFile.getRevision());
		setNote(siteFile.getNote());
		setLabel(siteFile.getLabel());
		setArchType(siteFile.getArchType());
		if (!isSite()) {
			setHost(siteFile.getHost());
		}
		setDescription(siteFile.getDescription());
		setOptions(siteFile.getOptions());
		setOwner(siteFile.getOwner());
		setCreator(siteFile.getCreator());
		setCreated(siteFile.getCreated());
		setClient(siteFile.getClient());
		setContact(siteFile.getContact());
		setCategory(siteFile.getCategory());
		setGroup(siteFile.getGroup());
		setTags(siteFile.getTags());
		setLanguage(siteFile.getLanguage());
		setRegion(siteFile.getRegion());
		setSavedDate(DateUtil.toDate(siteFile.getSavedDate()));
		setCaption(siteFile.getCaption());
		setLoaded(siteFile.isLoaded());
		setModified(siteFile.isModified());
		setCurrentPath(projectStr);
	}

	@Override
	public AccessMode getAccessMode() {
		return ((Boolean) Scene.getOrDefault(Scene::isEditable, Boolean.valueOf(false))).booleanValue() ? AccessMode.ENABLED : AccessMode.READ_ONLY;
	}

	public boolean runPhaseAt(Path workingDirPath, LaunchFileType fileType) {
		File file = workingDirPath.resolve(fileType.getFileName()).toFile();
		FileLocator launchLock = new FileLocator(file, false, isSite());
		if (!isConfigured()) {
			String myStr = resolvePath(PathKind.MY_SURVEY);
			Log.logger.info(strings[3] + myStr);
			setCurrentPath(myStr);
		}
		if (!launchLock.write(this, file, fileType)) {
			return false;
		}
		applyPath(workingDirPath);
		return true;
	}

	private void applyPath(Path workingDirPath) {
		if (isSite()) {
			Settings.reload();
			return;
		}
		Path myPspSurvey = workingDirPath.resolve(Settings.getSurveyFileName());
		File myPsp = myPspSurvey.toFile();
		checkFile(myPsp);
	}

	@Override
	public boolean prepare(@NonNull LoadContext ctx) {
		if (!super.prepare(ctx)) {
			return false;
		}
		String filePath = getLocation(true);
		ctx.getConsole().print(strings[12] + filePath);
		setCurrentPath(filePath);
		setAccessMode(AccessMode.READ_ONLY);
		runDefaultPhase();
		return true;
	}

	@Override
	public boolean runDefaultPhase() {
		return runPhaseAt(directory, LaunchFileType.MYP);
	}

	public String getFullPrefix() {
		if (NativeCheck.isEnabled() && getPrefix() == null) {
			return strings[30];
		} else {
			return (new StringBuilder(String.valueOf(getPrefix()))).append(getSuffix() != null ? getSuffix() : "").toString();
		}
	}

	public ProjectSettings getSettings() {
		return settings;
	}

	public void setSettings(ProjectSettings settings) {
		this.settings = settings;
		setLoaded(true);
		setBackupFile(settings.getBackupFile());
		template = null;
		setReadOnly(settings.isReadOnly());
		setScheme(settings.getScheme());
		setDomain(settings.getDomain());
		setPrefix(settings.getPrefix());
		setModified(true);
	}

	@Override
	public boolean applyLicense(PathResolver pathFactory) throws LicenseException {
		if (pathFactory instanceof Settings) {
			LicenseChecker lc = new LicenseChecker(null, pathFactory, this);
			if (!lc.isLicensed()) {
				throw new LicenseException(this);
			}
			setTemplate(lc.getLicenseInfo());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return the folder the project's licence file is looked for in: the project folder
	 */
	public Path getLicenseDirectory() {
		return getPath();
	}

	/**
	 * @return the root of the project folder's path (on Windows its drive, such as C:\)
	 */
	public String getRootName() {
		return getPath().toAbsolutePath().getRoot().toString();
	}

	public LicenseManager2 getTemplate() {
		return template;
	}

	public void setTemplate(LicenseManager2 template) {
		this.template = template;
		if (template != null) {
			setLoaded(true);
			setDataFile(template.getLicenseFile());
			setReadOnly(template.isReadOnly());
			setSuffix(template.getSuffix());
			setScheme(template.getScheme());
			setDomain(template.getMachineId());
			setPrefix(template.getRegistrationKey());
		}
	}

	/**
	 * @return the folder that holds the project folder
	 */
	public Path getParentDir() {
		return getPath() == null ? null : getPath().toAbsolutePath().getParent();
	}

	/**
	 * @return the root of the project's resource tree: the project's folder
	 */
	public ResourceRoot getRoot() {
		return new ResourceRoot(getPath());
	}

	/**
	 * @return the file of a location relative to the project's folder
	 */
	public Path resolve(String location) {
		return getPath().toAbsolutePath().resolve(location);
	}

	/** Keeps the tree table showing the project's files: it is reloaded when the project is refreshed. */
	public void attach(ItemTreeTable table) {
		attached.add(table);
	}

	/**
	 * @return the project's own data folder: where its data lies, by default its survey folder
	 */
	public Path getDataDir() {
		return Paths.get(isConfigured() ? getLocation(true) : resolvePath(PathKind.MY_SURVEY));
	}

	/** Opens the project's local database of records, which lies in its data folder (created on first use). */
	public DatabaseManager openRecords() {
		DatabaseManager db = new DatabaseManager(this, "records", null);
		db.urlMap.put(db.getUrl(), getDataDir().resolve(db.getUrl()).toString());
		db.propsMap.put(db.getUrl(), new java.util.Properties());
		db.connect(db.getUrl(), true);
		db.registerStatement(db.getUrl(), QueryMode.SIMPLE);
		db.registerPreparedStatement(db.getUrl(), QueryMode.UPDATE_DE, "UPDATE APP.DE SET ID = ?, NAME = ?, AMOUNT = ? WHERE ID = ?");
		return db;
	}

	public static ProjectFile create(Path path, boolean summaryish) {
		File file = path.toFile();
		boolean exists = file.exists();
		Path startDir = (file.isDirectory() || !exists) ? path : path.getParent();
		if (SiteProjectFile.isSiteDirectory(startDir)) {
			return new SiteProjectFile(startDir);
		} else {
			ProjectFile pf = new ProjectFile(startDir);
			if (summaryish) {
				pf.ensureSiteFile();
			}
			return pf;
		}
	}

	public void setVersionFlag(boolean b) {
		versionFlag = b;
	}

	public final boolean isConfigured() {
		if (StringUtils.isBlank(location)) {
			return false;
		}
		return !strings[10].equals(location);
	}

	@Override
	protected void onModelOpening(ModelInfo modelInfo, AppState2 dspl) {
	}

	@Override
	protected void onModelOpened(@NonNull ModelInfo modelInfo, @Nullable AppState2 dspl) {
		if (dspl == null) {
			return;
		}
		ConfigEntry dspcfg = dspl.getConfig();
		Object me = dspcfg.get(strings[16]);
		if (!(me instanceof ModelEntry)) {
			me = modelInfo.getEntry();
		}
		if (me instanceof ModelEntry) {
			ModelEntry me0 = (ModelEntry) me;
			dspcfg.put(strings[5], me0);
			String modelURI = me0.getUri().toString();
			dspcfg.put(strings[11], modelURI);
			dspl.setName(me0.getName(false));
			dspl.setProperty(Key.MODIFIED_TIME, Long.valueOf(me0.getModifiedDate(false).getTime()), false);
			dspl.setProperty(Key.VERSION, me0.getVersion(), false);
			dspl.setProperty(Key.SAVED_TIME, Long.valueOf(me0.getModifiedDate(false).getTime()), true);
			dspl.notifyChange(ModelChangeType.GROUP_MODIFIED_LIGHT, false, ChangeScope.globally);
			long modified = dspl.getModifiedTime();
			if (dspl.getChildCount() == 1) {
				modified = dspl.getChild(0).getModifiedTime();
			}
			me0.setModifiedTime(modified);
			me0.setState(ItemState.UP_TO_DATE);
			syncOpenModels(me0);
			Log.logger.debug(strings[2]);
			Log.logger.debug(strings[27]);
			ProgressItem ui = (ProgressItem) dspcfg.get(strings[9]);
			if (ui != null) {
				ui.setProgress(Float.valueOf(100F));
				EventQueue discovery = Scene.getInstance().getEventQueue();
				QueueEvent dse = new QueueEvent(discovery);
				dse.setName(strings[8]);
				discovery.attach(ui, dse);
				discovery.post(dse);
			}
		}
	}

	// Copies the content of other open entries that share this model's path into the model.
	private boolean syncOpenModels(@NonNull ModelEntry me0) {
		ModelInfo model = me0.getModel();
		if (model != null) {
			Path modelPath = model.getPath();
			Scene.getInstance().getModelRegistry().forEach(p -> {
				if (p.isRemoved()) {
					return;
				}
				ModelInfo pModel = p.getModel();
				if (pModel != null && modelPath.equals(pModel.getPath())) {
					model.setContent(pModel.getContent(), true);
				}
			});
		}
		return false;
	}

	@Override
	public void refresh() {
		super.refresh();
		attached.forEach(ItemTreeTable::reload);

		List<ModelEntry> mes = getScene().getModelRegistry().findEntries(this, false, true);
		if (!ObjectUtils.isEmpty(mes)) {
			for (ModelEntry me : mes) {
				ModelInfo model = me.getModel();
				if (model != null) {
					model.reload();
				}
			}
		}
	}

	@Override
	public void publish() {
		super.publish();
		collectFiles();
	}

	private void collectFiles() {
		String exportTag = IdGenerator.getBaseName();
		String myspStr = AppPaths.getOutputDir();
		File outputParentPath = new File(myspStr, strings[29]);
		List<ModelEntry> mes = getScene().getModelRegistry().findEntries(this, false, true);
		List<ModelInfo> resultsToExport = new ArrayList<>();
		for (ModelEntry me : mes) {
			ModelInfo mi = me.getModel();
			if (mi != null && mi.getOutput() != null) {
				resultsToExport.add(mi);
			}
		}
		FileStore2.export(resultsToExport, outputParentPath, exportTag);
	}

	@Override
	public boolean runSecuredPhase() {
		return runPhase(LaunchFileType.MYP, getPath());
	}

	public boolean runPhase(LaunchFileType phase, Path workingDir) {
		File file = workingDir.resolve(phase.getFileName()).toFile();
		FileLocator launchLock = new FileLocator(file, false, isSite());
		launchLock.setKind(Status2.SECUREDLAUNCHFILE.getName());
		return launchLock.write(this, file, phase);
	}

	@NonNull
	public Map<String, String> getVariables() {
		if (getSiteFile() != null) {
			return getSiteFile().getGlobalVariables().toMap();
		} else {
			return new HashMap<>();
		}
	}

	/**
	 * @return the name of the program the project is opened with
	 */
	public String getProductName() {
		return BuildInfo.productName;
	}

	/**
	 * @return the file the project's work is written to: the survey file in the project folder
	 */
	public Path getExportFilePath() {
		return getPath().resolve(Settings.getSurveyFileName());
	}

	/**
	 * @return the name of the file the project's work is written to
	 */
	public String getExportFileName() {
		return getExportFilePath().getFileName().toString();
	}

}
