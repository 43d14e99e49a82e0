/*
 * Always supplies the homephone rule and its invalid-number message.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class HomePhoneValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] {
				"homephone:true",
				"homephone:'" + getDescription(element) + "不是一个合法的家庭电话号码'" };
	}

}
