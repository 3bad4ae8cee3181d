// Stand-in for the controls framework: names one member of a property set.
package org.apache.beehive.controls.api.properties;

import org.apache.beehive.controls.api.ControlException;

public record PropertyKey(Class<?> propertySet, String propertyName)
{
    /**
     * The default value of the annotation member, or null where it has none.
     */
    public Object getDefaultValue()
    {
        try
        {
            return propertySet.getMethod(propertyName).getDefaultValue();
        }
        catch (NoSuchMethodException nsme)
        {
            throw new ControlException("No property " + propertyName + " in " + propertySet.getName(), nsme);
        }
    }
}
