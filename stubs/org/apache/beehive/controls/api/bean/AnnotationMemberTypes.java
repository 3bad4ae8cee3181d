// Stand-in for the controls framework: markers on the members of a property set.
package org.apache.beehive.controls.api.bean;

public interface AnnotationMemberTypes
{
    @interface Optional
    {
    }

    @interface URL
    {
    }
}
