/*
 * Gives a JndiControlImpl its Beehive control bean context and takes it away again. initServices
 * runs the base setup, then stores the bean's ControlBeanContext in the impl's _context field,
 * failing with ControlException when there is none; resetServices sets that field back to null.
 */
package org.bratetor.jndi.impl;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class JndiControlImplInitializer extends ImplInitializer {
    @Override
    public void initServices(ControlBean bean, Object target) {

        // A target that is not a JndiControlImpl fails here with ClassCastException, before any
        // service setup.
        JndiControlImpl impl = (JndiControlImpl) target;
        super.initServices(bean, impl);

        // initialize contextual service: ControlBeanContext
        ControlBeanContext beanContext = bean.getControlBeanContext();
        try {
            if (beanContext==null)
                throw new ControlException("Contextual service "+
                    ControlBeanContext.class.getName()+" is not available");

            // the bean context itself is the contextual service
            impl._context = beanContext;
            return;
        } catch (RuntimeException re) {
            // The missing-context ControlException is unchecked, so it arrives here and is
            // rethrown unchanged instead of being wrapped.
            throw re;
        } catch (Exception e) {
            throw new ControlException("Contextual service initialization failure", e);        }
    }

    public void resetServices(ControlBean bean, Object target) {
        JndiControlImpl impl = (JndiControlImpl) target;
        try {
            // Drops the context reference so the impl keeps no link to the bean context after
            // reset.
            impl._context = null;
            return;
         } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new ControlException("Contextual service reset failure", e);        }
    }
}
