package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.io.FileUtils;

@SuppressWarnings("unused")
public class LicenseManager2 {
	final static public String LICENSE_FILE_EXT, CONFIG_FILE_NAME, PRODUCT_ID, VENDOR_NAME;
	@Getter @Setter private License license;
	@Getter @Setter private File licenseFile = null;
	@Getter private AppProduct edition;
	@Getter CardFormat licenseType = CardFormat.UNDEFINED;
	@Getter private boolean ready = false;
	@Getter private File licenseStoreFile = null;
	@Getter private File backupStoreFile = null;
	private String resolvedLicensePath = null;
	@Getter private String userFullName = "", stateText = "";
	private CardFormat lastLoadedType = null;
	@Getter private CardFormat originalType = null;
	@Getter @Setter private CardFormat currentType = null;
	@Getter private boolean dateValid = false;
	private boolean expiredWarning = false;
	@Getter private String licenseData;
	@Getter private boolean autoActivateEnabled = false;
	@Getter private String ownerName = null;
	@Getter private String ownerEmail = null;
	@Getter private String activationCode = null;
	@Getter private String machineId = null;
	@Getter private String registrationKey = null;
	@Getter private boolean readOnly = false;
	@Getter private String suffix = null, scheme = null;

	private boolean restored;

	private static String licenseFileSuffix, buildDatePattern;
	private static Icon dialogIcon;
	private static final String[] resourceStrings;
	static {
		// Decodes the string table: two segments of length-prefixed chunks, each XOR-masked
		String[] result = new String[64]; int count = 0;
		String key = "\u000en\u0019N)\u0012DLb\u001eB3\u0008N\u000cJ\u0013X*\u0000U\u0001o\u000cBd\u0012J)\u0006D\u0006'\u000eDg\u0008\u000f~\u0009^5\u0017D\u001b\u001d\u000en\u0019N)\u0012DLb\u001eB3\u0008N\u000cJ\u0013X*\u0000U\u0001oT_.\u0015M\u0007\u0004A$Y\u0008D.n\u0019N)\u0002DBa\u0013G\"AD\u0006n\u000eB(\u000f\u0001\u00197\u0007\u000b5\u0004Q\u000ef\u0019N#AC\u001b'\u000eC\"AD\u0006n\u000eB(\u000f\u0001\raZ_/\u0004\u0001\u000en\u0019N)\u0002DN'\u0001\u001a:\u0015\u000en\u0019N)\u0012DLn\u0014]&\rH\u0006)\u000eB3\rD1,hZ]&\rH\u0006'\u0016B$\u0004O\u0001bZN#\u0008U\u000bh\u0014\u0011g\u0015I\u0007'\u0016B$\u0004O\u0001bZH/\u0004B\u0009'\u001cJ.\rR\u000cBk\u0013H\"\u000fB\u0007'\u0013Eg\u0018\u000en\u0019N)\u0012DLp\u0008B3\u0004d\u0010u\u0015Yi\u0015H\u0016k\u001f\u0015.n\u0019N)\u0002DB`\u001fE\"\u0013@\u0016b\u001e\u000b(\u000f\u0001\u0015\u000en\u0019N)\u0012DLr\nO&\u0015D\u0006)\u000eB3\rD\u0019\u000en\u0019N)\u0012DLa\u0015G#\u0004S'u\u0008D5OU\u000bs\u0016N\u0004A$Y\u0008\u000f,h\u000e\u000b&AM\u000bd\u001fE$\u0004\u001bB\u0013Bk\u0013H\"\u000fB\u0007'\u0008N&\u0005\u0001\u0004u\u0015Fg\u0010\u000en\u0019N)\u0012DLf\u0019_.\u0017@\u0016b\u0010\u000en\u0019N)\u0012DLi\u0015x3\u0000U\u0017t\u000c\u000f~\u0009^5\u0017D\u001b)\u0019M \u001d6o\u001f\u000b+\u0008B\u0007i\u0019Ng\u000cT\u0011sZI\"A@\u0001s\u0013]&\u0015D\u0006\u0017.n\u0019N)\u0002DBb\u001eB3\u0008N\u000c'\u0009N3AU\r'$6o\u001f\u000b+\u0008B\u0007i\u0019Ng\u0009@\u0011'\u0014Dg\u0017@\u000en\u001eJ3\u0008N\u000c'\u0009_&\u0015T\u0011\u0004Lk\u0013H\u0011Ji\u0015\u000b+\u0008B\u0007i\u0019Ng\u0015D\u001asS\u0012\u000en\u0019N)\u0012DLp\u0008B3\u0004d\u0010u\u0015Y\u0004A$Y\u0008\u0015\u000en\u0019N)\u0012DLb\u0002[.\u0013D\u0006)\u000eB3\rD\u0005\u000bd\u0015E4\u0017.n\u0019N)\u0002DBh\u001c\u000b3\u0009DBb\u001eB3\u0008N\u000c'\u000bBu\u001fJ#AG\u0010h\u0017\u000b\u0014!h\u000fG#AO\rsZ\\5\u0008U\u0007'\u000eC\"A\u001e.n\u0019N)\u0002DBe\u001bH,\u0014QBh\u001c\u000b3\u0009DBb\u001eB3\u0008N\u000c'"; int l = key.length(); int off = 23; int mask = 127; boolean secondSegment = false;
		for (int i = -1; ; ) {
			i++;
			char[] chars = key.substring(i, i + off).toCharArray();
			int j = 0;
			do {
				int shift;
				switch (j % 7) {
				case 0: shift = 29; break;
				case 1: shift = 120; break;
				case 2: shift = 5; break;
				case 3: shift = 84; break;
				case 4: shift = 56; break;
				case 5: shift = 30; break;
				default: shift = 94;
				}
				chars[j] = (char) (chars[j] ^ (mask ^ shift));
				j++;
			} while (j < chars.length);
			result[count++] = new String(chars).intern();
			i += off;
			if (i < l) { off = key.charAt(i); continue; }
			if (secondSegment) break;
			secondSegment = true; key = "(k\u0000F\u000cRt\u000cW=\u0010M\u00186\u0009];\u001a\u0011q\u0006Q6\r[Sy\u0006@1\u0008_\u0009q\nZ\n\u001bO\u0008q\u0017Q<\u0017Ut\u000cW=\u0010]\u00188\u000b[,^_\u001el\u000cB9\n[\u00191\u00088|\u000c@1\u0011P]\u000f\u0011q\u0006Q6\r[S}\u001dD1\u000c[\u0019\u000c]t\u000cW=\u0010]\u00188\u0011[x\u0016\u0011q\u0006Q6\r[Sv\ng,\u001fJ\u0008kK@1\nR\u0018\u00080a6A*\u0008[\u0004\u000f\u0011q\u0006Q6\r[Sm\u0015P9\n[\u0019 \u0011q\u0006Q6\r[Sy\u0006@1\u0008_\u0009q\nZ\n\u001bO\u0008q\u0017Q<PJ\u0014l\u0009Q\u001b)p\u0000\u0014+\nQ\u000f}\u0001\u00144\u0017]\u0018v\u0006Qx\u001bZ\u0014l\u000c[6^\u001f<{\u0011].\u001fJ\u0018|EX1\u001d[\u0013{\u0000\u000ex\nV\u00188\u0000P1\nW\u0012vE\u0013\u0011q\u0006Q6\r[S~\nX<\u001bL8j\u0017[*\u0004^;F\u0017\nO(W\u0000uN\u000fP(T\u0001S\n\u0004a\u001cMu3sP|\u0001')p\u0000\u0014=\u001aW\u0009q\nZx\u0011X]l\rQx\u0012W\u001e}\u000bW=^W\u000e8\u000b[,^U\u0013w\u0012Z\u0008\"q\u000bG,\u001fR\u0011\u000f\u0011q\u0006Q6\r[Sq\u000bB9\u0012W\u0019\u0003\u0011q\u0006\u001b3w\u0011\u00149^Z\u001cl\u0000\u000ex\nV\u00188\u0007A1\u0012Z]|\u0004@=^\u00091q\u0006Q6\u001d[G8\u0004Sz\u0004_\u0017)p\u0000\u00144\u0017]\u0018v\u0006Qx\u001bF\rq\u0017Q<^Q\u00138\u0004\u0011w\u0006_$]|\u000cR>\u001bL\u000e8\u0003F7\u0013\u001e\u0009p\u0000\u00144\u0017]\u0018v\u0006Q\u007f\r\u001e\u0018|\u000c@1\u0011P]\u001b.p\nC1\u0010Y]l\rQx\u0012W\u001e}\u000bW=^I\u001cj\u000b]6\u0019\u0004^;F\u0017\u0004^;F\u0017\u000b.l\nF=\u001a\u001e\u0009p\u0000\u0014"; l = key.length(); off = 4; i = -1; mask = 96;
		}
		resourceStrings = result;
		PRODUCT_ID = resourceStrings[2];
		LICENSE_FILE_EXT = resourceStrings[53];
		CONFIG_FILE_NAME = resourceStrings[18];
		VENDOR_NAME = resourceStrings[40];
		licenseFileSuffix = resourceStrings[33];
		buildDatePattern = resourceStrings[47];
		dialogIcon = IconLoader.loadIconFromParts(resourceStrings[27], resourceStrings[58], 24);
	}

