package fr.pelnenia.impact.core.utils.maths;

import fr.m2m.capture.collection.iterator.DoubleIterator;
import fr.m2m.capture.collection.iterator.FloatIterator;
import fr.m2m.capture.collection.iterator.IntIterator;
import fr.m2m.capture.collection.list.DoubleList;
import fr.m2m.capture.collection.list.FloatList;
import fr.m2m.capture.collection.list.IntList;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * This class contains functions that factorizes operations usual in math and needed in several classes.
 */
public class MathUtil 
{
	/**
	 * Clamp value between 2 given values
	 * 
	 * @param d value to clamp
	 * 
	 * @param min minimum value possible
	 * 
	 * @param max maximum value possible
	 * 
	 * @return input value clamp inside [min, max]
	 */
	public static double clamp(double d, double min, double max) 
	{
		if (max<min)			
			throw new UnsupportedOperationException();			
		if (d<min)			
			return min;				
		else if (d>max)			
			return max;		
		else			
			return d;	
	}
	
	/**
	 * Clamp value between 2 given values
	 * 
	 * @param f value to clamp
	 * 
	 * @param min minimum value possible
	 * 
	 * @param max maximum value possible
	 * 
	 * @return input value clamp inside [min, max]
	 */
	public static int clamp(int f, int min, int max) 
	{
		if (max<min)			
			throw new UnsupportedOperationException();			
		if (f<min)			
			return min;				
		else if (f>max)			
			return max;		
		else			
			return f;	
	}
	
	/**
	 * Clamp value between 2 given values
	 * 
	 * @param f value to clamp
	 * 
	 * @param min minimum value possible
	 * 
	 * @param max maximum value possible
	 * 
	 * @return input value clamp inside [min, max]
	 */
	public static float clamp(float f, float min, float max) 
	{
		if (max<min)			
			throw new UnsupportedOperationException();			
		if (f<min)			
			return min;				
		else if (f>max)			
			return max;		
		else			
			return f;	
	}
	
	
	/**
	 * computes the interpolation value between value1 and value2 with alpha coefficient
	 * 
	 * @param value1 first value to interpolate
	 *  
	 * @param value2 seconde value to interpolate
	 * 
	 * @param alpha interpolate parameter
	 * 
	 * @return interpolated value between value1 and value2
	 */
	public static double interpolate( double value1,double value2, double alpha)
	{
	        if(alpha <= 0)
	            return value1;
	        if(alpha >= 1)
	            return  value2;	        
	        return (alpha)*value2 + (1-alpha)*value1;
	}
	
	
	/**
	 * computes the modulo function of input signal d
	 * 
	 * @param d input signal  
	 * 
	 * @param min input minimal bound for signal d
	 * 
	 * @param max input maximal bound for signal d
	 * 
	 * @return modulo operator of input signal d
	 */
	public static double modulo(double d, double min, double max) 
	{
		final double range = max-min;
		return d - range * Math.floor((d - min)/range);
	}
	
	public static double[] rotate(double cos, double sin, double[] pos) {
	    return new double[] {
	            cos * pos[0] - sin * pos[1],
	            sin * pos[0] + cos * pos[1]
	    };
	}

	
	/**
	 * computes the modulo function of input signal d
	 * 
	 * @param d input signal  
	 * 
	 * @param min input minimal bound for signal d
	 * 
	 * @param max input maximal bound for signal d
	 * 
	 * @return modulo operator of input signal d
	 */
	public static double modulo(float d, float min, float max) 
	{
		final float range = max-min;
		return (float) (d - range * Math.floor((d - min)/range));
	}
	
	public static double[] rotate(float cos, float sin, float[] pos) {
		return new double[] {
				cos *pos[0] - sin *pos[1],
				sin *pos[0] + cos *pos[1]
		};
	}
	
	
	public static int ceilPow2(final int n) {
		return Math.max(1, Integer.highestOneBit(n - 1) << 1);
	}
	
	public static int floorPow2(final int n) {
		return Integer.highestOneBit(n);
	}
	
	
	public static Iterable<Integer> count( int size){
		return range(0, size-1);
	}	
	
	public static Iterable<Integer> range( int min, int max) {
		return range(min, max, 1);
	}		
		
	public static Iterable<Integer> range( final int first, final int last, final int step) 
	{
        return new Iterable<Integer>() {
            public Iterator<Integer> iterator() {
                return new Iterator<Integer>() {
                    private int i = first;
                    public boolean hasNext() {
                        return step > 0 ? i <= last : i >= last;
                    }
                    public Integer next() {
                    	int val = i;
                        i += step;
                        return val;
                    }
                    public void remove() {throw new UnsupportedOperationException();}
                };
            }
        };
    }
	
