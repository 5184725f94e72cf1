/*
 * Holds a list of RouteEntry subclasses, a Messages provider and an optional name. Every
 * constructor sets all three fields through configure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ClassGroup {
    protected List<Class<? extends RouteEntry>> classes;
    protected Messages provider;
    protected String name;

    ClassGroup(List<Class<? extends RouteEntry>> classes, Messages provider, String name) {
        configure(classes, provider, name);
    }

    ClassGroup(Class<? extends RouteEntry> clazz, Messages provider, String name) {
        // The single class is wrapped in a new list so this form is stored the same way as the
        // list form.
        final List<Class<? extends RouteEntry>> classes = new ArrayList<Class<? extends RouteEntry>>();
        classes.add(clazz);
        configure(classes, provider, name);
    }

    ClassGroup(List<Class<? extends RouteEntry>> classes, Messages provider) {
        // The name stays null here; configure is the only method that sets it.
        configure(classes, provider, null);
    }

    public void configure(List<Class<? extends RouteEntry>> classes, Messages provider, String name) {
        // The list is kept by reference, so later changes the caller makes to it show through
        // getClasses.
        this.classes = classes;
        this.provider = provider;
        this.name = name;
    }

    public List<Class<? extends RouteEntry>> getClasses() {
        return classes;
    }

    public void setClasses(List<Class<? extends RouteEntry>> classes) {
        this.classes = classes;
    }

    public Messages getProvider() {
        return provider;
    }

    public void setProvider(Messages provider) {
        this.provider = provider;
    }

}
