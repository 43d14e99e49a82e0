/*
 * Adds a required rule with a "must select" message, and never produces a min or max rule.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;
import taiji.snappy.web.utils.SnappyWebUtils;

public class DroplistValidator extends Validator {

	@Override
	protected String[] getRequiredValidator(Element element) {
		boolean required = SnappyWebUtils.toBool(element.getRequired());
		if (required) {
			return new String[] { "required:true",
					"required:'" + getDescription(element) + "必须选择'" };
		}
		return null;
	}

	/**
	 * Returns null regardless of min and max.
	 */
	@Override
	protected String[] getMinORMaxValidator(Element element) {
		return null;
	}

}
