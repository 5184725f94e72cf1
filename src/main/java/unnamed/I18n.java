package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

import org.apache.commons.lang3.EnumUtils;

public class I18n {
    private I18n() {
    }

    // Fields:
    protected static int defaultLevel;
    protected static Locale locale;
    protected static Locale fallbackLocale;

    // Getters/Setters:
    public static void setLocales(Locale locale) {
        I18n.setLocale(locale);
        I18n.setFallbackLocale(locale);
    }

    public static Locale getLocale() {
        return I18n.locale;
    }

    public static void setLocale(Locale locale) {
        I18n.locale = locale;
    }

    public static Locale getFallbackLocale() {
        return I18n.fallbackLocale;
    }

    public static void setFallbackLocale(Locale locale) {
        I18n.fallbackLocale = locale;
    }

    // Fields:
    static final Map<Unit, ObservableValue> observables;
    static final Pattern pattern;
    private static final String labelPrefix;
    private static final String valueSuffix;
    private static final String separator;

    static Integer levelOf(final Unit u) {
        if (u == null) {
            return I18n.defaultLevel;
        }
        if (u.getDimension() == Dimension2.NONE) {
            return I18n.defaultLevel + 2;
        }
        return u.getLevel();
    }

    public static void setLevel(@Nullable final Unit u, Integer level) {
        if (u == null) {
            if (level == null) {
                return;
            }
            setDefaultLevel(level);

            return;
        }
        if (level == null) {
            level = I18n.defaultLevel;
        }
        u.setLevel(level);
        refresh(u);
    }

    public static void refresh(final Unit u) {
        I18n.observables.get(u).update();
    }

    public static void setDefaultLevel(final int level) {
        I18n.defaultLevel = level;

        for (final ObservableValue item : I18n.observables.values()) {
            item.update();
        }
    }

    static Map<Unit, ObservableValue> createObservables() {
        final Map<Unit, ObservableValue> newData = new EnumMap<>(Unit.class);

        for (final Dimension2 dimension : Dimension2.values())
            for (final Unit u : dimension.getUnits()) {
                newData.put(u, new ObservableValue(u));
            }

        return newData;
    }

    public static Quantity<Axis> find(final String text, final Dimension2 context) {
        if (context == null) {
            return I18n.find(text);
        }

        return context.find(text, false);
    }

