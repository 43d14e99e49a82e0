package taiji.snappy.web.action;

import taiji.snappy.web.model.Area;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.model.Form;
import taiji.snappy.web.model.Forward;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Widget;

/**
 * Action表现动作块,以实现一次请求中根据用户不同角色控制生成相应界面<br>
 *
 */
public class ActionFunction {
	
	//action动作块
	private Function function = null;
	
	//函数初始化
	public ActionFunction(Function function){
		// Every factory below attaches its new widget to this function or to an area inside it, so
		// each widget handed back is a live part of the tree being built.
		this.function = function;
	}
	
	//取表现函数
	public Function getFunction(){
		return function;
	}

	/**
	 * 设置跳转链接
	 * @param id 跳转ID
	 * @param url 跳转URL地址
	 * @param redirect 是否需要重定向
	 */
	public void setForward(String id,String url,boolean redirect) {
		// An existing forward with the same id is reused, so a second call overwrites its url and
		// redirect flag instead of adding a duplicate. An unknown id creates and registers a new
		// forward.
		Forward forward = function.getForward(id);
		if(forward==null){
			forward = new Forward();
			forward.setId(id);
			function.addForward(forward);
		}
		forward.setUrl(url);
		// The redirect flag is stored as the text "true" or "false", not as a boolean.
		if(redirect){
			forward.setRedirect("true");
		}else{
			forward.setRedirect("false");
		}
	}
	
	/**
	 * 创建表单
	 * @param id 表单ID
	 * @return Form 表单对象
	 */
	public Form createForm(String id){
		// The new form always goes at the top level of the function.
		Form widget = new Form();
		widget.setId(id);
		function.addWidget(widget);
		return widget;
	}
	
	/**
	 * 创建表单
	 * @param id 表单ID
	 * @return Form 表单对象
	 */
	public Form createForm(Area area,String id){
		// The form is nested in the given area. Unlike the element factories, a null area here
		// throws NullPointerException rather than falling back to the top level.
		Form widget = new Form();
		widget.setId(id);
		area.addWidget(widget);
		return widget;
	}
	
	/**
	 * 创建区域
	 * @param style 区域样式
	 * @return Area 区域对象
	 */
	public Area createArea(String style){
		// Creates a top-level area that has a style but no id.
		Area widget = new Area(style);
		function.addWidget(widget);
		return widget;
	}
	
	/**
	 * 创建区域 
	 * @param id 区域ID
	 * @param style 区域样式
	 * @return Area 区域对象
	 */
	public Area createArea(String id,String style){
		// Same as the style-only overload but with an id, still added at the top level.
		Area widget = new Area(style);
		widget.setId(id);
		function.addWidget(widget);
		return widget;
	}
	
	/**
	 * 创建区域 
	 * @param area 区域
	 * @param style 区域样式
	 * @return Area 区域对象
	 */
	public Area createArea(Area area,String style){
		// Nested inside the given area. A null area throws NullPointerException instead of falling
		// back to the function.
		Area widget = new Area(style);
		area.addWidget(widget);
		return widget;
	}
	
