package taiji.snappy.toolkit.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** 替身（stand-in）：Result 的最小实现，仅含本项目调用的成员：结果行的迭代器。 */
public class Result implements Iterator<Object> {
	/** 行迭代器，无行集合时为 null **/
	private final Iterator<?> rows;

	/**
	 * @param rows 结果行，为 null 时不作为迭代器使用
	 */
	public Result(Collection<?> rows) {
		this.rows = rows == null ? null : rows.iterator();
	}

	/**
	 * 是否按迭代器逐行遍历
	 * @return 持有结果行时为 true
	 */
	public boolean isIterator() {
		return rows != null;
	}

	@Override
	public boolean hasNext() {
		return rows != null && rows.hasNext();
	}

	@Override
	public Object next() {
		if (rows == null)
			throw new NoSuchElementException();
		return rows.next();
	}
}
