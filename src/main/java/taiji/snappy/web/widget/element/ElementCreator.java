/*
 * Builds the HTML for one form element: an outer span container holding either a read-only text
 * span plus a hidden input, or an editable input control. The shown value comes from the page
 * values by element name, falls back to the element's own value or text, may be narrowed to one
 * entry for array elements, mapped through a dictionary and formatted. Instances are pooled per
 * element type: init binds the page context, element and values, getHtml renders, and reset clears
 * that bound state before the instance goes back to the pool. Subclasses change the markup by
 * overriding hooks such as getTypeProperty.
 */
package taiji.snappy.web.widget.element;

import javax.servlet.jsp.PageContext;

import taiji.snappy.toolkit.common.DateUtils;
import taiji.snappy.toolkit.common.IPUtils;
import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.toolkit.common.ValueUtils;
import taiji.snappy.toolkit.common.XmlUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.validator.Validator;

public class ElementCreator {
	//当前页面上下文
	private PageContext pageContext = null;
	//当前页面值对象
	private PageValues values = null;
	//当前元素对象
	private Element element = null;
    //当前元素显示控件是否可编辑的,是显示只读信息(span)还是显示控件(input)
	private boolean editable = false;
	//验证方式，该值为空时不需要验证
	private String validator = null;
	public String getHtml(){
		boolean display = SnappyWebUtils.toBool(element.getDisplay());
		boolean displayonly = SnappyWebUtils.toBool(element.getDisplayonly());
		StringBuffer html = new StringBuffer();
		html.append("<span ").append(getContainerIdProperty());
		html.append(getDisplayProperty());
		html.append(">");
		// The read-only branch needs both the element's displayonly flag and an editable type; a
		// non-editable type always takes the control path.
		if(displayonly && isEditable()){
			html.append(getDisplayOnlyHtml());
		}else{
			//当没有禁用全局表单验证时，以及该元素的不是只读的，并且是需要验证的，那么这个元素就需要进行验证
			String validate = (String) pageContext.getAttribute(
					"taiji.snappy.web.form.validate");
			// Validation is skipped when the page attribute equals "0", when the element is
			// display-only, or when its validate flag is off; this must run before getControlHtml
			// so the validator attribute is included.
			if(!"0".equals(validate)
					&& !SnappyWebUtils.toBool(element.getDisplayonly())
					&& SnappyWebUtils.toBool(element.getValidate()))
				this.validator = createValidator();
			html.append(getControlHtml());
		}
		html.append("</span>");
		// A hidden element still emits a non-breaking space after its hidden container.
		if(!display)
			html.append("&nbsp;");
		return html.toString();
	}
	/**
	 * The base type attribute is empty, so a subclass supplies the input type by overriding
	 * getTypeProperty.
	 */
	public String getControlHtml(){
		StringBuffer html = new StringBuffer();
		html.append("<input ");
		html.append(getTypeProperty())
			.append(getIdProperty())
			.append(getNameProperty())
			.append(getValueProperty())
			.append(getStyleClassProperty())
			.append(getStyleProperty())
			.append(getReadOnlyProperty())
			.append(getDisabledProperty())
			.append(getTitleProperty())
			.append(getExtendProperty())
			.append(getValidatorProperty());
		html.append("/>");
		return html.toString();
	}
	public String getDisplayOnlyHtml(){
		StringBuffer html = new StringBuffer();
		// The span shows the dictionary-mapped, formatted text, while the hidden input carries the
		// same id, name and value as the control so the field is still submitted with the form.
		html.append("<span>").append(getDisplayOnlyValue()).append("</span>");
		//displayOnly时，需要在页面上隐藏域传递element信息
		html.append("<input type=\"hidden\"")
			.append(getIdProperty())
			.append(getNameProperty())
			.append(getValueProperty());
		html.append("/>");
		return html.toString();
	}
	
	public String getTypeProperty(){
    	return "";
    }
	public String getNameProperty(){
		return SnappyWebUtils.getProperty("name", getName());
	}