	public static double round(double d, double n)
	{		
		double a = Math.floor(d/n +0.5);
		return a*n;
	}
	
	public static Optional<Double> min(DoubleList l)
	{
		if(l.isEmpty())
		{
			return Optional.empty();
		}			
		else
		{
			DoubleIterator it = l.iterator();
			double m=it.next();			
			while(it.hasNext())			
				m = Math.min(m, it.next());			
			return Optional.of(m);		
		}            
	}
	
	public static double min(double m, double... vals) 
	{
		for(double s : vals) 
			if(m>s) m=s;
		return m;		
	}
	
	public static double min(double[] vals) 
	{
		double m = vals[0];
		for(int i = 1; i<vals.length; i++) 
			if(m>vals[i]) m=vals[i];
		return m;		
	}
	
	public static Optional<Float> min(FloatList l)
	{
		if(l.isEmpty())
		{
			return Optional.empty();
		}			
		else
		{
			FloatIterator it = l.iterator();
			float m=it.next();			
			while(it.hasNext())			
				m = Math.min(m, it.next());			
			return Optional.of(m);		
		}            
	}
	
	public static float min(float m, float... vals) 
	{
		for(float s : vals) 
			if(m>s) m=s;
		return m;		
	}
	
	public static float min(float[] vals) 
	{
		float m = vals[0];
		for(int i = 1; i<vals.length; i++) 
			if(m>vals[i]) m=vals[i];
		return m;		
	}
	
	public static Optional<Integer> min(IntList l)
	{
		if(l.isEmpty())
		{
			return Optional.empty();
		}			
		else
		{
			IntIterator it = l.iterator();
			int m=it.next();			
			while(it.hasNext())			
				m = Math.min(m, it.next());			
			return Optional.of(m);		
		}            
	}
	
	public static int min(int m,int... vals) 
	{
		for(int s : vals) 
			if(m>s) m=s;
		return m;		
	}
	
	public static int min(int[] vals) 
	{
		int m = vals[0];
		for(int i = 1; i<vals.length; i++) 
			if(m>vals[i]) m=vals[i];
		return m;		
	}
	
	
	public static Optional<Double> max(DoubleList l)
	{
		if(l.isEmpty())
		{
			return Optional.empty();
		}			
		else
		{
			DoubleIterator it = l.iterator();
			double m=it.next();			
			while(it.hasNext())			
				m = Math.max(m, it.next());			
			return Optional.of(m);		
		}            
	}
	
	public static double max(double m, double... vals) 
	{
		for(double s : vals) 
			if(m<s) m=s;
		return m;		
	}
	
	public static double max(double[] vals) 
	{
		double m = vals[0];
		for(int i = 1; i<vals.length; i++) 
			if(m<vals[i]) m=vals[i];
		return m;		
	}
	
	public static Optional<Float> max(FloatList l)
	{
		FloatIterator it = l.iterator();
		if(!it.hasNext())
		{
			return Optional.empty();
		}			
		else
		{
			float m=it.next();			
			while(it.hasNext())			
				m = Math.max(m, it.next());			
			return Optional.of(m);			
		}
	}
	
	public static float max(float m, float... vals) 
	{
		for(float s : vals) 
			if(m<s) m=s;
		return m;		
	}
	
	public static float max(float[] vals) 
	{
		float m = vals[0];
		for(int i = 1; i<vals.length; i++) 
			if(m<vals[i]) m=vals[i];
		return m;		
	}
	
	public static Optional<Integer> max(IntList l)
	{
		IntIterator it = l.iterator();
		if(!it.hasNext())
		{
			return Optional.empty();
		}			
		else
		{
			int m=it.next();			
			while(it.hasNext())			
				m = Math.max(m, it.next());			
			return Optional.of(m);			
		}
	}
	
	public static int max(int m, int... vals) 
	{
		for(int s : vals) 
			if(m<s) m=s;
		return m;		
	}
	
	public static int max(int[] vals) 
	{
		int m = vals[0];
		for(int i = 1; i<vals.length; i++) 
			if(m<vals[i]) m=vals[i];
		return m;		
	}
	
	
	
	public static double[] mult(double[] v1, double mult)
	{
		double[] res = new double[v1.length];		
		for(int i = 0; i < v1.length; ++i)
			res[i]= v1[i]*mult;		
		return res;
	}
	

	/**
	 * Computes the mean of values
	 * 
	 * @param vals values
	 * 
	 * @return mean of values
	 */
	public static double mean(double... vals)
	{
		double som = 0;
		for(double v : vals)
			som+=v;
		return som/vals.length;
	}
	
	
	/**
	 * This method wraps a double array into a read-only list. No data is copied as the list built is just a view 
	 * above the array. 
	 * @param vals the array
	 * @return a new list providing a view above the array passed as argument
	 */
	public static List<Double> asList(final double ...vals){
		return new AbstractList<Double>(){ 
			public Double get(int index){return vals[index];}
			public int size(){return vals.length;}
		};
	}