	public void setLicenseType(CardFormat licenseType) {
		this.licenseType = licenseType;
		LicenseEvents.editionChanged(this.licenseType);
	}

	public LicenseManager2(AppProduct edition, License license, File licenseFile) {
		this.edition = edition; this.license = license; this.licenseFile = licenseFile;
	}

	public LicenseManager2(AppProduct edition) {
		this.edition = edition;
	}

	public boolean checkLicense(Settings settings, boolean performActivation) {
		Guard[] guards = AppContext4.getGuards(); boolean result = true;
		JFrame frame = new JFrame(); parentComponent = frame;
		loadLicenseFiles(frame, settings);
		license = readLicense(frame);
		check: {
			if (license != null) {
				String msg = license.getLicenseString();
				boolean shorten = true;
				if (msg == null) { msg = resourceStrings[23]; shorten = guards != null; }
				if (shorten && msg.indexOf("\n") > -1) msg = msg.substring(0, msg.indexOf("\n") + 1);
				Log.logger.info(new StringBuilder(resourceStrings[55]).append(msg).toString());

				if (!AppContext4.check(settings.getCheckTarget())) return false;

				if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
					if (!license.isActivationRequired() && license.getLicenseActivationDaysRemaining(null) != 0) break check;
					performActivation = true; Log.logger.info(resourceStrings[19]);
					JOptionPane.showMessageDialog(frame, Messages.get(resourceStrings[34]), Messages.get(resourceStrings[42]), JOptionPane.WARNING_MESSAGE);
					if (guards == null) break check;
				}

				if (license.getValidationStatus() == null) {
					Log.logger.info(resourceStrings[21]);
					JOptionPane.showMessageDialog(frame, Messages.get(resourceStrings[17]), Messages.get(resourceStrings[39]), JOptionPane.ERROR_MESSAGE);
					performActivation = true;
					if (guards == null) break check;
				}

				ValidationStatus status = license.getValidationStatus();
				String messageText = "";
				String titleText = "";
				boolean expired = status == ValidationStatus.LICENSE_EXPIRED || status == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED;
				if (expired) {
					SimpleDateFormat fmt = new SimpleDateFormat(resourceStrings[49]);
					Date expiryDate = license.getLicenseText().getLicenseExpireDate();
					String dateStr = fmt.format(expiryDate);
					messageText = Messages.get(resourceStrings[37]) + " " + dateStr + resourceStrings[48];
					titleText = Messages.get(resourceStrings[26]);
					Log.logger.info(resourceStrings[57] + dateStr);
				}
				if (!expired || guards != null) {
					messageText = Messages.get(resourceStrings[52]) + license.getValidationStatus() + "";
					titleText = Messages.get(resourceStrings[6]);
					Log.logger.info(messageText);
				}

				Log.logger.info(resourceStrings[60]);
				JOptionPane.showMessageDialog(frame, messageText + Messages.get(resourceStrings[16]), titleText, JOptionPane.WARNING_MESSAGE);
				performActivation = true;
				if (guards == null) break check;
			}

			if (settings.requiresActivation()) performActivation = true;
		}

