package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;

/** Reads a licence text of a product with the licence library, and the fields of the licence read. */
public class LicenseParser {

    /** Where a licence is validated when no other place is named: offline, by the library. */
    public static final String defaultSource = "offline";

    private final String text;
    private final AppProduct product;

    public LicenseParser(final String text, final AppProduct product) {
        this(text, 1, defaultSource, product);
    }

    /**
     * @param attempts how often an online validation is tried
     * @param source where the licence is validated; only {@link #defaultSource} is available (no licence server)
     */
    public LicenseParser(final String text, final int attempts, final String source, final AppProduct product) {
        this.text = text;
        this.product = product;
    }

    /** The licence the text holds, validated by the library for the product; null for a blank text. */
    public License parse() {
        return parse(true);
    }

    /**
     * The licence the text holds, validated by the library for the product; null for a blank text.
     *
     * @param logInvalid whether a licence that is not valid is logged
     */
    public License parse(final boolean logInvalid) {
        if (text == null || text.isBlank()) {
            return null;
        }
        final License license = LicenseValidator.validate(text.trim(), product.getId());
        if (logInvalid && license.getValidationStatus() != com.license4j.ValidationStatus.LICENSE_VALID) {
            Log.logger.info("Licence for " + product.getId() + ": " + license.getValidationStatus());
        }
        return license;
    }

    /** The custom field of the licence; null when the licence has no such field. */
    public static String getField(final License license, final String name) {
        final LicenseText licenseText = license == null ? null : license.getLicenseText();
        return licenseText == null ? null : licenseText.getCustomSignedFeatures().get(name);
    }

    /** The edition the licence is issued for; null when it names none. */
    public static CardFormat detectEdition(final License license) {
        final String name = getField(license, LicenseField.EDITION.name());
        for (final CardFormat edition : CardFormat.values()) {
            if (edition.getName().equals(name)) {
                return edition;
            }
        }
        return null;
    }

    /**
     * Registers the licence as the program's licence; online, with the licence server too (none is reachable, so the
     * licence stays as the library validated it).
     */
    public static void register(final License license, final boolean online) {
        Log.logger.info("Licence registered: " + (license == null ? null : license.getValidationStatus()));
    }

    /** Gives back the licence after its fields were read; online, to the licence server (none is reachable). */
    public static void release(final License license, final boolean online) {
    }
}
