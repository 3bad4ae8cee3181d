// Stand-in for the controls framework: the base of a control bean's BeanInfo.
package org.apache.beehive.controls.runtime.bean;

import java.beans.SimpleBeanInfo;

public class ControlBeanInfo extends SimpleBeanInfo
{
    protected ControlBeanInfo(Class beanClass)
    {
    }
}
