/*
 * Always supplies the idnumber rule and its invalid-ID message.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class IdNumberValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] {
				"idnumber:true",
				"idnumber:'" + getDescription(element) + "必须是一个合法的身份证号码'" };
	}

}
