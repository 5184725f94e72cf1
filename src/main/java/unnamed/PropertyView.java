package unnamed;

/** The modes a view is drawn in (period, typeface and pair modes, option toggles) and the project it shows. */
public class PropertyView {

    private final Project currentProject;
    private final Runnable applier;
    private int periodMode = 1;
    private int melodyTypefaceMode = 1;
    private int diffPairMode = 1;
    /** The toolbar's option radios, fifth to tenth; the first three start selected as the toolbar shows them. */
    private final boolean[] options = { true, true, true, false, false, false };

    /** A view of the project (null: none open) that runs applier when its modes are applied. */
    public PropertyView(final Project currentProject, final Runnable applier) {
        this.currentProject = currentProject;
        this.applier = applier;
    }

    public Project getCurrentProject() {
        return currentProject;
    }

    public int getPeriodMode() {
        return periodMode;
    }

    public void setPeriodMode(final int periodMode) {
        this.periodMode = periodMode;
    }

    public int getMelodyTypefaceMode() {
        return melodyTypefaceMode;
    }

    public void setMelodyTypefaceMode(final int melodyTypefaceMode) {
        this.melodyTypefaceMode = melodyTypefaceMode;
    }

    public int getDiffPairMode() {
        return diffPairMode;
    }

    public void setDiffPairMode(final int diffPairMode) {
        this.diffPairMode = diffPairMode;
    }

    /** Whether the option of the toolbar's option radio (0 = fifth radio ... 5 = tenth) is on. */
    public boolean isOption(final int option) {
        return options[option];
    }

    public void setOption(final int option, final boolean active) {
        options[option] = active;
    }

    /** The option of the eighth radio. */
    public boolean isOptionActive() {
        return options[3];
    }

    /** The view takes the modes set: it runs its applier. */
    public void applyModes() {
        applier.run();
    }
}
