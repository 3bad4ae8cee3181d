// Stand-in for the controls framework: describes a feature for tools.
package org.apache.beehive.controls.api.packaging;

public @interface FeatureInfo
{
    String shortDescription();
}
