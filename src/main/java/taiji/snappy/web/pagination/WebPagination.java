/*
 * Holds one page of records together with navigation state that is computed once, when the object
 * is built. Both constructors hand their arguments to init. init clamps the current page, then
 * works out the page count, which is capped by maxDisplayRecords when that is positive and
 * exceeded. It then sets the previous and next flags and page numbers. After construction every
 * field is read-only except mark, so changing the inputs means building a new instance.
 */
package taiji.snappy.web.pagination;

import java.util.List;

public class WebPagination {

	private List<?> list = null;
	private int nextPage = 0;
	private int previousPage = 0;
	private boolean hasNext = false;
	private boolean hasPrevious = false;
	private int totalPage = 0;
	private int currentPage = 0;
	private int pageSize = 20;
	private int totalRecords = 0;
	/**
	 * Like pageSize, this default is always overwritten by init, because both constructors call
	 * it.
	 */
	private int maxDisplayRecords = 30000;
	
	/**
	 * Only setMark changes this value; nothing in the paging arithmetic reads it.
	 */
	private String mark = "toPage";

	/**
	 * <p>
	 * Description: 构造方法
	 * </p>
	 * 
	 * @param list
	 * @param currentPage
	 * @param totalRecords
	 * @param pageSize
	 */
	public WebPagination(List<?> list, int currentPage, int totalRecords,
			int pageSize) {
		// Passing 0 here turns off the display cap, because init applies it only when it is
		// greater than 0.
		this.init(list, currentPage, totalRecords, 0, pageSize);
	}

	/**
	 * <p>
	 * Description: 构造方法
	 * </p>
	 * 
	 * @param list
	 * @param currentPage
	 * @param totalRecords
	 * @param maxDisplayRecords
	 * @param pageSize
	 */
	public WebPagination(List<?> list, int currentPage, int totalRecords,
			int maxDisplayRecords, int pageSize) {
		this.init(list, currentPage, totalRecords, maxDisplayRecords, pageSize);
	}

	/**
	 * <p>
	 * Method Name : init
	 * </p>
	 * <p>
	 * Description : 初始化分页信息
	 * </p>
	 */
	protected void init(List<?> list, int currentPage, int totalRecords,int maxDisplayRecords, int pageSize) {
		this.maxDisplayRecords = maxDisplayRecords;
		this.list = list;
		this.currentPage = currentPage;
		this.totalRecords = totalRecords;
		this.pageSize = pageSize;
		// Pages are 1-based, so 0 or a negative request becomes page 1.
		if (this.currentPage < 1) {
			this.currentPage = 1;
		}
		// Guards the divisions below; with a pageSize of 0 or less, totalPage, hasNext,
		// hasPrevious, nextPage and previousPage keep their defaults of 0 and false.
		if (pageSize > 0) {
			if (this.getMaxDisplayRecords() > 0&& this.getTotalRecords() > this.getMaxDisplayRecords()) {
				// Ceiling division over the cap: a cap of 25 with pageSize 10 gives 2*10=20<25, so
				// 3 pages; the default 30000 with pageSize 20 gives exactly 1500.
				if (this.getMaxDisplayRecords() / pageSize * pageSize < this.getMaxDisplayRecords()) {
					totalPage = this.getMaxDisplayRecords() / pageSize + 1;
				} else {
					totalPage = this.getMaxDisplayRecords() / pageSize;
				}
			} else {
				// Ceiling division over all records: 45 records at 20 per page gives 40<45, so 3
				// pages; 0 records gives 0 pages.
				if (totalRecords / pageSize * pageSize < totalRecords) {
					totalPage = totalRecords / pageSize + 1;
				} else {
					totalPage = totalRecords / pageSize;
				}
			}
			// This tests the raw argument, not the clamped field; a page past the end, including
			// any page when totalPage is 0, falls back to page 1.
			if (currentPage > this.getTotalPage()) {
				this.currentPage = 1;
			}
			// previousPage is left at 0 when there is no previous page.
			if (this.currentPage == 1) {
				hasPrevious = false;
			} else {
				hasPrevious = true;
				previousPage = this.currentPage - 1;
			}
			// Under the cap, a next page exists only while the records shown so far stay below it:
			// at cap 30000 and pageSize 20, page 1500 reaches 30000, so there is no next page.
			if (this.getMaxDisplayRecords() > 0&& this.getTotalRecords() > this.getMaxDisplayRecords()) {
				if (this.currentPage * pageSize < this.getMaxDisplayRecords()) {
					hasNext = true;
					nextPage = this.currentPage + 1;
				} else {
					hasNext = false;
				}
			} else {
				// With 45 records at 20 per page, page 2 covers 40<45, so nextPage is 3; page 3
				// covers 60, so hasNext is false and nextPage stays 0.
				if (this.currentPage * pageSize < totalRecords) {
					hasNext = true;
					nextPage = this.currentPage + 1;
				} else {
					hasNext = false;
				}
			}
		}
	}

	/**
	 * <p>
	 * Method Name : getCurrentPage
	 * </p>
	 * <p>
	 * Description : 得到当前页
	 * </p>
	 * 
	 * @return int
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * <p>
	 * Method Name : isHasNext
	 * </p>
	 * <p>
	 * Description : 判断是否有下一页
	 * </p>
	 * 
	 * @return boolean
	 */
	public boolean isHasNext() {
		return hasNext;
	}

	/**
	 * <p>
	 * Method Name : isHasPrevious
	 * </p>
	 * <p>
	 * Description : 判断是否有上一页
	 * </p>
	 * 
	 * @return boolean
	 */
	public boolean isHasPrevious() {
		return hasPrevious;
	}

	/**
	 * <p>
	 * Method Name : getList
	 * </p>
	 * <p>
	 * Description : 得到本页记录
	 * </p>
	 * 
	 * @return List
	 */
	public List<?> getList() {
		// Returns the same list reference that was passed to the constructor.
		return list;
	}

	/**
	 * <p>
	 * Method Name : getNextPage
	 * </p>
	 * <p>
	 * Description : 得到下一页
	 * </p>
	 * 
	 * @return int
	 */
	public int getNextPage() {
		return nextPage;
	}

	/**
	 * <p>
	 * Method Name : getPageSize
	 * </p>
	 * <p>
	 * Description : 得到页面记录大小
	 * </p>
	 * 
	 * @return int
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * <p>
	 * Method Name : getPreviousPage
	 * </p>
	 * <p>
	 * Description : 得到前一页
	 * </p>
	 * 
	 * @return int
	 */
	public int getPreviousPage() {
		return previousPage;
	}

	/**
	 * <p>
	 * Method Name : getTotalPage
	 * </p>
	 * <p>
	 * Description : 得到总页码
	 * </p>
	 * 
	 * @return int
	 */
	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * <p>
	 * Method Name : getTotalRecords
	 * </p>
	 * <p>
	 * Description : 得到记录总数
	 * </p>
	 * 
	 * @return int
	 */
	public int getTotalRecords() {
		return totalRecords;
	}

	/**
	 * <p>
	 * Method Name : getMaxDisplayRecords
	 * </p>
	 * <p>
	 * Description : 得到最大显示数
	 * </p>
	 * 
	 * @return int
	 */
	public int getMaxDisplayRecords() {
		return maxDisplayRecords;
	}

	/**
	 * @return the mark
	 */
	public String getMark() {
		return mark;
	}

	/**
	 * @param mark the mark to set
	 */
	public void setMark(String mark) {
		this.mark = mark;
	}

}
