/*
 * Supplies the combotreeRequired rule and its "must select" message when the element's required
 * flag is true.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;
import taiji.snappy.web.utils.SnappyWebUtils;

public class ComboTreeValidator extends Validator {

	@Override
	protected String[] getRequiredValidator(Element element) {
		boolean required = SnappyWebUtils.toBool(element.getRequired());
		if (required) {
			return new String[] {
					"combotreeRequired:true",
					"combotreeRequired:'" + getDescription(element) + "必须选择'" };
		}
		return null;
	}

}
