/*
 * Supplies JavaBeans introspection data for JndiControlBean: one bean descriptor, two method
 * descriptors, five property descriptors and no event sets. The static block resolves the
 * interface methods by reflection and records their parameter names. Each public getter allocates
 * a fixed-size array and calls a protected init method, which fills it starting at a given index.
 * Checked IntrospectionException is rethrown as ControlException.
 */
package org.bratetor.jndi;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class JndiControlBeanBeanInfo extends org.apache.beehive.controls.runtime.bean.ControlBeanInfo
{
  static final Method _getInitialContextMethod;
  static final Method _getResourceMethod;
  /**
   * Maps each resolved method to its parameter names, which reflection does not supply.
   * initMethodDescriptors reads an entry for both methods.
   */
  static java.util.HashMap<Method,String[]> _methodParamMap = new java.util.HashMap<Method,String[]>();
  /**
   * If either signature is missing from JndiControl, class initialisation fails with
   * ExceptionInInitializerError and the BeanInfo cannot load.
   */
  static
  {
    try
    {
      _getInitialContextMethod = JndiControl.class.getMethod("getInitialContext");
      _methodParamMap.put(_getInitialContextMethod,new String[] { });
      _getResourceMethod = JndiControl.class.getMethod("getResource",String.class,Class.class);
      _methodParamMap.put(_getResourceMethod,new String[] { "resource","resourceClass" });
    }
    catch (NoSuchMethodException nsme)
    {
      throw new ExceptionInInitializerError(nsme);
    }
  }

  // Constructor
  public JndiControlBeanBeanInfo()
  {
    // The public no-argument constructor is the one java.beans.Introspector uses to instantiate a
    // BeanInfo.
    super(JndiControlBean.class);
  }

  /**
   * Lets a subclass describe a bean class derived from JndiControlBean.
   */
  protected JndiControlBeanBeanInfo(Class beanClass)
  {
    super(beanClass);
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(JndiControlBean.class);
    bd.setName("JndiControlBean");
    bd.setDisplayName("JndiControlBean");
    // java.beans encoders read the "persistenceDelegate" attribute to decide how the bean is
    // written out.
    bd.setValue("persistenceDelegate", new org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate());
    return bd;
  }

  /**
   * Writes two consecutive slots beginning at iIndex, so iIndex 0 fills slots 0 and 1. The
   * increments stay local, so the caller must know that two slots are used.
   */
  protected void initMethodDescriptors( MethodDescriptor [] aoMethodDescriptors, int iIndex )
        throws IntrospectionException
  {
    String[] paramNames = _methodParamMap.get(_getInitialContextMethod);
    // Creates one ParameterDescriptor per recorded name, using the name as the display name.
    // getInitialContext has an empty array, so it gets none.
    ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
    for (int i = 0; i < paramNames.length; i++)
    {
      paramDescriptors[i] = new ParameterDescriptor();
      paramDescriptors[i].setName(paramNames[i]);
      paramDescriptors[i].setDisplayName(paramNames[i]);
    }
    MethodDescriptor md = new MethodDescriptor(_getInitialContextMethod,paramDescriptors);
    aoMethodDescriptors[iIndex++] = md;

    paramNames = _methodParamMap.get(_getResourceMethod);
    paramDescriptors = new ParameterDescriptor[paramNames.length];
    for (int i = 0; i < paramNames.length; i++)
    {
      paramDescriptors[i] = new ParameterDescriptor();
      paramDescriptors[i].setName(paramNames[i]);
      paramDescriptors[i].setDisplayName(paramNames[i]);
    }
    md = new MethodDescriptor(_getResourceMethod,paramDescriptors);
    aoMethodDescriptors[iIndex++] = md;

  }

  public MethodDescriptor [] getMethodDescriptors()
  {
    // The size 2 must equal the number of descriptors that initMethodDescriptors writes.
    MethodDescriptor [] aoMethodDescriptors = new MethodDescriptor [ 2 ];
    try
    {
      initMethodDescriptors( aoMethodDescriptors, 0 );
    }
    catch( IntrospectionException ie )
    {
      // ControlException is thrown here without a throws clause, which means it is unchecked.
      throw new org.apache.beehive.controls.api.ControlException( "Unable to create MethodDescriptor", ie );
    }
    return ( aoMethodDescriptors );
  }

  protected void initPropertyDescriptors( PropertyDescriptor [] aoPropertyDescriptors, int iIndex )
        throws IntrospectionException
  {
    // A null setter name leaves controlImplementation without a write method, so the property is
    // read-only.
    PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", JndiControlBean.class, "getControlImplementation", null );
    aoPropertyDescriptors[iIndex++] = pd;
    // This constructor finds getJndiSecurityCredentials and setJndiSecurityCredentials on
    // JndiControlBean by capitalising the name. It throws IntrospectionException if either method
    // is absent.
    pd = new PropertyDescriptor("jndiSecurityCredentials", JndiControlBean.class );
    pd.setName("jndiSecurityCredentials");
    pd.setDisplayName("jndiSecurityCredentials");
    pd.setShortDescription("JNDI security credentials");
    pd.setExpert(false);
    pd.setHidden(false);
    pd.setPreferred(false);
    aoPropertyDescriptors[iIndex++] = pd;
    pd = new PropertyDescriptor("jndiSecurityPrincipal", JndiControlBean.class );
    pd.setName("jndiSecurityPrincipal");
    pd.setDisplayName("jndiSecurityPrincipal");
    pd.setShortDescription("JNDI security principal");
    pd.setExpert(false);
    pd.setHidden(false);
    pd.setPreferred(false);
    aoPropertyDescriptors[iIndex++] = pd;
    pd = new PropertyDescriptor("url", JndiControlBean.class );
    pd.setName("url");
    pd.setDisplayName("url");
    pd.setShortDescription("JNDI provider URL");
    pd.setExpert(false);
    pd.setHidden(false);
    pd.setPreferred(false);
    aoPropertyDescriptors[iIndex++] = pd;
    pd = new PropertyDescriptor("factory", JndiControlBean.class );
    pd.setName("factory");
    pd.setDisplayName("factory");
    pd.setShortDescription("JNDI context factory");
    pd.setExpert(false);
    pd.setHidden(false);
    pd.setPreferred(false);
    aoPropertyDescriptors[iIndex++] = pd;
  }

  public PropertyDescriptor [] getPropertyDescriptors()
  {
    // The size 5 must match the five descriptors that initPropertyDescriptors writes.
    PropertyDescriptor [] aopd = new PropertyDescriptor [ 5 ];
    try
    {
      initPropertyDescriptors( aopd, 0 );
    }
    catch( IntrospectionException ie )
    {
      throw new org.apache.beehive.controls.api.ControlException( "Unable to create PropertyDescriptor", ie );
    }
    return ( aopd );
  }

  protected void initEventSetDescriptors( EventSetDescriptor [] aoEventSetDescriptors, int iIndex )
        throws IntrospectionException
  {
  }

  public EventSetDescriptor [] getEventSetDescriptors()
  {
    // The zero-length array matches the empty initEventSetDescriptors. Adding an event set
    // requires a larger array.
    EventSetDescriptor [] aoEventSetDescriptors = new EventSetDescriptor [ 0 ];
    try
    {
      initEventSetDescriptors( aoEventSetDescriptors, 0 );
    }
    catch( IntrospectionException ie )
    {
      throw new org.apache.beehive.controls.api.ControlException( "Unable to create EventSetDescriptor", ie );
    }
    return ( aoEventSetDescriptors );
  }
}