	/**
	 * 创建文本控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createText(Area area,String id) {
		// The element factories share one rule: a null area places the widget at the function's
		// top level, otherwise it is nested in that area. Most of them differ only in the type
		// string passed to Element, so changing that string changes the kind of control.
		Element widget = new Element("text");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建证件控件类型
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createIdentity(Area area,String id) {
		Element widget = new Element("identity");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建手机类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createMobile(Area area,String id) {
		Element widget = new Element("mobile");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建电话控件类型
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createPhone(Area area,String id) {
		Element widget = new Element("phone");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建家庭电话控件类型
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createHomePhone(Area area,String id) {
		Element widget = new Element("homephone");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建邮政编码控件类型
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createZipCode(Area area,String id) {
		Element widget = new Element("zipcode");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建URL地址控件类型
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createUrl(Area area,String id) {
		Element widget = new Element("url");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建MAC地址类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createMac(Area area,String id) {
		Element widget = new Element("mac");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建数字类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createNumeric(Area area,String id) {
		Element widget = new Element("numeric");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建整型类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createInt(Area area,String id) {
		Element widget = new Element("int");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建IP地址类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createIp(Area area,String id) {
		Element widget = new Element("ip");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建邮箱类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createEmail(Area area,String id) {
		Element widget = new Element("email");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建身份证号类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createIdnumber(Area area,String id) {
		Element widget = new Element("idnumber");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建文本框类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createTextArea(Area area,String id) {
		Element widget = new Element("textarea");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建密码类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createPassword(Area area,String id) {
		Element widget = new Element("password");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建日期时间类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createTime(Area area,String id) {
		Element widget = new Element("time");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建日期类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createDate(Area area,String id) {
		Element widget = new Element("date");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建小时类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createDateH(Area area,String id) {
		// dateh, datehm and datehms differ only by their type string. No precision is enforced
		// here.
		Element widget = new Element("dateh");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建小时分钟类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createDateHM(Area area,String id) {
		Element widget = new Element("datehm");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建小时分钟秒类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createDateHMS(Area area,String id) {
		Element widget = new Element("datehms");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建单选类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @param dictype 单选字典类型
	 * @return Element 控件对象
	 */
	public Element createRadio(Area area,String id,String dictype) {
		// The dictionary type is only recorded on the element. No choices are loaded when it is
		// created, and the same holds for check, droplist and select below.
		Element widget = new Element("radio");
		widget.setId(id);
		widget.setDictype(dictype);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建多选类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @param dictype 多选字典类型
	 * @return Element 控件对象
	 */
	public Element createCheck(Area area,String id,String dictype) {
		Element widget = new Element("check");
		widget.setId(id);
		widget.setDictype(dictype);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建下拉列表类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @param dictype 下拉列表字典类型
	 * @return Element 控件对象
	 */
	public Element createDroplist(Area area,String id,String dictype) {
		Element widget = new Element("droplist");
		widget.setId(id);
		widget.setDictype(dictype);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建选择列表类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @param dictype 选择列表字典类型
	 * @return Element 控件对象
	 */
	public Element createSelect(Area area,String id,String dictype) {
		Element widget = new Element("select");
		widget.setId(id);
		widget.setDictype(dictype);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建文件类型控件
	 * @param area 区域
	 * @param id 控件ID
	 * @return Element 控件对象
	 */
	public Element createFile(Area area,String id) {
		Element widget = new Element("file");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建按钮类型控件
	 * @param area 区域
	 * @param value 按钮展示值
	 * @return Element 控件对象
	 */
	public Element createButton(Area area,String value) {
		// Buttons get a display value but no id.
		Element widget = new Element("button");
		widget.setValue(value);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建图片按钮类型控件
	 * @param area 区域
	 * @param value 按钮展示值
	 * @param src 按钮图片展示地址
	 * @return Element 控件对象
	 */
	public Element createGraphicButton(Area area,String value,String src) {
		// The graphic button uses the type string "gbutton" and carries both a shown value and an
		// image src.
		Element widget = new Element("gbutton");
		widget.setValue(value);
		widget.setSrc(src);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建返回按钮类型控件
	 * @param area 区域
	 * @return Element 控件对象
	 */
	public Element createReturnButton(Area area) {
		// The return button is created bare, with no id, value or src.
		Element widget = new Element("return");
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建提交按钮类型控件
	 * @param area 区域
	 * @param value 按钮展示值
	 * @return Element 控件对象
	 */
	public Element createSubmitButton(Area area,String value) {
		Element widget = new Element("submit");
		widget.setValue(value);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建重置按钮类型控件
	 * @param area 区域
	 * @param value 按钮展示值
	 * @return Element 控件对象
	 */
	public Element createResetButton(Area area,String value) {
		Element widget = new Element("reset");
		widget.setValue(value);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建按钮图片类型控件
	 * @param area 区域
	 * @param src 按钮图片展示地址
	 * @return Element 控件对象
	 */
	public Element createImageButton(Area area,String src) {
		// Image buttons use the type string "imgbtn" and carry only an image src, with no value.
		Element widget = new Element("imgbtn");
		widget.setSrc(src);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/** 
	 * 创建图片类型控件
	 * @param area 区域
	 * @param src 图片展示地址
	 * @return Element 控件对象
	 */
	public Element createImage(Area area,String src) {
		Element widget = new Element("image");
		widget.setSrc(src);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建链接类型控件
	 * @param area 区域
	 * @param value 链接展示值
	 * @param link 链接地址
	 * @return Element 控件对象
	 */
	public Element createLink(Area area,String value,String link) {
		// A link keeps its shown text in value and its target in link.
		Element widget = new Element("link");
		widget.setValue(value);
		widget.setLink(link);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建序号类型控件
	 * @param area 区域
	 * @param id 序号标识
	 * @return Element 控件对象
	 */
	public Element createSequence(Area area,String id) {
		Element widget = new Element("sequence");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建图表类型控件
	 * @param area 区域
	 * @param id 图表ID
	 * @return Element 控件对象
	 */
	public Element createChart(Area area,String id) {
		Element widget = new Element("chart");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建标签类型控件
	 * @param area 区域
	 * @param id 标签ID
	 * @return Element 控件对象
	 */
	public Element createLabel(Area area,String id) {
		Element widget = new Element("label");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建标签类型控件
	 * @param area 区域
	 * @return Element 控件对象
	 */
	public Element createLabel(Area area) {
		// Unlike the overload above, no id is set on this label.
		Element widget = new Element("label");
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建隐藏类型控件
	 * @param area 区域
	 * @param id 隐藏控件ID
	 * @return Element 隐藏控件
	 */
	public Element createHidden(Area area,String id) {
		Element widget = new Element("hidden");
		widget.setId(id);
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 创建隐藏类型控件
	 * @param id 隐藏控件ID
	 * @return Element 隐藏控件
	 */
	public Element createHidden(String id) {
		// A hidden field goes into the main form when one exists, otherwise to the top level. The
		// main form is held as an Area, which compiles because Form is an Area.
		Element widget = new Element("hidden");
		widget.setId(id);
		Area area = function.getForm();
		if(area==null){
			function.addWidget(widget);
		}else{
			area.addWidget(widget);
		}
		return widget;
	}
	
	/**
	 * 根据控件ID取控件
	 * @param id 控件ID
	 * @return Widget 控件
	 */
	public Widget getWidget(String id){
		// This lookup and the lookups and removals below delegate to the function. What a missing
		// id returns or does is decided there.
		return function.getWidget(id);
	}
	
	/**
	 * 根据控件ID取元素
	 * @param id 控件ID
	 * @return Element 元素
	 */
	public Element getElement(String id){
		return function.getElement(id);
	}
	
	/**
	 * 根据控件ID取区域
	 * @param id 控件ID
	 * @return Area 区域
	 */
	public Area getArea(String id){
		return function.getArea(id);
	}
	
	/**
	 * 根据ID移除相应控件
	 * @param id 标识
	 */
	public void removeWidget(String id){
		function.removeWidget(id);
	}
	
	/**
	 * 根据ID移除相应元素
	 * @param id 标识
	 */
	public void removeElement(String id){
		function.removeElement(id);
	}
	
	/**
	 * 根据ID移除相应区域
	 * @param id 标识
	 */
	public void removeArea(String id){
		function.removeArea(id);
	}
	
	/**
	 * 取主表单
	 * @return Form 表单
	 */
	public Form getForm() {
		// May return null; createHidden(String) checks for that and falls back to the top level.
		return function.getForm();
	}
	
	/**
	 * 根据id取相应表单
	 * @param id 标识
	 * @return Form 表单
	 */
	public Form getForm(String id) {
		return function.getForm(id);
	}
}
