package util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers.
 */
public final class Util {

	private Util() {
	}

	/**
	 * Every subset of the set, from the empty set to the full set, smaller subsets first; each
	 * subset keeps the set's iteration order.
	 */
	public static <T> List<Set<T>> powerset(Set<T> set) {
		List<T> elements = new ArrayList<>(set);
		List<Set<T>> result = new ArrayList<>();
		for (long mask = 0; mask < 1L << elements.size(); mask++) {
			Set<T> subset = new LinkedHashSet<>();
			for (int i = 0; i < elements.size(); i++)
				if ((mask & 1L << i) != 0)
					subset.add(elements.get(i));
			result.add(subset);
		}
		result.sort(Comparator.comparingInt(Set::size));
		return result;
	}

	/** Replaces the last occurrence of target in s, if any. */
	public static String replaceLast(String s, String target, String replacement) {
		int i = s.lastIndexOf(target);
		return i < 0 ? s : s.substring(0, i) + replacement + s.substring(i + target.length());
	}
}
