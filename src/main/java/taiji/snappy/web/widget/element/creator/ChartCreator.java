/*
 * Renders a chart element as a span placeholder plus a script that embeds an amCharts Flash movie
 * through SWFObject once the page is ready. getHtml reads a list of ChartValueBean from the
 * request attribute named by the element's data property (or its id), sorts it and keeps it in
 * chartInfo; generateScript then picks the line, pie or column branch. Each branch writes either a
 * datafile URL or inline XML data, and either a setfile URL or inline settings. For line and
 * column charts the inline data comes from getLineColumnData, which collapses chartInfo to one
 * bean per title, so the settings' graph list written afterwards sees the collapsed list.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import taiji.snappy.toolkit.common.ObjectUtils;
import taiji.snappy.toolkit.common.UrlUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.bean.ChartValueBean;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class ChartCreator extends ElementCreator {
	/**
	 * Per-render state: the sorted request list set by getHtml, which parseChartInfo later
	 * replaces with only the first bean of each distinct title.
	 */
	public List<ChartValueBean> chartInfo = null;
	/**
	 * Series labels: the sections of the beans whose title equals the first bean's title, in list
	 * order.
	 */
	public List<String> staticValue = null;
	/**
	 * One array of values per distinct title, in order of the title's first appearance; position j
	 * in each array pairs with staticValue entry j.
	 */
	public List<Object[]> chartValue = null;

	/**
	 * 生成图表容器，并追加图表脚本
	 *
	 * @return 图表容器的HTML
	 */
	@Override
	public String getHtml() {
		// The SWFObject library is registered before any early return, so it is requested even
		// when nothing is rendered.
		ScriptLib.depend("/js/swfobject.js");

		String id = getElement().getId();
		// The id names the Flash object and is the fallback attribute name, so without it nothing
		// is rendered.
		if (id == null || id.length() == 0) {
			return "";
		}

		// The data property names the request attribute; when it is blank the id is used, e.g. id
		// "sales" with no data property reads attribute "sales".
		String data = getElement().getProperty("data");
		if (data == null || data.trim().length() == 0) {
			data = id;
		}
		if (data == null || data.length() == 0) {
			return "";
		}
		// The attribute must be a List of ChartValueBean; sorting by the bean's natural order
		// fixes the series order and decides which title counts as first in setStaticValue.
		chartInfo = (List<ChartValueBean>) ActionLocal.getRequest().getAttribute(data);
		if (chartInfo != null) {
			Collections.sort(chartInfo);
		}
		StringBuffer sb = new StringBuffer();
		// A datafile lets the chart load its own data, so the no-data message is shown only when
		// there is neither a datafile nor a non-empty list.
		if (getElement().getProperty("datafile") == null && (chartInfo == null || chartInfo.size() == 0)) { // 没有数据文件且没有数据时，显示提示信息
			sb.append("<span ").append(getContainerIdProperty()).append(">没有可供显示的数据</span>");
		} else {
			// The span's text is fallback content; so.write targets this container id and replaces
			// it with the movie.
			sb.append("<span ").append(getContainerIdProperty()).append(getDisplayProperty()).append(getTitleProperty()).append(">");
			// Flash插件安装提示
			String flashInstallFile = SnappyWebConfiguration.getProperty("snappy.web.flash.install.file");
			// Without a configured install file the message carries no download link.
			if (flashInstallFile == null || flashInstallFile.length() == 0) {
				sb.append("图表无法显示！因为你没有安装Flash插件！");
			} else {
				String downloadLink = SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), flashInstallFile);
				sb.append("图表无法显示！因为你没有安装Flash插件，请先<a href=\"" + downloadLink + "\">下载</a>安装");
			}
			sb.append("</span>");

			Appender appender = ScriptAppender.getAppender(ScriptAppender.FUNCTION);
			// Any exception from script generation, including missing chart data, surfaces as a
			// SnappyWebException with this fixed message.
			try {
				this.generateScript(appender, getElement());
			} catch (Exception e) {
				throw new SnappyWebException("the error is in generate chart script(ChartBuilder)!");
			}
		}
		return sb.toString();
	}

	/**
	 * Builds one script: a ready handler that creates the SWFObject from context path +
	 * "/resource/amchart/" + charttype + ".swf" with the element id, width, height, Flash version
	 * "8" and a white background, adds the chart-type variables, then writes into the container.
	 * For example charttype "amcolumn" loads amcolumn.swf and takes the column branch.
	 */
	private void generateScript(Appender appender, Element element) throws Exception {
		StringBuffer sb = new StringBuffer();
		String swfpath = ActionLocal.getRequest().getContextPath();
		sb.append("$(function(){");
		sb.append("var so = new SWFObject(");
		sb.append("\"" + swfpath + "/resource/amchart/" + element.getProperty("charttype") + ".swf\",");
		sb.append("\"" + element.getId() + "\",");
		sb.append("\"" + element.getProperty("width") + "\",");
		sb.append("\"" + element.getProperty("height") + "\",");
		sb.append("\"8\",");
		sb.append("\"#FFFFFF\");").append("\n");
		sb.append("so.addVariable(\"chart_id\", \"" + element.getId() + "\");").append("\n");
		sb.append("so.addVariable(\"path\", \"" + swfpath + "/resource/amchart/\");").append("\n");
		// Only "amline" and "ampie" are matched; any other charttype, including none, is treated
		// as a column chart.
		if ("amline".equals(element.getProperty("charttype"))) {
			this.generateLineChart(ActionLocal.getRequest(), element, sb);
		} else if ("ampie".equals(element.getProperty("charttype"))) {
			this.generatePieChart(ActionLocal.getRequest(), element, sb);
		} else {
			this.generateColumnChart(ActionLocal.getRequest(), element, sb);
		}
		sb.append("so.write(\"" + this.getContainerId() + "\");").append("\n");
		sb.append("});").append("\n");

		String id = element.getId();
		String interval = element.getProperty("interval");
		String datafile = this.getElement().getProperty("datafile");
		// Only a chart fed by a datafile can reload, so the timer is emitted only when both
		// datafile and interval are non-empty; interval is the setInterval delay in milliseconds,
		// e.g. 5000 reloads every five seconds.
		if (datafile != null && interval != null && datafile.length() > 0 && interval.length() > 0) {
			// Written after the ready handler closes, so this function is declared at global
			// script scope under the name id + "_Inited".
			sb.append("function ").append(id).append("_Inited(id){").append("\n");
			sb.append("\t").append("var flash = document.getElementById(id);").append("\n");
			sb.append("\t").append("if(flash){").append("\n");
			sb.append("\t\t").append("setInterval(function(){").append("\n");
			sb.append("\t\t\t").append("flash.reloadData();").append("\n");
			sb.append("\t\t").append("},").append(interval).append(");").append("\n");
			sb.append("\t").append("}").append("\n");
			sb.append("}").append("\n");
		}

		appender.append(sb.toString()).appendln();
	}

	/**
	 * A datafile takes precedence over request data, and request data is required only without
	 * one; a setfile takes precedence over the inline settings, whose margins default to 60, 60,
	 * 60 and 80 and whose title size defaults to 24.
	 */
	private void generateLineChart(HttpServletRequest request, Element element, StringBuffer sb) throws Exception {
		String datafile = element.getProperty("datafile");
		if (datafile != null && datafile.length() != 0) {
			sb.append("so.addVariable(\"data_file\", encodeURIComponent(\"").append(SnappyWebUtils.getResourceUrl(request, datafile)).append("\"));").append("\n");
		} else {
			if (this.chartInfo == null) {
				throw new SnappyWebException("please check the chart data in request!");
			} else {
				// getLineColumnData collapses chartInfo, so the graph list below gets one entry
				// per distinct title.
				sb.append("so.addVariable(\"chart_data\", encodeURIComponent(\"").append(this.getLineColumnData()).append("\"));").append("\n");
			}
		}
		String settings = element.getProperty("setfile");
		if (settings != null && settings.length() != 0) {
			sb.append("so.addVariable(\"settings_file\", encodeURIComponent(\"").append(SnappyWebUtils.getResourceUrl(request, settings)).append("\"));").append("\n");
		} else {
			sb.append("so.addVariable(\"chart_settings\", encodeURIComponent(\"<settings><decimals_separator>.</decimals_separator><thousands_separator>none</thousands_separator><background><color>")
					.append(this.getDefaultColor(element.getProperty("bgcolor"))).append("</color><alpha>100</alpha></background>")
					.append("<font>Verdana, 宋体</font><text_size>13</text_size><text_color>#000000</text_color><redraw>true</redraw><depth>30</depth><angle>25</angle>")
					.append("<plot_area><alpha>10</alpha><margins><left>").append(element.getProperty("left", "60")).append("</left><top>")
					.append(element.getProperty("top", "60")).append("</top>").append("<right>").append(element.getProperty("right", "60")).append("</right><bottom>")
					.append(element.getProperty("bottom", "80")).append("</bottom></margins></plot_area>").append("<labels><label><y>25</y><width>")
					.append(element.getProperty("width")).append("</width><align>center</align>").append("<text_size>").append(element.getProperty("titlesize", "24"))
					.append("</text_size>").append(this.getTitle()).append("</label></labels><zoom_out_button>")
					.append("<text_size>13</text_size><text>显示全部</text></zoom_out_button>");

			// A datatype of "%" makes the chart show values with a percent unit.
			if ("%".equals(element.getProperty("datatype"))) {
				sb.append("<values><value><unit>%</unit></value></values>");
			}
			sb.append("<export_as_image>").append("<file>Image.exp</file>").append("</export_as_image>");

			// chartInfo can be null here only on the datafile path, where no graph list is
			// written.
			if (chartInfo != null) {
				sb.append("<graphs>");
				// Graph i carries the title and colour of the i-th distinct title, matching gid i
				// in the data built by getLineColumnData.
				for (int i = 0; chartInfo != null && i < chartInfo.size(); i++) {
					ChartValueBean baseChartDTO = chartInfo.get(i);
					sb.append("<graph gid='" + i + "'>").append("<axis>left</axis>");
					// Only an empty url means no link; any other value, escaped, wraps the title
					// in an anchor.
					if (!"".equals(baseChartDTO.getUrl())) {
						sb.append("<title><![CDATA[<a href='" + escape(baseChartDTO.getUrl()) + "'>" + escape(baseChartDTO.getTitle()) + "</a>]]></title>");
					} else {
						sb.append("<title><![CDATA[" + escape(baseChartDTO.getTitle()) + "]]></title>");
					}
					sb.append("<color>" + escape(baseChartDTO.getColor()) + "</color>").append("</graph>");
				}
				sb.append("</graphs>");
			}
			sb.append("</settings>\"));").append("\n");
		}
	}

	/**
	 * Pie data is built from chartInfo without collapsing, one slice per bean; when there is no
	 * setfile, settings are fetched from chartsetting.do with the element's serialized fields
	 * passed in the data parameter.
	 */
	private void generatePieChart(HttpServletRequest request, Element element, StringBuffer sb) throws Exception {
		String datafile = element.getProperty("datafile");
		if (datafile != null && datafile.length() != 0) {
			sb.append("so.addVariable(\"data_file\", encodeURIComponent(\"").append(SnappyWebUtils.getResourceUrl(request, datafile)).append("\"));").append("\n");
		} else {
			if (this.chartInfo == null) {
				throw new SnappyWebException("please check the chart data in request!");
			} else {
				sb.append("so.addVariable(\"chart_data\", encodeURIComponent(\"" + this.getPieDate() + "\"));").append("\n");
			}
		}

		String settings = element.getProperty("setfile");
		if (settings != null && settings.length() != 0) {
			sb.append("so.addVariable(\"settings_file\", encodeURIComponent(\"").append(SnappyWebUtils.getResourceUrl(request, settings)).append("\"));").append("\n");
		} else {
			sb.append("so.addVariable(\"settings_file\", encodeURIComponent(\"chartsetting.do?data=" + this.toParameterValue() + "\"));").append("\n");
		}
	}

	/**
	 * Same data and settings precedence as the line chart; the inline settings add column, grid
	 * and background border blocks, and the title is computed before any data is built.
	 */
	private void generateColumnChart(HttpServletRequest request, Element element, StringBuffer sb) {
		String title = this.getTitle();
		String datafile = element.getProperty("datafile");
		if (datafile != null && datafile.length() != 0) {
			sb.append("so.addVariable(\"data_file\", encodeURIComponent(\"").append(SnappyWebUtils.getResourceUrl(request, datafile)).append("\"));").append("\n");
		} else {
			if (this.chartInfo == null) {
				throw new SnappyWebException("please check the chart data in request!");
			} else {
				sb.append("so.addVariable(\"chart_data\", encodeURIComponent(\"").append(this.getLineColumnData()).append("\"));").append("\n");
			}
		}

		String settings = element.getProperty("setfile");
		if (settings != null && settings.length() != 0) {
			sb.append("so.addVariable(\"settings_file\", encodeURIComponent(\"").append(SnappyWebUtils.getResourceUrl(request, settings)).append("\"));").append("\n");
		} else {
			sb.append("so.addVariable(\"chart_settings\", encodeURIComponent(\"<settings>");
			sb.append("<decimals_separator>.</decimals_separator><thousands_separator>none</thousands_separator>");
			sb
					.append("<background><color>" + this.getDefaultColor(element.getProperty("bgcolor"))
							+ "</color> <alpha>100</alpha><border_color></border_color><border_alpha>15</border_alpha></background>");
			sb
					.append("<font>Verdana, 宋体</font><text_size>13</text_size><text_color>#000000</text_color><redraw>true</redraw><depth>30</depth><angle>25</angle>");
			sb
					.append("<column><grow_time>1</grow_time><width>50</width><spacing>0</spacing><data_labels><![CDATA[]]></data_labels><balloon_text><![CDATA[{series} ({title}):{value}]]></balloon_text></column>");
			sb.append("<plot_area><alpha>10</alpha><margins><left>" + element.getProperty("left", "60") + "</left><top>" + element.getProperty("top", "60")
					+ "</top><right>" + element.getProperty("right", "60") + "</right><bottom>" + element.getProperty("bottom", "80") + "</bottom></margins></plot_area>");
			sb
					.append("<grid><category><color>#FFFFFF</color><alpha>20</alpha><dashed>true</dashed></category><value><color>#000000</color><alpha>20</alpha><dashed>true</dashed></value></grid>");
			if ("%".equals(element.getProperty("datatype"))) {
				sb.append("<values><value><unit>%</unit></value></values>");
			}
			sb.append("<labels><label lid='0'><x>0</x><y>25</y><align>center</align><text_color>#000000</text_color><text_size>" + element.getProperty("titlesize", "24")
					+ "</text_size>" + title + "</label></labels>");
			sb.append("<graphs>");

			// As in the line chart, graph i must line up with gid i of the data so titles and
			// colours pair with values by position.
			for (int i = 0; chartInfo != null && i < chartInfo.size(); i++) {
				ChartValueBean baseChartDTO = chartInfo.get(i);
				sb.append("<graph gid='" + i + "'>").append("<axis>left</axis>");
				if (!"".equals(baseChartDTO.getUrl())) {
					sb.append("<title><![CDATA[<a href='" + escape(baseChartDTO.getUrl()) + "'>" + escape(baseChartDTO.getTitle()) + "</a>]]></title>");
				} else {
					sb.append("<title><![CDATA[" + escape(baseChartDTO.getTitle()) + "]]></title>");
				}
				sb.append("<color>" + escape(baseChartDTO.getColor()) + "</color>").append("</graph>");
			}
			sb.append("</graphs>").append("</settings>\"));").append("\n");
		}
	}

	/**
	 * Copies the element's bean fields into a PageValues, drops the nested "properties" entry,
	 * adds the element's properties, then serializes the values map and base64url-encodes it so it
	 * can travel as a query parameter.
	 */
	private String toParameterValue() throws Exception {
		PageValues value = new PageValues();
		value.setBeanValue(this.getElement());
		value.remove("properties");
		value.setBeanValue(this.getElement().getProperties());
		return UrlUtils.base64url_encode(ObjectUtils.serializeToBytes(value.getValues()));
	}

	/**
	 * Returns a label text node with the title bolded inside CDATA, or an empty string so the
	 * label carries no text.
	 */
	private String getTitle() {
		if (getElement().getTitle() != null && !getElement().getTitle().equals("")) {
			return "<text><![CDATA[<b>" + escape(getElement().getTitle()) + "</b>]]></text>";
		} else {
			return "";
		}

	}

	/**
	 * 图表数据和设置写在脚本字符串里的 XML 中: 转义 XML 的特殊字符和引号,以及脚本字符串中的反斜杠和换行
	 */
	private static String escape(Object value) {
		// The "&" replacement runs first so the entities added afterwards are not escaped again,
		// e.g. "a<b" becomes "a&lt;b"; backslashes and line breaks are escaped because the XML
		// sits inside a double-quoted script string. A null value becomes "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;").replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * A missing or empty bgcolor falls back to white.
	 */
	private String getDefaultColor(String setColor) {
		if (setColor != null && !"".equals(setColor)) {
			return setColor;
		} else {
			return "#FFFFFF";
		}

	}

	/**
	 * chartInfo must be non-null. Example: beans (A,Jan), (A,Feb), (B,Jan) give ["Jan","Feb"],
	 * taken from title A only, so other titles' values are matched to these sections purely by
	 * position.
	 */
	public void setStaticValue() {

		List<String> tempStaticValue = new ArrayList<String>();

		if (chartInfo.size() > 0) {
			String tempTitle = chartInfo.get(0).getTitle();
			for (int i = 0; i < chartInfo.size(); i++) {

				if (tempTitle != null && tempTitle.equals(chartInfo.get(i).getTitle())) {
					tempStaticValue.add(chartInfo.get(i).getSection());
				}
			}

		}

		staticValue = tempStaticValue;
	}

	/**
	 * With the same example this yields [[A's two values], [B's one value]]; titles must be
	 * non-null because each is compared with equals.
	 */
	public void setChartValue() {
		List<Object[]> tempChartValue = new ArrayList<Object[]>();
		if (chartInfo.size() > 0) {
			List<String> diffTitles = new ArrayList<String>();
			for (int i = 0; i < chartInfo.size(); i++) {
				String tempTitle = chartInfo.get(i).getTitle();
				boolean tempFlag = false;
				for (int j = 0; j < diffTitles.size(); j++) {
					if (tempTitle.equals(diffTitles.get(j))) {
						tempFlag = true;
						break;
					}
				}

				if (tempFlag == false) {

					diffTitles.add(tempTitle);
				}

			}

			for (int i = 0; i < diffTitles.size(); i++) {

				String title = diffTitles.get(i);
				List<String> tempValue = new ArrayList<String>();

				for (int j = 0; j < chartInfo.size(); j++) {

					if (title.equals(chartInfo.get(j).getTitle())) {
						tempValue.add(chartInfo.get(j).getValue());

					}
				}

				tempChartValue.add(tempValue.toArray());
			}
		}
		chartValue = tempChartValue;
	}

	/**
	 * Keeps the first bean of each title, so that bean's colour and url stand for the whole graph;
	 * it must run after setStaticValue and setChartValue, which need every bean.
	 */
	public void parseChartInfo() {
		if (chartInfo.size() > 0) {
			List<ChartValueBean> diffChartInfo = new ArrayList<ChartValueBean>();
			for (int i = 0; i < chartInfo.size(); i++) {
				String tempTitle = chartInfo.get(i).getTitle();
				ChartValueBean tempBaseChartDTO = chartInfo.get(i);

				boolean tempFlag = false;
				for (int j = 0; j < diffChartInfo.size(); j++) {
					if (tempTitle.equals(diffChartInfo.get(j).getTitle())) {
						tempFlag = true;
						break;
					}
				}
				if (tempFlag == false) {
					diffChartInfo.add(tempBaseChartDTO);
				}
			}
			chartInfo = diffChartInfo;
		}
	}

	/**
	 * The three calls run in this order for the reason given on parseChartInfo; afterwards
	 * chartInfo is collapsed, so a second call sees one bean per title. Output is a series of
	 * value xid=i entries and, per title, a graph gid=g whose value xid=j aligns with series entry
	 * j.
	 */
	public String getLineColumnData() {
		setStaticValue();
		setChartValue();
		parseChartInfo();
		StringBuffer sb = new StringBuffer();
		sb.append("<chart><series>");
		for (int i = 0; i < staticValue.size(); i++) {
			sb.append("<value xid='" + i + "'>");
			sb.append("" + escape(staticValue.get(i)) + "</value>");
		}
		sb.append("</series>");

		sb.append("<graphs>");
		for (int i = 0; i < chartValue.size(); i++) {
			Object[] value = chartValue.get(i);
			sb.append("<graph gid='" + i + "'>");

			for (int j = 0; j < value.length; j++) {
				sb.append("<value xid='" + j + "'>");
				sb.append("" + escape(value[j]) + "</value>");
			}
			sb.append("</graph>");
		}
		sb.append("</graphs></chart>");
		return sb.toString();
	}

	/**
	 * Requires a non-null chartInfo; each bean becomes one slice whose title, colour and url are
	 * single-quoted attributes (escape turns quotes into entities) and whose value is the slice
	 * text.
	 */
	public String getPieDate() {

		StringBuffer sb = new StringBuffer();
		sb.append("<pie>");
		for (int i = 0; i < chartInfo.size(); i++) {
			ChartValueBean baseChartDTO = chartInfo.get(i);
			sb.append("<slice ");
			sb.append("title='" + escape(baseChartDTO.getTitle()) + "' ");
			sb.append("color='" + escape(baseChartDTO.getColor()) + "' ");
			sb.append("url='" + escape(baseChartDTO.getUrl()) + "' ");
			sb.append(">");
			sb.append(escape(baseChartDTO.getValue()));
			sb.append("</slice>");
		}
		sb.append("</pie>");

		return sb.toString();
	}

}
