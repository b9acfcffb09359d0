// Stand-in for the ADR stringfunctions library: Mid, Left, Len and Right.
package ADR.stringdemo;

public class stringfunctions {

	/** Mid: len characters from the 1-based position start. */
	public String _mid(String s, long start, long len) {
		int from = (int) Math.max(0, Math.min(s.length(), start - 1));
		int to = (int) Math.max(from, Math.min(s.length(), from + len));
		return s.substring(from, to);
	}

	/** Left: the first n characters. */
	public String _left(String s, long n) {
		return s.substring(0, (int) Math.max(0, Math.min(s.length(), n)));
	}

	/** Len. */
	public long _len(String s) {
		return s.length();
	}

	/** Right: the last n characters. */
	public String _right(String s, long n) {
		return s.substring(s.length() - (int) Math.max(0, Math.min(s.length(), n)));
	}
}
