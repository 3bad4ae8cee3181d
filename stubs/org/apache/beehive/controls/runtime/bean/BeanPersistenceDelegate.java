// Stand-in for the controls framework: XMLEncoder writes a bean as its no-argument constructor and
// the properties set on it.
package org.apache.beehive.controls.runtime.bean;

import java.beans.DefaultPersistenceDelegate;

public class BeanPersistenceDelegate extends DefaultPersistenceDelegate
{
}
