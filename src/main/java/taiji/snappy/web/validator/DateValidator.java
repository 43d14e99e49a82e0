/*
 * Turns a date element's type, bounds and compare setting into rule/message pairs. The rule name
 * tracks the precision (date, dateh, datehm, datehms), and bounds and compare targets are written
 * as quoted strings.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

public class DateValidator extends Validator {

	@Override
	protected String[] getDataTypeValidator(Element element) {
		// Any type outside these four strings yields null, so no format rule is produced.
		if ("date".equals(element.getType())) {
			return new String[] { "date:true",
					"date:'" + getDescription(element) + "必须是一个合法的日期格式'" };
		} else if ("dateh".equals(element.getType())) {
			return new String[] { "dateh:true",
					"dateh:'" + getDescription(element) + "必须是一个合法的日期小时格式'" };
		} else if ("datehm".equals(element.getType())) {
			return new String[] { "datehm:true",
					"datehm:'" + getDescription(element) + "必须是一个合法的日期小时分钟格式'" };
		} else if ("datehms".equals(element.getType())) {
			return new String[] { "datehms:true",
					"datehms:'" + getDescription(element) + "必须是一个合法的日期时间格式'" };
		}
		return null;
	}

	@Override
	protected String[] getMinORMaxValidator(Element element) {
		String min = element.getMin();
		String max = element.getMax();
		// Both bounds give dateRange; a single bound gives dateMin or dateMax. Empty strings count
		// as absent.
		if (min != null && min.length() > 0 && max != null && max.length() > 0) {
			return new String[] { "dateRange:['" + min + "','" + max + "']",
					"dateRange:'" + getDescription(element) + "必须在" + min + "和"
							+ max + "之间'" };
		} else if (min != null && min.length() > 0) {
			return new String[] { "dateMin:'" + min + "'",
					"dateMin:'" + getDescription(element) + "不能小于" + min + "'" };
		} else if (max != null && max.length() > 0) {
			return new String[] { "dateMax:'" + max + "'",
					"dateMax:'" + getDescription(element) + "不能大于" + max + "'" };
		}
		return null;
	}

	@Override
	protected String[] getCompareValidator(Element element) {
		String compare = element.getCompare();
		if (compare != null && compare.length() > 0) {

			String compareerror = element.getProperty("compareerror",
					getDescription(element) + "比较函数验证错误");
			// The compareerror property replaces the default message. compare "a,b" becomes
			// "compareDate:['#a','b']": only the first id gets the '#' prefix.
			return new String[] {
					"compareDate:['#" + compare.replaceAll(",", "','") + "']",
					"compareDate:'" + compareerror + "'" };
		}
		return null;
	}
}
