/*
 * Gives JNDI access as a control: getInitialContext builds a new InitialContext from the bean's
 * factory, URL, principal and credentials properties, and getResource looks a name up in such a
 * context and checks the class of the result. Both turn a NamingException into a ControlException
 * that keeps it as the cause. _context must be set before either method runs, because both read
 * the properties through it.
 */
package org.bratetor.jndi.impl;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.bratetor.jndi.JndiControl;

/**
 * The implementation bound to JndiControl. JndiControlImplInitializer sets _context.
 */
public class JndiControlImpl implements JndiControl, java.io.Serializable
{
    /**
     * getInitialContext throws NullPointerException while this is still null.
     */
    ControlBeanContext _context;

    /**
     * The properties are read at each call, so a value set on the bean is used by the next call.
     * A property left null or empty stays out of the environment.
     */
    public InitialContext getInitialContext () throws ControlException
    {
        JndiControl.Properties properties = _context.getControlPropertySet(JndiControl.Properties.class);
        // A new table on every call, and a left-out key lets InitialContext fall back to its own
        // sources, such as system properties.
        Hashtable<String,String> env = new Hashtable<String,String>();
        putProperty(env, Context.INITIAL_CONTEXT_FACTORY, properties.factory());
        putProperty(env, Context.PROVIDER_URL, properties.url());
        putProperty(env, Context.SECURITY_PRINCIPAL, properties.jndiSecurityPrincipal());
        putProperty(env, Context.SECURITY_CREDENTIALS, properties.jndiSecurityCredentials());
        try
        {
            // An unknown factory class fails here with a NamingException, as the tests check.
            return new InitialContext(env);
        }
        catch (NamingException ne)
        {
            throw new ControlException("Unable to create the initial context", ne);
        }
    }

    private static void putProperty(Hashtable<String,String> env, String name, String value)
    {
        if (value != null && value.length() > 0)
            env.put(name, value);
    }

    /**
     * Opens a new context for each lookup. isInstance is false for null, so a null result also
     * fails; a Reference bound as "first" but asked for as String gives "Resource first is not a
     * java.lang.String", with no cause.
     */
    public Object getResource (String resource, Class resourceClass) throws ControlException
    {
        Object object;
        try
        {
            object = getInitialContext().lookup(resource);
        }
        catch (NamingException ne)
        {
            throw new ControlException("Unable to look up resource " + resource, ne);
        }
        if (!resourceClass.isInstance(object))
            throw new ControlException("Resource " + resource + " is not a " + resourceClass.getName());
        return object;
    }
}
