// Stand-in for the controls framework: the unchecked failure of a control.
package org.apache.beehive.controls.api;

public class ControlException extends RuntimeException
{
    public ControlException(String message)
    {
        super(message);
    }

    public ControlException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
