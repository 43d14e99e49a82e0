/*
 * Always supplies the mac format rule and its message.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class MacValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "mac:true",
				"mac:'" + getDescription(element) + "必须是一个合法的MAC'" };
	}

}
