package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.bean.xml.XmlBeanStoreFormatRegistry;
import oracle.install.commons.util.Application;

import org.junit.Test;

/**
 * The start: the application is created from its class, and its set-up registers the setup
 * driver and the bean store formats the later steps look up by name.
 */
public class DBConfiguratorStartTest {

    @Test
    public void startRegistersDriverAndFormats() {
        Application application = Application.getInstance(DBConfigurator.class);
        assertTrue(application instanceof DBConfigurator);
        assertTrue(SetupDriver.getInstance() instanceof DBConfigDriver);
        XmlBeanStoreFormatRegistry registry = XmlBeanStoreFormatRegistry.getInstance();
        assertNotNull(registry.getFormat("cmd_line_arg_bean_store"));
        assertSame(registry.getFormat("cmd_line_arg_bean_store"), registry.getFileFormat("rsp"));
        assertNotNull(registry.getFormat("initparam_arg_bean_store"));
    }
}
