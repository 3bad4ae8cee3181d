// The README's example: binds each NAME=VALUE in the JDK's RMI registry through a JndiControlBean,
// then looks every NAME up again and prints its value, or why it can't be had.
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;

import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.apache.beehive.controls.api.ControlException;
import org.bratetor.jndi.JndiControlBean;

public class JndiExample
{
    public static void main(String[] args) throws Exception
    {
        // The naming server, on a free loopback port.
        System.setProperty("java.rmi.server.hostname", "localhost");
        // A one-slot array, because the lambda below may not assign a local variable but may fill
        // an element; it receives the socket the registry listens on.
        ServerSocket[] registrySocket = new ServerSocket[1];
        LocateRegistry.createRegistry(0, null, port -> registrySocket[0] = new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));

        JndiControlBean jndi = new JndiControlBean();
        jndi.setFactory("com.sun.jndi.rmi.registry.RegistryContextFactory");
        jndi.setUrl("rmi://localhost:" + registrySocket[0].getLocalPort());
        for (String arg : args)
        {
            // Limit 2 splits at the first '=' only, so "a=b=c" binds a to "b=c".
            String[] nameValue = arg.split("=", 2);
            // An argument without '=' is not bound but is still looked up below, where its failure
            // is printed; a name given twice makes bind throw a NamingException that main does not
            // catch.
            if (nameValue.length == 2)
                jndi.getInitialContext().bind(nameValue[0], new Reference(String.class.getName(), new StringRefAddr("value", nameValue[1])));
        }
        for (String arg : args)
        {
            String name = arg.split("=", 2)[0];
            try
            {
                // The cast cannot fail, since getResource throws ControlException unless the
                // object is a Reference.
                Reference reference = (Reference) jndi.getResource(name, Reference.class);
                System.out.println(name + " -> " + reference.get("value").getContent());
            }
            catch (ControlException ce)
            {
                // For an unbound x this prints "Unable to look up resource x".
                System.out.println(ce.getMessage());
            }
        }
        // The exported registry would keep the JVM running.
        System.exit(0);
    }
}
