package unnamed;

/** The products a licence is issued for. */
public enum AppProduct {
    MYSURVEYAPPLICATION,
    MYSURVEYPROJECT,
    MYSURVEYADMIN;

    /** The product's id, as licences and the names of the licence files write it. */
    public String getId() {
        return name().toLowerCase();
    }
}
