// Stand-in for the controls framework: the least version of a control interface a bean needs.
package org.apache.beehive.controls.api.versioning;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VersionRequired
{
    int major();
    int minor() default 0;
}
