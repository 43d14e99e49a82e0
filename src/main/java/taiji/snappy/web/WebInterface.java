package taiji.snappy.web;

import javax.servlet.ServletRequest;

import taiji.snappy.web.bean.Theme;
import taiji.snappy.web.dictionary.Dictionary;

/**
 * 项目包相关接口
 *
 */
public interface WebInterface {

	/**
	 * 访问权限判读
	 * @param request 请求
	 * @param tag 标示
	 * @return boolean 有权限类型true;无权限类型false;
	 */
	public boolean isPermitted(ServletRequest request,String tag);
	
	/**
	 * 值对象获取
	 * @param type 值对象类型
	 * @return Dictionary 值对象
	 */
	public Dictionary getDictionarys(String type);

	/**
	 * 主题样式配置转化
	 * @return Theme 主题样式对象
	 */
	public Theme getTheme();
}
