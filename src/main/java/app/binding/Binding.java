package app.binding;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.CollectionUtil;
import unnamed.Log;
import unnamed.Messages;
import unnamed.Session;

public class Binding {
    private String name;
    @NonNull protected List<Modifier> modifiers;
    @NonNull private final Messages key;

    @NonNull public String getName() {
        return name;
    }

    @NonNull public List<Modifier> getModifiers() {
        return modifiers;
    }

    @NonNull public Messages getKey() {
        return key;
    }

    @NonNull public Messages getResolvedKey() {
        return key.resolve();
    }

    public Binding(@NonNull String name, @NonNull Messages key, ModifierSet... modifiers) {

        this.name = Objects.requireNonNull(name, messages[5]);
        this.key = Objects.requireNonNull(key, messages[2]);
        this.modifiers = CollectionUtil.toList(modifiers);
    }

    @Deprecated public Binding(@NonNull Binding other) {

        this(other.getName(), other.getKey());
        modifiers.addAll(other.getModifiers());
    }

    @Override public String toString() {

        StringBuilder sb = new StringBuilder(String.format(messages[4],
                              getKey().toString(), getResolvedKey().toString()));

        for (Modifier i : getModifiers()) {
            sb.append(i.toString() + "\n");
        }
        sb.append("");
        String text = sb.toString();
        if (Session.current() != null)
            ModifierSet.setSharedStrings(new String[3]);
        return text;
    }

    @NonNull public boolean isModified() {
        return Modifier.anyModified(getModifiers());
    }

    public static boolean collectModifiers(Binding... bindings)  {

        List<Modifier> modifiers = new ArrayList<>();
        for (Binding i : bindings) {
            modifiers.addAll(i.getModifiers());
        }
        return Modifier.anyModified(modifiers);
    }

    public boolean matches(List<String> line) {

        if (!Objects.equals(getName(), line.get(0)))
            return false;

        for (int i = 0; i < line.get(1).split(";").length; i++) {

            String entry = line.get(1).split(";")[i];
            if (i >= getModifiers().size()) {
                Log.logger.error(messages[1]);
                continue;
            }

            if (!getModifiers().get(i).parse(entry)) {
                Log.logger.error(messages[3]);
            }
        }
        return true;
    }

    public String describe() {

        StringBuilder sb = new StringBuilder(getName() + messages[0]);
        for (int i = 0; i < getModifiers().size(); i++) {
            if (i > 0)
                sb.append(";");
            sb.append(getModifiers().get(i).getText());
        }
        return sb.toString();
    }

    public boolean sameAs(Binding other) {

        if (getModifiers().size() != other.getModifiers().size())
            return false;

        for (int i = 0; i < getModifiers().size(); i++) {

            if (!other.modifierAt(i).equals(modifierAt(i)))
                return false;
        }
        return true;
    }

    private Modifier modifierAt(int i) {
        return i >= getModifiers().size() ? null : modifiers.get(i);
    }

    public void resetModifiers() {
        for (Modifier i : getModifiers())
            i.reset();
    }
    private static final String[] messages;

    static {

        String[] decoded = new String[6];
        int count = 0;
        String data = "D\u0002)<K\u0019]L\u0015=^J\u0016J\u0005\u001d?\u0009G\u0005\u0019H\u0014>\u0017D\u001e\\W\u0008z\nJ\u0016W\u0005\u000f2\u001b\u0002\u0003\\]\u000f\u0003\u0015G\u000e";
        int dataLength = data.length();
        int chunkLength = 2;
        int pos = -1;
        int seed = 69;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int e = 0;
            do {
                chars[e] = (char) (chars[e] ^ (seed
                        ^ new int[] {0x3B, 0x67, 0x32, 0x7C, 0x60, 0x3E, 0x1F}[e % 7]));
                e++;
            } while (e < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                // each following chunk is prefixed by its length
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart)
                break;
            data = "\u0019~7nv-\u0009.| +u \u0006(y+l\u0009ice#2:Av\u001a\u0004\"q(n";
            dataLength = data.length();
            chunkLength = 18;
            pos = -1;
            seed = 119;
            lastPart = true;
        }
        messages = decoded;
    }

}
