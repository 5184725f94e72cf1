package unnamed;

/**
 * The licence context. Its static members are the obfuscated build's flow flags, returning the value that keeps
 * callers on their normal path.
 */
public class AppContext4 {

    /** The program's licence: its files, the licence read and its edition. */
    private final LicenseManager2 manager;

    /** What the last activation, licence key or licence file was refused for; null while nothing was refused. */
    private String error;

    public AppContext4(final LicenseManager2 manager) {
        this.manager = manager;
    }

    /** The licence edition: the licence's, while it is valid; undefined without a valid licence. */
    public CardFormat getFormat() {
        return hasValidLicense() ? manager.getLicenseType() : CardFormat.UNDEFINED;
    }

    /** The state flags: none. */
    public static StateFlag[] getFlags() {
        return null;
    }

    /** The sessions: none. */
    public static Session[] getSessions() {
        return null;
    }

    /** Restores the sessions: nothing to restore. */
    public static void restoreSessions(final Session[] sessions) {
    }

    /** The guards: none. */
    public static Guard[] getGuards() {
        return null;
    }

    /** The integrity check of the target: passes. */
    public static boolean check(final Object target) {
        return true;
    }

    /** Whether the context holds a valid licence: one of a licensed edition. */
    public boolean isValid() {
        return CardFormat.isValid(getFormat());
    }

    private boolean hasValidLicense() {
        return manager.getLicense() != null
                && manager.getLicense().getValidationStatus() == com.license4j.ValidationStatus.LICENSE_VALID;
    }

    public LicenseManager2 getLicenseManager() {
        return manager;
    }

    /** Whether the licence window is to be shown: it is only made when it is asked for. */
    public boolean shouldShowDialog() {
        return true;
    }

    /** Whether a licence was read (valid or not). */
    public boolean hasLicense() {
        return manager.getLicense() != null;
    }

    public String getProductName() {
        return BuildInfo.productName;
    }

    public String getDisplayName() {
        return BuildInfo.productName;
    }

    public String getProductVersion() {
        return BuildInfo.version;
    }

    /** The licence key: the licence's text. */
    public String getLicenseKey() {
        return hasLicense() ? manager.getLicense().getLicenseString() : "";
    }

    /** The id of this machine that an activation is bound to. */
    public String getMachineId() {
        return com.license4j.HardwareID.getHardwareIDFromHostName();
    }

    public String getUserField(final UserField field) {
        return manager.getUserInfo(field);
    }

    public LicenseProvider getProvider() {
        return LicenseProvider.LICENSE4J;
    }

    /** The message on a valid licence. */
    public String getLicenseMessage() {
        return Messages.get("activation.valid");
    }

    /** Why the licence is not valid: what was last refused, else the licence's validation status. */
    public String getErrorMessage() {
        if (error != null) {
            return error;
        }
        return hasLicense() ? Messages.get("activation.invalid", manager.getLicense().getValidationStatus())
                : Messages.get("activation.noLicence");
    }

    /** Whether the licence must still be activated within some days (noted after the licence message). */
    public boolean hasAdditionalMessage() {
        return hasLicense() && manager.getLicense().isActivationRequired()
                && manager.getLicense().getLicenseActivationDaysRemaining(new java.util.Date()) > 0;
    }

    /** The licence's validation status, as text. */
    public String getStatus() {
        return hasLicense() ? Messages.get("activation.status." + manager.getLicense().getValidationStatus().name())
                : Messages.get("activation.status.none");
    }

    public boolean isStatusCritical() {
        return !isValid();
    }

    public boolean isActivated() {
        return hasLicense() && manager.getLicense().isActivationCompleted();
    }

    public boolean isActivationNotNeeded() {
        return hasLicense() && !manager.getLicense().isActivationRequired();
    }

    /** The date, or while none is given the last day the licence can be activated on, as text. */
    public String formatDate(final java.util.Date date) {
        final int days = hasLicense() ? manager.getLicense().getLicenseActivationDaysRemaining(new java.util.Date()) : 0;
        final java.util.Date shown = date != null ? date
                : new java.util.Date(System.currentTimeMillis() + days * 86_400_000L);
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, I18n.getLocale()).format(shown);
    }

    /** Whether the buttons show the provider's own texts (a Cryptlex licence's). */
    public boolean hasCustomButtonText() {
        return getProvider() == LicenseProvider.CRYPTLEX;
    }

    /** Whether an activation request can be sent by browser or mail. */
    public boolean isOfflineActivationEnabled() {
        return true;
    }

    public boolean isOfflineDeactivationEnabled() {
        return isActivated();
    }

    public boolean isLicenseFileEnabled() {
        return true;
    }

    /** Whether the licence is activated offline: while no licence server is set in the preferences. */
    public boolean isOfflineMode() {
        return Settings.getLicenseServerHost().isBlank();
    }

    /** The edition an offline activation is asked for: the licence is stored under it once it is activated. */
    public void setCardFormat(final CardFormat format) {
        manager.setCurrentType(format);
    }

    /** Takes a licence key as the program's licence when the licence library accepts it. */
    public boolean applySerialNumber(final String key) {
        final com.license4j.License license = manager.loadLicenseString(key);
        if (license == null || license.getValidationStatus() != com.license4j.ValidationStatus.LICENSE_VALID) {
            error = Messages.get("activation.keyRefused",
                    license == null ? null : license.getValidationStatus());
            return false;
        }
        error = null;
        manager.setLicense(license);
        manager.setLicenseType(LicenseParser.detectEdition(license));
        return true;
    }

    /** Takes the licence in the file as the program's licence when the licence library accepts it. */
    public void loadLicenseFile(final java.io.File file) {
        try {
            applySerialNumber(org.apache.commons.io.FileUtils.readFileToString(file,
                    java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            error = Messages.get("activation.fileUnreadable", file);
        }
    }

    /** Why the last licence file was refused. */
    public String getLicenseFileError() {
        return getErrorMessage();
    }

    /** The program's stored licence file, or its backup. */
    public java.io.File getLicenseFile(final boolean backup) {
        return backup ? manager.getBackupStoreFile() : manager.getLicenseStoreFile();
    }

    /** Activates the licence on the licence server; true when it is activated. */
    public boolean activate() {
        manager.autoActivateLicense();
        error = isActivated() ? null : Messages.get("activation.refused");
        return isActivated();
    }

    /** Deactivates the licence on the licence server, which gives it back. */
    public boolean deactivate() {
        LicenseParser.release(manager.getLicense(), true);
        manager.setLicense(null);
        return true;
    }

    /** The page of the licence server that takes activation (or deactivation) requests. */
    public java.net.URL getLinkUrl(final boolean activating) {
        try {
            return new java.net.URL("http", Settings.getLicenseServerHost(), Settings.getLicenseServerPort(),
                    activating ? "/activate" : "/deactivate");
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request text the page asks for: the licence key and this machine's id. */
    public String getLinkText(final boolean activating) {
        return getLicenseKey() + "\n" + getMachineId();
    }

    /** The licence key, as an activation request gives it. */
    public String getPrimaryDetail() {
        return Messages.get("share.detail.key") + getLicenseKey();
    }

    /** The licence holder, as an activation request gives it. */
    public String getSecondaryDetail() {
        return Messages.get("share.detail.user") + getUserField(UserField.USER_NAME) + " "
                + getUserField(UserField.USER_MAIL);
    }

    /** The licensed feature of the name. */
    public ExportFormat2 lookup(final String name) {
        return ExportFormat2.valueOf(name);
    }
}
