/*
 * Number fields: overrides three hooks of Validator so jsValidator emits a number type check,
 * numeric range, min or max bounds, and a compareNumber rule in place of the base text-length and
 * compare rules; required, function, regex and remote come from Validator unchanged.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

/**
 * 数字类型验证
 */
public class NumericValidator extends Validator {

	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "number:true",
				"number:'" + getDescription(element) + "必须是一个合法的数字'" };
	}

	protected String[] getCompareValidator(Element element) {
		String compare = element.getCompare();
		if (compare != null && compare.length() > 0) {
			String compareerror = element.getProperty("compareerror",
					getDescription(element) + "比较函数验证错误");
			// Only the first listed id gets the '#' prefix: compare "a,b" yields
			// compareNumber:['#a','b'].
			return new String[] {
					"compareNumber:['#" + compare.replaceAll(",", "','") + "']",
					"compareNumber:'" + compareerror + "'" };
		}
		return null;
	}

	protected String[] getMinORMaxValidator(Element element) {
		String min = element.getMin();
		String max = element.getMax();
		// Min and max are inserted unquoted, so they must be JS numeric literals; min 1, max 9
		// gives range:[1,9].
		if (min != null && min.length() > 0 && max != null && max.length() > 0) {
			return new String[] { "range:[" + min + "," + max + "]",
					"range:'" + getDescription(element) + "必须在" + min + "和"
							+ max + "之间'" };
		} else if (min != null && min.length() > 0) {// 大于
			return new String[] { "min:" + min,
					"min:'" + getDescription(element) + "不能小于" + min + "'" };
		} else if (max != null && max.length() > 0) {// 小于
			return new String[] { "max:" + max,
					"max:'" + getDescription(element) + "不能大于" + max + "'" };
		}
		return null;
	}
}
