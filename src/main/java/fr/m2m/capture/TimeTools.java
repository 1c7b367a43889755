package fr.m2m.capture;

public class TimeTools
{
	/**
	 * Formats a duration with a unit matching its magnitude.
	 *
	 * @param duration duration in nanoseconds
	 * @return the formatted duration
	 */
	public static String formatTime(long duration)
	{
		// Interpret duration automatically from its magnitude
		if (duration < 1000L)
		{
			return duration + " ns";
		} else if (duration < 1000000L)
		{
			return String.format("%.2f µs", duration / 1e3);
		} else if (duration < 1000000000L)
		{
			return String.format("%.2f ms", duration / 1e6);
		} else
		{
			return String.format("%.3f s", duration / 1e9);
		}
	}

	/**
	 * Runs fct() and gets elapsed time.
	 *
	 * @param fct "toRun" statement executed
	 * @return elapsed time in nanoseconds
	 */
	@SuppressWarnings("UnusedReturnValue")
	public static long getRunDuration(Run fct)
	{
		long t0 = System.nanoTime();
		fct.run();
		long t1 = System.nanoTime();
		return t1 - t0;
	}


	/**
	 * @param fct "toRun" statement executed
	 * @return String containing formatted elapsed time
	 */
	public static String getRunDurationFormatted(Run fct)
	{
		return formatTime(getRunDuration(fct));
	}


	@FunctionalInterface
	public interface Run
	{
		void run();
	}
}
