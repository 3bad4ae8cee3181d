/*
 * Declares a Beehive control for JNDI access, with one operation that returns an InitialContext
 * and one that looks up a named resource given an expected class. The nested Properties annotation
 * carries the connection settings: context factory, provider URL, security principal and
 * credentials. JndiControlBean implements this interface and wraps each call in preInvoke and
 * postInvoke around the bound implementation.
 */
package org.bratetor.jndi;

import javax.naming.InitialContext;

/**
 * defaultBinding names the implementation class that the control runtime binds to this interface.
 */
@org.apache.beehive.controls.api.bean.ControlInterface(defaultBinding="org.bratetor.jndi.impl.JndiControlImpl")

public interface JndiControl
{
    public InitialContext getInitialContext () throws org.apache.beehive.controls.api.ControlException;
    public Object getResource (String resource, Class resourceClass) throws org.apache.beehive.controls.api.ControlException;

    /**
     * Properties is marked as a property set and kept at runtime for TYPE and FIELD targets, so it
     * can be read reflectively from an annotated class or field. JndiControlBean builds its
     * PropertyKeys from these member names, so a renamed member must be renamed there and in the
     * BeanInfo as well.
     */
    @org.apache.beehive.controls.api.properties.PropertySet()
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE,java.lang.annotation.ElementType.FIELD})
    public @interface Properties
    {
      /**
       * JNDI context factory
       */
      @org.apache.beehive.controls.api.bean.AnnotationMemberTypes.Optional
      @org.apache.beehive.controls.api.packaging.FeatureInfo(shortDescription="JNDI context factory")
            public String factory();

      /**
       * JNDI provider URL
       */
      @org.apache.beehive.controls.api.bean.AnnotationMemberTypes.Optional
      @org.apache.beehive.controls.api.bean.AnnotationMemberTypes.URL
      @org.apache.beehive.controls.api.packaging.FeatureInfo(shortDescription="JNDI provider URL")
      public String url();

      /**
       * JNDI security principal
       */
      @org.apache.beehive.controls.api.bean.AnnotationMemberTypes.Optional
      @org.apache.beehive.controls.api.packaging.FeatureInfo(shortDescription="JNDI security principal")
      public String jndiSecurityPrincipal() default "";

      /**
       * JNDI security credentials
       */
      @org.apache.beehive.controls.api.bean.AnnotationMemberTypes.Optional 
      @org.apache.beehive.controls.api.packaging.FeatureInfo(shortDescription="JNDI security credentials")
      public String jndiSecurityCredentials() default "";
    }
}
