/*
 * Time fields: swaps in a time format rule, timeRange, timeMin or timeMax bounds and a compareTime
 * rule for Validator's defaults; required, function, regex and remote stay inherited.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

/**
 * 时间类型验证
 */
public class TimeValidator extends Validator {

	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "time:true",
				"time:'" + getDescription(element) + "必须是一个合法的时间格式'" };
	}

	protected String[] getMinORMaxValidator(Element element) {
		String min = element.getMin();
		String max = element.getMax();
		if (min != null && min.length() > 0 && max != null && max.length() > 0) {
			// Unlike the numeric bounds, time bounds are quoted as JS strings: min 08:00, max
			// 18:00 gives timeRange:['08:00','18:00'].
			return new String[] {
					"timeRange:['" + min + "','" + max + "']",
					"timeRange:'" + getDescription(element) + "必须在" + min + "和"
							+ max + "之间'" };
		} else if (min != null && min.length() > 0) {// 大于
			return new String[] {
					"timeMin:'" + min + "'",
					"timeMin:'" + getDescription(element) + "不能小于" + min + "'" };
		} else if (max != null && max.length() > 0) {// 小于
			return new String[] {
					"timeMax:'" + max + "'",
					"timeMax:'" + getDescription(element) + "不能大于" + max + "'" };
		}
		return null;
	}

	protected String[] getCompareValidator(Element element) {
		String compare = element.getCompare();
		if (compare != null && compare.length() > 0) {
			String compareerror = element.getProperty("compareerror",
					getDescription(element) + "比较函数验证错误");
			// As in the base class, only the first compare id gets '#': "start,end" becomes
			// compareTime:['#start','end'].
			return new String[] {
					"compareTime:['#" + compare.replaceAll(",", "','") + "']",
					"compareTime:'" + compareerror + "'" };
		}
		return null;
	}
}
