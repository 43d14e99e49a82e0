/*
 * Renders a tree of widgets as HTML into a JSP page's output stream. drawWidgets hands each widget
 * to drawWidget, which skips it unless permitted and not removed, then sends it to drawElement,
 * drawMacro or drawArea. An area bound to data may be drawn once per item of a collection, each
 * time with a fresh PageValues that is made current in ActionLocal and then reset to the enclosing
 * values. drawArea writes an opening tag chosen by the area type, draws the area's child widgets
 * or its text, and writes the matching closing tag, so nested areas produce nested markup. Form
 * areas also queue validation script and expose the form id and validate setting as page
 * attributes while their children are drawn.
 */
package taiji.snappy.web.widget.area;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.PageContext;

import taiji.snappy.toolkit.key.UUIDGenerator;
import taiji.snappy.toolkit.util.Result;
import taiji.snappy.web.WebInterface;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Area;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.model.Form;
import taiji.snappy.web.model.MacroElement;
import taiji.snappy.web.model.Widget;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.pagination.WebPagination;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreatorUtil;
import taiji.snappy.web.widget.macro.MacroCreatorUtil;

public class FormAreaCreator {

	/**
	 * All markup goes to this page's writer; form areas also put their id and validate setting
	 * here as page attributes for the duration of their body.
	 */
	PageContext pageContext = null;

	/**
	 * Fetched once from the global configuration in the constructor and used only for per-widget
	 * permission checks.
	 */
	WebInterface webInterface = null;

	public FormAreaCreator(PageContext pageContext) {
		this.pageContext = pageContext;
		webInterface = SnappyWebConfiguration.getConfiguration().getAbstractInterface();
	}

	/**
	 * Both writers turn the writer's IOException into SnappyWebException, so callers handle a
	 * single exception type.
	 */
	public void println(String html) throws SnappyWebException {
		try {
			pageContext.getOut().println(html);
		} catch (IOException e) {
			throw new SnappyWebException(e);
		}
	}

	public void print(String html) throws SnappyWebException {
		try {
			pageContext.getOut().print(html);
		} catch (IOException e) {
			throw new SnappyWebException(e);
		}
	}

