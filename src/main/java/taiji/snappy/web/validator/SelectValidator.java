/*
 * Drop-down fields: reports requiredness as a must-choose message and turns min/max into counts of
 * chosen options via rangeLength, minLength and maxLength instead of the base byte-length rules;
 * other checks are inherited.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * 下拉框验证
 */
public class SelectValidator extends Validator {

	protected String[] getRequiredValidator(Element element) {
		boolean required = SnappyWebUtils.toBool(element.getRequired());
		if (required) {
			return new String[] { "required:true",
					"required:'" + getDescription(element) + "必须选择'" };
		}
		return null;
	}

	protected String[] getMinORMaxValidator(Element element) {
		String min = element.getMin();
		String max = element.getMax();
		// Both bounds together win over either alone; min 1, max 3 gives rangeLength:[1,3] with a
		// choose-1-to-3 message.
		if (min != null && min.length() > 0 && max != null && max.length() > 0) {
			return new String[] { "rangeLength:[" + min + "," + max + "]",
					"rangeLength:'" + getDescription(element) + "要求选择"
							+ min + "到" + max + "个'" };
		} else if (min != null && min.length() > 0) {// 大于
			return new String[] { "minLength:" + min,
					"minLength:'" + getDescription(element) + "至少选择" + min
							+ "个'" };
		} else if (max != null && max.length() > 0) {// 小于
			return new String[] { "maxLength:" + max,
					"maxLength:'" + getDescription(element) + "最多选择" + max
							+ "个'" };
		}
		return null;
	}

}
