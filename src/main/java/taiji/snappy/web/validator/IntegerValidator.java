/*
 * Gives integer elements a digits rule, numeric range rules and a compareNumber rule. Each is
 * returned as a rule string plus a message under the same key, or null when not configured.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class IntegerValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "digits:true",
				"digits:'" + getDescription(element) + "必须是一个合法的整数'" };
	}

	@Override
	protected String[] getCompareValidator(Element element) {
		String compare = element.getCompare();
		if (compare != null && compare.length() > 0) {

			String compareerror = element.getProperty("compareerror",
					getDescription(element) + "比较函数验证错误");
			// The compareerror property replaces the default message. compare "a,b" becomes
			// "compareNumber:['#a','b']", with '#' added only before the first id.
			return new String[] {
					"compareNumber:['#" + compare.replaceAll(",", "','") + "']",
					"compareNumber:'" + compareerror + "'" };
		}
		return null;
	}

	@Override
	protected String[] getMinORMaxValidator(Element element) {
		String min = element.getMin();
		String max = element.getMax();
		// Bounds are written unquoted: min 1 and max 9 give "range:[1,9]". A single bound gives
		// min or max, and empty strings count as absent.
		if (min != null && min.length() > 0 && max != null && max.length() > 0) {
			return new String[] { "range:[" + min + "," + max + "]",
					"range:'" + getDescription(element) + "必须在" + min + "和"
							+ max + "之间'" };
		} else if (min != null && min.length() > 0) {
			return new String[] { "min:" + min,
					"min:'" + getDescription(element) + "不能小于" + min + "'" };
		} else if (max != null && max.length() > 0) {
			return new String[] { "max:" + max,
					"max:'" + getDescription(element) + "不能大于" + max + "'" };
		}
		return null;
	}
}
