package fr.pelnenia.impact.util.threads;

/**
 * The Runnable that doesn't do anything
 */
public class EmptyRunable implements Runnable
{
    public static EmptyRunable INSTANCE = new EmptyRunable();

    @Override
    public void run()
    {
    }
}