	/**
	 * This method wraps an int array into a read-only list. No data is copied as the list built is just a view 
	 * above the array. 
	 * @param vals the array
	 * @return a new list providing a view above the array passed as argument
	 */
	public static List<Integer> asList(final int ...vals){
		return new AbstractList<Integer>(){ 
			public Integer get(int index){return vals[index];}
			public int size(){return vals.length;}
		};
	}
	
	/**
	 * 
	 * @param f value to evaluate
	 * 
	 * @return boolean depending if f is an integer or not
	 */
	public static boolean isInteger(double f)
	{
		return (f%1)==0;
	}
	
	/**
	 * Compute the hypot in nD of given parameters
	 * 
	 * @param vals parameters to compute hypot on
	 * 
	 * @return the result of hypot of parameters
	 */
	public static double hypot(double ...vals)
	{
		double som = 0;
		for(double val : vals)
			som+=val*val;
		return Math.sqrt(som);
	}
	
	
	/**
	 * Compute the square sum of given parameters
	 * 
	 * @param vals parameters to compute square sum on
	 * 
	 * @return the results of square sum of parameters
	 */
	public static double squareSum(double ...vals)
	{
		double som = 0;
		for(double val : vals)
			som+=val*val;
		return som;
	}
	
	/**
	 * convert a degrees angle in a distance according to radius
	 * 
	 * @param angle angle in degrees to calculate length according to radius 
	 * 
	 * @param radius radius
	 * 
	 * @return distance corresponding to angle according to radius*/
	public static double toDistance(double angle, double radius)
	{
		return Math.toRadians(angle)*radius;		
	}
	
	/**
	 * convert a distance in degrees angle according to radius
	 * 
	 * @param distance distance to convert in degrees angle according to radius */
	public static double toDegrees(double distance, double radius)
	{
		return Math.toDegrees(distance/radius);		
	}
	
	
	public static int compare(double d1, double d2, double epsilon)
	{
		int result;
		double diff = d1 - d2;
		if (Math.abs(diff)<=epsilon)
		{
			result = 0;
		}
		else
		{
			if(d1<d2)
			{
				result =-1;
			}
			else
			{
				result =1;
			}
		}	
		return result;
	}
	
	/**
	 * computes the sin function with an input in degrees angle instead of radiant angle
	 * 
	 * @param degree angle in degrees
	 * 
	 * @return result of sin(angle)
	 */
	public static double sinDegree(double degree)
	{
		return Math.sin(Math.toRadians(degree));
	}
	
	/**
	 * computes the cos function with an input in degrees angle instead of radiant angle
	 * 
	 * @param degree angle in degrees
	 * 
	 * @return result of cos(angle)
	 */
	public static double cosDegree(double degree)
	{
		return Math.cos(Math.toRadians(degree));
	}
	
	/**
	 * computes the tan function with an input in degrees angle instead of radiant angle
	 * 
	 * @param degree angle in degrees
	 * 
	 * @return result of tan(angle)
	 */
	public static double tanDegree(double degree)
	{
		return Math.tan(Math.toRadians(degree));
	}
	
	/**
	 * computes the arc tangent function with an output in degrees angle instead of radiant angle
	 * 
	 * @param value value whose arc tangent is to be returned
	 * 
	 * @return result of atan(value), in degrees
	 */
	public static double atanDegree(double value)
	{
		return Math.toDegrees(Math.atan(value));
	}
	
	/**
	 *  Computes the normalized sinc function.
	 *  
	 *  @param x (the angle in radians)
	 *  which is a required parameter of type double
	 *  
	 *  @return the result
	 */	
	public static float sinc(final double x)
	{
		return sinc(x, true);
	}

	/**
	 *  Computes the sinc function.
	 *  
	 *  @param x (the angle in radians)
	 *  which is a required parameter of type double
	 *  @param normalized computes sin(pi.x)/(pi.x) (if <code>true</code>), or sin(x)/x (if <code>false</code>).
	 *  
	 *  @return sin(x)/x or sin(pi.x)/(pi.x) depending on <code>normalized</code>.
	 */	
	public static float sinc(final double x, final boolean normalized)
	{			
		if(x == 0)
		{
			return 1;
		}
		if(normalized)
		{
			return (float) (Math.sin(Math.PI*x)/(x*Math.PI));
		}			
		else
		{
			return (float) (Math.sin(x)/x);
		}			
	}
	
}
