// Stand-in for the controls framework: marks a control interface and names its implementation.
package org.apache.beehive.controls.api.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ControlInterface
{
    String defaultBinding();
}
