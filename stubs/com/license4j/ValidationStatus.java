// Stand-in for License4J's validation status (package com.license4j, a commercial library not served anywhere): the
// statuses the program tests. The stand-in gives every licence LICENSE_INVALID.
package com.license4j;

public enum ValidationStatus {
    LICENSE_VALID,
    LICENSE_INVALID,
    LICENSE_EXPIRED,
    LICENSE_MAINTENANCE_EXPIRED
}
