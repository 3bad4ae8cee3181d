// Stand-in for the controls framework: the version of a control interface.
package org.apache.beehive.controls.api.versioning;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Version
{
    int major();
    int minor() default 0;
}