    public static Quantity<Axis> find(final String text) {
        for (final Dimension2 item : Dimension2.values()) {
            final Quantity<Axis> result = item.find(text, false);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    public static void addObservers(final Observer obs, @Nullable final Unit... units) {
        if (units == null) {
            Log.logger.error(strings[7]);
        } else {
            for (final Unit unit : units) {
                I18n.observables.get(unit).addObserver(obs);
            }
        }
    }

    public static void addObservers(@NonNull final Observer obs, @NonNull final Collection<Unit> units) {
        for (final Unit unit : units) {
            I18n.observables.get(unit).addObserver(obs);
        }
    }

    public static void addObserverToAll(@NonNull final Observer observer) {
        for (final Observable value : I18n.observables.values()) {
            value.addObserver(observer);
        }
    }

    public static void removeObserver(@NonNull final Observer observer, @NonNull final Unit u) {
        I18n.observables.get(u).deleteObserver(observer);
    }

    public static void removeObserverFromAll(@NonNull final Observer observer) {
        for (final Observable value : I18n.observables.values()) {
            value.deleteObserver(observer);
        }
    }

    public static void dump(final Header header, final PrintWriter pw) {
        pw.println(strings[9]);

        header.write(pw, strings[8], Integer.toString(I18n.defaultLevel));
        for (final Dimension2 item : Dimension2.values()) {
            for (final Unit unit : item.getUnits()) {
                final String lvl = format(unit.getLevel(), true);
                final String name = unit.getQuantity().name();

                header.write(pw, strings[2] + unit.name() + strings[0], lvl);
                header.write(pw, strings[16] + unit.name() + strings[10], name);
            }
        }

        pw.println(strings[6]);
    }

    public static String format(final Integer level, final boolean defaultMarked) {
        if (level == null || level == I18n.defaultLevel && defaultMarked) {
            return strings[14];
        }

        return String.format(strings[15], level);
    }

    public static boolean applyEntry(final List<String> arraysL) {
        if (arraysL.size() != 2) {
            return false;
        }

        final String C = arraysL.get(0);
        final String[] fields = C.split(strings[12]);
        final String V = arraysL.get(1).trim();

        if (fields.length <= 1 || !fields[0].equals(strings[11])) {
            return false;
        }

        if (fields[1].equals(strings[13])) {
            I18n.setDefaultLevel(Integer.valueOf(V));

            return true;
        }

        final String term = fields[fields.length - 1].trim();

        if (fields.length != 3) {
            return false;
        }

        final String target = fields[1].trim();
        Dimension2 dim = EnumUtils.getEnum(Dimension2.class, target, null);
        Unit attn = null;

        if (dim == null) {
            attn = EnumUtils.getEnumIgnoreCase(Unit.class, target, null);

            if (attn == null) {
                return false;
            }

            dim = attn.getDimension();
        } else {
            attn = dim.getDefaultUnit();
        }

        if (dim == null) {
            return false;
        }

        if (term.equals(strings[1])) {
            return selectValue(V, attn);
        }

        if (term.equals(strings[5])) {
            return applyLevel(V, attn);
        }

        return false;
    }

    private static boolean selectValue(@Nullable final String V, @NonNull final Unit attn) {
        if (attn == null) {
            return false;
        }

        final Axis[] axes = attn.getDimension().getAxes();

        if (axes == null) {
            return false;
        }

        for (final Axis axis : axes) {
            if (axis.name().equals(V)) {
                return attn.applyAxis(axis, false);
            }
        }

        return false;
    }

    private static boolean applyLevel(final String V, final Unit attn) {
        if (V.equals(strings[3])) {
            setLevel(attn, null);
            return true;
        }
        setLevel(attn, Integer.valueOf(V));
        return true;
    }

    public static Quantity<Axis> createSeries(@NonNull final Axis axis, final double amount, @NonNull final Binding2 vu) {
        return createSeries(axis, amount, vu.getContext().getUnit());
    }

    public static Quantity<Axis> createSeries(@NonNull final Axis axis, final double amount, @NonNull final Unit unit) {
        return new Quantity<Axis>(axis, amount).to(unit.getQuantity());
    }

    public static Quantity<Axis> createSeries(final double amount, @NonNull final Binding2 vu) {
        return createSeries(amount, vu.getContext().getUnit());
    }

    public static Quantity<Axis> createSeries(final double amount, final Unit unit) {
        return createSeries(unit.getQuantity().getAxis(), amount, unit);
    }

    public static Quantity<Axis> createPivot(final double amount) {
        return createSeries(LengthUnit.PIVOT, amount);
    }

    public static Quantity<Axis> createAltPivot(final double amount) {
        return createSeries(AngleUnit.PIVOT, amount);
    }

    public static Quantity<Axis> createSeries(final Axis axis, final double amount) {
        return createSeries(axis, amount, axis.getDefaultUnit());
    }

    public static Quantity<Axis> createSeries(@NonNull final Binding2 vu, final double amount) {
        final Context3 context = vu.getContext();

        return createSeries(context.getQuantity().getUnit().getAxis(), amount, context.getUnit());
    }

    public static String formatValue(final double amount, @NonNull final Binding2 vu, final boolean pad) {
        final Unit u = vu.getContext().getUnit();

        return u.format(createSeries(amount, u), pad);
    }

    // Constants:
    private static final String[] strings;

    static {
        // The strings are stored in two encoded blocks; inside a block, every string after
        // the first is preceded by a char holding its length.
        final String[] blocks = { "\u001c\u00115F\u00172}^\u0006\u0004G\u001b9Q\u0005G\u001b9QP\u0007V\u00106D\u000b3hAn\u0006z\r%r7oJx\u001aD\u0003x\u0019]o\u001f%q0o)4\u000fW``i[|x\";7\u001b]o\u001f%:Yo.}\u000e#`@V^y\u001aW\u0003o\u0018]\u000cvTv@A_\u0008V\u00103L\u0013>pA\u001e\u0011U5K\u001a\u007fsTU%K\u0017+<V\u001c#U\u0012>e\u0012\u00065Q\n6rU\u0006\u0019|\u001apP\u00106hAU7L\u0008:r\u0012\u0001?\u0005\u0011=oW\u0007&@\rG\u001b9QP;yQ\u001c=D\u0012,\u0017\u0011U%K\u0017+<V\u001c#U\u0012>e\u0012\u00065Q\n6rU\u0006\u0005\u001c\u0000>L\n\u0004G\u001b9Q", ",\u0019\u0008\u0014Rq\u000eQ|2\u0003\u0007\u0014Rt\u0006Iq*\u0002US\u0005\u0005Y{\u0013\u0012" };
        final char[] firstLengths = { '\t', '\u0002' };
        final int[] keys = { 3, 65 };
        final int[] mask = { 49, 118, 83, 38, 125, 92, 31 };
        final String[] decoded = new String[17];
        int count = 0;

        for (int block = 0; block < blocks.length; block++) {
            final String data = blocks[block];
            int length = firstLengths[block];
            int index = -1;

            while (true) {
                index++;
                final char[] chars = data.substring(index, index + length).toCharArray();
                int pos = 0;

                do {
                    chars[pos] = (char) (chars[pos] ^ (keys[block] ^ mask[pos % 7]));
                    pos++;
                } while (pos < chars.length);

                decoded[count++] = new String(chars).intern();
                index += length;

                if (index >= data.length()) {
                    break;
                }

                length = data.charAt(index);
            }
        }

        strings = decoded;
        valueSuffix = strings[0];
        labelPrefix = strings[10];
        separator = strings[3];
        defaultLevel = 2;
        locale = Locale.getDefault();
        fallbackLocale = Locale.getDefault();
        observables = createObservables();
        pattern = Pattern.compile(strings[4]);
    }
}
