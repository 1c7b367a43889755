package fr.pelnenia.impact.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * It is a key part of the map.</br>
 *
 * @param <T1>
 *            the first type used to make a key
 * @param <T2>
 *            the second type used to make a key
 * @param <T3>
 *            the third type used to make a key
 */
public class MapKey3<T1, T2, T3>
{
	private final T1 key1;
	private final T2 key2;
	private final T3 key3;

	public MapKey3(T1 key1, T2 key2, T3 key3)
	{
		this.key1 = key1;
		this.key2 = key2;
		this.key3 = key3;
	}

	public T1 getKey1()
	{
		return this.key1;
	}

	public T2 getKey2()
	{
		return this.key2;
	}

	public T3 getKey3()
	{
		return this.key3;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.key1 == null) ? 0 : this.key1.hashCode());
		result = prime * result + ((this.key2 == null) ? 0 : this.key2.hashCode());
		result = prime * result + ((this.key3 == null) ? 0 : this.key3.hashCode());
		return result;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		final MapKey3 other = (MapKey3) obj;
		if (this.key1 == null)
		{
			if (other.key1 != null)
				return false;
		}
		else if (!this.key1.equals(other.key1))
			return false;
		if (this.key2 == null)
		{
			if (other.key2 != null)
				return false;
		}
		else if (!this.key2.equals(other.key2))
			return false;
		if (this.key3 == null)
		{
			if (other.key3 != null)
				return false;
		}
		else if (!this.key3.equals(other.key3))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "[" + this.key1 + "; " + this.key2 + "; " + this.key3 + "]";
	}

	/**
	 * Build first set of a key3 set.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param keySet
	 *            a key3 set
	 * @return the set of the first term of the key3
	 */
	public static <T1, T2, T3> Set<T1> buildKey1Set(final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T1> key1Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			key1Set.add(key.key1);
		}
		return Collections.unmodifiableSet(key1Set);
	}

	/**
	 * Build first set of a key3 set filtered by the key2.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key2
	 *            second term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the first term of the key3
	 */
	public static <T1, T2, T3> Set<T1> buildKey12Set(final T2 key2, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T1> key12Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key2, key2))
			{
				key12Set.add(key.key1);
			}
		}
		return Collections.unmodifiableSet(key12Set);
	}

	/**
	 * Build first set of a key3 set filtered by the key3.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key3
	 *            third term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the first term of the key3
	 */
	public static <T1, T2, T3> Set<T1> buildKey13Set(final T3 key3, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T1> key13Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key3, key3))
			{
				key13Set.add(key.key1);
			}
		}
		return Collections.unmodifiableSet(key13Set);
	}

	/**
	 * Build first set of a key3 set filtered by key2 and the key3.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key2
	 *            second term for filtering
	 * @param key3
	 *            third term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the first term of the key3
	 */
	public static <T1, T2, T3> Set<T1> buildKey123Set(final T2 key2, final T3 key3, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T1> key123Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key2, key2) && Objects.equals(key.key3, key3))
			{
				key123Set.add(key.key1);
			}
		}
		return Collections.unmodifiableSet(key123Set);
	}

	/**
	 * Build second set of a key3 set.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param keySet
	 *            a key3 set
	 * @return the set of the second term of the key3
	 */
	public static <T1, T2, T3> Set<T2> buildKey2Set(final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T2> key2Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			key2Set.add(key.key2);
		}
		return Collections.unmodifiableSet(key2Set);
	}

	/**
	 * Build second set of a key3 set filtered by the key1.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key1
	 *            first term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the second term of the key3
	 */
	public static <T1, T2, T3> Set<T2> buildKey21Set(final T1 key1, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T2> key21Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key1, key1))
			{
				key21Set.add(key.key2);
			}
		}
		return Collections.unmodifiableSet(key21Set);
	}

	/**
	 * Build second set of a key3 set filtered by the key3.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key3
	 *            third term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the second term of the key3
	 */
	public static <T1, T2, T3> Set<T2> buildKey23Set(final T3 key3, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T2> key23Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key3, key3))
			{
				key23Set.add(key.key2);
			}
		}
		return Collections.unmodifiableSet(key23Set);
	}

	/**
	 * Build second set of a key3 set filtered by the key1 and the key3.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key1
	 *            first term for filtering
	 * @param key3
	 *            third term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the second term of the key3
	 */
	public static <T1, T2, T3> Set<T2> buildKey213Set(final T1 key1, final T3 key3, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T2> key213Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key1, key1) && Objects.equals(key.key3, key3))
			{
				key213Set.add(key.key2);
			}
		}
		return Collections.unmodifiableSet(key213Set);
	}

	/**
	 * Build third set of a key3 set.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param keySet
	 *            a key3 set
	 * @return the set of the third term of the key3
	 */
	public static <T1, T2, T3> Set<T3> buildKey3Set(final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T3> key3Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			key3Set.add(key.key3);
		}
		return Collections.unmodifiableSet(key3Set);
	}

	/**
	 * Build third set of a key3 set filtered by the key1.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key1
	 *            first term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the third term of the key3
	 */
	public static <T1, T2, T3> Set<T3> buildKey31Set(final T1 key1, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T3> key31Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key1, key1))
			{
				key31Set.add(key.key3);
			}
		}
		return Collections.unmodifiableSet(key31Set);
	}

	/**
	 * Build third set of a key3 set filtered by the key2.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key2
	 *            second term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the third term of the key3
	 */
	public static <T1, T2, T3> Set<T3> buildKey32Set(final T2 key2, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T3> key32Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key2, key2))
			{
				key32Set.add(key.key3);
			}
		}
		return Collections.unmodifiableSet(key32Set);
	}

	/**
	 * Build third set of a key3 set filtered by the key1 and the key2.</br>
	 * 
	 * @param <T1>
	 *            the first type used to make a key
	 * @param <T2>
	 *            the second type used to make a key
	 * @param <T3>
	 *            the third type used to make a key
	 * @param key1 the first term for filtering
	 * @param key2
	 *            second term for filtering
	 * @param keySet
	 *            a key3 set
	 * @return the set of the third term of the key3
	 */
	public static <T1, T2, T3> Set<T3> buildKey312Set(final T1 key1, final T2 key2, final Set<MapKey3<T1, T2, T3>> keySet)
	{
		final Set<T3> key312Set = new HashSet<>();
		for (final MapKey3<T1, T2, T3> key : keySet)
		{
			if (Objects.equals(key.key1, key1) && Objects.equals(key.key2, key2))
			{
				key312Set.add(key.key3);
			}
		}
		return Collections.unmodifiableSet(key312Set);
	}

}
