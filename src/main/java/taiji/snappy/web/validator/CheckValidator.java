/*
 * Builds the jQuery-style rules for a checkable element: a required rule and a selection-count
 * rule. Each override returns a pair of a rule string and a message with the same key, or null
 * when that rule is not set.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;
import taiji.snappy.web.utils.SnappyWebUtils;

public class CheckValidator extends Validator {

	@Override
	protected String[] getRequiredValidator(Element element) {
		boolean required = SnappyWebUtils.toBool(element.getRequired());
		if (required) {
			return new String[] { "required:true",
					"required:'" + getDescription(element) + "必须选择'" };
		}
		return null;
	}

	@Override
	protected String[] getMinORMaxValidator(Element element) {
		String min = element.getMin();
		String max = element.getMax();
		// Both bounds give rangelength, and one bound gives minlength or maxlength; empty strings
		// count as absent. For example, min 1 and max 3 give "rangelength:[1,3]".
		if (min != null && min.length() > 0 && max != null && max.length() > 0) {
			return new String[] { "rangelength:[" + min + "," + max + "]",
					"rangelength:'" + getDescription(element) + "要求选择" + min + "到" + max
							+ "个'" };
		} else if (min != null && min.length() > 0) {
			return new String[] { "minlength:" + min,
					"minlength:'" + getDescription(element) + "至少选择" + min
							+ "个'" };
		} else if (max != null && max.length() > 0) {
			return new String[] { "maxlength:" + max,
					"maxlength:'" + getDescription(element) + "最多选择" + max
							+ "个'" };
		}
		return null;
	}

}
