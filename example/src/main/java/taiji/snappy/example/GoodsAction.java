/*
 * Handles the goods pages: listing one page of items, editing and saving an item, emitting all
 * items as JSON, building chart data and clearing the store. The framework sets the request,
 * values, errors, messages, function and store through the setters, and each method then reads and
 * writes through those fields. The returned string names the outcome, except in data, where it is
 * the JSON text itself. All data comes from the shared GoodsStore.
 */
package taiji.snappy.example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import taiji.snappy.web.action.ActionFunction;
import taiji.snappy.web.bean.ChartValueBean;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.page.PageErrors;
import taiji.snappy.web.page.PageMessages;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.pagination.WebPagination;

/**
 * 商品模块的 Action: 框架按属性名注入请求、参数、错误、消息、当前功能和 Spring bean
 */
public class GoodsAction {
	/** 每页记录数 **/
	private static final int PAGE_SIZE = 10;

	private HttpServletRequest request;
	private PageValues values;
	private PageErrors errors;
	private PageMessages messages;
	private ActionFunction function;
	private GoodsStore store;

	/**
	 * 商品列表: 当前页放入 goods
	 */
	public String list() {
		List<Goods> list = store.getList();
		int page = values.getIntValue("toPage", 1);
		// This first pagination is built without rows only to learn which page number to show; the
		// slice is then cut from that number.
		WebPagination pagination = new WebPagination(null, page, list.size(), PAGE_SIZE);
		// With 25 goods and a current page of 3, from is 20 and the slice holds items 21 to 25;
		// Math.min keeps the last page short.
		int from = (pagination.getCurrentPage() - 1) * PAGE_SIZE;
		pagination = new WebPagination(list.subList(from, Math.min(from + PAGE_SIZE, list.size())),
				pagination.getCurrentPage(), list.size(), PAGE_SIZE);
		values.setValue("goods", pagination);
		return "success";
	}

	/**
	 * 编辑商品,action=save 时保存
	 */
	public String edit() {
		// 由 Action 追加到表单的字段
		Element remark = function.createLabel(function.getForm("goodsForm"), "remark");
		// The label is set on every call, before the save branch, so it also shows after a failed
		// save. With no id it reads "编号 新增".
		remark.setValue("编号 " + values.getStringValue("id", "新增"));
		if ("save".equals(values.getAction())) {
			return save();
		}
		// When no stored item matches, nothing is copied into values.
		Goods goods = store.get(values.getIntValue("id"));
		if (goods != null) {
			values.setBeanValue(goods);
		}
		return "input";
	}

	private String save() {
		// Returns null after recording the error, without storing anything.
		if (values.getStringValue("name") == null) {
			errors.addError("name", "名称必须填写");
			return null;
		}
		Goods goods = new Goods();
		// Whatever id the values give the bean decides, in GoodsStore.save, whether the item is
		// added (id 0) or replaces a stored item.
		values.toBean(goods);
		// Files go into snappy-example under the system temp directory. The picture is only set
		// when a file was saved; otherwise the bean keeps what toBean gave it.
		String picture = values.saveFile("picture", new File(System.getProperty("java.io.tmpdir"), "snappy-example").getPath());
		if (picture != null) {
			goods.setPicture(picture);
		}
		store.save(goods);
		messages.addMessage("商品[" + goods.getName() + "]已保存" + (picture == null ? "" : ",图片 " + picture));
		return "success";
	}

	/**
	 * 商品数据(JSON)
	 */
	public String data() {
		StringBuilder json = new StringBuilder("[");
		for (Goods goods : store.getList()) {
			// A comma goes before every object but the first, because after the first one the
			// builder holds more than "[". Two goods give [{"id":1,...},{"id":2,...}].
			if (json.length() > 1) {
				json.append(",");
			}
			json.append("{\"id\":").append(goods.getId()).append(",\"name\":\"").append(goods.getName().replace("\"", "\\\""))
					.append("\",\"price\":").append(goods.getPrice()).append("}");
		}
		return json.append("]").toString();
	}

	/**
	 * 商品统计: 图表数据放入请求,发货地的省份、城区有默认值
	 */
	public String stats() {
		values.setValue("province", "110000");
		values.setValue("city", "110108");
		Dictionary category = SnappyWebConfiguration.getDictionarys("category");
		List<ChartValueBean> share = new ArrayList<ChartValueBean>();
		String[] colors = { "#FF6600", "#33CC33", "#3399FF", "#CC33CC" };
		for (String value : new String[] { "fruit", "vegetable", "drink", "food" }) {
			int count = 0;
			for (Goods goods : store.getList()) {
				if (value.equals(goods.getCategory())) {
					count++;
				}
			}
			// Both colors and the section are indexed by share.size() before the add, so the four
			// categories get sections "0" to "3" and take the four colors in order.
			share.add(new ChartValueBean(category.getLabel(value), String.valueOf(share.size()), String.valueOf(count), colors[share.size()]));
		}
		request.setAttribute("share", share);
		List<ChartValueBean> sales = new ArrayList<ChartValueBean>();
		for (int month = 1; month <= 3; month++) {
			// Fixed sample figures: month 2 gives 140 for both series.
			sales.add(new ChartValueBean("水果", month + "月", String.valueOf(100 + 20 * month), "#FF6600"));
			sales.add(new ChartValueBean("蔬菜", month + "月", String.valueOf(80 + 30 * month), "#33CC33"));
		}
		request.setAttribute("sales", sales);
		return "success";
	}

	/**
	 * 清空商品(需要 admin 角色)
	 */
	public String clear() {
		store.clear();
		return "list";
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setValues(PageValues values) {
		this.values = values;
	}

	public void setErrors(PageErrors errors) {
		this.errors = errors;
	}

	public void setMessages(PageMessages messages) {
		this.messages = messages;
	}

	public void setFunction(ActionFunction function) {
		this.function = function;
	}

	public GoodsStore getStore() {
		return store;
	}

	public void setStore(GoodsStore store) {
		this.store = store;
	}
}
