// Stand-in for License4J's licence (package com.license4j, a commercial library not served anywhere): the result of
// validating a licence text. No licence key exists for this build, so every licence it holds is refused: its
// validation status is invalid, it is not activated and it carries no licence text.
package com.license4j;

import java.util.Date;

public class License {

    private final String licenseString;

    License(final String licenseString) {
        this.licenseString = licenseString;
    }

    /** The licence text as given. */
    public String getLicenseString() {
        return licenseString;
    }

    /** The signed contents of the licence: none, as no licence is ever valid. */
    public LicenseText getLicenseText() {
        return null;
    }

    public ValidationStatus getValidationStatus() {
        return ValidationStatus.LICENSE_INVALID;
    }

    public ActivationStatus getActivationStatus() {
        return ActivationStatus.ACTIVATION_REQUIRED;
    }

    public boolean isActivationRequired() {
        return true;
    }

    public boolean isActivationCompleted() {
        return false;
    }

    /** Days left to activate the licence: none. */
    public int getLicenseActivationDaysRemaining(final Date date) {
        return 0;
    }
}
