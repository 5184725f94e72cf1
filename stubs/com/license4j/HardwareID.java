// Stand-in for License4J's hardware id (package com.license4j, a commercial library not served anywhere): the id of
// this machine that activations are bound to, made here from the host name. It activates nothing.
package com.license4j;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HardwareID {

    private HardwareID() {
    }

    /** The id of this machine, from its host name. */
    public static String getHardwareIDFromHostName() {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            host = "localhost";
        }
        return UUID.nameUUIDFromBytes(host.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase();
    }
}
