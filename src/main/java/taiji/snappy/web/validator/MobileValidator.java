/*
 * Always supplies the mobile rule and its invalid-number message.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class MobileValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] {
				"mobile:true",
				"mobile:'" + getDescription(element) + "不是一个合法的手机号码'" };
	}

}
