/*
 * Value object pairing a Clock with a per-Priority map of ConfigValue; the constructor throws
 * NullPointerException for a null clock or map. The map is stored as given, and equality holds for
 * any SchedulerConfig whose clock and values are equal.
 */
package app.scheduler;

import com.google.android.datatransport.Priority;
import java.util.Map;

final class SchedulerConfigValue extends SchedulerConfig {
	private final com.google.android.datatransport.runtime.time.Clock clock;
	private final Map<Priority, ConfigValue> values;

	SchedulerConfigValue(com.google.android.datatransport.runtime.time.Clock clock, Map<Priority, ConfigValue> values) {
		if (clock == null) {
			throw new NullPointerException("Null clock");
		}
		this.clock = clock;
		if (values == null) {
			throw new NullPointerException("Null values");
		}
		this.values = values;
	}

	@Override
	com.google.android.datatransport.runtime.time.Clock getClock() {
		return clock;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof SchedulerConfig) {
			SchedulerConfig that = (SchedulerConfig) o;
			// Reading the other side through its getters lets an instance of another
			// SchedulerConfig subclass compare equal.
			return this.clock.equals(that.getClock()) && this.values.equals(that.getValues());
		}
		return false;
	}

	@Override
	Map<Priority, ConfigValue> getValues() {
		return values;
	}

	@Override
	public int hashCode() {
		// Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
		// clock first; int overflow simply wraps.
		int h$ = 1;
		h$ *= 1000003;
		h$ ^= clock.hashCode();
		h$ *= 1000003;
		h$ ^= values.hashCode();
		return h$;
	}

	@Override
	public String toString() {
		return "SchedulerConfig{"
				+ "clock=" + clock
				+ ", values=" + values
				+ "}";
	}


}
