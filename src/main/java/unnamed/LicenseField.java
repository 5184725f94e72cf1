package unnamed;

/** The custom fields of a licence, by name. */
public enum LicenseField {
    /** The id of the project the licence is issued for. */
    PROJECTID,
    /** The licence code: the kind of activation it asks for. */
    LICCODE,
    /** The domain name the licence is bound to. */
    LICDNS,
    /** The hardware id (volume serial number) the licence is bound to. */
    LICHWID,
    /** The key of the project's secured content. */
    KEYSTRING,
    /** The licence edition. */
    EDITION
}
