package fr.pelnenia.impact.core.utils.number;

import java.util.Arrays;
import java.util.List;

/**
 * This class offers the methods to perform the classical basic operations with Number objects : addition, multiplication, 
 * difference and division.  
 */
public class NumberUtil {
	
	// Supported Number classes, ordered from the narrowest to the widest: the result class of an
	// operation between two numbers is the one with the highest index in this list.
	private static final List<Class< ? extends Number>>   classList = Arrays.asList ( Byte.class   ,
                                                                          Short.class  ,
	                                                                      Integer.class,
	                                                                       Long.class  ,
	                                                                       Float.class ,
	                                                                       Double.class) ;
	/**
	 * computes the output class of an operation between two numbers
	 * 
	 * @param class1 class of first number 
	 * 
	 * @param class2 class of second number
	 * 
	 * @return resulting class of operation between class1 and class2 (corresponding to the largest)
	 */
	private static Class<? extends Number> findResultClass(Class<? extends Number> class1, Class<? extends Number> class2)
	{		
		int class1Index = classList.indexOf(class1);
		int class2Index = classList.indexOf(class2);
    
	    if(class1Index >= 0 && class2Index >= 0) 
	        return classList.get(Math.max(class1Index, class2Index));
	    else
	        throw new UnsupportedOperationException();
	}
	
	/**
	 * computes the sum operation between 2 Number objects
	 * 
	 * @param n1 first Number object to add
	 * 
	 * @param n2 second Number object to add
	 * 
	 * @return resulting Number after adding the 2 input Numbers
	 */
	public static Number add(Number n1, Number n2)
	{
		Class<? extends Number> class1 = n1.getClass();
        Class<? extends Number> class2 = n2.getClass();
    	Class<? extends Number> resultClass = findResultClass(class1, class2);
    
    	if(resultClass == Byte.class)    
            return (byte) (n1.byteValue() + n2.byteValue());
        else if(resultClass == Short.class)    
            return (short) (n1.shortValue() + n2.shortValue());
        else if(resultClass == Integer.class)    
        	return n1.intValue() + n2.intValue();
        else if(resultClass == Long.class)    
        	return n1.longValue() + n2.longValue();
        else if(resultClass == Float.class)    
        	return n1.floatValue() + n2.floatValue();
        else if(resultClass == Double.class)        
            return n1.doubleValue() + n2.doubleValue();        
        else
        {
            throw new UnsupportedOperationException();
        }   
	}
	
	/**
	 * computes the subtraction operation between 2 Number objects
	 * 
	 * @param n1 first Number object to subtract
	 * 
	 * @param n2 second Number object to subtract
	 * 
	 * @return resulting Number after subtracting the 2 input Numbers
	 */
	public static Number sub(Number n1, Number n2)
	{
		Class<? extends Number> class1 = n1.getClass();
        Class<? extends Number> class2 = n2.getClass();
        Class<? extends Number> resultClass = findResultClass(class1, class2);
    
    	if(resultClass == Byte.class)    
            return (byte) (n1.byteValue() - n2.byteValue());
        else if(resultClass == Short.class)    
            return (short) (n1.shortValue() - n2.shortValue());
        else if(resultClass == Integer.class)    	
        	return n1.intValue() - n2.intValue();
        else if(resultClass == Long.class)    
        	return n1.longValue() - n2.longValue();
        else if(resultClass == Float.class)    
        	return n1.floatValue() - n2.floatValue();
        else if(resultClass == Double.class)    
            return n1.doubleValue() - n2.doubleValue();        
        else
        {
            throw new UnsupportedOperationException();
        }   
	}
	
	/**
	 * computes the multiplication operation between 2 Number objects
	 * 
	 * @param n1 first Number object to multiply
	 * 
	 * @param n2 second Number object to multiply
	 * 
	 * @return resulting Number after multiplying the 2 input Numbers
	 */
	public static Number mult(Number n1, Number n2)
	{
		Class<? extends Number> class1 = n1.getClass();
        Class<? extends Number> class2 = n2.getClass();
        Class<? extends Number> resultClass = findResultClass(class1, class2);
    
    	if(resultClass == Byte.class)    
            return (byte) (n1.byteValue() * n2.byteValue());
        else if(resultClass == Short.class)    
            return (short) (n1.shortValue() * n2.shortValue());
        else if(resultClass == Integer.class)    	
        	return n1.intValue() * n2.intValue();
        else if(resultClass == Long.class)    
        	return n1.longValue() * n2.longValue();
        else if(resultClass == Float.class)    
        	return n1.floatValue() * n2.floatValue();
        else if(resultClass == Double.class)    
            return n1.doubleValue() * n2.doubleValue();        
        else
        {
            throw new UnsupportedOperationException();
        }
	}
	
