package org.bratetor.jndi;

import java.lang.reflect.Method;

import javax.naming.InitialContext;

/**
 * Each interface call runs the bound implementation from ensureControl between preInvoke and
 * postInvoke.
 */
public class JndiControlBean extends org.apache.beehive.controls.runtime.bean.ControlBean implements JndiControl
{
  static final Method _getInitialContextMethod;
  static final Method _getResourceMethod;
  /**
   * Reflection does not reliably give source parameter names, so they are recorded per method
   * here. The map is filled only in the static block.
   */
  static java.util.HashMap<Method,String[]> _methodParamMap = new java.util.HashMap<Method,String[]>();
  static
  {
    try
    {
      // The names and parameter types must match JndiControl exactly, or getMethod throws and the
      // class fails to load.
      _getInitialContextMethod = JndiControl.class.getMethod("getInitialContext");
      _methodParamMap.put(_getInitialContextMethod,new String[] { });
      _getResourceMethod = JndiControl.class.getMethod("getResource",String.class,Class.class);
      _methodParamMap.put(_getResourceMethod,new String[] { "resource","resourceClass" });
    }
    catch (NoSuchMethodException nsme)
    {
      // Failing class initialisation here keeps the final Method fields from ever being used
      // unset.
      throw new ExceptionInInitializerError(nsme);
    }
    // This runs once at class load. The Version on the most derived interface is checked against
    // this class's VersionRequired.
    Class controlIntf = org.apache.beehive.controls.runtime.bean.ControlBean.getMostDerivedInterface(JndiControl.class);
    org.apache.beehive.controls.api.versioning.Version versionPresent =
          (org.apache.beehive.controls.api.versioning.Version) controlIntf.getAnnotation(
          org.apache.beehive.controls.api.versioning.Version.class);
    org.apache.beehive.controls.api.versioning.VersionRequired versionRequired =
          (org.apache.beehive.controls.api.versioning.VersionRequired) JndiControlBean.class.getAnnotation(
          org.apache.beehive.controls.api.versioning.VersionRequired.class);
    org.apache.beehive.controls.runtime.bean.ControlBean.enforceVersionRequired(
          "org.bratetor.jndi.JndiControl", versionPresent, versionRequired);
    // The static final keys declared at the bottom are assigned here. Each string must equal an
    // annotation member name.
    ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
    JndiSecurityCredentialsKey = new org.apache.beehive.controls.api.properties.PropertyKey(JndiControl.Properties.class, "jndiSecurityCredentials");
    JndiSecurityPrincipalKey = new org.apache.beehive.controls.api.properties.PropertyKey(JndiControl.Properties.class, "jndiSecurityPrincipal");
    UrlKey = new org.apache.beehive.controls.api.properties.PropertyKey(JndiControl.Properties.class, "url");
    FactoryKey = new org.apache.beehive.controls.api.properties.PropertyKey(JndiControl.Properties.class, "factory");
  }

