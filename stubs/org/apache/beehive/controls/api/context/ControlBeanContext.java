// Stand-in for the controls framework: what a control implementation sees of its bean.
package org.apache.beehive.controls.api.context;

import java.lang.annotation.Annotation;

public interface ControlBeanContext
{
    /**
     * The property set answering with the bean's current property values.
     */
    <T extends Annotation> T getControlPropertySet(Class<T> propertySet);
}
