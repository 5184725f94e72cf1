package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A named setting with a value type, display patterns, visibility modes and
 * an access mode.
 */
public class Setting implements AttributeEntry
{
        public static final String tagName;

        public static final String idKey;

        /**
         * The setting name
         */
        protected final String key;

        /**
         * The value type of this setting
         */
        protected Context3 type = Context3.STRING;

        private Message primaryPattern;

        private Message secondaryPattern;

        /**
         * Visibility mode for 'hide'
         */
        protected Visibility hideMode = Visibility.HIDE;

        /**
         * Visibility mode for 'show'
         */
        protected Visibility showMode = Visibility.HIDE;

        /**
         * Access mode of this setting
         */
        protected AccessMode accessMode = AccessMode.READ_ONLY;

        /**
         * The registered setting instances.
         */
        protected static List<Setting> instances = null;

        /**
         * @return the setting key
         */
        public String getKey() {
                return key;
        }

        @Override
        public String name() {
                return key;
        }

        @Override
        public Context3 getType() {
                return type;
        }

        public Message getPrimaryPattern() {
                return primaryPattern;
        }

        @Override
        public Messages getPattern() {
                return getPrimaryPattern();
        }

        /**
         * @return the secondary pattern or null
         */
        public Message getSecondaryPattern() {
                return secondaryPattern;
        }

        public Visibility getHideMode() {
                return hideMode;
        }

        /**
         * @return the visibility mode specified for 'show'
         */
        public Visibility getShowMode() {
                return showMode;
        }

        /**
         * Gets the access mode of the setting. A config that reports itself
         * read-only always yields read-only access.
         *
         * @param config
         *            the configuration context
         * @return the access mode
         */
        @Override
        public AccessMode getAccessMode(Container3 config) {
                if ((config instanceof Config)
                                && ((Config) config).isReadOnly()) {
                        return AccessMode.READ_ONLY;
                }

                return accessMode;
        }

        /**
         * Gets the registered setting list, or an empty list when none is set.
         *
         * @return @NonNull a list of the settings available
         */
        @NonNull
        public static List<Setting> getInstances() {
                return hasInstances() ? instances
                   : new ArrayList<>(0);
        }

        /**
         * Sets the global list of setting.
         *
         * @param list the settings to use
         */
        public static void setInstances(List<Setting> list) {
                instances = list;
        }

        /**
         * Checks if the settings are ready for use.
         *
         * @return true if configuration settings exist
         */
        public static boolean hasInstances() {
                return instances != null;
        }

        /**
         * Attempts to get setting by name.
         *
         * @param value identifier
         * @return the matching setting or null
         */
        @Nullable2
        public static Setting findByKey(String value) {
                if (!hasInstances()) {
                        return null;
                }

                for (Setting s : getInstances()) {
                        if (s.hasName(value)) {
                                return s;
                        }
                }
                return null;
        }

        public boolean hasName(String value) {
                return key.equals(value);
        }

        public Setting(@NonNull String name) {
                key = Objects.requireNonNull(name);
        }

        /**
         * Reads the setting value from a container.
         *
         * @param config the container holding the setting values
         * @return the string value, an empty string if the value is not a
         *         string, or null for unsupported containers
         */
        public Object readValue(Container3 config)
        {
                if (config instanceof Config)
                {
                        Config conf = (Config) config;
                        Object result = conf.get(getKey());
                        return result instanceof String ? (String) result : "";
                }

                Log.logger.warn(messages[3],
                                config.getClass().getSimpleName(), getKey());

                return null;
        }

        /**
         * Writes a string value for this setting into a container.
         *
         * @param config the container holding the setting values
         * @param in the object to set the value in config to
         * @param transition passed on to the config when storing the value
         */
        @Override
        public boolean writeValue(Container3 config,
                                  Object in,
                                  boolean transition)
        {
                if (config instanceof Config)
                {
                        Config conf = (Config) config;
                        if (in instanceof String)
                        {
                                conf.set(getKey(), in, transition);
                        }
                        return true;
                }

                Log.logger.error(messages[15]
                                + getKey()
                                + messages[0]
                                + config.getClass().getSimpleName());

                return false;
        }

        /**
         * Sets a new secondary matching pattern.
         *
         * @param value
         */
        public void setSecondaryPattern(String value) {
                secondaryPattern = new Message(value);
        }

        /**
         * Sets a new primary matching pattern.
         *
         * @param value
         */
        public void setPrimaryPattern(String value) {
                primaryPattern = new Message(value);
        }

        /**
         * Converts a string to an access mode; logs and returns false if it
         * is invalid.
         *
         * @param value
         *            the string value method
         */
        protected boolean setAccessMode(String value) {
                try
                {
                        accessMode = AccessMode.valueOf(value);
                        return true;
                }
                catch (IllegalArgumentException e1)
                {
                        Log.logger.error(value + messages[16]);
                }

                return false;
        }

        /**
         * Converts a string to a value type; logs and returns false if it is
         * invalid.
         *
         * @param value
         *            the string value method
         */
        protected boolean setType(String value)
        {
                Context3 e = CollectionUtil.parseEnum(Context3.class, value, null);
                if (e != null)
                {
                        type = e;
                        return true;
                }

                Log.logger.error(value + messages[4]);
                return false;
        }

