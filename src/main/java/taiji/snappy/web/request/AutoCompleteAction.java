/*
 * Answers autocomplete requests by writing matching dictionary entries as plain "label|value"
 * lines. execute splits the requested dictionary types on '|' and loads each one. It then calls
 * seekData, which walks each dictionary depth-first into child dictionaries. One running match
 * count is threaded through every call, so "limit" caps the total across all dictionaries.
 */
package taiji.snappy.web.request;

import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.toolkit.chinese.ChineseUtils;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.utils.SnappyWebUtils;

public class AutoCompleteAction implements PageRequestAction {

	@Override
	public void execute(HttpServletRequest request, HttpServletResponse response, PageValues values) throws Exception {
		// A limit of 0 or less writes no lines, because seekData loops only while the count is
		// below it.
		int limit = values.getIntValue("limit");
		String query = values.getStringValue("q");
		String dictype = values.getStringValue("dictype");
		// A missing or blank dictype returns before the content type is set, so the response body
		// stays empty.
		if(dictype==null || dictype.trim().equals("")){
			return;
		}
		String[] dictypes = null;
		if(dictype.indexOf("|")==-1){
			dictypes = new String[]{dictype}; 
		}else{
			// split takes a regex, so the bar must be escaped.
			dictypes = dictype.split("\\|");
		}
		
		response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
		int i, times = 0;
		Dictionary dataCache;
		for (i=0; (dictypes!=null && i < dictypes.length); i++) {
			dataCache = SnappyWebUtils.getDictionary(dictypes[i], values);
			if (dataCache != null) {
				// times carries over from one dictionary to the next, so later dictionaries get
				// only what is left of the limit; missing dictionaries are skipped.
				times = seekData(out, dataCache, query, limit, times);
			}
		}
	}
	
	/**
	 * Returns the updated match count; callers must pass the count so far and keep the value that
	 * comes back.
	 */
	private int seekData(PrintWriter out, Dictionary dataCache, 
			String query, int limit, int times) {
		Iterator<LabelValueBean> it = dataCache.iterator();
		
		LabelValueBean lvb;
		String label, value, bopomofo, shortBopomofo;
		while (it.hasNext() && times < limit){
			lvb = it.next();
			label = lvb.getLabel();
			value = lvb.getValue();
			// A plain substring match on label or value is tried first; the two ChineseUtils
			// conversions of the label are computed only when that fails.
			if (label.indexOf(query) != -1 || value.indexOf(query) != -1) {
				out.println(lvb.getLabel() + "|" + lvb.getValue());
				times++;
			} else {
				bopomofo = ChineseUtils.toBopomofo(label);
				shortBopomofo = ChineseUtils.toShortBopomofo(label);
				if (bopomofo.indexOf(query) != -1 || shortBopomofo.indexOf(query) != -1) {
					out.println(lvb.getLabel() + "|" + lvb.getValue());
					times++;
				}
			}
			// Stopping here, before descending, keeps child matches from pushing the output past
			// the limit.
			if (times >= limit)
				break;
			
			// Children are searched whether or not their parent matched, and always after the
			// parent line.
			if (lvb.getChilds() == null)
				continue;
			
			times = seekData(out, lvb.getChilds(), query, limit, times);
			if (times >= limit)
				break;
		}
		
		return times;
	}

}