	public String getIdProperty(){
		return SnappyWebUtils.getProperty("id", element.getId());
	}
	public String getValueProperty(){
		return SnappyWebUtils.getProperty("value",getValue());
	}
	public String getTitleProperty(){
		String title = element.getTitle();
		// The title is only filtered when present; a null title is passed on as is.
		if(title != null)
			title = ValueUtils.filter(title);
		return SnappyWebUtils.getProperty("title", title);
	}
	public String getSrcProperty(){
		return SnappyWebUtils.getProperty("src", element.getSrc());
	}
	public String getStyleProperty(){
		return SnappyWebUtils.getProperty("style", element.getStyle());
	}
	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class", element.getProperty("class"));
	}
	public String getDisabledProperty(){
		// Emitted as a bare attribute with surrounding spaces, unlike readonly, which goes through
		// getProperty with the value "true".
		if(SnappyWebUtils.toBool(element.getDisabled()))
			return " disabled ";
		else
			return "";
	}
	public String getReadOnlyProperty(){
		if(SnappyWebUtils.toBool(element.getReadonly()))
			return SnappyWebUtils.getProperty("readonly", "true");
		else
			return "";
	}
	public String getValidatorProperty(){
		return SnappyWebUtils.getProperty("validator",validator);
	}

	public String getExtendProperty(){
		return SnappyWebUtils.getProperties(getElement().getProperties());
	}
	public String getExtendProperty(String[] excludes){
		return SnappyWebUtils.getProperties(getElement().getProperties(), excludes);
	}
	/**
	 * Derived from the element id, for example "age" gives "age_container"; a null or empty id
	 * leaves it null.
	 */
	public String getContainerId(){
		String containerId = null;
		if(getElement().getId() != null && !getElement().getId().equals(""))
			containerId = getElement().getId() + "_container";
		return containerId;
	}
	public String getContainerIdProperty(){
		return SnappyWebUtils.getProperty("id", getContainerId());
	}
	public String getDisplayProperty(){
		boolean display = SnappyWebUtils.toBool(element.getDisplay());
		if(!display)
			return SnappyWebUtils.getProperty("style", "display:none");
		else
			return "";
	}
	
	
	/**
	 * Fallback order is page values by name, then element value, then element text, then a single
	 * empty string, so the result always has at least one entry; a first entry of "" counts as
	 * missing. For array elements the occurrence count picks one entry: values {"a","b","c"} with
	 * appear times 2 give {"b"}, while fewer values than appearances keep the whole array.
	 */
	private String[] getDataValue(){
		String[] values = getValues().getStringArrayValue(getName());
		if(values == null || values.length == 0 || values[0].equals("")){
			if(element.getValue() != null){
				values = new String[]{element.getValue()};
			}else if(element.getText() != null){
				values = new String[]{element.getText()};
			}else{
				values = new String[]{""};
			}
		}
		if(SnappyWebUtils.toBool(element.getArray())){
			int appearTimes = getAppearTimes();
			if(values.length >= appearTimes)
				values = new String[]{values[appearTimes - 1]};
		}
		return values;
	}
	/**
	 * 获取该元素对应显示的数据
	 * 
	 * @return
	 */
	public String getValue(){
		// Only the first entry is used and formatted; a null format result becomes "".
		String[] dataValue = getDataValue();
		if(dataValue == null || dataValue.length == 0)
			return "";
		String value = dataValue[0];
		value = formatValue(value);
		if(value == null)
			return "";
		return value;
	}

	/**
	 * 获取标签的显示值
	 * @return
	 */
	protected String getLabelValue() {
		String value = getDisplayOnlyValue();
		// An empty shown value falls back to the reference description, and a positive max limits
		// the length through getLimitValue.
		if((value == null || value.equals(""))
				&& getElement().getReference() != null)
			value = getElement().getReference().getDescription();
		int max = SnappyWebUtils.toInt(getElement().getMax());
		if(max > 0)
			value = SnappyWebUtils.getLimitValue(value, max);
		return value;
	}
	public String getDisplayOnlyValue(){
		String[] dataValue = getDataValue();
		if(dataValue == null || dataValue.length == 0)
			return "";
		String value = null;
		String dictype = getElement().getDictype();
		// Without a dictionary type the raw first entry is used; with one, a single entry is split
		// on "|" and each part mapped to its label.
		if(dictype == null || dictype.equals("")){
			value = dataValue[0];
		}else{
			String split = getElement().getSplit();
			if(split == null)
				split = "、";
			String[] values = null;
			if(dataValue.length == 1){
				// For example "1|3" with labels A and C gives "A、C" using the default separator;
				// blank parts are skipped and a part with no label stays as its raw code.
				values = dataValue[0].split("\\|");
			}else{
				values = dataValue;
			}
			for(int i = 0; values != null && i < values.length; i++){
				if(values[i] == null || values[i].trim().equals(""))
					continue;
				String temp = getDictionaryValue(dictype, values[i]);
				if(temp == null || temp.trim().equals(""))
					temp = values[i];
				if(value == null){
					value = temp;
				}else{
					value += split + temp;
				}
			}
		}
		if(value == null || value.length() == 0)
			return "";
		value = formatValue(value);
		// Formatting applies to the joined text, and XML filtering only when the element's filter
		// flag is set.
		if(SnappyWebUtils.toBool(element.getFilter()))
			return XmlUtils.filter(value);
		return value;
	}
	
	
	
	/**
	 * A blank value is returned unchanged. The format chooses the conversion: "hextoip",
	 * "longtoip" (parsed with Long.valueOf, so non-numeric input throws NumberFormatException),
	 * "richtext" turning newlines into <br>, any pattern containing 0 or # as a number format such
	 * as "#,##0.00", and anything else as a date format.
	 */
	private String formatValue(String value){
		if(value == null || value.trim().equals(""))
			return value;
		String format = getElement().getFormat();
		//不需要格式化展现的，直接返回值
		if(format == null || format.equals(""))
			return value;
		if(format.equals("hextoip"))
			value = IPUtils.hexToIp(value);
		else if(format.equals("longtoip"))
			value = IPUtils.longToIP(Long.valueOf(value));
		else if(format.equals("richtext"))
			value = value.replaceAll("\n","<br>").replaceAll(new String(new byte[]{32}),"&nbsp;");
		else if(format.indexOf("0") >= 0 || format.indexOf("#") >= 0)
			value = NumberUtils.format(value, format);
		else
			value = DateUtils.convertDateFormat(value, format);
		return value;
	}
	
	public Function getFunction(){
		return ActionLocal.getActionFunction().getFunction();
	}
	public Dictionary getDictionary(String dictype){
		return SnappyWebUtils.getDictionary(dictype, getValues());
	}
	/**
	 * Blank input gives "", a missing dictionary returns the value unchanged, otherwise the label
	 * of the trimmed value is returned.
	 */
	public String getDictionaryValue(String dictype, String value){
		if(value == null || value.trim().equals(""))
			return "";
		Dictionary dataCache = getDictionary(dictype);
		if(dataCache == null)
			return value;
		return dataCache.getLabel(value.trim());
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	/**
	 * 释放创元素创建者回到线程池
	 */
	public void release(){
		ElementCreatorPool.release(this);
	}
	/**
	 * Characters below 255 count one and others two, and the cut happens at the first index where
	 * the count reaches max * 1.5. For max 4 the limit is 6, so "abcdefgh" reaches 6 at index 5
	 * and becomes "abcdef..."; the ellipsis is only added when something was cut off.
	 */
	protected static String cutValue(String str, int max){
		if(str == null || str.equals(""))
			return "";
		int current = 0;
		String newstr = str;
		for(int i = 0; i < str.length(); i++){
			//汉字或者其他全角字符使用两个字节
			if(str.charAt(i) < 255)
				current++;
			else
				current = current + 2;
			if(current >= max * 1.5){
				newstr = str.substring(0,i + 1);
				break;
			}
		}
		if(newstr.length() < str.length())
			return newstr + "...";
		else
			return newstr;
	}

	/**
	 * 获取当前显示的数据对象
	 * 
	 * @return
	 */
	protected Element getElement() {
		return element;
	}
	protected void setElement(Element element) {
		this.element = element;
	}
	protected PageValues getValues() {
		return values;
	}
	protected void setValues(PageValues values) {
		this.values = values;
	}
	
	
	/**
	 * 获取当前显示元素的名称
	 * 
	 * @return
	 */
	public String getName(){
		// A blank name falls back to the element id, so names and values are looked up by id in
		// that case.
		String name = getElement().getName();
		if(name == null || name.trim().equals(""))
			return getElement().getId();
		return name;
		
	}

	protected PageContext getPageContext() {
		return pageContext;
	}

	protected void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	}
	/**
	 * The element must be set before ActionLocal.setElement, because getName reads it.
	 */
	protected void init(PageContext pageContext, Element element, PageValues values){
		setPageContext(pageContext);
		setElement(element);
		setValues(values);
		//初始化ActionLocal中的elements信息
		ActionLocal.setElement(getName());
	}

	protected int getAppearTimes(){
		return ActionLocal.getElementAppearTimes(getName());
	}
	
	public String getValidator(){
		return validator;
	}
	/**
	 * 根据元素类型创建
	 * 
	 * @return
	 * @throws SnappyWebException
	 */
	private String createValidator() throws SnappyWebException{
		Validator validator = SnappyWebConfiguration.getConfiguration()
				.getElementValidator(element.getType());
		if(validator == null 
				|| SnappyWebUtils.toBool(element.getRemoved())
				|| !SnappyWebUtils.toBool(element.getValidate()))
			return null;
		return validator.jsValidator(element, values);
	}
	
	/**
	 * Returns "form" when the page attribute is missing or empty, otherwise the id prefixed with
	 * "#", for example "user" gives "#user".
	 */
	public String getFormId() {
		String formId = (String) pageContext.getAttribute(
				"taiji.snappy.web.form.id");
		
		if(formId == null || formId.length() == 0)
			return "form";
		return  "#" + formId;
	}
	
	public void reset(){
		pageContext = null;
		values = null;
		element = null;
		validator = null;
	}
}
