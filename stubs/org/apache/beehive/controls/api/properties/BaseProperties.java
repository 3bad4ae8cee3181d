// Stand-in for the controls framework: the property set every control bean has.
package org.apache.beehive.controls.api.properties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@PropertySet
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseProperties
{
    String controlImplementation();
}
