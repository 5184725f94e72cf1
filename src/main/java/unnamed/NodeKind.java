package unnamed;

import java.util.List;

/** The node types of INSTANTIATE and the fields set in an attribute's block. */
public enum NodeKind {
    UNDEFINED,
    ATTRIBUTE,
    ATTRIBUT,
    TYPE,
    PATTERN,
    SECONDARY_PATTERN,
    HIDE,
    SHOW,
    ACCESS;

    /** Sets this field of the setting to the value (the first of the values). */
    public void apply(Setting setting, List<String> values) {
        String value = values.isEmpty() ? "" : values.get(0);
        switch (this) {
            case TYPE:
                setting.setType(value);
                break;
            case PATTERN:
                setting.setPrimaryPattern(value);
                break;
            case SECONDARY_PATTERN:
                setting.setSecondaryPattern(value);
                break;
            case HIDE:
                setting.setHideMode(value);
                break;
            case SHOW:
                setting.setShowMode(value);
                break;
            case ACCESS:
                setting.setAccessMode(value);
                break;
            default:
                break;
        }
    }
}
