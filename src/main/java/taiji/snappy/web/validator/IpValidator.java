/*
 * Always supplies the ip format rule and its message.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class IpValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "ip:true",
				"ip:'" + getDescription(element) + "必须是一个合法的IP'" };
	}

}
