/*
 * Tests JndiControlBean against a JDK RMI registry that is started once for the class on a free
 * loopback port and shared through the static url. The tests cover the environment a context is
 * built with, lookups with their class check and failures, a new implementation after
 * resetControl, the bean's BeanInfo, and a round trip through XMLEncoder and XMLDecoder. All tests
 * bind into the one registry, so each uses names of its own, since binding a name twice fails.
 */
package org.bratetor.jndi;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JndiControlTest
{
    static final String FACTORY = "com.sun.jndi.rmi.registry.RegistryContextFactory";
    /**
     * Set by startRegistry before any test runs and read by registryBean.
     */
    static String url;

    /**
     * Only read through PropertyMap in the first test, where just the environment is inspected and
     * no lookup is made; the field itself stays null.
     */
    @JndiControl.Properties(factory=FACTORY, url="rmi://localhost:1099")
    JndiControl annotated;

    @BeforeAll
    static void startRegistry() throws Exception
    {
        // RMI stubs exported by the registry then name localhost, which matches the loopback-only
        // listener.
        System.setProperty("java.rmi.server.hostname", "localhost");
        ServerSocket[] registrySocket = new ServerSocket[1];
        // The factory is handed port 0, so getLocalPort on the next line gives the port the system
        // chose.
        LocateRegistry.createRegistry(0, null, port -> registrySocket[0] = new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));
        url = "rmi://localhost:" + registrySocket[0].getLocalPort();
    }

    /**
     * A new bean per test, so a property set in one test does not reach another; only the registry
     * is shared.
     */
    static JndiControlBean registryBean()
    {
        JndiControlBean bean = new JndiControlBean();
        bean.setFactory(FACTORY);
        bean.setUrl(url);
        return bean;
    }

    /**
     * getContent on the "value" address of the result gives value back.
     */
    static Reference reference(String value)
    {
        return new Reference(String.class.getName(), new StringRefAddr("value", value));
    }

    @Test
    void environmentHoldsThePropertiesSetAndLeavesOutEmptyOnes() throws Exception
    {
        JndiControlBean bean = registryBean();
        bean.setJndiSecurityPrincipal("admin");
        bean.setJndiSecurityCredentials("secret");
        // The environment holds only what putProperty stored, so each key read here was set on the
        // bean.
        Hashtable<?,?> env = bean.getInitialContext().getEnvironment();
        assertEquals(FACTORY, env.get(Context.INITIAL_CONTEXT_FACTORY));
        assertEquals(url, env.get(Context.PROVIDER_URL));
        assertEquals("admin", env.get(Context.SECURITY_PRINCIPAL));
        assertEquals("secret", env.get(Context.SECURITY_CREDENTIALS));

        // The properties come from the annotation on the field annotated instead of from setters;
        // it gives no principal or credentials, and the asserts below expect both to be left out.
        JndiControlBean fromField = new JndiControlBean(null, "annotated",
                new PropertyMap(JndiControlTest.class.getDeclaredField("annotated")));
        env = fromField.getInitialContext().getEnvironment();
        assertEquals(FACTORY, env.get(Context.INITIAL_CONTEXT_FACTORY));
        assertEquals("rmi://localhost:1099", env.get(Context.PROVIDER_URL));
        assertFalse(env.containsKey(Context.SECURITY_PRINCIPAL));
        assertFalse(env.containsKey(Context.SECURITY_CREDENTIALS));
    }

    @Test
    void getResourceReturnsBoundObjectsOfTheClassAsked() throws Exception
    {
        // Each getInitialContext call opens a new context, but all reach the same registry, so the
        // names bound here are found by the lookups below.
        JndiControlBean bean = registryBean();
        bean.getInitialContext().bind("first", reference("one"));
        bean.getInitialContext().bind("second", reference("two"));
        assertEquals("one", ((Reference) bean.getResource("first", Reference.class)).get("value").getContent());
        assertEquals("two", ((Reference) bean.getResource("second", Reference.class)).get("value").getContent());

        // This check fails only after a successful lookup, so the exception has no cause, unlike
        // the unbound case below.
        ControlException otherClass = assertThrows(ControlException.class, () -> bean.getResource("first", String.class));
        assertTrue(otherClass.getMessage().contains("first"));
        // The lookup itself fails, so its NamingException stays as the cause.
        ControlException unbound = assertThrows(ControlException.class, () -> bean.getResource("never", Reference.class));
        assertTrue(unbound.getMessage().contains("never"));
        assertInstanceOf(NamingException.class, unbound.getCause());
    }

    @Test
    void unknownFactoryIsAControlException()
    {
        JndiControlBean bean = registryBean();
        // Builds the implementation first; the factory set afterwards still takes effect, because
        // the properties are read again on each call.
        bean.getInitialContext();
        bean.setFactory("org.bratetor.jndi.NoSuchFactory");
        assertInstanceOf(NamingException.class, assertThrows(ControlException.class, bean::getInitialContext).getCause());
    }

    @Test
    void boundImplementationRunsAgainAfterReset() throws Exception
    {
        JndiControlBean bean = registryBean();
        // No implementation was set, so the constructor took defaultBinding from the
        // ControlInterface annotation.
        assertEquals("org.bratetor.jndi.impl.JndiControlImpl", bean.getControlImplementation());
        bean.getInitialContext().bind("reset", reference("again"));
        // Drops the implementation; the next call builds and initializes a new one, and the
        // binding survives because it lives in the registry.
        bean.resetControl();
        assertNotNull(bean.getResource("reset", Reference.class));
    }

    @Test
    void beanInfoDescribesPropertiesAndParameters() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(JndiControlBean.class);
        Map<String,String> descriptions = new HashMap<String,String>();
        // A property without a setter is recorded as read-only instead of by its description, and
        // any extra or missing property makes the map comparison fail.
        for (PropertyDescriptor pd : info.getPropertyDescriptors())
            descriptions.put(pd.getName(), pd.getWriteMethod() == null ? "read-only" : pd.getShortDescription());
        assertEquals(Map.of("controlImplementation", "read-only", "factory", "JNDI context factory",
                "url", "JNDI provider URL", "jndiSecurityPrincipal", "JNDI security principal",
                "jndiSecurityCredentials", "JNDI security credentials"), descriptions);
        MethodDescriptor getResource = null;
        for (MethodDescriptor md : info.getMethodDescriptors())
            if (md.getName().equals("getResource"))
                getResource = md;
        // If no method descriptor is named getResource, the variable is still null and this line
        // throws NullPointerException instead of failing an assert.
        assertEquals("resource", getResource.getParameterDescriptors()[0].getName());
        assertEquals("resourceClass", getResource.getParameterDescriptors()[1].getName());
    }

    @Test
    void xmlEncoderWritesTheSetProperties()
    {
        JndiControlBean bean = registryBean();
        bean.setJndiSecurityPrincipal("admin");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the encoder writes the XML into out, so the try block must end before the bytes
        // are read.
        try (XMLEncoder encoder = new XMLEncoder(out))
        {
            encoder.writeObject(bean);
        }
        JndiControlBean read;
        try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(out.toByteArray())))
        {
            read = (JndiControlBean) decoder.readObject();
        }
        assertEquals(FACTORY, read.getFactory());
        assertEquals(url, read.getUrl());
        assertEquals("admin", read.getJndiSecurityPrincipal());
        // Credentials were never set and read back as "", the value the getter gives when nothing
        // was set.
        assertEquals("", read.getJndiSecurityCredentials());
    }
}
