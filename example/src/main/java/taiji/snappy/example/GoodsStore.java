/*
 * Keeps all goods in one list, seeded with 25 items. Every method is synchronized on the store, so
 * concurrent actions see a consistent list.
 */
package taiji.snappy.example;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中的商品数据(Spring 单例 bean "store")
 */
public class GoodsStore {
	private final List<Goods> list = new ArrayList<Goods>();

	public GoodsStore() {
		String[][] data = { { "苹果", "fruit" }, { "香蕉", "fruit" }, { "白菜", "vegetable" }, { "土豆", "vegetable" },
				{ "牛奶", "drink" }, { "橙汁", "drink" }, { "面包", "food" } };
		for (int i = 0; i < 25; i++) {
			Goods goods = new Goods();
			// Names cycle through the seven entries and get a running number: i = 7 gives "苹果8".
			goods.setName(data[i % data.length][0] + (i + 1));
			goods.setCategory(data[i % data.length][1]);
			goods.setPrice(2.5 + i);
			goods.setAmount(10 * i);
			save(goods);
		}
	}

	public synchronized List<Goods> getList() {
		// Callers get a copy, so they can iterate it without holding the lock.
		return new ArrayList<Goods>(list);
	}

	public synchronized Goods get(int id) {
		for (Goods goods : list) {
			if (goods.getId() == id) {
				return goods;
			}
		}
		return null;
	}

	public synchronized void save(Goods goods) {
		if (goods.getId() == 0) {
			// An id is the list size plus one, so after seeding, the next new item gets 26.
			goods.setId(list.size() + 1);
			list.add(goods);
		} else {
			list.set(list.indexOf(get(goods.getId())), goods);
		}
	}

	public synchronized void clear() {
		list.clear();
	}
}
