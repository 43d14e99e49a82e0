/*
 * Radio groups: requiredness gets a must-choose message, and min/max limits are dropped by
 * returning null, so jsValidator skips that rule pair entirely.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * 单选框验证
 */
public class RadioValidator extends Validator {

	protected String[] getRequiredValidator(Element element) {
		boolean required = SnappyWebUtils.toBool(element.getRequired());
		if (required) {
			return new String[] { "required:true",
					"required:'" + getDescription(element) + "必须选择'" };
		}
		return null;
	}

	protected String[] getMinORMaxValidator(Element element) {
		return null;
	}
}