	/**
	 * computes the division operation between 2 Number objects
	 * 
	 * @param n1 first Number object to divide
	 * 
	 * @param n2 second Number object to divide
	 * 
	 * @return resulting Number after dividing the 2 input Numbers
	 */
	public static Number div(Number n1, Number n2)
	{
		Class<? extends Number> class1 = n1.getClass();
        Class<? extends Number> class2 = n2.getClass();
        Class<? extends Number> resultClass = findResultClass(class1, class2);
    
    	if(resultClass == Byte.class)    
            return (byte) (n1.byteValue() / n2.byteValue());
        else if(resultClass == Short.class)    
            return (short) (n1.shortValue() / n2.shortValue());
        else if(resultClass == Integer.class)    	
        	return n1.intValue() / n2.intValue();
        else if(resultClass == Long.class)    
        	return n1.longValue() / n2.longValue();
        else if (resultClass == Float.class)    
        	return n1.floatValue() / n2.floatValue();
        else if(resultClass == Double.class)    
            return n1.doubleValue() / n2.doubleValue();        
        else
        {
            throw new UnsupportedOperationException();
        }   
	}
	
	/**
	 * computes the absolute difference between 2 Number objects
	 * 
	 * @param n1 first Number object
	 * 
	 * @param n2 second Number object
	 * 
	 * @return absolute value of the difference between the 2 input Numbers*/
	public static Number delta(Number n1, Number n2)
	{
		Class<? extends Number> class1 = n1.getClass();
        Class<? extends Number> class2 = n2.getClass();
        Class<? extends Number> resultClass = findResultClass(class1, class2);
    
    	if(resultClass == Byte.class)    
            return (byte) Math.abs(n1.byteValue() - n2.byteValue());
        else if(resultClass == Short.class)    
            return (short) Math.abs(n1.shortValue() - n2.shortValue());
        else if(resultClass == Integer.class)    	
        	return Math.abs(n1.intValue() - n2.intValue());
        else if(resultClass == Long.class)    
        	return Math.abs(n1.longValue() - n2.longValue());
        else if (resultClass == Float.class)    
        	return Math.abs(n1.floatValue() - n2.floatValue());
        else if(resultClass == Double.class)    
            return Math.abs(n1.doubleValue() - n2.doubleValue());        
        else
        {
            throw new UnsupportedOperationException();
        }  
	}
	
	/**
	 * computes the negative value of a Number object
	 *
	 * @param n Number object to negate
	 *
	 * @return resulting Number after negating the input Number
	 */
	public static Number neg(Number n)
	{
		Class<? extends Number> resultClass = n.getClass();

        if(resultClass == Byte.class)
            return (byte) -n.byteValue();
        else if(resultClass == Short.class)
            return (short) -n.shortValue();
        else if(resultClass == Integer.class)
        	return -n.intValue();
        else if(resultClass == Long.class)
        	return -n.longValue();
        else if (resultClass == Float.class)
        	return -n.floatValue();
        else if(resultClass == Double.class)
            return -n.doubleValue();
        else
        {
            throw new UnsupportedOperationException();
        }
	}
	
	/**
	 * compare a Number object to another Number object
	 * 
	 * @param n1 first Number object to compare
	 * 
	 * @param n2 second Number object to compare
	 * 
	 * @return negative, zero or positive value depending on the comparison between the 2 input Numbers */
	public static int compare(Number n1, Number n2)
	{
		Class<? extends Number> class1 = n1.getClass();
        Class<? extends Number> class2 = n2.getClass();
        Class<? extends Number> resultClass = findResultClass(class1, class2);
    
    	if(resultClass == Byte.class)    
            return Byte.compare(n1.byteValue(), n2.byteValue());
        else if(resultClass == Short.class)    
            return Short.compare(n1.shortValue(), n2.shortValue());
        else if(resultClass == Integer.class)    	
        	return Integer.compare(n1.intValue(), n2.intValue());
        else if(resultClass == Long.class)    
        	return Long.compare(n1.longValue(), n2.longValue());
        else if (resultClass == Float.class)    
        	return Float.compare(n1.floatValue(), n2.floatValue());
        else if(resultClass == Double.class)    
            return Double.compare(n1.doubleValue(), n2.doubleValue());        
        else
        {
            throw new UnsupportedOperationException();
        }   
	}
	
	/**
	 * calculate the minimum between two Number objects
	 * 
	 * @param n1 first Number object to compare
	 * 
	 * @param n2 second Number object to compare
	 * 
	 * @return resulting Number after comparing the 2 input Numbers and giving the minimum */
	public static Number min(Number n1, Number n2)
	{
		return compare(n1, n2)>0 ? n2 : n1;
	}
	
	/**
	 * calculate the minimum between number and other numbers objects
	 * 
	 * @param n1 first Number object to compare
	 * 
	 * @param ns other Number objects to compare
	 * 
	 * @return resulting Number after comparing the input Numbers and giving the minimum */
	public static Number min(Number n1 ,Number... ns)
	{
		Number min = n1;
		for(Number n : ns)
			min = min(min, n);
		return min;
	}
	
	/**
	 * calculate the maximum between two Number objects
	 * 
	 * @param n1 first Number object to compare
	 * 
	 * @param n2 second Number object to compare
	 * 
	 * @return resulting Number after comparing the 2 input Numbers and giving the maximum */
	public static Number max(Number n1, Number n2)
	{
		return compare(n1, n2)<0 ? n2 : n1;
	}
	
	/**
	 * calculate the maximum between number and other numbers objects
	 * 
	 * @param n1 first Number object to compare
	 * 
	 * @param ns other Number objects to compare
	 * 
	 * @return resulting Number after comparing the input Numbers and giving the maximum */
	public static Number max(Number n1,Number... ns)
	{
		Number max = n1;
		for(Number n : ns)
			max = max(max, n);
		return max;
	}
}
