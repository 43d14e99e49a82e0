/*
 * Sends a dictionary as a JSON array of tree nodes for a combo box. execute loads the dictionary
 * named by "dictype" from DictionaryPool. buildTree then recurses through child dictionaries,
 * tracking depth from level 1. Each node is marked checked if its value appears in "selected", and
 * it gets a selectAble flag from onlyLeafCheck and diclevel. The response is "{}" when no dictype
 * is given or no tree can be built.
 */
package taiji.snappy.web.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;

import taiji.snappy.web.bean.TreeNode;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.webcore.DictionaryPool;

public class ComboBoxDataAction implements PageRequestAction {

	@Override
	public void execute(HttpServletRequest request, HttpServletResponse response,
			PageValues values) throws Exception {
		// 设置页面不缓存
		response.setHeader("Cache-Control", "no-cache");
		response.setCharacterEncoding("utf-8");
		response.setContentType("text/json");

		String dictype = values.getStringValue("dictype");
		int dicLevel = values.getIntValue("diclevel");
		// Boolean.valueOf is true only for "true", in any letter case; any other value means
		// false.
		boolean onlyLeafCheck = Boolean.valueOf(values.getStringValue("onlyLeafCheck", "false"));
		if (dictype != null) {
			Dictionary dictionary = DictionaryPool.getDictionary(dictype);
			String[] selected = values.getStringArrayValue("selected");

			List<TreeNode> trees = buildTree(dictionary, selected, 1, dicLevel, onlyLeafCheck);
			// buildTree returns null when the dictionary or its iterator is missing, which falls
			// through to "{}".
			if (trees != null) {
				response.getWriter().print("[");
				for (int i=0; i<trees.size(); i++) {
					// Writes a comma before every element except the first, so the array is valid
					// JSON.
					if (i>0) 
						response.getWriter().print(",");
					response.getWriter().print(trees.get(i).toJsonData());
				}
				response.getWriter().print("]");
				// The return keeps "{}" from being appended after the array.
				return;
			}
		}
		response.getWriter().println("{}");
	}

	private List<TreeNode> buildTree(Dictionary dictionary, String[] selected, int currentLevel, int dicLevel, boolean onlyLeafCheck) {
		if (dictionary == null)
			return null;

		Iterator<LabelValueBean> types = dictionary.iterator();
		if (types == null)
			return null;

		List<TreeNode> trees = new ArrayList<TreeNode>();

		LabelValueBean lvb;
		TreeNode node;
		while (types.hasNext()) {
			lvb = types.next();

			node = new TreeNode(lvb.getLabel(), null);
			node.setId(lvb.getValue());
			// commons-lang ArrayUtils.indexOf returns -1 for a null array, so with no "selected"
			// parameter no node is checked.
			node.setChecked(ArrayUtils.indexOf(selected, lvb.getValue()) >= 0);
			if (lvb.getChilds() == null) {
				// A leaf shallower than diclevel is flagged as having children: with diclevel 3, a
				// leaf at level 2 is flagged; with diclevel 0, none are.
				if(dicLevel>0 && currentLevel<dicLevel)
					node.setExistChilds(true);
			} else {
				node.setChilds(buildTree(lvb.getChilds(), selected, currentLevel + 1, dicLevel, onlyLeafCheck));
			}
            //设置是否可以选择
			if(!onlyLeafCheck ||
					(onlyLeafCheck && dicLevel > 0 && dicLevel == currentLevel) ||
					(onlyLeafCheck && dicLevel == 0 && lvb.getChilds()==null)) {
				// With onlyLeafCheck on, diclevel 2 makes only level-2 nodes selectable; diclevel
				// 0 makes only nodes without child dictionaries selectable.
				node.setProperty("selectAble", "true");
			}else{
				node.setProperty("selectAble", "false");
			}
			//设置属性
			if(lvb.getProperties()!=null){
				Iterator<Object> it = lvb.getProperties().keySet().iterator();
				while(it.hasNext()){
					// Property keys must be Strings, or this cast fails.
					String name = (String)it.next();
					node.setProperty(name, lvb.getProperty(name));
				}
			}
			trees.add(node);
		}

		return trees;
	}
}
