/*
 * Static catalogue of sixteen products kept as parallel arrays. The entry at one index in icons,
 * names, prices and units describes the same product. All four arrays must keep the same length
 * and order.
 */
package com.minerio.util;

import com.minerio.R;

public final class ShoppingData {
	/**
	 * Every icon is the same drawable, so icons do not tell products apart.
	 */
	public static final int icons[] = { R.drawable.shoppingi1, R.drawable.shoppingi1, R.drawable.shoppingi1,
			R.drawable.shoppingi1, R.drawable.shoppingi1, R.drawable.shoppingi1, R.drawable.shoppingi1,
			R.drawable.shoppingi1, R.drawable.shoppingi1, R.drawable.shoppingi1, R.drawable.shoppingi1,
			R.drawable.shoppingi1, R.drawable.shoppingi1, R.drawable.shoppingi1, R.drawable.shoppingi1,
			R.drawable.shoppingi1

	};

	public static final String names[] = { "康师傅 红烧牛肉面 105g/桶", "康师傅 红烧牛肉面 120g/袋",
			"统一老坛酸菜牛肉面 121g/袋", "统一 来一桶 老坛酸菜牛肉面 120g/桶", "双汇 王中王 优级火腿肠 40g/个",
			"双汇 Q趣香肠（香辣风味）85g/根", "双汇 香辣香脆肠 35g/包", "金锣 无淀粉王中王 40g/个",
			"金锣 玉米热狗香肠 40g/根", "可口可乐 碳酸饮料 汽水 330ml", "百事可乐 拉罐六联包330ml",
			"可口可乐 碳酸饮料 汽水 500ml/瓶", "雪碧 碳酸饮料 汽水 500ml/瓶", "百事可乐 碳酸饮料 汽水 1.25L/瓶",
			"农夫山泉 天然水550ml", "雀巢 优活饮用水550ml/瓶" };

	/**
	 * Read by index with the other arrays; for example, index 10 has price 2.5 and unit 罐,
	 * matching names[10].
	 */
	public static final float prices[] = { 4f, 3f, 3f, 4f, 2f, 3f, 2f, 2f, 2f, 2.5f, 2.5f, 3f, 3f, 5f, 2f, 2f};
	
	
	public static final String units[] = { "桶", "袋", "袋", "桶", "个", "个", "个", "个", "个", "瓶", "罐", "瓶", "瓶", "瓶", "瓶", "瓶"};
}
