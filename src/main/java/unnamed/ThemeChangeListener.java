/*
 * Holds the ThemeOwner passed to its constructor and ignores every property change event it
 * receives.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ThemeChangeListener implements PropertyChangeListener
{
    /**
     * Assigned once, in the constructor.
     */
    final ThemeOwner owner;
    
    ThemeChangeListener(final ThemeOwner builder)
    {
        owner = builder;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent event)
    {
    }
}
