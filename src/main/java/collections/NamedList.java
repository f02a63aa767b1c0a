/*
 * Keeps NamedItem entries in insertion order. Every public method is synchronized on the instance,
 * so adds, reads, name lookups and size checks from different threads don't interleave.
 */
package collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NamedList {

	public NamedList() {
		items =  new ArrayList<NamedItem>(16);
		attributes = new HashMap<String, Object>(16);
	}


	private List<NamedItem> items;
	private Map<String, Object> attributes;

	public synchronized void addItem(NamedItem item) {
		this.items.add(item);
	}

	public synchronized NamedItem getItem(int index) {
		return items.get(index);
	}

	/**
	 * Scans linearly from index 0 and returns the first name match, or null when none matches or
	 * the list is empty.
	 */
	public synchronized NamedItem findByName(String name) {
		for(int i = 0; i < items.size(); i++) {
			NamedItem item = items.get(i);
			if (item.getName().equals(name)) {
				return items.get(i);
			}
		}
		return null;
	}
	public synchronized int size() {
		return this.items.size();
	}
}
