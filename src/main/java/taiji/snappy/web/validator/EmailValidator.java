/*
 * Always supplies the email format rule and its message.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class EmailValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "email:true",
				"email:'" + getDescription(element) + "必须是一个合法的电子邮件'" };
	}

}