		if (performActivation) Dialogs.showActivationDialog(frame, settings);

		boolean valid = settings.getAppContext().isValid();
		if (getLicenseType() == null || getLicenseType() == CardFormat.UNDEFINED || !valid) {
			result = false; Log.logger.info(resourceStrings[7]);
		}

		return result;
	}

	@SuppressWarnings("unused")
	public boolean loadLicenseFiles(Component parent, Settings settings) {
		parentComponent = parent;

		Guard[] guards = AppContext4.getGuards(); originalType = CardFormat.UNDEFINED; Path defaultDir = BuildInfo.baseDir;
		String suffix = ""; String configName; Path dataDir;

		select: {
			switch (getEdition()) {
			case MYSURVEYADMIN: configName = AppProduct.MYSURVEYADMIN.getId(); dataDir = settings.getDefaultDirectory();
				if (guards == null) break select;
				break;
			default:
				break;
			}
			configName = settings.getConfigName(); dataDir = settings.getDefaultDirectory();
			if (findLicenseFile(settings)) suffix = resourceStrings[51];
		}

		File store = dataDir.toFile(); ready = true;

		if (!store.exists() && !store.mkdirs()) {
			JOptionPane.showMessageDialog(parent, Messages.get(resourceStrings[45]) + dataDir, Messages.get(resourceStrings[12]), JOptionPane.ERROR_MESSAGE);
			ready = false;
		}

		licenseStoreFile = dataDir.resolve(configName + suffix + resourceStrings[22]).toFile();
		backupStoreFile = dataDir.resolve(configName + suffix + resourceStrings[56]).toFile();

		return isReady();
	}

	public boolean findLicenseFile(Settings settings) {
		resolvedLicensePath = settings.getInstallPath() + licenseFileSuffix;
		File licenseFile = new File(resolvedLicensePath);
		if (licenseFile.exists()) { originalType = CardFormat.EDFSTANDARD; return true; }
		return false;
	}

	private Component parentComponent = null;
	public boolean verifyOnline = true;

	public License readLicense(Component parent) {
		Guard[] guards = AppContext4.getGuards();

		fallback: {
			try {
				boolean hasData = false, fromInstallFile = false;
				String fileBody = "";
				stateText = "";

				loaded: {
					if (CardFormat.isValid(originalType)) {
						hasData = fromInstallFile = true;
						stateText = resolvedLicensePath;
						fileBody = FileUtils.readFileToString(new File(resolvedLicensePath));
						currentType = originalType;
						if (!backupStoreFile.exists()) break loaded;
						String rawBody = FileUtils.readFileToString(backupStoreFile);
						lastLoadedType = CardFormat.EDFSTANDARD;
						boolean keepInstallBody = false;
						if (rawBody.startsWith(resourceStrings[13])) {
							lastLoadedType = CardFormat.fromHeader(rawBody);
							keepInstallBody = true;
							if (!CardFormat.isValid(lastLoadedType)) {
								lastLoadedType = CardFormat.EDFSTANDARD;
								keepInstallBody = guards == null;
							}
						}
						if (!keepInstallBody) fileBody = rawBody;
						currentType = lastLoadedType;
						Log.logger.info(new StringBuilder(resourceStrings[36]).append(currentType.getName()).append(resourceStrings[15]).append(stateText).toString());
						if (guards == null) break loaded;
					}
					lastLoadedType = CardFormat.UNDEFINED;
					stateText = backupStoreFile.getAbsolutePath();
					if (!backupStoreFile.exists()) break loaded;
					hasData = true; String storeBody = FileUtils.readFileToString(backupStoreFile);
					if (storeBody.startsWith(resourceStrings[46])) {
						lastLoadedType = CardFormat.fromHeader(storeBody);
						int markerIdx = storeBody.lastIndexOf(resourceStrings[46]);
						if (guards != null) fileBody = storeBody;
						else fileBody = storeBody.length() > markerIdx + 4 ? storeBody.substring(markerIdx + 4) : "";
					} else fileBody = storeBody;
					currentType = lastLoadedType;
					Log.logger.info(new StringBuilder(resourceStrings[28]).append(currentType.getName()).append(resourceStrings[29]).append(stateText).toString());
				}

				if (!hasData) break fallback;

				if (fileBody.startsWith("#")) {
					String[] tokens = fileBody.split(" ");
					if (tokens.length > 4) {
						if (tokens[1].equals(resourceStrings[32])) userFullName = tokens[2] + " " + tokens[3];
					}
				}

				parsed: {
					if (fileBody.equals("")) {
						license = null;
						if (guards == null) break parsed;
					}
					checked: {
						license = new LicenseParser(fileBody, getEdition()).parse(false);
						if (fromInstallFile) break checked;
						CardFormat detectedType = LicenseParser.detectEdition(license);
						if (detectedType == currentType) break checked;
						if (detectedType != null)
							Log.logger.error(new StringBuilder(resourceStrings[43]).append(currentType.getName()).append(resourceStrings[59]).append(detectedType.getName()).append("").toString());
						if (detectedType == null || guards != null) Log.logger.error(resourceStrings[50]);

						if (license == null || license.getLicenseText() == null) {
							Log.logger.error(new StringBuilder(resourceStrings[14]).append(fileBody).toString());
							if (guards == null) break checked;
						}

						Date buildDate = null;
						Long buildDateMs = license.getLicenseText().getLicenseGenerationDateTime();
						if (buildDateMs != null) {
							buildDate = new Date(buildDateMs);
							Log.logger.error(new StringBuilder(resourceStrings[10]).append(buildDate).toString());
							Date compareDate = new Date();
							try {
								compareDate = DateFormats.getDefault().parse(buildDatePattern);
							} catch (ParseException parseErr) {
								Log.logger.error(new StringBuilder(resourceStrings[54]).append(buildDatePattern).toString());
							}
							dateValid = true;
							expiredWarning = buildDate.compareTo(compareDate) > 0 && guards == null;
						}
						if (expiredWarning) {
							String errId = Messages.get(resourceStrings[3]);
							JOptionPane.showMessageDialog(parent, MessageFormat.format(Messages.get(resourceStrings[0]), currentType, detectedType), errId, JOptionPane.WARNING_MESSAGE, dialogIcon);
							Log.logger.error(MessageFormat.format(resourceStrings[5], currentType, detectedType));
							currentType = detectedType;
							writeLicenseFile(backupStoreFile, currentType.getName(), license.getLicenseString());
							if (guards != null)
								JOptionPane.showMessageDialog(parent, Messages.get(resourceStrings[41]), Messages.get(resourceStrings[11]), JOptionPane.INFORMATION_MESSAGE, dialogIcon);
						} else JOptionPane.showMessageDialog(parent, Messages.get(resourceStrings[41]), Messages.get(resourceStrings[11]), JOptionPane.INFORMATION_MESSAGE, dialogIcon);
					}
					if (licenseStoreFile.exists())
						licenseData = stripLicenseHeader(FileUtils.readFileToString(licenseStoreFile));
				}

				if (license == null) { setLicense(null); if (originalType != CardFormat.UNDEFINED) { originalType = CardFormat.UNDEFINED; currentType = CardFormat.UNDEFINED; } setLicenseType(currentType); }
				if (license != null || guards != null) { setLicenseType(currentType); LicenseParser.register(license, verifyOnline); setLicense(license); }
				return license;
			} catch (IOException err) {
				Log.logger.warn(err);
			}
		}

		try {
			if (licenseStoreFile.exists()) {
				String backupBody = FileUtils.readFileToString(licenseStoreFile);
				lastLoadedType = CardFormat.fromHeader(backupBody);
				currentType = lastLoadedType;
				licenseData = stripLicenseHeader(backupBody);
				Log.logger.info(new StringBuilder(resourceStrings[31]).append(currentType.getName()).append(resourceStrings[29]).append(licenseStoreFile).toString());
				license = new LicenseParser(licenseData, 3, LicenseParser.defaultSource, getEdition()).parse();
				setLicenseType(currentType);
			}
			return license;
		} catch (IOException backupErr) {
			Log.logger.error(backupErr);
			return null;
		}
	}

	public void restoreLicense(License license, CardFormat type) {
		this.license = license; originalType = type; currentType = type; lastLoadedType = type; setLicenseType(type);
		restored = true;
	}

	public boolean writeLicenseFile(File file, String type, String content) {
		if (restored) return true;
		try (FileWriter w = new FileWriter(file, false)) {
			PrintWriter out = new PrintWriter(w);
			String wrapped = wrapLicenseBlock(type); out.println(wrapped); out.print(content); out.close();
			Log.logger.info(new StringBuilder(resourceStrings[63]).append(type).append(resourceStrings[8]).append(file.getAbsolutePath()).toString());
			return true;
		} catch (IOException err) {
			Log.logger.error(new StringBuilder(resourceStrings[30]).append(type).append(resourceStrings[38]).append(file.getAbsolutePath()).toString());
			Log.logger.error(err);
			String msg = Messages.get(resourceStrings[24]) + "\n" + file.getAbsolutePath();
			JOptionPane.showMessageDialog(parentComponent, msg, Messages.get(resourceStrings[9]), JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	public static String wrapLicenseBlock(String type) { return resourceStrings[25] + type + resourceStrings[4]; }
	public static String unwrapLicenseBlock(String raw) { int s = resourceStrings[62].length(); return raw.substring(s, raw.indexOf(resourceStrings[61], s)); }

	public String stripLicenseHeader(String raw) {
		Guard[] guards = AppContext4.getGuards();
		String result = "";
		if (raw == null) return result;
		if (raw.startsWith(resourceStrings[46])) {
			int markerIdx = raw.lastIndexOf(resourceStrings[46]);
			if (raw.length() <= markerIdx + 4) return result;
			result = raw.substring(markerIdx + 4);
			if (guards == null) return result;
		}
		result = raw;
		return result;
	}

	public void setAutoActivate(boolean enabled) { autoActivateEnabled = enabled; }
	public void setOwnerName(String name) { ownerName = name; }
	public void setOwnerEmail(String email) { ownerEmail = email; }
	public void setActivationCode(String code) { activationCode = code; }
	public void setMachineId(String id) { machineId = id; }
	public void setRegistrationKey(String key) { registrationKey = key; }

	public String getUserInfo(UserField field) {
		License lic = license; if (lic == null) return "";
		LicenseText lt = lic.getLicenseText(); if (lt == null) return "";
		switch (field) {
		case USER_NAME: return lt.getUserFullName() != null ? lt.getUserFullName() : "";
		case USER_MAIL: return lt.getUserEMail() != null ? lt.getUserEMail() : "";
		case USER_COMPANY: return lt.getUserCompany() != null ? lt.getUserCompany() : "";
		default: return "";
		}
	}

	public License loadLicenseString(String licString) {
		dateValid = false; currentType = CardFormat.UNDEFINED;
		licString = licString.trim();
		License lic = new LicenseParser(licString, 3, LicenseParser.defaultSource, getEdition()).parse();
		return lic;
	}

	public void autoActivateLicense() {
		License lic = getLicense();
		if (lic != null) {
			License activated = LicenseValidator.autoActivate(lic);
			if (activated.isActivationCompleted() || !activated.isActivationRequired()) {
				setLicense(activated);
				CardFormat detected = LicenseParser.detectEdition(activated);
				if (detected != getCurrentType()) {
					Log.logger.error(new StringBuilder(resourceStrings[44]).append(getCurrentType().getName()).append(resourceStrings[1]).append(detected.getName()).append("").toString());
					Log.logger.error(new StringBuilder(resourceStrings[20]).append(detected.getName()).toString());
					setCurrentType(detected);
				}
				setLicenseType(getCurrentType());
				String licText = resourceStrings[35];
				if (activated.isActivationCompleted()) licText = license.getLicenseString();
				writeLicenseFile(getBackupStoreFile(), getCurrentType().getName(), licText);
				LicenseParser.register(license, verifyOnline);
			}
		}
	}
}
