// Stand-in for License4J's licence validator (package com.license4j, a commercial library not served anywhere).
// No licence key exists for this build: validation refuses every licence text, and activation activates nothing.
package com.license4j;

public class LicenseValidator {

    private LicenseValidator() {
    }

    /**
     * Validates a licence text for a product. No key exists to check a licence against: the licence
     * returned is always invalid.
     */
    public static License validate(final String licenseText, final String productId) {
        return new License(licenseText);
    }

    /** Activates the licence on the licence server: no server exists, the licence is returned as it was. */
    public static License autoActivate(final License license) {
        return license;
    }
}
