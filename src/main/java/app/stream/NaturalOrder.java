/*
 * Compares through the first argument's compareTo, so a first argument that is not Comparable
 * throws ClassCastException.
 */
package app.stream;

import java.util.Comparator;

public final class NaturalOrder implements Comparator<Object>
{
	@SuppressWarnings({ "unchecked" })
	@Override
	public final int compare(Object a, Object b)
		{
		return ((Comparable<Object>) a).compareTo(b);
		}
}
