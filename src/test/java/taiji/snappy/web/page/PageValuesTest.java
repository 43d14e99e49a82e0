/*
 * Wraps a mock POST request in PageValues and reads the parameters back as typed values. It also
 * fills a bean from them, round-trips them through serialize and unSerialize, and checks date
 * formatting and the clearing of blank entries. values() builds a fresh request on each call, so
 * changes one test makes never reach another.
 */
package taiji.snappy.web.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * 请求参数的封装: 类型转换、日期、填充 bean 和序列化
 */
public class PageValuesTest {

	/**
	 * Has a String, an int, a Date and a String array property so that toBean exercises each kind
	 * of conversion. The request's price and short parameters have no matching property here.
	 */
	public static class Order {
		private String name;
		private int count;
		private Date day;
		private String[] tags;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public Date getDay() {
			return day;
		}

		public void setDay(Date day) {
			this.day = day;
		}

		public String[] getTags() {
			return tags;
		}

		public void setTags(String[] tags) {
			this.tags = tags;
		}
	}

	private static PageValues values() {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/shop/demo.edit.do");
		// The surrounding spaces check that both getStringValue and toBean trim the value.
		request.addParameter("name", " 书 ");
		request.addParameter("count", "12");
		request.addParameter("price", "3.25");
		request.addParameter("day", "2024-03-05 10:20:30");
		// A slash-separated date without a time, which getDateValue turns into midnight of that
		// day.
		request.addParameter("short", "2024/03/05");
		// Two values under one name are read back as a String array.
		request.addParameter("tags", "a", "b");
		return new PageValues(request);
	}

	private static Date date(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
	}

	@Test
	public void parametersAreReadAsTypedValues() throws Exception {
		PageValues values = values();
		assertEquals("书", values.getStringValue("name"));
		assertEquals(Integer.valueOf(12), values.getIntegerValue("count"));
		assertEquals(3.25, values.getDoubleValue("price"), 0);
		assertEquals(new BigDecimal("3.25"), values.getBigDecimalValue("price"));
		assertEquals(date("2024-03-05 10:20:30"), values.getDateValue("day"));
		assertEquals(date("2024-03-05 00:00:00"), values.getDateValue("short"));
		assertArrayEquals(new String[] { "a", "b" }, values.getStringArrayValue("tags"));
	}

	@Test
	public void toBeanSetsFieldsByTheirTypes() throws Exception {
		Order order = new Order();
		values().toBean(order);
		assertEquals("书", order.getName());
		assertEquals(12, order.getCount());
		assertEquals(date("2024-03-05 10:20:30"), order.getDay());
		assertArrayEquals(new String[] { "a", "b" }, order.getTags());
	}

	@Test
	public void unSerializeRestoresTheSerializedValues() throws Exception {
		PageValues copy = new PageValues();
		copy.unSerialize(values().serialize());
		assertEquals(date("2024-03-05 10:20:30"), copy.getDateValue("day"));
		assertArrayEquals(new String[] { "a", "b" }, copy.getStringArrayValue("tags"));
	}

	@Test
	public void blankFieldsAreClearedAndUnparsableDatesFormatAsNull() throws Exception {
		PageValues values = values();
		values.setValue("blank", new String[] { " ", "" });
		// x matches no date pattern and comes back as null in the formatted array, while the
		// dash-separated date is rewritten with slashes.
		values.setValue("dates", new String[] { "x", "2024-03-05" });
		assertArrayEquals(new String[] { null, "2024/03/05" }, values.getFormatedDateArrayValue("dates", "yyyy/MM/dd"));
		// Only entries whose values are all blank are dropped. blank holds a space and an empty
		// string, so it goes, while tags with a and b stays.
		values.clearNullProperties();
		assertFalse(values.getValues().containsKey("blank"));
		assertTrue(values.getValues().containsKey("tags"));
	}
}
