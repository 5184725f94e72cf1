// Stand-in for License4J's activation status (package com.license4j, a commercial library not served anywhere): the
// statuses the program tests. The stand-in activates no licence: every licence stays ACTIVATION_REQUIRED.
package com.license4j;

public enum ActivationStatus {
    ACTIVATION_REQUIRED,
    ACTIVATION_COMPLETED,
    ACTIVATION_NOT_REQUIRED
}
