/*
 * Builds dictionaries from FixtureWebInterface and checks lookups that descend into child
 * dictionaries, item status values, and that clone also copies the children.
 */
package taiji.snappy.web.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import taiji.snappy.web.fixture.FixtureWebInterface;

/**
 * 字典: 嵌套字典中的查找、字典项状态和深层复制
 */
public class DictionaryTest {

	@Test
	public void nestedItemsAreFoundByValueAndLabel() {
		Dictionary area = new FixtureWebInterface().getDictionarys("area");
		assertEquals("海淀区", area.getLabel("hd"));
		assertEquals("cy", area.getValue("朝阳区"));
		// get looks only at the top level, where hd is absent, while getLabel and getValue also
		// search the children.
		assertNull(area.get("hd"));
		// 子字典先于本层查找
		area.getChilds("bj").add("sh", "上海路");
		assertEquals("上海路", area.getLabel("sh"));

		Dictionary city = new FixtureWebInterface().getDictionarys("city");
		assertEquals(0, city.get("gz").getStatus());
		assertEquals(1, city.get("bj").getStatus());
	}

	@Test
	public void cloneIsADeepCopy() {
		Dictionary area = new FixtureWebInterface().getDictionarys("area");
		Dictionary copy = (Dictionary) area.clone();
		// Deleting from the copy's bj child must leave the original's bj child intact, which holds
		// only if clone copies child dictionaries.
		copy.getChilds("bj").del("hd");
		assertNull(copy.getLabel("hd"));
		assertEquals("朝阳区", copy.getLabel("cy"));
		assertEquals("海淀区", area.getLabel("hd"));
	}
}
