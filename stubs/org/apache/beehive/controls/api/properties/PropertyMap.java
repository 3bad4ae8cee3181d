// Stand-in for the controls framework: property values by key, falling back to each key's default.
package org.apache.beehive.controls.api.properties;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;

/**
 * A concrete class in this stub that reads annotations itself; in the framework PropertyMap is an
 * interface, and AnnotatedElementMap does this reading.
 */
public class PropertyMap
{
    private final HashMap<PropertyKey,Object> _values = new HashMap<PropertyKey,Object>();

    public PropertyMap()
    {
    }

    /**
     * Reads the values of every property set annotation on a field or type.
     */
    public PropertyMap(AnnotatedElement annotated)
    {
        for (Annotation annotation : annotated.getAnnotations())
        {
            Class<? extends Annotation> propertySet = annotation.annotationType();
            if (!propertySet.isAnnotationPresent(PropertySet.class))
                continue;
            for (Method member : propertySet.getDeclaredMethods())
            {
                try
                {
                    setProperty(new PropertyKey(propertySet, member.getName()), member.invoke(annotation));
                }
                catch (ReflectiveOperationException roe)
                {
                    throw new ControlException("Unable to read property " + member.getName(), roe);
                }
            }
        }
    }

    public Object getProperty(PropertyKey key)
    {
        return _values.containsKey(key) ? _values.get(key) : key.getDefaultValue();
    }

    public void setProperty(PropertyKey key, Object value)
    {
        _values.put(key, value);
    }
}
