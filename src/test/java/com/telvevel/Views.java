package com.telvevel;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by its class in a screen or dialog that builds its views in code. */
final class Views {
	private Views() {
	}

	/**
	 * Searches depth-first in child order. Returns the root itself if it matches, else the first
	 * match found, or null when none.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
