package unnamed;

/** The licensing services a licence can come from: License4J (the program's licence library) or Cryptlex. */
public enum LicenseProvider {
    LICENSE4J,
    CRYPTLEX
}
