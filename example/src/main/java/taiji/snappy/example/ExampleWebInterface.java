/*
 * Supplies the example's permission check, dictionaries and theme to the framework. Every caller
 * gets the single Theme instance built in the constructor, while the dictionaries are built afresh
 * on every lookup.
 */
package taiji.snappy.example;

import javax.servlet.ServletRequest;

import taiji.snappy.web.WebInterface;
import taiji.snappy.web.bean.Theme;
import taiji.snappy.web.dictionary.Dictionary;

/**
 * 示例应用实现的框架接口: 权限、字典和主题
 */
public class ExampleWebInterface implements WebInterface {
	/** 示例用户拥有的角色 **/
	private static final String[] ROLES = { "user" };

	private final Theme theme = new Theme();

	public ExampleWebInterface() {
		theme.setId("default");
		theme.setFontsize(12);
	}

	/**
	 * A null or empty tag needs no role. Otherwise the tag must name one of ROLES, so "user"
	 * passes and "admin" is refused.
	 */
	public boolean isPermitted(ServletRequest request, String tag) {
		if (tag == null || tag.length() == 0) {
			return true;
		}
		for (String role : ROLES) {
			if (role.equals(tag)) {
				return true;
			}
		}
		return false;
	}

	public Dictionary getDictionarys(String type) {
		if ("category".equals(type)) {
			Dictionary category = new Dictionary();
			category.add("fruit", "水果");
			category.add("vegetable", "蔬菜");
			category.add("drink", "饮料");
			category.add("food", "食品");
			// Unlike the other entries, this one is added with a third argument of 0.
			category.add("old", "停售商品", 0);
			return category;
		}
		if ("region".equals(type)) {
			Dictionary beijing = new Dictionary();
			beijing.add("110101", "东城区");
			beijing.add("110108", "海淀区");
			Dictionary shanghai = new Dictionary();
			shanghai.add("310101", "黄浦区");
			shanghai.add("310115", "浦东新区");
			Dictionary region = new Dictionary();
			// The Beijing and Shanghai entries carry their districts as child dictionaries;
			// Guangzhou has none.
			region.add("110000", "北京市", beijing);
			region.add("310000", "上海市", shanghai);
			region.add("440100", "广州市");
			return region;
		}
		// Any other type yields null.
		return null;
	}

	public Theme getTheme() {
		return theme;
	}
}
