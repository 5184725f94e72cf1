package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import annotations.Nullable2;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseChecker {

    private final long warnDays = 10L;
    private final static AppProduct product = AppProduct.MYSURVEYPROJECT;
    public static final boolean DEBUG = false;
    private boolean licensed = false;
    private LicenseManager2 licenseInfo;
    private final static String[] strings;

    static {
        // the string table is stored as two packed blocks of length-prefixed, masked segments
        String[] table = new String[47];
        int count = LicenseChecker.unpack("Zg\u0008-$[JpE\u0001& _\u000f$_\u0001h)AL5Y\u0007-e\\@pX\u0014-+\u0008[8RD87GE5T\u0010f\u0004\u001ex*\r\u0003<^\u0007'\u0004_\u0001h5Z@:R\u0007<eDF3R\n+ \u0008G1DD&*\u0008J(G\r:<\u0008K1C\u0001f.\u0004_\u0001h5Z@:R\u0007<eDF3R\n+ \u0008F#\u0017\n'1\u0008N3C\r>$\\J4\u0017L;1I[%D^h\u0014\u0004_\u0001h5Z@:R\u0007<eDF3R\n+ \u00081Zg\u0008-$[JpV\u0017#eN@\"\u0017\u0005h3IC9SD$,KJ>T\u0001h#G]pC\u000c!6\u0008_\"X\u000e-&\\\u0001\u000epR\u001c8,ZJ#\u0017\u0017'*F\u0001\u000f\u001c^\u0007-+KJpR\u001c8,ZJ4\u0019p@\u0005;eN@%Y\u0000h,F\u000f$_\u0001h#GC4R\u0016h Z~\u0010h2I\\p^\u0017;0MKpQ\u000b:e\\G5\u0017\u0014:*BJ3C^h,\u0004_\u0001h)AL5Y\u0007-eL@5DD&*\\\u000f2R\u0008'+O\u000f$XD<-A\\pG\u0016'/ML$\u0019\u0015\u001c^\u0007-+KJpY\u000b<eIL$^\u0012)1MK\u000ep^\u0017h+G[pA\u0005$,L\u0001\u000c\u0007E\u000b&\"\u0008K?Z\u0005!+'\u0004_\u0001h5Z@:R\u0007<eDF3R\n+ \u0008L?B\u0008,eF@$\u0017\u0006-eZJ1S^B\u000cxY\u000bh5Z@:R\u0007<l>Zg\u0008-$[JpX\u0014-+\u0008[8RD87GE5T\u0010h*F\u000f1\u0017\u0007'(XZ$R\u0016h*N\u000f$_\u0001h)AL5Y\u0017-!\u0008K?Z\u0005!+\u0006\u000e\u0019CD-=XF\"R\u0017h,F\u000f\n&X\u0008=(M\u0015&D\n\u0014\u0019CD-=XF\"R\u0017h1GB?E\u0016'2\u0006\u0014\u0004_\u0001h5Z@:R\u0007<eDF3R\n+ \u0008\u0002y\u0019\r\u001c^\u0007-+KJpR\u0016:*Z", '.', 30, table, 0);
        LicenseChecker.unpack("\u0015SO3<LN>_\u001bc\"JG>R\u000c&\r\u000cN\u0000-)\u0003T)S\u0005&-W?Qh\u0007&nSV4V\n :\u0003I.O\u001bc=WE\"\u001c\u0000-nWL>\u001c\u000b1'UA{H\u0007&nOM8Y\u0001 +\u0003S:OO*=PQ>XO%!Q\n\u000b\u000cN\u0000-)\u0003@)U\u0019&\u0006{X\u000e:=\r\u0007\u000er$\r\u0001tj\r{T\u000e0nF\\+U\u001d&*\r\u000f\u0012R\u0019\"\"J@{P\u0006 +MG>\u0014\u000fT\nc>QK1Y\u000c7nOM8Y\u0001 +\u0003#Ql\u0003&/PA{]\u001c(nEK)\u001c\u000ec-LI+P\n7+\u0003H2_\n--F\n\u0001u\u0012\u0012R\u000c,#SH>H\nc\"JG>R\u000c&\n\u0015SO/'@A5_\n\u0014\u0017U\u000c& @A{Y\u00173'QA(\u001c\u001c,!M@Ql\u0003&/PA{_\u000037\u0003P3YO3<LN>_\u001bd=\u0003H2_\n--F\u0004=U\u0003&n\u000b\n7U\u000cjnJJ/SO7&JW{Z\u0000/*FVu\u0004\u001ai;\u000c\u0004\u0015s!\u0006\u0010\u0017U\u000c& @A{R\u00007nQA:X+\u000fT\nc>QK1Y\u000c7nOM8Y\u0001 +\u0003B2P\nc-LQ7XO-!W\u00049YO1+B@u1\u000fT\nc>QK1Y\u000c7nOM8Y\u0001 +\u0003M(\u001c\u00060=VA?\u001c\u0009,<\u0003E5S\u001b++Q\u0004?S\u0002\"'M\n\u0008\u000b}<\u0010\u0019lv\u001f0\u000fT\nc>QK1Y\u000c7nOM8Y\u0001 +\u0003M(\u001c\u00060=VA?\u001c\u0009,<\u0003E5S\u001b++Q\u0004?N\u00065+\r\u0001Q", '\u0012', 21, table, count);
        strings = table;
    }

    public final static FileFilter2 fileFilter = new ExtensionFileFilter(strings[2]);

    private static int unpack(String packed, int segmentLength, int key, String[] table, int count) {
        int pos = 0;
        while (true) {
            table[count++] = LicenseChecker.unmask(packed.substring(pos, pos + segmentLength), key);
            pos += segmentLength;
            if (pos >= packed.length()) {
                return count;
            }
            segmentLength = packed.charAt(pos);
            pos++;
        }
    }

    private static String unmask(String segment, int key) {
        char[] chars = segment.toCharArray();
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (key ^ LicenseChecker.mask(i % 7)));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index) {
            case 0:
                return 78;
            case 1:
                return 41;
            case 2:
                return 122;
            case 3:
                return 86;
            case 4:
                return 91;
            case 5:
                return 54;
            default:
                return 49;
        }
    }

    public boolean isLicensed() {
        return this.licensed;
    }

    private void setLicensed(boolean b) {
        this.licensed = b;
    }

    public LicenseManager2 getLicenseInfo() {
        return this.licenseInfo;
    }

    public void setLicenseInfo(LicenseManager2 licenseInfo2) {
        this.licenseInfo = licenseInfo2;
    }

    public LicenseChecker(Window window, PathResolver pathResolver, ProjectFile projectFile) {
        StateFlag[] flags = AppContext4.getFlags();
        this.licensed = false;
        if (window == null) {
            window = new JFrame();
        }
        this.setLicensed(false);
        if (projectFile.isUsable()) {
            Path path = projectFile.getLicenseDirectory();
            File file = LicenseChecker.findLicenseFile(path.toFile());
            if (file == null) {
                String string = strings[24];
                String string2 = string + strings[9];
                string2 = string2 + path + strings[34];
                JOptionPane.showMessageDialog(window, string2 + strings[38], strings[36], 0, ResourceLoader2.getFallbackIcon());
                return;
            }
            this.licenseInfo = LicenseChecker.loadLicense(window, file);
            if (this.licenseInfo == null) {
                return;
            }
            if (this.licenseInfo.getOwnerEmail() == null || !this.licenseInfo.getOwnerEmail().equals(projectFile.getCode())) {
                String string = strings[11];
                String string3 = string + strings[10];
                if (this.licenseInfo.getOwnerEmail() == null) {
                    string3 = string3 + strings[16];
                    if (flags == null) {
                        JOptionPane.showMessageDialog(window, string3, strings[25], 0, ResourceLoader2.getFallbackIcon());
                        return;
                    }
                }
                string3 = string3 + this.licenseInfo.getOwnerEmail() + strings[46];
                JOptionPane.showMessageDialog(window, string3, strings[25], 0, ResourceLoader2.getFallbackIcon());
                return;
            }
            License license = this.licenseInfo.getLicense();
            if (license.getLicenseText() == null || license.getLicenseText().getLicenseExpireDate() == null) {
                String string = strings[3];
                JOptionPane.showMessageDialog(window, string + strings[33], strings[35], 0, ResourceLoader2.getFallbackIcon());
                return;
            }
            long l = license.getLicenseText().getLicenseID();
            if (!license.getValidationStatus().equals(ValidationStatus.LICENSE_VALID)) {
                String string4 = strings[32] + l + strings[13] + strings[46] + strings[46];
                JOptionPane.showMessageDialog(window, string4 + strings[6], strings[31], 0, ResourceLoader2.getFallbackIcon());
                return;
            }
            Date date = license.getLicenseText().getLicenseExpireDate();
            int n = this.daysBetween(new Date(), date);
            if (n <= warnDays) {
                if (n >= 0) {
                    String string5 = strings[21] + l + strings[7] + strings[46] + strings[46];
                    if (n == 1) {
                        string5 = string5 + strings[20];
                    }
                    if (n != 1 || flags != null) {
                        string5 = string5 + strings[18] + n + strings[28] + strings[46];
                    }
                    JOptionPane.showMessageDialog(window, string5, strings[37], 2, ResourceLoader2.getFallbackIcon());
                }
                if (n < 0 || flags != null) {
                    String string6 = strings[5] + l + strings[30] + strings[46] + strings[46];
                    JOptionPane.showMessageDialog(window, string6 + strings[0], strings[8], 0, ResourceLoader2.getFallbackIcon());
                    return;
                }
            }
            if (this.licenseInfo.getActivationCode() != null && !this.licenseInfo.getActivationCode().equals("") && !this.licenseInfo.getActivationCode().equals(strings[1])) {
                projectFile.getRootName().substring(0, 2);
                String string7 = LicenseChecker.getVolumeSerial(projectFile.getPath());
                if (string7 == null || !this.licenseInfo.getActivationCode().equals(string7)) {
                    String string6 = strings[45];
                    JOptionPane.showMessageDialog(window, string6 + strings[26], strings[27], 0, ResourceLoader2.getFallbackIcon());
                    return;
                }
            }
            if (this.licenseInfo.getMachineId() != null && !this.licenseInfo.getMachineId().equals("") && !this.licenseInfo.getMachineId().equals(strings[40])) {
                String string = pathResolver.getDomainName();
                if (string == null) {
                    string = "";
                }
                if (!this.licenseInfo.getMachineId().equalsIgnoreCase(string)) {
                    String string8 = strings[43];
                    JOptionPane.showMessageDialog(window, string8 + strings[17], strings[14], 0, ResourceLoader2.getFallbackIcon());
                    return;
                }
            }
            if (this.licenseInfo.isAutoActivateEnabled()) {
                String string9 = "";
                PasswordDialog passwordDialog = new PasswordDialog(window);
                string9 = passwordDialog.showAndGetPassword();
                if (string9 == null || string9.equals("")) {
                    return;
                }
                this.licenseInfo.setOwnerName(string9);
            }
        }
        this.setLicensed(true);
    }

    public LicenseChecker(File file) {
        this.licensed = false;
        this.licenseInfo = LicenseChecker.loadLicense(null, file);
    }

    public int daysBetween(Date date, Date date2) {
        return (int)Math.ceil((date2.getTime() - date.getTime()) / (double)86400000);
    }

    private static File findLicenseFile(File file) {
        List<File> list = Files2.findFiles(file, fileFilter, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static LicenseManager2 loadLicense(Component component, File file) {
        License license = null;
        if (file != null) {
            String string = strings[29];
            try {
                String string2 = FileUtils.readFileToString(file);
                LicenseParser licenseParser = new LicenseParser(string2, product);
                license = licenseParser.parse();
                if (license != null) {
                    string = license.getActivationStatus().toString();
                }
                if (!string.equals(ActivationStatus.ACTIVATION_COMPLETED.toString()) && !string.equals(ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())) {
                    String string3 = strings[4] + string + strings[22];
                    JOptionPane.showMessageDialog(component, string3, strings[12], 0);
                    return null;
                }
            } catch (IOException iOException) {
                JOptionPane.showMessageDialog(component, strings[42], strings[41], 0);
                return null;
            } catch (Exception exception) {
                JOptionPane.showMessageDialog(component, strings[15] + Log.stackTrace(exception), strings[23], 0);
                return null;
            }
        }
        LicenseManager2 licenseManager2 = null;
        String string2 = LicenseParser.getField(license, LicenseField.PROJECTID.name());
        String string4 = LicenseParser.getField(license, LicenseField.LICCODE.name());
        String string5 = LicenseParser.getField(license, LicenseField.LICDNS.name());
        String string6 = LicenseParser.getField(license, LicenseField.LICHWID.name());
        String string7 = LicenseParser.getField(license, LicenseField.KEYSTRING.name());
        license.getValidationStatus().toString();
        if (license.getLicenseText() != null) {
            licenseManager2 = new LicenseManager2(product, license, file);
            licenseManager2.setOwnerEmail(string2);
            licenseManager2.setAutoActivate(string4.equalsIgnoreCase(strings[44]) || string4.equalsIgnoreCase(strings[39]));
            if (string6 != null) {
                licenseManager2.setActivationCode(string6);
            }
            if (string5 != null) {
                licenseManager2.setMachineId(string5);
            }
            licenseManager2.setRegistrationKey(LicenseChecker.padToLength(string7));
        }
        LicenseParser.release(license, false);
        return licenseManager2;
    }

    public static String padToLength(String string) {
        if (string == null) {
            return null;
        }
        while (string.length() < 44) {
            string = string + "=";
        }
        return string;
    }

    @Nullable2
    public static String getVolumeSerial(Path path) {
        StateFlag[] flags = AppContext4.getFlags();
        if (ObjectUtils.isEmpty(path)) return null;
        try {
            FileStore fileStore = Files.getFileStore(path.getRoot());
            if (fileStore == null) return null;
            String string = fileStore.getAttribute(strings[19]).toString();
            if (string == null) return null;
            String string2 = Integer.toHexString(Integer.parseInt(string.trim())).toUpperCase();
            // left-pads the serial until it has at least eight hex digits
            boolean checkLength = flags == null;
            while (true) {
                if (checkLength) {
                    if (string2.length() >= 8) {
                        return string2;
                    }
                    checkLength = false;
                } else {
                    string2 = "0" + string2;
                    checkLength = true;
                }
            }
        } catch (IOException | UnsupportedOperationException iOException) {
            Log.logger.error(iOException);
        }
        return null;
    }
}
