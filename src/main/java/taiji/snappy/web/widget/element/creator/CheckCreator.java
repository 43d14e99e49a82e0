/*
 * Renders checkbox inputs for an element: a single box carrying the element's own value, or a
 * group built from a dictionary's entries with status 1, laid out in a table of size columns per
 * row or inline in a span. Current values come from getValues under the element name; a single
 * stored string is split on "|", so "01|03" checks two boxes. getDisplayOnlyHtml shows the
 * selected labels joined by the split separator, plus a hidden input holding the values joined by
 * "|". An id gets a "_n" suffix when ActionLocal.getSequence returns n above 0.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.Iterator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class CheckCreator extends ElementCreator {

	@Override
	public String getTypeProperty() {
		return SnappyWebUtils.getProperty("type", "checkbox");
	}

	@Override
	public String getStyleClassProperty() {
		// An explicit class property wins; otherwise "check".
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "check"));
	}

	@Override
	public String getControlHtml() {
		StringBuffer sb = new StringBuffer();
		// The size is the number of boxes per table row; zero or less renders the boxes inline in
		// a span.
		int level = NumberUtils.parseInt(getElement().getSize());

		String dictype = getElement().getDictype();
		// Without a dictionary one box is rendered, checked when any current value equals the
		// element's value.
		if (dictype == null) {
			String[] value = getValues().getStringArrayValue(getName());
			String labelId = getElement().getId();
			if (labelId != null) {
				int sequence = ActionLocal.getSequence(labelId, 0);
				if (sequence > 0) {
					labelId += "_" + sequence;
				}
			}

			sb.append("<input ").append(getTypeProperty()).append(SnappyWebUtils.getProperty("id", labelId)).append(getNameProperty()).append(SnappyWebUtils.getProperty("value", getElement().getValue())).append(getStyleProperty())
					.append(getStyleClassProperty()).append(getDisabledProperty()).append(getReadOnlyProperty()).append(getTitleProperty()).append(getExtendProperty()).append(getValidatorProperty());
			// The first match is enough, so the checked attribute is added at most once.
			if (value != null && getElement().getValue() != null) {
				for (int i = 0; i < value.length; i++) {
					if (value[i] != null && getElement().getValue().equals(value[i])) {
						sb.append(" checked ");
						break;
					}
				}
			}
			sb.append(">");
			// The label's for attribute uses the suffixed id so clicking the text toggles the box.
			if (getElement().getDescription() != null) {
				if (labelId == null) {
					sb.append("<label>");
				} else {
					sb.append("<label for=\"").append(labelId).append("\">");
				}
				sb.append(getElement().getDescription()).append("</label>");
			}
		} else {
			// 编码|编码|......
			String[] value = getValues().getStringArrayValue(getName(), new String[] { getElement().getValue() });
			// Only a single entry is split; several entries are used as they are.
			if (value != null && value.length == 1 && value[0] != null) {
				value = value[0].split("\\|");
			}

			Dictionary dataCache = this.getDictionary(dictype);
			if (dataCache != null) {
				if (level > 0) {
					sb.append("<table ").append(" class=\"checkContainer\" ").append(getDisplayProperty()).append(">");
					sb.append("<tr>");
					Iterator<LabelValueBean> it = dataCache.iterator();
					int index = 0;
					int row = 0;
					while (it.hasNext()) {
						LabelValueBean lvb = it.next();
						// Entries whose status is not 1 are skipped and count toward neither index
						// nor row.
						if (lvb.getStatus() == 1) {
							sb.append("<td>");
							index++;
							// index counts shown entries only, so the validator lands on the first
							// shown box.
							sb.append(this.generateCheckHtml(getElement().getId(), value, lvb, index));
							sb.append("</td>");
							row++;
							// row / level * level == row holds when row is a multiple of level,
							// e.g. level 3 closes a row after the 3rd and 6th box and opens a new
							// one.
							if (row / level * level == row && row <= dataCache.size()) {
								sb.append("<td></td></tr>").append("<tr>");
							}
						}
					}
					sb.append("</tr>");
					sb.append("</table>");
				} else {
					sb.append("<span ").append(" class=\"checkContainer\" ").append(getDisplayProperty()).append(">");
					Iterator<LabelValueBean> it = dataCache.iterator();
					int index = 0;
					while (it.hasNext()) {
						LabelValueBean lvb = it.next();
						if (lvb.getStatus() == 1) {
							index++;
							sb.append(this.generateCheckHtml(getElement().getId(), value, lvb, index));
						}
					}
					sb.append("</span>");
				}
			}

		}
		return sb.toString();
	}

	@Override
	public String getDisplayOnlyHtml() {
		// Same value source and "|" split as getControlHtml.
		String[] value = getValues().getStringArrayValue(getName(), new String[] { getElement().getValue() });
		if (value != null && value.length == 1 && value[0] != null) {
			value = value[0].split("\\|");
		}
		String disvalue = "";
		String hiddenvalue = "";
		String dictype = getElement().getDictype();
		String split = getElement().getSplit(); // 分割符号
		// An empty separator defaults to "、".
		if (split == null || split.equals("")) {
			split = "、";
		}

		// Without a dictionary the raw values are shown HTML-escaped and submitted unchanged.
		if (dictype == null || dictype.trim().equals("")) {
			for (int i = 0; value != null && i < value.length; i++) {
				disvalue = disvalue.equals("") ? escapeHtml(value[i]) : disvalue + split + escapeHtml(value[i]);
				hiddenvalue = hiddenvalue.equals("") ? value[i] : hiddenvalue + "|" + value[i];
			}
		} else {
			// 取码表
			Dictionary dataCache = this.getDictionary(dictype);
			if (dataCache != null) {
				Iterator<LabelValueBean> it = dataCache.iterator();
				while (it.hasNext()) {
					LabelValueBean lvb = it.next();
					// Output follows dictionary order, not stored order, and includes every entry
					// matched, whatever its status.
					for (int j = 0; value != null && j < value.length; j++) {
						if (value[j] != null && value[j].equals(lvb.getValue())) {
							disvalue = disvalue.equals("") ? lvb.getLabel() : disvalue + split + lvb.getLabel();
							hiddenvalue = hiddenvalue.equals("") ? lvb.getValue() : hiddenvalue + "|" + lvb.getValue();
						}
					}
				}
			}
		}

		StringBuffer html = new StringBuffer();
		html.append("<span ").append(this.getIdProperty()).append(">").append(disvalue).append("</span>");
		html.append("<input type=\"hidden\"").append(this.getNameProperty()).append(SnappyWebUtils.getProperty("value", hiddenvalue)).append(">");
		return html.toString();
	}

	/**
	 * Replaces the five HTML-significant characters; null is passed through unchanged.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '&':
				out.append("&amp;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Builds one group box: the id is suffixed like the single box, and value plus extra
	 * attributes come from the dictionary entry. Only index 1 gets the validator, so group
	 * validation is attached once.
	 */
	private String generateCheckHtml(String id, String[] value, LabelValueBean lvb, int index) {
		if (id != null) {
			int sequence = ActionLocal.getSequence(id, 0);
			if (sequence > 0) {
				id += "_" + sequence;
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<input ").append(getTypeProperty()).append(SnappyWebUtils.getProperty("id", id)).append(getNameProperty()).append(SnappyWebUtils.getProperty("value", lvb.getValue())).append(getStyleProperty())
				.append(getStyleClassProperty()).append(getDisabledProperty()).append(getReadOnlyProperty()).append(getTitleProperty()).append(getExtendProperty()).append(SnappyWebUtils.getProperties(lvb.getProperties()));
		if (index == 1) {
			sb.append(getValidatorProperty());
		}
		for (int j = 0; value != null && j < value.length; j++) {
			if (value[j] != null && value[j].equals(lvb.getValue())) {
				sb.append(" checked ");
			}
		}

		sb.append(">");
		if (id == null) {
			sb.append("<label>");
		} else {
			sb.append("<label for=\"").append(id).append("\">");
		}
		sb.append(lvb.getLabel()).append("</label>");
		return sb.toString();
	}

}
