package fr.m2m.capture;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collector;

/**
 * Provides functions to get classes and information about classes/interfaces.
 */
@SuppressWarnings("unused")
public class ReflectionUtil
{
	/**
	 * Finds the interface containing the given annotation.
	 *
	 * Checks the class itself, then scans its interfaces and recursively their parents to find the annotation and
	 * returns the class or interface carrying it in an Optional.
	 *
	 * @param c	The Class to find the given Annotation in, or in its interfaces.
	 * @param a The Annotation to find in the Class c.
	 * @return An Optional containing the corresponding interface is it exists. Empty Optional if not found.
	 */
	public static <A extends Annotation> Optional<Class<?>> findAnnotatedInterface(Class<?> c, Class<A> a)
	{

		if (c.isAnnotationPresent(a))
			return Optional.of(c);

		for (Class<?> inter : c.getInterfaces())
		{
			Optional<Class<?>> op = findAnnotatedInterface(inter, a);
			if (op.isPresent())
				return op;
		}

		return Optional.empty();
	}


	/**
	 * Lists all the annotated public methods in a class. Annotated methods are collected with a given collector.
	 * @param c the Class in which to find the methods.
	 * @param a The Class of the Annotation to find.
	 * @param collector the Collector to use to collect the Methods.
	 *
	 *
	 * @return A C object containing Method Objects found in the class c.
	 */
	@SuppressWarnings({"OptionalUsedAsFieldOrParameterType", "unused"})
	public static <A extends Annotation, C>  C listAnnotatedMethods
	(
		Class<?> c,
		Class<A> a,
		Collector<Method,?, C> collector
	)
	{

		return
				Arrays
						.stream(c.getMethods())
						.filter(m -> m.isAnnotationPresent(a))
						.collect(collector);
	}

	/**
	 * Finds the first public method whose return type is exactly the given class.
	 */
	public static Optional<Method> findReturnnigMethod(Class<?> c, Class<?> returnType)
	{

		return Arrays.stream(c.getMethods())
				.filter(m -> m.getReturnType() == returnType)
				.findFirst();

	}

}
