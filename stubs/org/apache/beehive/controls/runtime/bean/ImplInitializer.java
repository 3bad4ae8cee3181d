// Stand-in for the controls framework: gives an implementation its services; the base has none.
package org.apache.beehive.controls.runtime.bean;

public class ImplInitializer
{
    public void initServices(ControlBean bean, Object target)
    {
    }

    public void resetServices(ControlBean bean, Object target)
    {
    }
}
