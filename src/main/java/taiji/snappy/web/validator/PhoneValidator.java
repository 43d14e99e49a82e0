/*
 * Phone fields: adds a phone type rule to Validator's checks; everything else, including
 * byte-length limits, is inherited.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

/**
 * 电话号码验证
 */
public class PhoneValidator extends Validator {

	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "phone:true",
				"phone:'" + getDescription(element) + "不是一个合法的电话号码'" };
	}
}