        /**
         * Converts a string to the 'hide' visibility mode; logs and returns
         * false if it is invalid.
         *
         * @param value
         *            the string value method
         */
        protected boolean setHideMode(String value) {
                try
                {
                        hideMode = Visibility.valueOf(value);
                        return true;
                }
                catch (IllegalArgumentException e)
                {
                        Log.logger.error(value + messages[2]);
                }

                return false;
        }

        /**
         * Converts a string to the 'show' visibility mode; logs and returns
         * false if it is invalid.
         *
         * @param value
         *            the string value method
         */
        protected boolean setShowMode(String value) {
                try
                {
                        showMode = Visibility.valueOf(value);
                        return true;
                }
                catch (IllegalArgumentException e)
                {
                        Log.logger.error(value + messages[1]);
                }

                return false;
        }

        public static String readDefaultString(Config config) {
                return readString(config, messages[8]);
        }

        public static String readString(Config config, String key) {
                Object o = config.get(key);
                return o instanceof String ? (String) o : null;
        }

        @Override
        public String toString()
        {
                StringBuilder msg = new StringBuilder();
                msg.append(messages[5] + this.getKey());
                msg.append(messages[9] + this.getType());
                msg.append(messages[14] + this.getPrimaryPattern());
                msg.append(messages[10] + this.getSecondaryPattern());
                msg.append(messages[7] + this.getHideMode().name());
                msg.append(messages[11] + this.getShowMode().name());
                msg.append(messages[13]
                        + this.getAccessMode((Container3) null).name());
                return msg.toString();
        }

        @Override
        public AccessMode getAccess(Accessible accessible) {
                return this.getAccessMode((Container3) accessible);
        }

        @Override
        public Object readValue(Accessible accessible) {
            return this.readValue((Container3) accessible);
        }
        
        public static boolean matches(Scope scope,
                                      Matcher2 matcher)
        {
                return matcher.matches(readDefaultString(scope));
        }

        /**
         * Checks if any matcher accepts the default string of the scope.
         *
         * @param scope the configuration provider
         * @param matchers to be checked
         * @return true if the list is empty or a matcher accepts the value
         */
        public static boolean matchesAny(Scope scope,
                                         List<Matcher2> matchers)
        {
                if (ObjectUtils.isEmpty(matchers)) {
                        return true;
                }

                for (Matcher2 matcher : matchers) {
                        if (matches(scope, matcher)) {
                                return true;
                        }
                }

                return false;
        }

        private static final String[] messages;

        static
        {
                String[] decoded = new String[17];
                int count = decode("N\u0014AWA#`N\u0015E\u0019X>}\u001a\u0003EW\u000f8{N\u0019N\u001eS\u0019A#`N\u0016\u0000ON }\nWSQ@;4\u0003\u0018D\\\u0019N\u001eS\u0019A#`N\u0016\u0000ON }\nWHPK)4\u0003\u0018D\\\u0019\u0015\n\u0000ZN\"z\u0001\u0003\u0000Q@ pN\u0004EM[%z\u0009W[D\u001aN\u001eS\u0019A#`N\u0016\u0000ON }\nWVXC9qN\u0003YIJ\u0008=\u0012TMF\"sN\u0002\u0007\u0013\u0008BWHPK).N\u0004\u0000\u0016M\\\u0008BWT@_).N\u0015BWS\\L#z\n\u0016R@\u000f<u\u001a\u0003EKAv4\u0008BWSQ@;.N\u0007\u001d\u0012TMF\"s\nBWAZL)g\u001dM\u0000\u000bBWPX[8q\u001c\u0019\u001a\u0019\u0008=\u0012TMF\"sN", '\u0016', 98, decoded, 0);
                decode("b2\u007f5m\u000fLb:,cb\u000cQ&{mv`\u0005K1{azg\u0005\u0016", '\u001c', 78, decoded, count);
                messages = decoded;
                tagName = messages[12];
                idKey = messages[6];
        }

        /**
         * Decodes a block of length-prefixed strings into the target array.
         * The first length is given; each following length is the character
         * right before its string.
         *
         * @return the next free index in the target array
         */
        private static int decode(String data, int length, int key,
                                  String[] target, int index)
        {
                int position = 0;
                while (true) {
                        char[] chars = data.substring(position, position + length).toCharArray();
                        for (int n = 0; n < chars.length; n++) {
                                int mask;
                                switch (n % 7) {
                                case 0: mask = 12; break;
                                case 1: mask = 21; break;
                                case 2: mask = 66; break;
                                case 3: mask = 91; break;
                                case 4: mask = 77; break;
                                case 5: mask = 46; break;
                                default: mask = 118; break;
                                }
                                chars[n] = (char) (chars[n] ^ (key ^ mask));
                        }
                        target[index++] = new String(chars).intern();
                        position += length;
                        if (position >= data.length()) {
                                return index;
                        }
                        length = data.charAt(position);
                        position++;
                }
        }
}
