/*
 * Supplies a required rule with a "must select" message when the required flag is true.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;
import taiji.snappy.web.utils.SnappyWebUtils;

public class FileValidator extends Validator {

	@Override
	protected String[] getRequiredValidator(Element element) {
		boolean required = SnappyWebUtils.toBool(element.getRequired());
		if (required) {
			return new String[] { "required:true",
					"required:'" + getDescription(element) + "必须选择'" };
		}
		return null;
	}

}
