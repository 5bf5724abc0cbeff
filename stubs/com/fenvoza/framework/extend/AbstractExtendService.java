// Stand-in for the host CMS: an extend service, the items registered under its ID.
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExtendService<T> {
	List<T> items = new ArrayList<>();

	public static <S extends AbstractExtendService<?>> S findInstance(Class<S> cls) {
		return cls.cast(ExtendManager.getService(cls.getName()));
	}

	public List<T> getAll() {
		return items;
	}

	@SuppressWarnings("unchecked")
	public void register(Object item) {
		items.add((T) item);
	}
}
