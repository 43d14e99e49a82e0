/*
 * Always supplies the identity rule: only letters, digits or underscores.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class IdentityValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		return new String[] {
				"identity:true",
				"identity:'" + getDescription(element) + "只能包含字母、数字或下划线'" };
	}

}
