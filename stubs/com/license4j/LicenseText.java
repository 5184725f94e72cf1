// Stand-in for License4J's licence text (package com.license4j, a commercial library not served anywhere): the signed
// contents of a valid licence. The stand-in validates no licence, so no instance of it is ever made.
package com.license4j;

import java.util.Date;
import java.util.Map;

public class LicenseText {

    private LicenseText() {
    }

    public Date getLicenseExpireDate() {
        return null;
    }

    public long getLicenseID() {
        return 0L;
    }

    public Long getLicenseGenerationDateTime() {
        return null;
    }

    public String getUserFullName() {
        return null;
    }

    public String getUserEMail() {
        return null;
    }

    public String getUserCompany() {
        return null;
    }

    /** The licence's custom signed fields, by name. */
    public Map<String, String> getCustomSignedFeatures() {
        return Map.of();
    }
}
