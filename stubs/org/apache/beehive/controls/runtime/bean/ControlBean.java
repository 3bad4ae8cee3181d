// Stand-in for the controls framework: the base of a control bean, which holds the bean's
// properties and creates, initializes and resets the implementation bound to its interface.
package org.apache.beehive.controls.runtime.bean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.api.versioning.Version;
import org.apache.beehive.controls.api.versioning.VersionRequired;

public class ControlBean
{
    private static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    private final PropertyMap _properties;
    private final ControlBeanContext _beanContext = new ControlBeanContext()
    {
        public <T extends Annotation> T getControlPropertySet(Class<T> propertySet)
        {
            return propertySet.cast(Proxy.newProxyInstance(propertySet.getClassLoader(), new Class<?>[] { propertySet },
                    (proxy, member, args) -> getControlProperty(new PropertyKey(propertySet, member.getName()))));
        }
    };
    private Object _control;
    private ImplInitializer _initializer;

    /**
     * This stub ignores context and id; the framework's ControlBean keeps id as the bean's control
     * id and adds the bean to a context that is not null.
     */
    protected ControlBean(ControlBeanContext context, String id, PropertyMap properties, Class<?> controlIntf)
    {
        _properties = properties == null ? new PropertyMap() : properties;
        if (getControlProperty(ControlImplementationKey) == null)
            setControlProperty(ControlImplementationKey, controlIntf.getAnnotation(ControlInterface.class).defaultBinding());
    }

    public static Class getMostDerivedInterface(Class controlIntf)
    {
        return controlIntf;
    }

    public static void enforceVersionRequired(String intfName, Version versionPresent, VersionRequired versionRequired)
    {
        if (versionRequired != null && (versionPresent == null || versionPresent.major() < versionRequired.major()
                || versionPresent.major() == versionRequired.major() && versionPresent.minor() < versionRequired.minor()))
            throw new ControlException(intfName + " is older than version " + versionRequired.major() + "." + versionRequired.minor());
    }

    public ControlBeanContext getControlBeanContext()
    {
        return _beanContext;
    }

    /**
     * Creates the bound implementation on the first call and has its initializer give it its services.
     */
    protected synchronized Object ensureControl()
    {
        if (_control == null)
        {
            String implementation = (String) getControlProperty(ControlImplementationKey);
            ClassLoader loader = getClass().getClassLoader();
            try
            {
                Object control = Class.forName(implementation, true, loader).getDeclaredConstructor().newInstance();
                try
                {
                    _initializer = (ImplInitializer) Class.forName(implementation + "Initializer", true, loader).getDeclaredConstructor().newInstance();
                }
                catch (ClassNotFoundException cnfe)
                {
                    _initializer = new ImplInitializer();
                }
                _initializer.initServices(this, control);
                _control = control;
            }
            catch (ReflectiveOperationException roe)
            {
                throw new ControlException("Unable to create the control implementation " + implementation, roe);
            }
        }
        return _control;
    }

    /**
     * Drops the implementation, so the next call creates and initializes a fresh one.
     */
    public synchronized void resetControl()
    {
        if (_control != null)
        {
            _initializer.resetServices(this, _control);
            _control = null;
        }
    }

    protected Object getControlProperty(PropertyKey key)
    {
        return _properties.getProperty(key);
    }

    protected void setControlProperty(PropertyKey key, Object value)
    {
        _properties.setProperty(key, value);
    }

    /**
     * Empty in this stub, as is postInvoke, so calls get none of the per-invocation handling that
     * the framework's ControlBean does in these hooks.
     */
    protected void preInvoke(Method m, Object[] args)
    {
    }

    protected void postInvoke(Method m, Object[] args, Object retval, Throwable t)
    {
    }

    protected String[] getParameterNames(Method m)
    {
        return Arrays.stream(m.getParameters()).map(Parameter::getName).toArray(String[]::new);
    }
}
