/*
 * Describes one page field: string-valued display flags, validation rules, dictionary type, link
 * settings, a list of Items and an optional reference to another Element. Most getters return the
 * stored value passed through the inherited parse; size, compare, reference and items are returned
 * as stored. The id is produced lazily on first read and can feed the name. As a result, getId and
 * getName depend on each other and on the version that ActionLocal reports.
 */
package taiji.snappy.web.model;

import java.util.List;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.utils.IdentityGenerator;

/**
 * 页面定义的字段属性
 * 
 */
public class Element extends Widget {

	/** 序列化 **/
	private static final long serialVersionUID = 1L;

	/** 名称 **/
	private String name = null;

	/** 值 **/
	private String value = null;
	/** 资源 **/
	private String src = null;
	/** 是否禁用 **/
	private String disabled = "false";
	/** 是否只读 **/
	private String readonly = "false";
	/** 是否只展示 **/
	private String displayonly = "false";
	/** 是否不能为空 **/
	private String required = "false";
	/** 是否验证 **/
	private String validate = "true";

	/** 检查提示描述 **/
	private String description = null;
	/** 最大输入值 **/
	private String max = null;
	/** 最小输入值 **/
	private String min = null;

	/** 字典类型 **/
	private String dictype = null;
	/** 样式定义 **/
	private String style = null;

	/** 输入长度 **/
	private String size = "0";
	/** 链接 **/
	private String link = null;
	/** 链接参数 **/
	private String linkparm = null;
	/** 执行目标 **/
	private String target = null;
	/** 格式 **/
	private String format = null;
	/** 是否过滤字典内容 **/
	private String filter = "true";

	/** 正则表达式 **/
	private String regex = null;
	/** 自定义验证函数 **/
	private String function = null;
	/** 比较的字段名 **/
	private String compare = null;
	/** 远程验证地址 **/
	private String remote = null;

	/** 参考的字段 **/
	private Element reference = null;

	/** 标题 **/
	private String title = null;
	/** 分割符 **/
	private String split = null;
	/** 是否为多值 **/
	private String array = "false";

	/** 字典列表 **/
	private List<Item> items = null;

	/** 是否是系统自动生成 **/
	private boolean generate = false;

	/**
	 * 构造器
	 * 
	 * @param type
	 */
	public Element(String type) {
		super(type);
	}

	/** 获取组件的ID,如果是空，将根据离散ID生成器自动生成 **/
	@Override
	public String getId() {
		// Null when no id has been set or produced yet.
		String id = super.getId();
		if (id == null) {
			// Above version 1.0, an id of "_e" plus a generated identifier is stored and generate
			// is set. Otherwise the name becomes the id; if the name is null, the id stays null
			// and later calls take this branch again.
			if (ActionLocal.getVersion() > 1.0) {
				generate = true;
				super.setId("_e" + IdentityGenerator.getId());
			} else {
				super.setId(name);
			}
			return super.getId();
		} else {
			return id;
		}
	}

	/** 设置Id **/
	@Override
	public void setId(String id) {
		super.setId(id);
	}

	public String getName() {
		if (name == null) {
			if (!generate) {
				// generate is checked before getId runs, so this call can itself generate an id
				// and copy it into name. Once an earlier getId has generated an id, name stays
				// null.
				name = getId();
			}
		}
		return parse(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return parse(value);
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSrc() {
		return parse(src);
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDisabled() {
		return parse(disabled);
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getReadonly() {
		return parse(readonly);
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getDisplayonly() {
		return parse(displayonly);
	}

	public void setDisplayonly(String displayonly) {
		this.displayonly = displayonly;
	}

	public String getRequired() {
		return parse(required);
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getValidate() {
		return parse(validate);
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public String getDescription() {
		return parse(description);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMax() {
		return parse(max);
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return parse(min);
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getDictype() {
		return parse(dictype);
	}

	public void setDictype(String dictype) {
		this.dictype = dictype;
	}

	public String getStyle() {
		return parse(style);
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSize() {
		// Returned without parse, unlike most getters here.
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getLink() {
		return parse(link);
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLinkparm() {
		return parse(linkparm);
	}

	public void setLinkparm(String linkparm) {
		this.linkparm = linkparm;
	}

	public String getTarget() {
		return parse(target);
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getFormat() {
		return parse(format);
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFilter() {
		return parse(filter);
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public Element getReference() {
		return reference;
	}

	public void setReference(Element reference) {
		this.reference = reference;
	}

	public String getTitle() {
		return parse(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArray() {
		return parse(array);
	}

	public void setArray(String array) {
		this.array = array;
	}

	public String getRegex() {
		return parse(regex);
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getFunction() {
		return parse(function);
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getCompare() {
		// Returned without parse.
		return compare;
	}

	public void setCompare(String compare) {
		this.compare = compare;
	}

	public String getRemote() {
		return parse(remote);
	}

	public void setRemote(String remote) {
		this.remote = remote;
	}

	public String getSplit() {
		return parse(split);
	}

	public void setSplit(String split) {
		this.split = split;
	}

	public List<Item> getItems() {
		// The held list, or null when unset.
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

}