	/**
	 * A null list draws nothing; each widget is drawn in list order, so output order follows
	 * declaration order.
	 */
	public void drawWidgets(List<Widget> widgets, PageValues values) throws SnappyWebException {
		if (widgets != null) {
			for (Widget widget : widgets) {
				drawWidget(widget, values);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void drawWidget(Widget widget, PageValues values) throws SnappyWebException {
		// The permission check comes first, so a denied area is skipped together with all of its
		// children.
		if (!webInterface.isPermitted(pageContext.getRequest(), widget.getRole())) {
			return;
		}
		boolean removed = SnappyWebUtils.toBool(widget.getRemoved());
		if (removed) {
			return;
		}
		if (widget instanceof Element) {
			drawElement((Element) widget, values);
		} else if(widget instanceof MacroElement){
			drawMacro((MacroElement) widget, values);
		} else {
			Object bean = widget.getBeanObject();
			// A bean counts as bound only if it is non-null and not an empty string; otherwise the
			// area is drawn once with the current values in the final else branch.
			if (bean != null && (!(bean instanceof String) || ((String) bean).length() != 0)) {
				Object valueObject = null;
				if (bean instanceof String) {
					// A string bean is resolved against the page and current values; a non-string
					// bean is used as the data itself.
					valueObject = SnappyWebUtils.getValueObject(pageContext, (String) bean, values);
				} else {
					valueObject = bean;
				}
				// A bound bean that resolves to null draws nothing, unlike an absent bean, which
				// draws the area once.
				if (valueObject != null) {
					// A Result is iterated only when isIterator() is true; any other Result falls
					// through to the later type checks.
					if ((valueObject instanceof Result && ((Result) valueObject).isIterator()) || (!(valueObject instanceof Result) && valueObject instanceof Iterator)) {
						Iterator it = (Iterator) valueObject;
						int index = 0;
						while (it.hasNext()) {
							PageValues newValues = new PageValues();
							// The enclosing values are loaded before the item, so the item is
							// applied last on the new PageValues.
							newValues.setBeanValue(values.getValues());
							newValues.setBeanValue(it.next());
							// _index is zero-based and counts only the items this loop has taken
							// from the iterator.
							newValues.setValue("_index", index);
							index++;
							try {
								// Child widgets read the current values through ActionLocal during
								// the draw; the finally block puts the enclosing values back even
								// when drawing throws, so later siblings are not drawn against a
								// stale item.
								ActionLocal.setCurrentValues(newValues);
								drawArea((Area) widget, newValues);
							} finally {
								ActionLocal.setCurrentValues(values);
							}
						}
					} else if (valueObject instanceof List) {
						List list = (List) valueObject;
						for (int i = 0; list != null && i < list.size(); i++) {
							PageValues newValues = new PageValues();
							newValues.setBeanValue(values.getValues());
							newValues.setBeanValue(list.get(i));
							newValues.setValue("_index", i);
							try {
								ActionLocal.setCurrentValues(newValues);
								drawArea((Area) widget, newValues);
							} finally {
								ActionLocal.setCurrentValues(values);
							}
						}
					} else if (valueObject instanceof Dictionary) {
						// Dictionary entries are drawn as LabelValueBean items with a zero-based
						// _index, in the order the dictionary's iterator yields them.
						Dictionary dataCache = (Dictionary) valueObject;
						int index = 0;
						Iterator<LabelValueBean> it = dataCache.iterator();
						while (it.hasNext()) {
							LabelValueBean lvb = it.next();
							PageValues newValues = new PageValues();
							newValues.setBeanValue(values.getValues());
							newValues.setBeanValue(lvb);
							newValues.setValue("_index", index);
							try {
								ActionLocal.setCurrentValues(newValues);
								drawArea((Area) widget, newValues);
							} finally {
								ActionLocal.setCurrentValues(values);
							}
							index++;
						}
					} else if (valueObject instanceof WebPagination) {
						WebPagination resultPage = (WebPagination) valueObject;
						List list = resultPage.getList();
						// _rownum is the one-based row across all pages: with page size 20 on page
						// 3 it starts at 20 * (3 - 1) + 1 = 41, so rows read 41, 42 and so on,
						// while _index restarts at 0 on every page.
						int rowNumber = resultPage.getPageSize() * (resultPage.getCurrentPage() - 1) + 1;
						for (int i = 0; list != null && i < list.size(); i++) {
							PageValues newValues = new PageValues();
							newValues.setBeanValue(values.getValues());
							newValues.setBeanValue(list.get(i));
							newValues.setValue("_index", i);
							newValues.setValue("_rownum", rowNumber + i);
							try {
								ActionLocal.setCurrentValues(newValues);
								drawArea((Area) widget, newValues);
							} finally {
								ActionLocal.setCurrentValues(values);
							}
						}
					} else {
						// Any other object is drawn once as a single bean, with no _index or
						// _rownum set.
						PageValues newValues = new PageValues();
						newValues.setBeanValue(values.getValues());
						newValues.setBeanValue(valueObject);
						try {
							ActionLocal.setCurrentValues(newValues);
							drawArea((Area) widget, newValues);
						} finally {
							ActionLocal.setCurrentValues(values);
						}
					}
				}
			} else {
				drawArea((Area) widget, values);
			}
		}
	}

	public void drawArea(Area area, PageValues values) throws SnappyWebException {
		StringBuffer sb = new StringBuffer();

		// The area is marked drawn before any output is written.
		area.setDrawn(true);
		
		String style = area.getProperty("style");
		// A hidden area keeps its own style and gains display:none; for example "width:10px"
		// becomes "width:10px;display:none", and an empty style becomes just "display:none".
		boolean display = SnappyWebUtils.toBool(area.getDisplay());
		if (!display) {
			if (style != null && !style.trim().equals("")) {
				if (style.trim().endsWith(";")) {
					style = style + "display:none";
				} else {
					style = style + ";" + "display:none";
				}
			} else {
				style = "display:none";
			}
		}
		// Each easyui container type loads the easyui script and puts its easyui class before any
		// user class; the names it writes itself are passed to getProperties so they are left out
		// of the generic attribute list.
		if ("layout".equals(area.getType())) {
			ScriptLib.depend("/js/jquery.easyui.js");
			String cssClass = area.getProperty("class");
			if (cssClass == null || cssClass.length() == 0) {
				cssClass = "easyui-layout";
			} else {
				cssClass = "easyui-layout " + cssClass;
			}
			sb.append("<div").append(SnappyWebUtils.getProperty("id", area.getId())).append(SnappyWebUtils.getProperty("class", cssClass))
					.append(SnappyWebUtils.getProperty("style", style)).append(SnappyWebUtils.getProperty("iconCls", area.getProperty("icon")))
					.append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"style", "class", "icon"})).append(">");
		} else if ("region".equals(area.getType())) {
			ScriptLib.depend("/js/jquery.easyui.js");
			// The region attribute is taken from the "name" property and falls back to the area
			// id.
			sb.append("<div ").append(SnappyWebUtils.getProperty("id", area.getId()))
					.append(SnappyWebUtils.getProperty("region", area.getProperty("name", area.getId()))).append(SnappyWebUtils.getProperty("style", style))
					.append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"name", "region", "style"})).append(">");
		} else if ("tabs".equals(area.getType())) {
			ScriptLib.depend("/js/jquery.easyui.js");
			String cssClass = area.getProperty("class");
			if (cssClass == null || cssClass.length() == 0) {
				cssClass = "easyui-tabs";
			} else {
				cssClass = "easyui-tabs " + cssClass;
			}
			sb.append("<div ").append(SnappyWebUtils.getProperty("id", area.getId())).append(SnappyWebUtils.getProperty("class", cssClass))
					.append(SnappyWebUtils.getProperty("style", style)).append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"class", "style"}))
					.append(">");
		} else if ("tab".equals(area.getType())) {
			ScriptLib.depend("/js/jquery.easyui.js");
			sb.append("<div ").append(SnappyWebUtils.getProperty("id", area.getId())).append(SnappyWebUtils.getProperty("style", style))
					.append(SnappyWebUtils.getProperty("iconCls", area.getProperty("icon")));
			// Only a "selected" property that Boolean.valueOf reads as true, ignoring case, emits
			// selected="true"; any other value emits nothing.
			if (Boolean.valueOf(area.getProperty("selected", "false"))) {
				sb.append(SnappyWebUtils.getProperty("selected", "true"));
			}
			sb.append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"icon", "style", "selected"})).append(">");
		} else if ("panel".equals(area.getType())) {
			ScriptLib.depend("/js/jquery.easyui.js");
			String cssClass = area.getProperty("class");
			if (cssClass == null || cssClass.length() == 0) {
				cssClass = "easyui-panel";
			} else {
				cssClass = "easyui-panel " + cssClass;
			}
			sb.append("<div ").append(SnappyWebUtils.getProperty("id", area.getId())).append(SnappyWebUtils.getProperty("class", cssClass))
					.append(SnappyWebUtils.getProperty("style", style)).append(SnappyWebUtils.getProperty("iconCls", area.getProperty("icon")))
					.append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"class", "icon", "style"})).append(">");
		}  else if ("window".equals(area.getType())) {
			ScriptLib.depend("/js/jquery.easyui.js");
			String cssClass = area.getProperty("class");
			if (cssClass == null || cssClass.length() == 0) {
				cssClass = "easyui-window";
			} else {
				cssClass = "easyui-window " + cssClass;
			}
			sb.append("<div ").append(SnappyWebUtils.getProperty("id", area.getId())).append(SnappyWebUtils.getProperty("class", cssClass))
					.append(SnappyWebUtils.getProperty("style", style)).append(SnappyWebUtils.getProperty("iconCls", area.getProperty("icon")))
					.append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"class", "icon", "style"})).append(">");
		}  else if ("dialog".equals(area.getType())) {
			ScriptLib.depend("/js/jquery.easyui.js");
			String cssClass = area.getProperty("class");
			if (cssClass == null || cssClass.length() == 0) {
				cssClass = "easyui-dialog";
			} else {
				cssClass = "easyui-dialog " + cssClass;
			}
			sb.append("<div ").append(SnappyWebUtils.getProperty("id", area.getId())).append(SnappyWebUtils.getProperty("class", cssClass))
					.append(SnappyWebUtils.getProperty("style", style)).append(SnappyWebUtils.getProperty("iconCls", area.getProperty("icon")))
					.append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"class", "icon", "style"})).append(">");
		} else if ("form".equals(area.getType())) {
			// The cast requires that every area of type "form" is a Form instance.
			Form form = (Form) area;
			String formId = form.getId();
			// The id falls back to the form name and then to "f" plus a generated id, so the form
			// always gets a non-empty id that the validation script can target.
			if (formId == null || formId.length() == 0) {
				formId = form.getName();
			}
			if (formId == null || formId.length() == 0) {
				formId = "f" + UUIDGenerator.getId();
			}
			// The action always points at the servlet path of the request held in ActionLocal, so
			// the form posts back to the current action; the method defaults to post.
			sb.append("<form ").append(SnappyWebUtils.getProperty("id", formId)).append(SnappyWebUtils.getProperty("name", form.getName()))
					.append(SnappyWebUtils.getProperty("action", SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), SnappyWebUtils.getServletPath(ActionLocal.getRequest()))))
					.append(SnappyWebUtils.getProperty("method", form.getMethod(), "post")).append(SnappyWebUtils.getProperty("target", form.getTarget()))
					.append(SnappyWebUtils.getProperty("onsubmit", form.getOnsubmit())).append(SnappyWebUtils.getProperty("onreset", form.getOnreset()))
					.append(SnappyWebUtils.getProperty("style", style)).append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"region", "style"}));
			boolean stream = SnappyWebUtils.toBool(form.getStream());
			if (stream) {
				sb.append("enctype=\"multipart/form-data\"");
			}
			sb.append(">");
			// Validation script goes to the shared script appender, not to the markup buffer.
			Appender appender = ScriptAppender.getAppender();
			generateScript(appender, form, formId);
			// Both attributes are set before the children are drawn so the child widgets can read
			// them, and they are removed only after the closing tag.
			pageContext.setAttribute("taiji.snappy.web.form.id", formId);
			pageContext.setAttribute("taiji.snappy.web.form.validate", form.getValidate());
		} else {
			// Any other type is used directly as the tag name, with no easyui script or class.
			sb.append("<").append(area.getType()).append(SnappyWebUtils.getProperty("id", area.getId())).append(SnappyWebUtils.getProperty("style", style))
					.append(SnappyWebUtils.getProperties(area.getProperties(), new String[]{"style"})).append(">");
		}
		print(sb.toString());
		// Text is printed only when the widget list is null; an empty widget list prints neither
		// text nor children.
		if (area.getWidgets() == null) {
			if (area.getText() != null) {
				print(area.getText());
			}
		} else {
			drawWidgets(area.getWidgets(), values);
		}
		// The closing tag matches the opening one: div for the easyui containers, form for forms,
		// and the type name for everything else.
		if ("layout".equals(area.getType()) || "region".equals(area.getType()) || "tab".equals(area.getType()) || "tabs".equals(area.getType())
				|| "panel".equals(area.getType())|| "dialog".equals(area.getType())|| "window".equals(area.getType())) {
			print("</div>");
		} else if ("form".equals(area.getType())) {
			print("</form>");
			pageContext.removeAttribute("taiji.snappy.web.form.id");
			pageContext.removeAttribute("taiji.snappy.web.form.validate");
		} else {
			print("</" + area.getType() + ">");
		}
	}

	/**
	 * The element is marked drawn and its markup, built by ElementCreatorUtil from the page and
	 * values, is printed in one piece.
	 */
	public void drawElement(Element widget, PageValues values) throws SnappyWebException {
		widget.setDrawn(true);	
		print(ElementCreatorUtil.generateHtml(pageContext, widget, values));
	}
	
	/**
	 * Unlike elements, the macro's output is not printed here; MacroCreatorUtil is given the page
	 * context along with the macro and values.
	 */
	public void drawMacro(MacroElement widget, PageValues values) throws SnappyWebException {
		widget.setDrawn(true);
		MacroCreatorUtil.generate(pageContext, widget, values);
	}
	
	/**
	 * Selector uses the form's resolved id: the declared id, else the name, else the generated id.
	 */
	private void generateScript(Appender appender, Form form, String formId) {
		String selector = formId;
		// drawArea always passes a non-empty id, so the plain "form" selector, which matches every
		// form on the page, is used only if this method is called with an empty id.
		if (selector == null || selector.length() == 0) {
			selector = "form";
		} else {
			selector = "#" + selector;
		}
		// Validate code "1", "2" or "3" picks which validation plugin is called on the form; a
		// null or any other value adds no script.
		if ("1".equals(form.getValidate())) {
			appender.append("$('" + selector + "').alertMessageValidate();").appendln();
		} else if ("2".equals(form.getValidate())) {
			appender.append("$('" + selector + "').groupMessageValidate();").appendln();
		} else if ("3".equals(form.getValidate())) {
			appender.append("$('" + selector + "').elementMessageValidate();").appendln();
		}
	}
}
