package util;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sums the time spent in named phases, between startMeasure and endMeasure.
 */
public class Logger {

	/** The measured phases. */
	public enum TimeProperty {
		CONFIDENTIALITY_ADDITIONAL_CHECKS,
		CONFIDENTIALITY_NON_BOOLEAN_QUERY_REWRITING,
		CONFIDENTIALITY_BOOLEAN_QUERY_REWRITING,
		CONFIDENTIALITY_NON_BOOLEAN_QUERY_MATERIALIZATION,
		CONFIDENTIALITY_NON_BOOLEAN_QUERY_EXECUTION,
		CONFIDENTIALITY_BOOLEAN_QUERY_EXECUTION
	}

	private final Map<TimeProperty, Long> started = new EnumMap<>(TimeProperty.class);
	private final Map<TimeProperty, Long> totals = new EnumMap<>(TimeProperty.class);

	public void startMeasure(TimeProperty p) {
		started.put(p, System.nanoTime());
	}

	/** Adds the time since the matching startMeasure; ignored without one. */
	public void endMeasure(TimeProperty p) {
		Long start = started.remove(p);
		if (start != null)
			totals.merge(p, System.nanoTime() - start, Long::sum);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (TimeProperty p : TimeProperty.values())
			sb.append(String.format(Locale.ROOT, "%s: %.3f ms%n", p, totals.getOrDefault(p, 0L) / 1e6));
		return sb.toString();
	}
}
