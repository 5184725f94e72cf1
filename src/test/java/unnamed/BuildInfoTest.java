package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class BuildInfoTest {

    private static Properties shippedVersion() throws IOException {
        Properties props = new Properties();
        try (InputStream in = BuildInfo.class.getResourceAsStream("/version.properties")) {
            props.load(in);
        }
        return props;
    }

    @Test
    void reportsProductNameAndVersionFromTheShippedResource() throws IOException {
        Properties props = shippedVersion();
        // The one shipped resource serves as all three property sets.
        BuildInfo.loadProperties(props, props, props);
        assertEquals("Program", BuildInfo.productName);
        // The SNAPSHOT part comes from version.qualifier; the next test shows it left out when
        // that key is absent.
        assertEquals("1.0.0 (build 0, SNAPSHOT)", BuildInfo.getBuildInfo());
    }

    @Test
    void anAbsentVersionPropertyCountsAsZero() throws IOException {
        Properties props = shippedVersion();
        props.setProperty("version.major", "3");
        props.remove("version.minor");
        props.remove("version.qualifier");
        BuildInfo.loadProperties(props, props, props);
        // The absent minor counts as 0, and with no qualifier nothing follows the build number.
        assertEquals("3.0.0 (build 0)", BuildInfo.getBuildInfo());
    }
}
