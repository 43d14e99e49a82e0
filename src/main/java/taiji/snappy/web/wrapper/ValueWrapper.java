/*
 * Wraps one value for template output; toString never returns null.
 */
package taiji.snappy.web.wrapper;

/**
 * 模板中显示的值(${val.x}): 字符串数组取第一个值,空值显示为空字符串
 */
public class ValueWrapper {
	private Object value = null;

	public ValueWrapper(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		if (value == null) {
			return "";
		}
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			// {"a","b"} shows "a"; an empty array or a null first element shows "".
			return values.length == 0 || values[0] == null ? "" : values[0];
		}
		return value.toString();
	}
}