  /**
   * Creates a new instance of the control bean.
   */
  public JndiControlBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext, String controlID,
          org.apache.beehive.controls.api.properties.PropertyMap propertyMap)
  {
    this(beanContext, controlID, propertyMap, JndiControl.class);
  }

  public JndiControlBean()
  {
    // This no-argument form serves JavaBeans instantiation. It has no context, id or property map.
    this(null, null, null);
  }

  protected JndiControlBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext, String controlID,
          org.apache.beehive.controls.api.properties.PropertyMap propertyMap, Class controlClass)
  {
    super(beanContext, controlID, propertyMap, controlClass);
  }

  /**
   * Get the method parameter names for a given method.
   *
   * @param m The method to get parameters for.
   * @return String [] of method parameter names.
   */
  protected java.lang.String[] getParameterNames(java.lang.reflect.Method m)
  {
    // Methods not declared on JndiControl fall back to the superclass lookup.
    if (_methodParamMap.containsKey(m))
    {
      return _methodParamMap.get(m);
    }
    return super.getParameterNames(m);
  }

  public InitialContext getInitialContext () throws org.apache.beehive.controls.api.ControlException
  {
    Object[] _argArray = new Object[0];
    Throwable _t = null;
    // This runs outside the try, so if it fails neither preInvoke nor postInvoke is called.
    JndiControl _ctrl = (JndiControl)ensureControl();
    InitialContext _retVal = null;
    try
    {
      // Because preInvoke is inside the try, its failures also reach postInvoke.
      preInvoke(_getInitialContextMethod,_argArray);
      _retVal = _ctrl.getInitialContext();
    }
    catch (Throwable t)
    {
      _t = t;
      // Errors, runtime exceptions and ControlException pass through unchanged. Any other
      // throwable is wrapped, since only ControlException is declared.
      if (t instanceof Error) { throw (Error) t; }
      if (t instanceof RuntimeException) { throw (RuntimeException) t; }
      if (t instanceof org.apache.beehive.controls.api.ControlException) { throw (org.apache.beehive.controls.api.ControlException) t; }
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      // postInvoke always runs. It gets the result and a null throwable on success, or null and
      // the throwable on failure.
      postInvoke(_getInitialContextMethod,_argArray,_retVal,_t);
    }
    return _retVal;
  }

  public Object getResource (String resource, Class resourceClass) throws org.apache.beehive.controls.api.ControlException
  {
    // The argument order must match the names "resource" and "resourceClass" in _methodParamMap.
    Object[] _argArray = new Object[] { resource,resourceClass };
    Throwable _t = null;
    JndiControl _ctrl = (JndiControl)ensureControl();
    Object _retVal = null;
    try
    {
      preInvoke(_getResourceMethod,_argArray);
      _retVal = _ctrl.getResource(resource,resourceClass);
    }
    catch (Throwable t)
    {
      _t = t;
      if (t instanceof Error) { throw (Error) t; }
      if (t instanceof RuntimeException) { throw (RuntimeException) t; }
      if (t instanceof org.apache.beehive.controls.api.ControlException) { throw (org.apache.beehive.controls.api.ControlException) t; }
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      postInvoke(_getResourceMethod,_argArray,_retVal,_t);
    }
    return _retVal;
  }

  /**
   * Property getter of <code>controlImplementation</code>.
   *
   * @return Returns the property <code>controlImplementation</code>.
   */
  public String getControlImplementation()
  {
    return (String) getControlProperty(ControlImplementationKey);
  }

  /**
   * Property setter of <code>jndiSecurityCredentials</code>.
   *
   * @param value The value to set.
   */
  public synchronized void setJndiSecurityCredentials( String value )
  {
    setControlProperty( JndiSecurityCredentialsKey, value );
  }

  /**
   * Property getter of <code>jndiSecurityCredentials</code>.
   *
   * @return Returns the property <code>jndiSecurityCredentials</code>.
   */
  public String getJndiSecurityCredentials()
  {
    return (String) getControlProperty( JndiSecurityCredentialsKey );
  }

  /**
   * Property setter of <code>jndiSecurityPrincipal</code>.
   *
   * @param value The value to set.
   */
  public synchronized void setJndiSecurityPrincipal( String value )
  {
    setControlProperty( JndiSecurityPrincipalKey, value );
  }

  /**
   * Property getter of <code>jndiSecurityPrincipal</code>.
   *
   * @return Returns the property <code>jndiSecurityPrincipal</code>.
   */
  public String getJndiSecurityPrincipal()
  {
    return (String) getControlProperty( JndiSecurityPrincipalKey );
  }

  /**
   * Property setter of <code>url</code>.
   *
   * @param value The value to set.
   */
  public synchronized void setUrl( String value )
  {
    setControlProperty( UrlKey, value );
  }

  /**
   * Property getter of <code>url</code>.
   *
   * @return Returns the property <code>url</code>.
   */
  public String getUrl()
  {
    return (String) getControlProperty( UrlKey );
  }

  /**
   * Property setter of <code>factory</code>.
   *
   * @param value The value to set.
   */
  public synchronized void setFactory( String value )
  {
    setControlProperty( FactoryKey, value );
  }

  /**
   * Property getter of <code>factory</code>.
   *
   * @return Returns the property <code>factory</code>.
   */
  public String getFactory()
  {
    return (String) getControlProperty( FactoryKey );
  }

  /* The key to access property controlImplementation from the properties of the control */
  public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey;
  /* The key to access property jndiSecurityCredentials from the properties of the control */
  public static final org.apache.beehive.controls.api.properties.PropertyKey JndiSecurityCredentialsKey;
  /* The key to access property jndiSecurityPrincipal from the properties of the control */
  public static final org.apache.beehive.controls.api.properties.PropertyKey JndiSecurityPrincipalKey;
  /* The key to access property url from the properties of the control */
  public static final org.apache.beehive.controls.api.properties.PropertyKey UrlKey;
  /* The key to access property factory from the properties of the control */
  public static final org.apache.beehive.controls.api.properties.PropertyKey FactoryKey;
  /**
   * This cache is static, so every instance of this class shares it.
   */
  private static java.util.HashMap _annotCache = new java.util.HashMap();

  protected java.util.Map getPropertyMapCache()
  {
    return _annotCache;
  }
}
