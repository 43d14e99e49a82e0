/*
 * Starts the default application once for the whole class and reads modules back through
 * SnappyWebConfiguration. It checks namespaced module ids, the module's bean class, element
 * references and extended properties, and that each function lookup returns its own copy.
 */
package taiji.snappy.web.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import taiji.snappy.web.fixture.Fixture;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.model.Form;
import taiji.snappy.web.model.Module;

/**
 * 模块描述文件的加载: 模块标识、Action 类、元素引用、扩展属性和功能副本
 */
public class SnappyResourceLoaderTest {

	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
	}

	@Test
	public void moduleIsLoadedWithItsBeanReferencesAndProperties() {
		// 命名空间中的点换成竖线
		assertNotNull(SnappyWebConfiguration.getConfiguration().getModule("shop|admin|user"));
		Module module = SnappyWebConfiguration.getConfiguration().getModule("shop|demo");
		assertEquals("taiji.snappy.web.fixture.DemoAction", module.getBean());

		Form form = module.getFunction("edit").getForm("f");
		// assertSame requires that cityname's reference is the very Element object returned for
		// city, not an equal one.
		assertSame(form.getElement("city"), form.getElement("cityname").getReference());
		Element name = form.getElement("name");
		assertEquals("输入名称", name.getProperty("placeholder"));
		assertEquals("名称", name.getDescription());
		// The description attribute is exposed through getDescription rather than through the
		// property map, so the property lookup gives null.
		assertNull(name.getProperty("description"));
	}

	@Test
	public void eachGetFunctionGivesAnUnsharedCopy() {
		Module module = SnappyWebConfiguration.getConfiguration().getModule("shop|demo");
		module.getFunction("edit").getForm("f").removeElement("name");
		// name was removed only from the previously returned function, so a fresh getFunction call
		// must still contain it.
		assertNotNull(module.getFunction("edit").getElement("name"));
	}
}
