package com.zalsara.lbase.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 集合工具类
 * 
 */
public class LList {

	/**
	 * The exact inverse of isEmpty(List).
	 */
	public static <E> boolean hasElement(List<E> list) {
		return !isNull(list) && !list.isEmpty();
	}

	/**
	 * 判断集合是否为空
	 * 
	 * @param list
	 * @return true=list的对象为null，或者list.size()==0；<br/>
	 *         false=list.size()>0。
	 */
	public static <E> boolean isEmpty(List<E> list) {
		return isNull(list) || list.isEmpty();
	}

	/**
	 * 在集合的尾部添加元素
	 * 
	 * @param list
	 * @param element
	 * @return
	 */
	public static <E> E addElement(List<E> list, E element) {
		return addElement(list, element, -1);
	}

	/**
	 * 在指定索引位置添加元素
	 * 
	 * @param list
	 * @param index
	 *            =-1，表示尾部添加
	 * @param element
	 */
	public static <E> E addElement(List<E> list, E element, int index) {
		if (element == null) {
			return null;
		}
		// 集合list是否存在
		if (isNull(list)) {
			return null;
		}
		// 尾部添加元素
		if (index == -1) {
			list.add(element);
			return element;
		}
		// 添加到合适的指定位置
		if (index >= 0 && index <= list.size()) {
			list.add(index, element);
			return element;
		}
		return null;
	}

	/**
	 * 删除指定索引位置的对象，并返回被删除的对象
	 * 
	 * @param list
	 * @param index
	 *            索引必须在集合的长度范围内，否则属于越界访问
	 * @return
	 */
	public static <E> E delElement(List<E> list, int index) {
		if (isEmpty(list)) {
			return null;
		}
		if (index < 0 || index >= list.size()) {
			return null;
		}
		return list.remove(index);
	}

	/**
	 * 删除集合中指定对象，并返回被删除的对象
	 * 
	 * @param list
	 * @param e
	 * @return
	 */
	public static <E> E delElement(List<E> list, E e) {
		if (isEmpty(list)) {
			return null;
		}
		if (e == null) {
			return null;
		}
		boolean isRemoved = list.remove(e);
		// Returns null both when e was not found and when nothing was removed.
		return isRemoved ? e : null;
	}

	/**
	 * 获取指定索引位置的元素
	 * 
	 * @param list
	 * @param index
	 * @return
	 */
	public static <E> E getElement(List<E> list, int index) {
		if (isEmpty(list)) {
			return null;
		}
		if (index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	/**
	 * 获取列表中对象个数
	 * 
	 * @param list
	 * @return
	 */
	public static <E> int getCount(List<E> list) {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	public static <E> boolean isEmpty(E[] array) {
		return isNull(array) || array.length <= 0;
	}

	/**
	 * 在指定的索引位置添加元素
	 * 
	 * @param array
	 * @param element
	 * @param index
	 * @return
	 */
	public static <E> E addElement(E[] array, E element, int index) {
		if (element == null) {
			return null;
		}
		// 数组array是否存在
		if (isNull(array)) {
			return null;
		}
		// 添加到合适的指定位置
		if (index >= 0 && index < array.length) {
			array[index] = element;
			return element;
		}
		return null;
	}

	/**
	 * 获取指定索引位置的元素
	 * 
	 * @param array
	 * @param index
	 * @return
	 */
	public static <E> E getElement(E[] array, int index) {
		if (isEmpty(array)) {
			return null;
		}
		if (index < 0 || index >= array.length) {
			return null;
		}
		return array[index];
	}

	/**
	 * Never returns null. A null input gives a new empty ArrayList, and otherwise the same list is
	 * modified in place. A list that does not support removal throws.
	 */
	public static <E> List<E> removeAllNullElements(List<E> list) {
		if (list == null) {
			return new ArrayList<E>();
		}
		if (getCount(list) > 0) {
			list.removeAll(Collections.singleton(null));
		}
		return list;
	}

	public static <E> boolean isNull(List<E> element) {
		return element == null;
	}

	public static <E> boolean isNull(E[] element) {
		return element == null;
	}
}
