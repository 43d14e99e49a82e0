/*
 * Base of the field validators: jsValidator calls seven protected hooks in a fixed order
 * (required, data type, min/max, function, regex, compare, remote), each returning a rule and
 * message pair or null, and joins the pairs into one client-side rule object. Subclasses change
 * behaviour only by overriding hooks; the defaults here treat the field as text, adding no type
 * rule and limiting length in bytes. Every message starts with the element's description from
 * getDescription.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * 验证基类
 */
public class Validator {

	/**
	 * 服务端验证器
	 */
	public String serverValidator(Element element, PageValues values) {
		// No server-side check is built here; always null.
		return null;
	}

	/**
	 * JS代码验证器
	 */
	public String jsValidator(Element element, PageValues values) {
		// Rules and messages are appended in lockstep, so the comma test on rules also keeps the
		// messages correctly separated.
		StringBuffer rules = new StringBuffer();
		StringBuffer messages = new StringBuffer();

		String[] required = getRequiredValidator(element);
		if (required != null) {
			rules.append(required[0]);
			messages.append(required[1]);
		}
		String[] dataType = getDataTypeValidator(element);
		if (dataType != null) {
			if (rules.length() > 0) {
				rules.append(",");
				messages.append(",");
			}
			rules.append(dataType[0]);
			messages.append(dataType[1]);
		}
		String[] minMax = getMinORMaxValidator(element);
		if (minMax != null) {
			if (rules.length() > 0) {
				rules.append(",");
				messages.append(",");
			}
			rules.append(minMax[0]);
			messages.append(minMax[1]);
		}
		String[] function = getFunctionValidator(element);
		if (function != null) {
			if (rules.length() > 0) {
				rules.append(",");
				messages.append(",");
			}
			rules.append(function[0]);
			messages.append(function[1]);
		}
		String[] regex = getRegexValidator(element);
		if (regex != null) {
			if (rules.length() > 0) {
				rules.append(",");
				messages.append(",");
			}
			rules.append(regex[0]);
			messages.append(regex[1]);
		}
		String[] compare = getCompareValidator(element);
		if (compare != null) {
			if (rules.length() > 0) {
				rules.append(",");
				messages.append(",");
			}
			rules.append(compare[0]);
			messages.append(compare[1]);
		}
		String[] remote = getRemoteValidator(element);
		if (remote != null) {
			if (rules.length() > 0) {
				rules.append(",");
				messages.append(",");
			}
			rules.append(remote[0]);
			messages.append(remote[1]);
		}
		// For a required number field the result is
		// {required:true,number:true,messages:{required:'...',number:'...'}}.
		if (rules.length() > 0) {
			return new StringBuffer().append("{").append(rules).append(",messages:{").append(messages)
					.append("}}").toString();
		}
		// Null, not an empty object, when every hook returned null.
		return null;
	}

	/**
	 * 获取此验证器的数据类型
	 */
	public String getDataType() {
		return "text";
	}

	protected String[] getRequiredValidator(Element element) {
		// Only a true required flag yields a pair; otherwise the rule is left out.
		boolean required = SnappyWebUtils.toBool(element.getRequired());
		if (required) {
			return new String[] { "required:true",
					"required:'" + getDescription(element) + "必须填写'" };
		}
		return null;
	}

	protected String[] getDataTypeValidator(Element element) {
		return null;
	}

	protected String[] getMinORMaxValidator(Element element) {
		String min = element.getMin();
		String max = element.getMax();
		// Both bounds together take priority; min 2, max 10 gives byteRangeLength:[2,10], while a
		// single bound falls back to byteMinLength or byteMaxLength.
		if (min != null && min.length() > 0 && max != null && max.length() > 0) {
			return new String[] { "byteRangeLength:[" + min + "," + max + "]",
					"byteRangeLength:'" + getDescription(element) + "长度必须在" + min
							+ "和" + max + "个字符之间'" };
		} else if (min != null && min.length() > 0) {// 大于
			return new String[] {
					"byteMinLength:" + min,
					"byteMinLength:'" + getDescription(element) + "不能小于" + min
							+ "个字符'" };
		} else if (max != null && max.length() > 0) {// 小于
			return new String[] {
					"byteMaxLength:" + max,
					"byteMaxLength:'" + getDescription(element) + "不能大于" + max
							+ "个字符'" };
		}
		return null;
	}

	protected String[] getFunctionValidator(Element element) {
		String function = element.getFunction();
		if (function != null && function.length() > 0) {
			// The message is read from the functionerror property, with the description plus a
			// generic text passed as its default; the function name is emitted raw after fn:.
			String functionerror = element.getProperty("functionerror",
					getDescription(element) + "自定义函数验证错误");
			return new String[] { "fn:" + function, "fn:'" + functionerror + "'" };
		}
		return null;
	}

	protected String[] getRegexValidator(Element element) {
		String regex = element.getRegex();
		if (regex != null && regex.length() > 0) {
			String regexerror = element.getProperty("regexerror",
					getDescription(element) + "正则表达式验证错误");
			// The regex text is inserted verbatim, so it must already be valid JS for the rule
			// value.
			return new String[] { "regex:" + regex, "regex:'" + regexerror + "'" };
		}
		return null;
	}

	protected String[] getCompareValidator(Element element) {
		String compare = element.getCompare();
		if (compare != null && compare.length() > 0) {
			String compareerror = element.getProperty("compareerror",
					getDescription(element) + "比较函数验证错误");
			// Only the first comma-separated id gets '#': "pwd,pwd2" becomes
			// compare:['#pwd','pwd2'].
			return new String[] {
					"compare:['#" + compare.replaceAll(",", "','") + "']",
					"compare:'" + compareerror + "'" };
		}
		return null;
	}

	protected String[] getRemoteValidator(Element element) {
		String remote = element.getRemote();
		if (remote != null && remote.length() > 0) {
			String remoteerror = element.getProperty("remoteerror",
					getDescription(element) + "验证错误");
			// The check POSTs, uncached, to the remote path resolved against the current request,
			// sending the jQuery-serialized form under the key 'data'.
			return new String[] {
					"remote:{"
							+ "url:'"
							+ SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), remote)
							+ "',"
							+ "type:'POST',cache:false,data:{'data':function(){return $('form').serialize();}}}",
					"remote:'" + remoteerror + "'" };
		}
		return null;
	}

	protected String getDescription(Element element) {
		String description = element.getDescription();
		// Null or empty descriptions become "", so messages then start with the fixed text alone.
		if (description != null && description.length() > 0) {
			return description;
		}
		return "";
	}
}
